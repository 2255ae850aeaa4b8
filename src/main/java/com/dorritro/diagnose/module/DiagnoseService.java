/*
 * Hosts the diagnosis side of a two-process pair: an Android bound service whose AIDL binder takes
 * JSON commands, Bluetooth frames and session settings from a client, and answers through the
 * client's Messenger with Bundles tagged by an integer TYPE. The first initDiagnose or
 * initFirmwareUpdate call stores that Messenger in a static field and loads three standard native
 * libraries from the private platform/libs folder through the loader JNI class. Firmware commands
 * become StdComm or battery native calls whose results are sent straight back. UI replies in
 * handleCommand write static state on CArti classes and controller beans, then pass a code to
 * BaseArti.unLock. A broadcast receiver records where vehicle libraries were copied for
 * loadArtiDiag, and xCrash callbacks append device and version lines to each crash log.
 */
package com.dorritro.diagnose.module;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.bluetooth.module.HexUtil;
import com.dorritro.commons.bean.DiagnoseLiveDataReportBean;
import com.dorritro.commons.util.DiagnoseEventBusBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.ashmem.MemoryManagerNative;
import com.dorritro.diagnose.ashmem.RemoteService;
import com.dorritro.diagnose.module.bean.CarPathBean;
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean;
import com.dorritro.diagnose.module.bean.DiagnoseCarVinBean;
import com.dorritro.diagnose.module.utils.SoCopyUtil;
import com.dorritro.diagnose.module.utils.VciInitUtils;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryTypeMask;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaSendSaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VehAutoAuthBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ActiveControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FileDialogControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.InputControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ListControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.LiveDataControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MenuControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MiniMsgBoxController;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MsgBoxControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.SystemNewController;
import com.dorritro.diagnose.service.jni.diagnostic.controler.TroubleControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.VehAutoAuthController;
import com.dorritro.diagnose.service.jni.diagnostic.jni.BaseArti;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiActive;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiInput;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiList;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiLiveData;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiMsgBox;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiReport;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CIotRequest;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CVehAutoAuth;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdComm;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdShow;
import com.dorritro.diagnose.service.jni.diagnostic.so.battery;
import com.dorritro.diagnose.service.jni.diagnostic.so.loader;
import com.dorritro.diagnose.tool.DiagnoseHiddenBackupTool;
import com.dorritro.diagnose.tool.DiagnoseHiddenTool;
import com.dorritro.framework.ZipUtils;
import com.dorritro.logger.LoggerConfig;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import xcrash.XCrash;

/**
 * Most state lives in static fields shared by the binder, the broadcast receiver and the
 * native-facing helpers. appContext is assigned in onCreate, and initDiagnose, reloadLibs and both
 * library loaders read it, so they rely on onCreate having run first. Because onDestroy and the
 * exit commands end the whole process, every static here starts empty again on the next service
 * start.
 */
public class DiagnoseService extends Service {
    /**
     * Set from the entry JSON on every initDiagnose call and handed, together with vehiclePath, to
     * the background library copy.
     */
    public static String vehicleName;
    /**
     * Overwritten on each initDiagnose call, unlike replyMessenger, which is kept from the first
     * call.
     */
    public static String vehiclePath;
    /**
     * Assigned in onCreate; until then any getDir call that goes through it would fail.
     */
    public static Context appContext;
    /**
     * Set from the entry JSON on each initDiagnose call, like the vehicle name and path above.
     */
    public static String userDataPath;
    /**
     * Written once, by whichever of initDiagnose or initFirmwareUpdate runs first. Messengers
     * passed on later calls are ignored, and sendToClient dereferences this field without a null
     * check, so replies can go out only after one of those two calls.
     */
    public static Messenger replyMessenger; // 来自客户端的 Messenger，用于向客户端发送消息
    /**
     * Holds the platform/libs/ folder path with its trailing slash. initDiagnose sets it, and the
     * three crash writers read it to find the PublicSW version; before that call it is null, which
     * is why the writers substitute an empty path.
     */
    public String libsDir;
    /**
     * This field, carName and dirSo are filled from the COPY_LIBS_FINISH broadcast extras and
     * passed unchanged to loadArtiDiagAsync. They stay null until such a broadcast arrives, and
     * each new broadcast replaces all three.
     */
    public String originalPath;
    public String carName;
    public String dirSo;

    static {
        //预加载 C++ 共享库 libc++_shared.so
        System.loadLibrary("c++_shared");
        //加载自定义共享库 loader
        System.loadLibrary("loader");
    }

    /**
     * Cross-process calls on this stub arrive on binder threads, not the main thread.
     * sendJsonCommand is the general entry point; the other methods set up the session, forward
     * raw Bluetooth frames, or copy client-side settings into the shared static fields read by the
     * diagnosis code.
     */
    public IDiagnoseAidlInterface.Stub binder = new IDiagnoseAidlInterface.Stub() {
        @Override
        public void sendJsonCommand(String command) {
            // fastjson returns null for a null or empty string, and such commands are dropped here
            // without a reply.
            JSONObject json = JSON.parseObject(command);
            if (json == null) {
                return;
            }
            // The checks run in this order, so a command carrying Firmware is treated as a
            // firmware command even if it also holds a connection-state key. Anything with none of
            // the three keys goes to handleCommand, which parses the raw string a second time.
            if (json.containsKey("Firmware")) {
                handleFirmwareCommand(json);
            } else if (json.containsKey("BTConnectState")) {
                // getBooleanValue yields false when the value is absent. Only a true state clears
                // the classic Bluetooth receive queue, so it starts empty for a new link; a false
                // state leaves queued data in place.
                Constants.isBTBlueConnectDevice = json.getBooleanValue("BTConnectState");
                if (Constants.isBTBlueConnectDevice) {
                    Diagnose.getInstance().cleanBtRecQueue();
                }
                LLog.logWarn("diagnose_service_log", "接收经典蓝牙状态通知: " + Constants.isBTBlueConnectDevice);
            } else if (json.containsKey("BLEConnectState")) {
                // Same handling as the classic Bluetooth branch above, but for the BLE flag and
                // the BLE receive queue.
                Constants.isBLEConnectDevice = json.getBooleanValue("BLEConnectState");
                if (Constants.isBLEConnectDevice) {
                    Diagnose.getInstance().cleanBleRecQueue();
                }
                LLog.logWarn("diagnose_service_log", "接收BLE蓝牙状态通知: " + Constants.isBLEConnectDevice);
            } else {
                handleCommand(command);
            }
        }

        /**
         * 初始化诊断底层库 load
         */
        @Override
        public void initDiagnose(Messenger messenger, String serialNumber, String diagEntryJson, int unit) {
            // Runs once per vehicle entry. It may be called again in the same process, so the
            // first-call work is guarded by the replyMessenger check below.
            LLog.logWarn("diagnose_service_log", "车型诊断初始化   initDiagnose...serialNumber=" + serialNumber);
            FolderUtil.setSerialNumber(serialNumber);
            // The entry JSON supplies the vehicle name and path, the user data path, the main and
            // sub vehicle versions and the language, all copied into statics further down.
            ConnectDiagService.DiagActionBean diagActionBean = GsonUtils.fromJson(diagEntryJson, ConnectDiagService.DiagActionBean.class);
            // On the first call the Messenger is stored, Diagnose is created with it and the
            // standard libraries are loaded; loadStdLibraries sends setInfo with TYPE 14 when all
            // three load. On a repeat call the libraries are already resident, so the else branch
            // sends the same setInfo/TYPE 14 message directly, and the client receives one signal
            // either way.
            if (getReplyMessenger() == null) {
                // 存储来自客户端的 Messenger 对象，以便后续向客户端发送消息
                setReplyMessenger(messenger);
                // 获取或创建诊断实例
                Diagnose.getOrCreate(getReplyMessenger());
                // 初始化加载器，加载必要的库文件
                initLoaders();
            } else {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("setInfo", true);
                bundle.putInt("TYPE", 14);
                message.setData(bundle);
                sendMessageFromService(DiagnoseService.this, message);
            }
            // These statics are replaced on every call, so each new entry points the copy and
            // later loads at the new vehicle even though the Messenger stays the same.
            vehicleName = diagActionBean.name;
            vehiclePath = diagActionBean.path;
            userDataPath = diagActionBean.userDataPath;
            //主车版本
            Constants.mDiagMainVersion = diagActionBean.mainCarVersion;
            //子车版本
            Constants.mDiagVersion = diagActionBean.version;
            //SN
            Constants.mSerialNumber = serialNumber;
            // DIANOSE_LANGUAGE may be changed again later through setDiagnoseEventBusBeanJson with
            // event order 1.
            Constants.DIANOSE_LANGUAGE = diagActionBean.language;
            // Stores the unit map built from the unit code next to the raw code in unitType below,
            // so both forms stay in step for the session.
            Constants.mUnitDBBeanHashMap = UnitUtils.buildUnitMap(unit);
            Constants.unitType = unit;
            // Resets the not-supported marker to the normal value at the start of each entry, so a
            // state left by an earlier vehicle does not carry over.
            CArtiGlobal.curVehNotSupport = CArtiGlobal.eVehNotSupportType.VBST_SUPPORT_NORMAL.getCode();

            LLog.logError("diagnose_service_log", "SerialNumber: " + serialNumber); // 输出序列号
            LLog.logError("diagnose_service_log", "DiagVehiclePath: " + vehiclePath); // 输出车辆路径
            LLog.logError("diagnose_service_log", "DiagVehiclesName: " + vehicleName); // 输出车辆名称
            LLog.logError("diagnose_service_log", "mDiagMainVersion: " + diagActionBean.mainCarVersion);
            LLog.logError("diagnose_service_log", "DiagVersion: " + diagActionBean.version);
            LLog.logError("diagnose_service_log", "DiagLanguage: " + diagActionBean.language);
            LLog.logError("diagnose_service_log", "userDataPath: " + diagActionBean.userDataPath);
            LLog.logError("diagnose_service_log", "mUnitDBBeanHashMap=" + GsonUtils.toJson(Constants.mUnitDBBeanHashMap));


            // 使用 SoCopyUtil 实例异步复制库文件
            SoCopyUtil.getInstance(appContext).copyLibsAsync(vehiclePath, vehicleName);
            // The library copy started just above runs in the background, and this method returns
            // before it ends; copyLibsReceiver handles the two finish actions. getDir creates the
            // platform folder if needed, and the same platform/libs/ path is used by
            // loadStdLibraries, reloadLibs and unloadAllLibs.
            String soPath = appContext.getDir("platform", 0).getAbsolutePath();
            setLibsDir(DiagnoseService.this, soPath + "/libs/");
        }

        /**
         * 接收BLE指令
         * @param msg
         */
        @Override
        public void sendBleCmd(byte[] msg) {
            // Hands the raw frame to the Diagnose instance, creating it with the stored Messenger
            // if none exists yet. In the null branch the frame is only logged and dropped.
            Diagnose diagnose = Diagnose.getOrCreate(getReplyMessenger()); // 获取诊断实例
            if (diagnose != null) {
                diagnose.putBleRecCmd(msg); // 将蓝牙接收到的指令放入诊断实例中
            } else {
                LLog.logError("diagnose_service_log", "DiagnoseService  diagnose对象空了无法发送指令了"); // 诊断实例为空，记录日志
            }
        }

        /**
         * 接收经典蓝牙指令
         * @param msg
         */
        @Override
        public void sendBtCmd(byte[] msg) {
            // Same as sendBleCmd, but the frame goes to the classic Bluetooth receive path.
            Diagnose diagnose = Diagnose.getOrCreate(getReplyMessenger()); // 获取诊断实例
            if (diagnose != null) {
                diagnose.putBtRecCmd(msg); // 将蓝牙接收到的指令放入诊断实例中
            } else {
                LLog.logError("diagnose_service_log", "DiagnoseService  diagnose对象空了无法发送指令了"); // 诊断实例为空，记录日志
            }
        }

        /**
         * 固件升级初始化
         * @param messenger
         */
        @Override
        public void initFirmwareUpdate(Messenger messenger) {
            LLog.logWarn("diagnose_service_log", "固件升级初始化   initFirmwareUpdate...");
            // Does the same first-time setup as initDiagnose, without any vehicle data. Unlike
            // initDiagnose, a repeat call does nothing and sends no reply.
            if (getReplyMessenger() == null) {
                // 设置回复信息
                setReplyMessenger(messenger);
                // 创建或获取实例
                Diagnose.getOrCreate(getReplyMessenger());
                // 初始化加载器
                initLoaders();
            }
        }

        /**
         * 设置历史记录数据
         * @param connectState
         */
        @Override
        public void setHistoryRecordData(String connectState) {
            // TextUtils.isEmpty treats null and "" alike, so either one turns history mode off and
            // clears the stored data.
            if (TextUtils.isEmpty(connectState)) {
                CArtiGlobal.isHistoryRecord = false;
                CArtiGlobal.history_record_data = "";
            } else {
                CArtiGlobal.isHistoryRecord = true;
                CArtiGlobal.history_record_data = connectState;
            }
        }

        /**
         * 初始化诊断基础信息
         * @param hostType
         * @param appFlag
         * @param diagEntryType
         */
        @Override
        public void initDiagnoseInfo(int hostType, int appFlag, String diagEntryType) {
            LLog.logWarn("diagnose_service_log", "诊断基础信息初始化  hostType:" + hostType + "  productName: " + appFlag + "  entryType: " + diagEntryType);
            // The entry type arrives as a decimal string because the mask can be wider than a
            // long. The BigInteger keeps every bit, while longValue keeps only the low 64 bits.
            // For example, "18446744073709551617" (2^64 + 1) gives a mask of 2^64 + 1 but a long
            // of 1. A null or non-numeric string throws inside the try, and both fields are reset
            // to zero.
            CArtiGlobal.mHostType = hostType;
            CArtiGlobal.mAppProductName = appFlag;
            try {
                CArtiGlobal.mDiagEntryType = new BigInteger(diagEntryType).longValue();
                CArtiGlobal.mDiagEntryTypeMask = new BigInteger(diagEntryType);
            } catch (Exception e) {
                CArtiGlobal.mDiagEntryType = 0L;
                CArtiGlobal.mDiagEntryTypeMask = BigInteger.ZERO;
            }
        }

        /**
         * 加载拷贝好的车型动态库
         */
        @Override
        public void loadArtiDiag() {
            // Reads the three paths recorded by the last COPY_LIBS_FINISH broadcast; if none has
            // arrived yet, all three are still null.
            SoCopyUtil.getInstance(appContext).loadArtiDiagAsync(getOriginalPath(DiagnoseService.this), getCarName(DiagnoseService.this), getDirSo(DiagnoseService.this));
        }

        /**
         * 重载LIBS通讯库
         *
         * @param localPath
         */
        @Override
        public void reloadLibs(String localPath) {
            File file = new File(localPath);
            // The path must name an existing regular file whose name ends in ".zip". The suffix
            // check is case-sensitive, so ".ZIP" is rejected with only a warning.
            if (file.exists() && file.isFile() && file.getName().endsWith(".zip")) {
                try {
                    LLog.logWarn("diagnose_service_log", "开始卸载当前运行的LIBS通讯库");
                    // The order matters: the running libraries are unloaded and the folder cleared
                    // first, the archive is unpacked into the emptied folder, and initLoaders then
                    // loads libStd, libstdshow and libstdcomm again and reports TYPE 14 on
                    // success. An exception at any step is printed, and the steps after it are
                    // skipped.
                    unloadLibsFromService(DiagnoseService.this);
                    String soPath = appContext.getDir("platform", 0).getAbsolutePath();
                    LLog.logWarn("diagnose_service_log", "开始解压新的LIBS通讯库到目标目录");
                    ZipUtils.unzipFile(localPath, soPath + "/libs/", null);
                    LLog.logWarn("diagnose_service_log", "开始加载新的LIBS通讯库到内存");
                    initLoaders();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LLog.logWarn("diagnose_service_log", "libs压缩包不合法，不进行动态库替换");
            }
        }

        /**
         * 跨进程传递诊断参数
         *
         * @param diagnoseEventBusBeanJsonData
         */
        @Override
        public void setDiagnoseEventBusBeanJson(String diagnoseEventBusBeanJsonData) {
            // Each event order updates one group of session values. Order 8 sets most of them at
            // once, and orders 1000 and up carry a JSON payload that is parsed into a bean. An
            // unknown order matches no case and changes nothing.
            LLogNoWrite.logE("diagnose_service_log", "diagnose_service_log--setDiagnoseEventBusBeanJson---beanJson=" + diagnoseEventBusBeanJsonData);
            try {
                DiagnoseEventBusBean diagnoseEventBusBean = null;
                diagnoseEventBusBean = GsonUtils.fromJson(diagnoseEventBusBeanJsonData, DiagnoseEventBusBean.class);
                // A null bean, from null or invalid JSON, throws here and is caught below, so
                // nothing changes.
                switch (diagnoseEventBusBean.getEventOrder()) {
                    case 1://诊断选择语言
                        Constants.DIANOSE_LANGUAGE = diagnoseEventBusBean.getLanguage();
                        break;
                    case 2://设备SN
                        Constants.SN_CONNECTION = diagnoseEventBusBean.getSnConnection();
                        break;
                    case 3://进入诊断
                        Constants.ENTER_DIAGNOSE = diagnoseEventBusBean.getEnterDiagnose();
                        break;
                    case 4://诊断类型值
                        // The long comes from the bean as-is, while the mask is parsed from its
                        // string. A bad mask string zeroes only the mask and leaves the long value
                        // just stored.
                        CArtiGlobal.mDiagEntryType = diagnoseEventBusBean.getDiagEntryType();
                        try {
                            //功能细分
                            CArtiGlobal.mDiagEntryTypeMask = new BigInteger(diagnoseEventBusBean.getDiagEntryTypeMask());
                        } catch (Exception e) {
                            CArtiGlobal.mDiagEntryTypeMask = BigInteger.ZERO;
                        }
                        break;
                    case 5://sn
                        Constants.SN_PATH = diagnoseEventBusBean.getSnPath();
                        break;
                    case 6://诊断子菜单掩码类型值
                        CArtiGlobal.mDiagMenuMask = diagnoseEventBusBean.getDiagMenuMask();
                        break;
                    case 7://远诊可用车型
                        // The parsed list is not kept; the call checks that the data reads as
                        // CarPathBean entries. If parsing throws, the outer catch runs and
                        // mAllCarPath keeps its previous value.
                        JSON.parseArray(diagnoseEventBusBean.getJsonData(), CarPathBean.class);
                        CArtiGlobal.mAllCarPath = diagnoseEventBusBean.getJsonData();
                        break;
                    case 8:
                        //远程诊断所需的全部字段：设备SN，诊断类型，诊断子菜单掩码类型值，远诊可用车型等
                        LLog.logWarn("diagnose_service_log", "DiagnoseService setDiagnoseEventBusBeanJson--跨进程值 "
                                + "sn=" + diagnoseEventBusBean.getSnPath() + ", DiagEntryType=" + diagnoseEventBusBean.getDiagEntryType() +
                                ", DiagMenuMask=" + diagnoseEventBusBean.getDiagMenuMask() + ", DiagEntryTypeMask=" + diagnoseEventBusBean.getDiagEntryTypeMask()
                        + ", network_function_support=" + diagnoseEventBusBean.getNetworkFunctionSupport());

                        // Order 8 sets in one call the values that orders 3 to 7 and 1002 set one
                        // at a time, plus the OBD entry type, download type and network support
                        // flag. Unlike order 7, it stores the car-path JSON without test-parsing
                        // it.
                        Constants.ENTER_DIAGNOSE = diagnoseEventBusBean.getEnterDiagnose();

                        CArtiGlobal.mDiagEntryType = diagnoseEventBusBean.getDiagEntryType();
                        try {
                            CArtiGlobal.mDiagEntryTypeMask = new BigInteger(diagnoseEventBusBean.getDiagEntryTypeMask());

                            // The bit-position log runs inside the same try, so a bad mask string
                            // skips this log and leaves the mask at zero.
                            LLog.logWarn("diagnose_service_log", "DiagnoseService 读取符合功能掩码的偏移位集合: " + DiagEntryTypeMask.queryIndex(CArtiGlobal.mDiagEntryTypeMask));
                        } catch (Exception e) {
                            CArtiGlobal.mDiagEntryTypeMask = BigInteger.ZERO;
                        }
                        Constants.SN_PATH = diagnoseEventBusBean.getSnPath();
                        CArtiGlobal.mDiagMenuMask = diagnoseEventBusBean.getDiagMenuMask();

                        LLog.logWarn("diagnose_service_log", "跨进程值----读取OBD加载类型: " + diagnoseEventBusBean.getObdEntryType());
                        CArtiGlobal.obdEntryType = diagnoseEventBusBean.getObdEntryType();
                        CArtiGlobal.autoVinType = diagnoseEventBusBean.getAutoVinType();
                        LLog.logWarn("diagnose_service_log", "收到autoVinType: " + CArtiGlobal.autoVinType);
                        CArtiGlobal.mAllCarPath = diagnoseEventBusBean.getJsonData();
                        CArtiGlobal.downType = diagnoseEventBusBean.getDownType();
                        //车联网部分功能可用
                        CVehAutoAuth.network_function_support = diagnoseEventBusBean.getNetworkFunctionSupport();
                        break;

                    //日志文件标记
                    case 9:
                        // Sets the same logger file tag that onBind takes from the binding intent,
                        // so a client can change it after binding.
                        LoggerConfig.setFileTag(diagnoseEventBusBean.getLogFileTag());
                        break;

                    case 1000:
                        // The nested JSON carries the server VIN info. Only vinInfoServer is kept,
                        // and a null bean throws into the outer catch.
                        DiagnoseCarVinBean diagnoseSerBean = GsonUtils.fromJson(diagnoseEventBusBean.getJsonData(), DiagnoseCarVinBean.class);
                        LLogNoWrite.logE("diagnose_service_log", "跨进程值----读取车辆信息: " + diagnoseSerBean);
                        Constants.vinInfoServer = diagnoseSerBean.vinInfoServer;
                        break;

                    case 1001:
                        // Unlike order 1000, the whole car-info bean is stored in CArtiGlobal for
                        // later use.
                        DiagnoseCarInfoBean diagnoseCarInfoBean = GsonUtils.fromJson(diagnoseEventBusBean.getJsonData(), DiagnoseCarInfoBean.class);
                        LLogNoWrite.logE("diagnose_service_log", "跨进程值----读取车辆信息: " + diagnoseCarInfoBean);
                        CArtiGlobal.diagnoseCarInfoBean = diagnoseCarInfoBean;
                        break;

                    case 1002://自动匹配VIN
                        // Same assignment as inside order 8, for when only the auto-VIN setting
                        // changes.
                        CArtiGlobal.autoVinType = diagnoseEventBusBean.getAutoVinType();
                        LLog.logWarn("diagnose_service_log", "收到autoVinType: " + CArtiGlobal.autoVinType);
                        break;
                    case 1003://扫描VIN
                        CArtiGlobal.scanVin = diagnoseEventBusBean.getScanVin();
                        LLog.logWarn("diagnose_service_log", "收到scanVin: " + CArtiGlobal.scanVin);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置VIN
         * @param sn
         */
        @Override
        public void setVin(String sn) {
            LLog.logWarn("diagnose_service_log", "诊断进程赋值vin: " + sn);
            Constants.mVin = sn;
        }
    };

    /**
     * 处理固件命令
     *
     * @param json
     */
    public final void handleFirmwareCommand(JSONObject json) {
        // Switches on the Firmware value. Most cases call one StdComm, battery or loader native
        // function and send the result back under a case-specific TYPE; the log commands,
        // OpenBootMode, StartCranking, FwHwVersion, UnloadEx, SetLogTxt and VciInit send nothing.
        // An unknown value matches no case and gets no reply.
        LLog.logDebug("xhhh", "发送到so == " + json.toJSONString());
        // The value must be a non-null string, because a switch on a null String throws
        // NullPointerException.
        String firmware = json.getString("Firmware");
        int airValue;
        int result;
        boolean success;
        Message msg;
        Bundle bundle;
        switch (firmware) {
            case "GetInfo":
                //固件版本
                String fwVersion = StdComm.FwVersion();
                //设备类型
                int fwType = StdComm.FwDeviceType();
                //是否boot模式
                int fwBoot = StdComm.FwIsBoot();
                //获取so版本
                String soVersion = StdComm.Version();
                // Empty version strings from the native side are replaced with "V1.0", so the
                // GetInfo reply always holds a non-empty version.
                JSONObject msgObject = new JSONObject();
                msgObject.put("ACTION", "GetInfo");
                msgObject.put("Version", TextUtils.isEmpty(soVersion) ? "V1.0" : soVersion);
                msgObject.put("FwVersion", TextUtils.isEmpty(fwVersion) ? "V1.0" : fwVersion);
                msgObject.put("FwType", fwType);
                msgObject.put("FwBoot", fwBoot);
                LLog.logError("diagnose_service_log", "Firmware GetInfo: " + msgObject.toJSONString());
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("Data", msgObject.toJSONString());
                bundle.putInt("TYPE", 9);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            case "FwHwVersion":
                LLog.logDebug("xhhh", "FwHwVersion----result==" + StdComm.FwHwVersion());
                break;
            //查询当前版本是否支持
            case "MT7628IsSupported":
                success = StdComm.MT7628IsSupported();
                LLog.logDebug("xhhh", "MT7628IsSupported----result==" + success);
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("result", success);
                bundle.putInt("TYPE", 11120);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 复位MT7628
            case "MT7628Reset":
                success = StdComm.MT7628Reset();
                LLog.logDebug("xhhh", "MT7628Reset----result==" + success);
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("result", success);
                bundle.putInt("TYPE", 11126);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 复位蓝牙
            case "BtReset":
                success = StdComm.BtReset();
                LLog.logDebug("xhhh", "BtReset----result==" + success);
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("result", success);
                bundle.putInt("TYPE", 11117);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 下载固件数据包
            case "UpdateFirmware":
                // The fields TotalSize and PackNo are unboxed into int, so they must be present.
                // The hex text is uppercased with Locale.ENGLISH so the result does not depend on
                // the device locale before HexUtil.hexToByte decodes it.
                String bytes = json.getString("Bytes").toUpperCase(Locale.ENGLISH);
                // 文件大小
                int fileSize = json.getInteger("TotalSize");
                // 包序号
                int packNo = json.getInteger("PackNo");
                result = StdComm.FwDownload(fileSize, packNo, HexUtil.hexToByte(bytes));
                msg = new Message();
                bundle = new Bundle();
                // The packet number is echoed next to the download result, so the client can match
                // each result to the packet it sent.
                bundle.putInt("Data", result);
                bundle.putInt("PackNo", packNo);
                bundle.putInt("TYPE", 10);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 校验码
            case "CheckSum":
                // The total size and expected checksum go to the firmware side, and its verdict
                // returns under TYPE 12.
                int size = json.getInteger("TotalSize");// 文件大小
                int checksum = json.getInteger("CheckSum");// 校验码
                result = StdComm.FwCheckSum(size, checksum);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("CheckSum", result);
                bundle.putInt("TYPE", 12);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 停止日志
            case "StopLog":
            // Both stop commands fall through to the same native StopLog call; its returned array
            // is only logged.
            case "StopLogBLE":
                LLog.logDebug("xhhh", "StopLog----result==" + Arrays.toString(StdComm.StopLog()));
                break;
            // 开始VCI固件日志
            case "StartFirmwareLog":
                // The three StartLog cases pass the same first argument and differ only in the
                // second, which picks the log source.
                StdComm.StartLog("DIAG", "FIRMWARE");
                LLog.logDebug("xhhh", "StartLog--固件日志--result==");
                break;
            //开始VCI蓝牙固件日志
            case "StartLogBLE":
                StdComm.StartLog("DIAG", "BLEFIRMWARE");
                LLog.logDebug("xhhh", "StartLog----result==");
                break;
            // 开始VCI电池日志
            case "StartLog":
                StdComm.StartLog("DIAG", "BATTERY");
                LLog.logDebug("xhhh", "StartLog--电池日志--result==");
                break;
            // 更新checkSum
            case "MT7628CheckSum":
                int size02 = json.getInteger("TotalSize");
                int packNo04 = json.getInteger("CheckSum");
                int type = json.getInteger("Type");
                // The value read from CheckSum is held in packNo04, despite the name. The native
                // call takes the type first, then size, then checksum, unlike FwCheckSum, which
                // takes only size and checksum.
                result = StdComm.MT7628CheckSum(type, size02, packNo04);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("CheckSum", result);
                bundle.putInt("TYPE", 11125);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //获取蓝牙版本
            case "BtVersion":
                String btVer = StdComm.BtVersion();
                LLog.logDebug("xhhh", "BtVersion----result==" + btVer);
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("result", btVer);
                bundle.putInt("TYPE", 11113);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //加密
            case "RunMagic":
                String strMagic = json.getString("strMagic");
                String strDorriTroID = json.getString("strDorriTroID");
                result = StdComm.RunMagic(strDorriTroID, strMagic);
                LLog.logDebug("xhhh", "RunMagic----result==" + result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putInt("TYPE", 11203);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //获取加密状态
            case "GetVciLock":
                result = StdComm.GetVciLock();
                LLog.logDebug("xhhh", "GetVciLock----result==" + result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putInt("TYPE", 11202);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 设置未加密
            case "SetUnLock":
                result = StdComm.SetUnLock();
                LLog.logDebug("xhhh", "SetUnLock----result==" + result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putInt("TYPE", 11201);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 设置加密
            case "SetLock":
                result = StdComm.SetLock();
                LLog.logDebug("xhhh", "SetLock----result==" + result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putInt("TYPE", 11200);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 电池
            //启动电池
            case "StartCranking":
                // Starting cranking is fire-and-forget; only StopCranking reports a result, under
                // TYPE 11115.
                LLog.logDebug("xhhh", "StartCranking----result==" + battery.StartCranking());
                break;
            // 停止电池
            case "StopCranking":
                success = battery.StopCranking();
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("StopCranking", success);
                bundle.putInt("TYPE", 11115);
                msg.setData(bundle);
                sendToClient(msg);
                LLog.logDebug("xhhh", "StopCranking----result==" + success);
                break;
            //获取bt类型
            case "BtType":
                result = StdComm.BtType();
                LLog.logDebug("xhhh", "BtType----result==" + result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putInt("TYPE", 11119);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //进入bt升级准备阶段
            case "BtEnterUpdate":
                success = StdComm.BtEnterUpdate();
                LLog.logDebug("xhhh", "BtEnterUpdate----result==" + success);
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("result", success);
                bundle.putInt("TYPE", 11114);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //退出bt升级
            case "BtExitUpdate":
                success = StdComm.BtExitUpdate();
                LLog.logDebug("xhhh", "BtExitUpdate----result==" + success);
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("result", success);
                bundle.putInt("TYPE", 11118);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //获取 Air 运行时间
            case "GetAirUpTime":
                airValue = StdComm.GetAirUpTime();
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("AirUpTime", airValue);
                bundle.putInt("TYPE", 11112);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //获取AirQuality
            case "GetAirQuality":
                airValue = StdComm.GetAirQuality();
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("AirQuality", airValue);
                bundle.putInt("TYPE", 11111);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //检测当前可升级模式
            case "CheckBootMode":
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("BootState", StdComm.FwIsBoot());
                bundle.putInt("TYPE", 11);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //获取VBat
            case "GetReadVBat":
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("VBat", StdComm.ReadVBat());
                bundle.putInt("TYPE", 22);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 下载MT7628固件数据包
            case "MT7628UpdateFirmware":
                // Reuses the locals declared in the UpdateFirmware and MT7628CheckSum cases. Java
                // allows this because a switch body is one block, and each local is assigned here
                // before use, so those earlier cases need not have run.
                bytes = json.getString("Bytes").toUpperCase(Locale.ENGLISH);
                size02 = json.getInteger("TotalSize");
                packNo04 = json.getInteger("PackNo");
                type = json.getInteger("Type");
                result = StdComm.MT7628Download(type, size02, packNo04, HexUtil.hexToByte(bytes));
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("Data", result);
                bundle.putInt("PackNo", packNo04);
                bundle.putInt("TYPE", 11124);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //更新为boot模式
            case "OpenBootMode":
                LLog.logError("diagnose_service_log", "ad900 Vci 发送进入boot模式指令");
                // Sends the boot command without a reply; the client learns the state later, for
                // example through CheckBootMode or GetInfo.
                StdComm.FwEnterBoot();
                break;
            // 释放库
            case "UnloadEx":
                // The battery library sits in its own private battery folder, apart from the
                // platform/libs folder the standard libraries use. Unloading is only logged, while
                // LoadEx reports its result under TYPE 11116.
                boolean unloadEx = loader.UnloadEx(appContext.getDir("battery", 0).getAbsolutePath() + "/libBattery.so");
                LLog.logDebug("xhhh", "UnloadEx----result==" + unloadEx);
                break;
            // 加载库
            case "LoadEx":
                String path = appContext.getDir("battery", 0).getAbsolutePath();
                LLog.logDebug("xhhh", "LoadEx----path==" + path + "/libBattery.so");
                boolean laodEX = loader.LoadEx(path + "/libBattery.so");
                LLog.logDebug("xhhh", "LoadEx----result==" + laodEX);
                msg = new Message();
                bundle = new Bundle();
                bundle.putBoolean("LoadEx", laodEX);
                bundle.putInt("TYPE", 11116);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // LOG日志
            case "SetLogTxt":
                String log_txt = json.getString("Txt");
                LLog.logDebug("lenkor_app", "SetLogTxt : " + log_txt);
                break;
            //t-darts跳转到boot模式，需要时回调结果
            case "TDartsJumpBoot":
                // getBooleanValue yields false when boot is absent. The jump is made either way,
                // and the flag decides only whether the result is reported under TYPE 99991.
                boolean boot = json.getBooleanValue("boot");
                result = StdComm.TDartsJumpBoot();
                Log.e("tttttt", "切换到boot" + result);
                if (boot) {
                    JSONObject msgObj = new JSONObject();
                    msgObj.put("ACTION", "TDartsJumpBoot");
                    msgObj.put("jumpBoot", result);
                    // 使用创建的消息构造
                    msg = new Message();
                    // 获取一个包，包中的内容JSON数据格式的msgObject
                    bundle = new Bundle();
                    // 将bundle加载到消息对象中
                    bundle.putString("Data", msgObj.toJSONString());
                    bundle.putInt("TYPE", 99991);
                    msg.setData(bundle);
                    sendToClient(msg);
                }
                break;
            //t-darts获取版本信息
            case "GetTdartsInfo":
                // Reuses the boot local declared in the TDartsJumpBoot case, reset here. If the
                // info string reports "not connected", the method returns with no reply.
                boot = false;
                String boot_verson = StdComm.TDartsSysInfo();
                if (boot_verson.contains("not connected")) {
                    return;
                }
                LLog.logError("diagnose_service_log", "T_Darts固件版本" + boot_verson);
                String app_version = "";
                String acm_version = "";
                String ble_version = "";
                // A string containing "boot" in any case leaves acm_version and ble_version empty;
                // otherwise both are cut out of it below.
                if (boot_verson.toLowerCase(Locale.ENGLISH).contains("boot")) {
                    boot = true;
                } else {
                    boot = false;
                    // acm_version runs from four characters after "ACM" to six characters before
                    // the end, and ble_version is the six characters from the first "V" after
                    // "BLE". The markers must be present with enough text after them, or substring
                    // throws.
                    acm_version = boot_verson.substring(boot_verson.indexOf("ACM") + 4, boot_verson.length() - 6);
                    int into = boot_verson.indexOf("BLE");
                    ble_version = boot_verson.substring(boot_verson.indexOf("V", into), boot_verson.indexOf("V", into) + 6);
                }
                int startStr = boot_verson.indexOf("V");
                // indexOf("V", startStr) equals startStr, so app_version is simply the five
                // characters starting at the first "V". For example, a first version token
                // "V1.023" yields "V1.02".
                app_version = boot_verson.substring(boot_verson.indexOf("V", startStr), boot_verson.indexOf("V", startStr) + 5);
                LLog.logError("diagnose_service_log", "T_Darts固件版本" + app_version);
                JSONObject msgObj = new JSONObject();
                msgObj.put("ACTION", "GetTdartsInfo");
                msgObj.put("Version", TextUtils.isEmpty(app_version) ? "V1.00" : app_version);
                msgObj.put("acm", acm_version);
                msgObj.put("bleVer", ble_version);
                msgObj.put("boot", boot);
                LLog.logError("xxxxxxx", "app版本：" + app_version + ",ble版本:" + ble_version + ",acm:" + acm_version + ",boot == " + boot);
                // 使用创建的消息构造
                msg = new Message();
                // 获取一个包，包中的内容JSON数据格式的msgObject
                bundle = new Bundle();
                // 将bundle加载到消息对象中
                bundle.putString("Data", msgObj.toJSONString());
                bundle.putInt("TYPE", 99999);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //t-darts升级初始化
            case "TDartsUpdateInit":
                int crc = json.getInteger("crc");
                int AppKind = json.getInteger("FmType");
                int length = json.getInteger("FmSize");
                Log.e("diagnose_service_log", "init----" + crc + "----" + AppKind + "---" + length);
                // crc and FmType are narrowed to short, which keeps the low 16 bits: a crc of
                // 65535 (0xFFFF) is passed as -1, with the same bit pattern.
                result = StdComm.TDartsUpdateInit((short) crc, (short) AppKind, length);
                LLog.logError("diagnose_service_log", "TDartsUpdateInit = " + result);
                LLog.logError("tttttt", "TDartsUpdateInit = " + result);
                JSONObject infoJsonString = new JSONObject();
                infoJsonString.put("ACTION", "TDartsUpdateInit");
                infoJsonString.put("state", result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("Data", infoJsonString.toJSONString());
                bundle.putInt("TYPE", 99992);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //t-darts发送升级固件数
            case "TDartsUpdateData":
                int offset = json.getInteger("AddressIdx");
                // The hex form built next is used only in the three logs; the native call gets the
                // bytes together with the AddressIdx offset.
                byte[] dataArray = json.getBytes("dataArray");
                String sHex = HexUtil.bytesToHexString(dataArray);
                result = StdComm.TDartsUpdateData(offset, dataArray);
                LLog.logError("diagnose_service_log", "TDartsUpdateData = " + result + "-----发送数据为：" + sHex);
                LLog.logError("tttttt", "TDartsUpdateData = " + result + "-----发送数据为：" + sHex);
                LLog.logError("wcwcwc", sHex);
                JSONObject dataJsonString = new JSONObject();
                dataJsonString.put("ACTION", "TDartsUpdateData");
                dataJsonString.put("state", result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("Data", dataJsonString.toJSONString());
                bundle.putInt("TYPE", 99993);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //t-darts发送结束升级数据包
            case "TDartsUpdateEnd":
                result = StdComm.TDartsUpdateEnd();
                LLog.logError("diagnose_service_log", "TDartsUpdateEnd = " + result);
                LLog.logError("tttttt", "TDartsUpdateEnd = " + result);
                JSONObject endJsonString = new JSONObject();
                endJsonString.put("ACTION", "TDartsUpdateEnd");
                endJsonString.put("state", result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("Data", endJsonString.toJSONString());
                bundle.putInt("TYPE", 99994);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            case "VciInit":
                VciInitUtils.getInstance().init();
                break;
            case "getAllVoltage":
                // getAllVoltage and ReadPinVolt make the same native call but reply differently.
                // TYPE 34 carries voltageNum and voltage, while TYPE 2000 puts the value under
                // VBat next to pinNum. The Integer pin number is unboxed, so a missing key throws.
                Integer pinNum = json.getInteger("voltageNum");
                int voltage = StdComm.ReadPinVolt(pinNum);
                Message msg1 = new Message();
                bundle = new Bundle();
                bundle.putInt("voltageNum", pinNum);// 电压编号
                bundle.putInt("voltage", voltage);// 电压值
                bundle.putInt("TYPE", 34);
                msg1.setData(bundle);
                sendToClient(msg1);
                break;
            case "ReadPinVolt":
                pinNum = json.getInteger("pinNum");
                voltage = StdComm.ReadPinVolt(pinNum);
                Message msg2 = new Message();
                bundle = new Bundle();
                bundle.putInt("VBat", voltage);
                bundle.putInt("TYPE", 2000);
                bundle.putInt("pinNum", pinNum);
                msg2.setData(bundle);
                sendToClient(msg2);
                break;
            //获取MT7628AppVersion
            case "MT7628AppVersion":
                String mt7628ver = StdComm.MT7628AppVersion();
                LLog.logDebug("xhhh", "MT7628AppVersion----result==" + mt7628ver);
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("result", mt7628ver);
                bundle.putInt("TYPE", 11122);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            //获取MT7628OsVersion
            case "MT7628OsVersion":
                String os_version = StdComm.MT7628OsVersion();
                LLog.logDebug("xhhh", "MT7628OsVersion----result==" + os_version);
                msg = new Message();
                bundle = new Bundle();
                bundle.putString("result", os_version);
                bundle.putInt("TYPE", 11123);
                msg.setData(bundle);
                sendToClient(msg);
                break;
            // 查询MT7628是否就绪
            case "MT7628IsReady":
                // Readiness is returned as the raw native int under TYPE 11121, not turned into a
                // boolean as MT7628IsSupported is.
                result = StdComm.MT7628IsReady();
                LLog.logDebug("xhhh", "MT7628IsReady----result==" + result);
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putInt("TYPE", 11121);
                msg.setData(bundle);
                sendToClient(msg);
                break;
        }
    }


    /**
     * 处理接收回来的命令
     *
     * @param msg
     */
    public final void handleCommand(String msg) {
        // Routes a UI reply by its clazz and action fields. Most branches store the returned value
        // in a static cmd field or a controller bean looked up by id, then pass a code to
        // BaseArti.unLock. Branches that return early do not reach unLock, and clazz values with
        // no case are ignored.
        int id;
        // Reached from sendJsonCommand, which already returned on a null parse, so json is
        // non-null here.
        JSONObject json = JSON.parseObject(msg);
        // An onDestroy command ends the process directly: the foreground state is dropped and the
        // receiver unregistered before the kill, and nothing after the kill runs.
        if (json.containsKey("onDestroy")) {
            stopForeground(true);
            unregisterReceiver(copyLibsReceiver);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }
        // Also calls stopSelf, but the process ends in this branch either way, so every static is
        // gone afterwards.
        if (json.containsKey("ExitDiagnose")) {
            // 取消注册拷贝库的广播接收器
            // 停止 Service
            LLog.logError("diagnose_service_log", "停止诊断服务。。。");
            unregisterReceiver(copyLibsReceiver);
            stopForeground(true);
            stopSelf();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // clazz must be present, since both the equals call below and the switch would throw on
        // null. Branches that test "literal".equals(action) accept a null action; those that call
        // action.equals need it set.
        String clazz = json.getString("clazz");
        String action = json.getString("action");
        // Every reply is logged except a CArtiSystem reply whose Cmd is exactly 67108864.
        if (!clazz.equals("CArtiSystem") || json.getInteger("Cmd") == null || json.getInteger("Cmd").intValue() != 67108864) {
            LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: " + msg);
        }


        switch (clazz) {
            case "CArtiMenu":
                // SelectIndex records the chosen index and adds the Cmd text to the clicked list.
                // removeDuplicates then reorders it in place, keeping first occurrences, so
                // ["3","5","3"] becomes ["3","5"].
                if (action.equals("SelectIndex")) {
                    BaseArti.cmd = json.getInteger("Cmd");
                    id = json.getInteger("id");
                    MenuBean byId = MenuControler.getInstance().getById(id);
                    if (byId == null) {
                        return;
                    }
                    byId.index = BaseArti.cmd;
                    byId.isItemClick.add(String.valueOf(json.getInteger("Cmd")));
                    //去重复
                    List<String> clist = removeDuplicates(byId.isItemClick);
                    byId.isItemClick.retainAll(clist);
                } else if (action.equals("selectSearch")) {
                    // selectSearch stores the search text and returns without calling unLock.
                    id = json.getInteger("id");
                    MenuBean byId = MenuControler.getInstance().getById(id);
                    if (byId == null) {
                        return;
                    }
                    byId.strSearch = json.getString("Result");
                    return;
                } else {
                    // Any other menu action passes its Cmd straight to unLock.
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiList":
                // ItemClick returns without unLock if the list bean is missing or select is at or
                // past the item count. Otherwise it puts the row in slot 0 of defaultSelectedRows,
                // or adds it if that list is empty, and leaves exactly one item marked as
                // selected.
                if (action.equals("ItemClick")) {
                    int select = json.getInteger("Cmd");
                    int id1 = json.getInteger("id");
                    if (ListControler.getInstance().getById(id1) == null || ListControler.getInstance().getById(id1).item.size() <= select) {
                        return;
                    }
                    List<ListBean.ListItem> items = ListControler.getInstance().getById(id1).item;
                    if (!ListControler.getInstance().getById(id1).defaultSelectedRows.isEmpty()) {
                        ListControler.getInstance().getById(id1).defaultSelectedRows.set(0, String.valueOf(select));
                    } else {
                        ListControler.getInstance().getById(id1).defaultSelectedRows.add(String.valueOf(select));
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).isSelectedRow = false;
                    }
                    ListControler.getInstance().getById(id1).item.get(select).isSelectedRow = true;
                    return;
                } else if (action.equals("GetSelectedRow")) {
                    // GetSelectedRow passes the row as a short and marks the bean for an AddItem
                    // refresh, then returns without unLock.
                    if (ListControler.getInstance().getById(json.getInteger("id")) != null) {
                        CArtiList.setSelectedRow(json.getShort("Cmd"), json.getInteger("id"));
                        ListControler.getInstance().getById(json.getInteger("id")).action = "AddItem";
                        ListControler.getInstance().getById(json.getInteger("id")).actions.put("AddItem", true);
                    } else {
                        LLog.logDebug("diagnose_service_log", "CArtiList GetSelectedRow is null");
                    }
                    return;
                } else if (action.equals("GetSelectedRowEx")) {
                    if (ListControler.getInstance().getById(json.getInteger("id")) != null) {
                        ListControler.getInstance().getById(json.getInteger("id")).action = "AddItem";
                        ListControler.getInstance().getById(json.getInteger("id")).actions.put("AddItem", true);
                        if (ListControler.getInstance().getById(json.getInteger("id")).type == 2) {
                            List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                            short[] shortArray = new short[array.size()];
                            for (int i = 0; i < array.size(); i++) {
                                shortArray[i] = array.get(i);
                            }
                            CArtiList.mVector = shortArray;
                        } else if (ListControler.getInstance().getById(json.getInteger("id")).type == 1) {
                            List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                            short[] shortArray = new short[array.size()];
                            for (int i = 0; i < array.size(); i++) {
                                shortArray[i] = array.get(i);
                            }
                            CArtiList.mVector = shortArray;
                        } else if (ListControler.getInstance().getById(json.getInteger("id")).type == 0) {
                            List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                            short[] shortArray = new short[array.size()];
                            for (int i = 0; i < array.size(); i++) {
                                shortArray[i] = array.get(i);
                            }
                            CArtiList.mVector = shortArray;
                        } else if (ListControler.getInstance().getById(json.getInteger("id")).type == 0) {
                            List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                            short[] shortArray = new short[array.size()];
                            for (int i = 0; i < array.size(); i++) {
                                shortArray[i] = array.get(i);
                            }
                            CArtiList.mVector = shortArray;
                        }
                    } else {
                        LLog.logDebug("diagnose_service_log", "CArtiList GetSelectedRowEx is null");
                    }
                } else if (action.equals("SetCheckBoxStatus")) {
                    // Clears the stored checkbox map and marks the bean for an AddButton refresh
                    // before passing Cmd on.
                    if (ListControler.getInstance().getById(json.getInteger("id")) != null) {
                        ListControler.getInstance().getById(json.getInteger("id")).action = "AddButton";
                        ListControler.getInstance().getById(json.getInteger("id")).actions.put("AddButton", true);
                        ListControler.getInstance().getById(json.getInteger("id")).checkMap.clear();
                        BaseArti.cmd = json.getInteger("Cmd");
                    } else {
                        LLog.logDebug("diagnose_service_log", "CArtiList SetCheckBoxStatus is null");
                    }
                } else if (action.equals("GetUpdateItems")) {
                    // The new update vector is stored, and the unlock code comes from
                    // Constant.getCode04000000 rather than from the client's Cmd.
                    List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                    short[] shortArray = new short[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        shortArray[i] = array.get(i);
                    }
                    CArtiList.mUpdateVector = shortArray;
                    BaseArti.cmd = Constant.getCode04000000();
                } else if (action.equals("GetItemIsUpdate")) {
                    CArtiList.isItemIsUpdate = json.getBoolean("Result");
                    BaseArti.cmd = Constant.getCode04000000();
                } else if (action.equals("ButtonClick")) {
                    // Looks for the button whose index equals Cmd. An enabled one (enable 0)
                    // passes Cmd on; otherwise the code from Constant.getCode04000000 is used. If
                    // no button matches or the bean is missing, BaseArti.cmd keeps its earlier
                    // value, and that is what unLock gets.
                    Integer cmd = json.getInteger("Cmd");
                    for (int i = 0; ListControler.getInstance().getById(json.getInteger("id")) != null && i < ListControler.getInstance().getById(json.getInteger("id")).buttons.size(); i++) {
                        if (ListControler.getInstance().getById(json.getInteger("id")).buttons.get(i).index == cmd) {
                            if (ListControler.getInstance().getById(json.getInteger("id")).buttons.get(i).enable == 0) {
                                BaseArti.cmd = json.getInteger("Cmd");
                            } else {
                                BaseArti.cmd = Constant.getCode04000000();
                            }
                        }
                    }
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            // The jni StdShow class is written in full because the simple name StdShow refers to
            // the imported so.StdShow class. The three message-box variants behave the same way.
            case "CStdShowMsgBox":
                com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd = json.getInteger("Cmd");
                BaseArti.unLock(com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd);
                break;
            case "CStdShowMsgBoxGroup":
                com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd = json.getInteger("Cmd");
                BaseArti.unLock(com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd);
                break;
            case "CStdShowMsgBoxDs":
                com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd = json.getInteger("Cmd");
                BaseArti.unLock(com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd);
                break;
            case "CArtiMsgBox":
                // The returned button text is stored, and the fixed code from
                // Constant.getCode04000000 is passed instead of a Cmd.
                if ("GetButtonText".equals(action)) {
                    CArtiMsgBox.buttonText = json.getString("Result");
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("FreeButtonClick".equals(action)) {
                    // Free buttons are numbered from 256, so code 256 + i refers to item i. For
                    // example, 258 checks item 2: btnStatus 0 passes 258 on, and any other status
                    // passes the code from Constant.getCode04000000. A Cmd outside 256 to 255 +
                    // size matches nothing and unLock is not called.
                    Integer cmd = json.getInteger("Cmd");
                    MsgBoxBean msgBoxBean = MsgBoxControler.getInstance().getById(json.getInteger("id"));
                    // With no bean or no items there is nothing to check, so the client's Cmd is
                    // passed on as-is.
                    if (msgBoxBean == null || msgBoxBean.item == null || msgBoxBean.item.isEmpty()) {
                        BaseArti.cmd = json.getInteger("Cmd");
                        BaseArti.unLock(BaseArti.cmd);
                        break;
                    }
                    for (int i = 0; i < msgBoxBean.item.size(); i++) {
                        if (cmd == 256 + i) {
                            if (MsgBoxControler.getInstance().getById(json.getInteger("id")).item.get(i).btnStatus == 0) {
                                BaseArti.cmd = json.getInteger("Cmd");
                            } else {
                                BaseArti.cmd = Constant.getCode04000000();
                            }
                            BaseArti.unLock(BaseArti.cmd);
                        }
                    }
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                    BaseArti.unLock(BaseArti.cmd);
                }
                break;
            case "CArtiMiniMsgBox":
                // This Integer cmd stays in scope for the rest of the switch and is reassigned in
                // the CArtiSystem and CArtiActive cases.
                Integer cmd = json.getInteger("Cmd");
                MiniMsgBoxBean miniMsgBoxBean = MiniMsgBoxController.getInstance().getById(json.getInteger("id"));
                if (miniMsgBoxBean != null) {
                    // Code 256 checks item 0 and code 257 checks item 1, so a bean answering 257
                    // needs at least two items. Any other code passes through unchanged.
                    if (cmd == 256) {
                        MiniMsgBoxBean.MsgBoxBtn msgBoxBtn = miniMsgBoxBean.item.get(0);
                        if (msgBoxBtn != null) {
                            if (msgBoxBtn.btnStatus == 0) {
                                BaseArti.cmd = json.getInteger("Cmd");
                            } else {
                                BaseArti.cmd = Constant.getCode04000000();
                            }
                        } else {
                            BaseArti.cmd = json.getInteger("Cmd");
                        }
                    } else if (cmd == 257) {
                        MiniMsgBoxBean.MsgBoxBtn msgBoxBtn = miniMsgBoxBean.item.get(1);
                        if (msgBoxBtn != null) {
                            if (msgBoxBtn.btnStatus == 0) {
                                BaseArti.cmd = json.getInteger("Cmd");
                            } else {
                                BaseArti.cmd = Constant.getCode04000000();
                            }
                        } else {
                            BaseArti.cmd = json.getInteger("Cmd");
                        }
                    } else {
                        BaseArti.cmd = json.getInteger("Cmd");
                    }
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiInput":
                // The Get actions store the client's contents through CArtiInput setters and mark
                // the bean for an Init refresh; the Num actions store int arrays. None of these
                // set BaseArti.cmd, so unLock below receives the previous value. The bean for the
                // id must exist.
                if (action.equals("SendManyComboBoxNum")) {
                    LLog.logError("diagnose_service_log", "SendManyComboBoxNum: " + json.getJSONArray("Result"));
                    List<Integer> array = json.getJSONArray("Result").toJavaList(Integer.class);
                    int[] intArray = new int[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        intArray[i] = array.get(i);
                    }
                    InputControler.getInstance().getById(json.getInteger("id")).mManyComboNumVector = intArray;
                    LLog.logError("diagnose_service_log", "查询: " + Arrays.toString(InputControler.getInstance().getById(json.getInteger("id")).mManyComboNumVector));
                } else if (action.equals("GetOneInputBox")) {
                    LLog.logError("diagnose_service_log", "GetOneInputBox: " + json.getString("Result"));
                    // A null Result skips the content update and refresh mark, but unLock still
                    // runs.
                    if (json.getString("Result") != null) {
                        CArtiInput.setOneInputBoxContent(json.getString("Result"), json.getInteger("id"));
                        InputControler.getInstance().getById(json.getInteger("id")).action = "InitInputBox";
                        InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitInputBox", true);
                    }
                } else if (action.equals("GetManyInputBox")) {
                    LLog.logError("diagnose_service_log", "InitManyInputBox: " + json.getJSONArray("Result"));
                    CArtiInput.setManyInputboxContent(json.getJSONArray("Result"), json.getInteger("id"));
                    InputControler.getInstance().getById(json.getInteger("id")).action = "InitInputBox";
                    InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitInputBox", true);
                } else if (action.equals("GetOneComboBox")) {
                    LLog.logError("diagnose_service_log", "GetOneComboBox" + json.getString("Result"));
                    CArtiInput.setOneComboBoxContent(json.getString("Result"), json.getInteger("id"));
                    InputControler.getInstance().getById(json.getInteger("id")).action = "InitComboBox";
                    InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitComboBox", true);
                } else if (action.equals("GetManyComboBox")) {
                    LLog.logError("diagnose_service_log", "InitComboBox: " + json.getJSONArray("Result"));
                    CArtiInput.setManyComboBoxContent(json.getJSONArray("Result"), json.getInteger("id"));
                    InputControler.getInstance().getById(json.getInteger("id")).action = "InitComboBox";
                    InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitComboBox", true);
                } else if (action.equals("GetManyComboBoxNum")) {
                    LLog.logError("diagnose_service_log", "GetManyComboBoxNum: " + json.getJSONArray("Result"));
                    List<Integer> array = json.getJSONArray("Result").toJavaList(Integer.class);
                    int[] intArray = new int[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        intArray[i] = array.get(i);
                    }
                    InputControler.getInstance().getById(json.getInteger("id")).mManyComboNumVector = intArray;
                    InputControler.getInstance().getById(json.getInteger("id")).action = "InitComboBox";
                    InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitComboBox", true);
                    LLog.logError("diagnose_service_log", "查询: " + Arrays.toString(InputControler.getInstance().getById(json.getInteger("id")).mManyComboNumVector));
                } else if (action.equals("GetMixedInputComboBox")) {
                    LLog.logError("diagnose_service_log", "InitMixedInputComboBox: " + json.getJSONArray("Result"));
                    CArtiInput.setMixedInputComboContent(json.getJSONArray("Result"), json.getInteger("id"));
                    InputControler.getInstance().getById(json.getInteger("id")).action = "InitMixedInputComboBox";
                    InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitMixedInputComboBox", true);
                } else if (action.equals("GetMixedComboBoxNum")) {
                    LLog.logError("diagnose_service_log", "GetMixedComboBoxNum: " + json.getJSONArray("Result"));
                    List<Integer> array = json.getJSONArray("Result").toJavaList(Integer.class);
                    int[] intArray = new int[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        intArray[i] = array.get(i);
                    }
                    InputControler.getInstance().getById(json.getInteger("id")).mMixedInputComboNumVector = intArray;
                    InputControler.getInstance().getById(json.getInteger("id")).action = "InitMixedInputComboBox";
                    InputControler.getInstance().getById(json.getInteger("id")).actions.put("InitMixedInputComboBox", true);
                    LLog.logError("diagnose_service_log", "查询: " + Arrays.toString(InputControler.getInstance().getById(json.getInteger("id")).mMixedInputComboNumVector));
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiSystem":
                // Marks the system bean for a SetItemStatus refresh and passes Cmd on.
                if (action.equals("SetClearStatus")) {
                    id = json.getInteger("id");
                    SystemNewController.getInstance().getById(id).action = "SetItemStatus";
                    BaseArti.cmd = json.getInteger("Cmd");
                } else if (action.equals("ClearSystemItems")) {
                    // Resets every item to an empty status with result -1, the value setClearList
                    // skips, and returns without unLock.
                    id = json.getInteger("id");
                    SystemBean systemBean1 = SystemNewController.getInstance().getById(id);
                    for (int i = 0; i < systemBean1.item.size(); i++) {
                        systemBean1.item.get(i).status = "";
                        systemBean1.item.get(i).result = -1;
                    }
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: ClearSystemItems上面一条数据不发送");
                    return;
                } else if (action.equals("setStep")) {
                    id = json.getInteger("id");
                    SystemNewController.getInstance().getById(id).step = json.getInteger("Cmd");
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: setStep数据不发送");
                    return;
                } else if (action.equals("setStep_ClearSystemItems")) {
                    id = json.getInteger("id");
                    SystemBean systemBean = SystemNewController.getInstance().getById(id);
                    systemBean.step = json.getInteger("Cmd");
                    for (int i = 0; i < systemBean.item.size(); i++) {
                        systemBean.item.get(i).status = "";
                        systemBean.item.get(i).result = -1;
                    }
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: setStep_ClearSystemItems数据不发送");
                    return;
                } else if (action.equals("setClearList")) {
                    // Rebuilds cleanList from scratch: items whose result is not -1 are entered as
                    // false when their result meets the test below.
                    id = json.getInteger("id");
                    SystemBean carControlBeanNew1 = SystemNewController.getInstance().getById(id);
                    carControlBeanNew1.cleanList.clear();
                    for (int i = 0; i < carControlBeanNew1.item.size(); i++) {
                        if (carControlBeanNew1.item.get(i).result != -1) {
                            String hex = Integer.toHexString(carControlBeanNew1.item.get(i).result);
                            BigInteger bigInt = new BigInteger(hex, 16);
                            // Integer.toHexString gives the unsigned form, so any negative result
                            // passes the first test. For example, 0x80000001 (int -2147483647)
                            // becomes "80000001", which is 2147483649 and at least 2147483648, so
                            // it is added. A result of exactly 268435456 (hex 10000000) is also
                            // added, and 5 is not.
                            if (bigInt.longValue() >= 2147483648L || bigInt.longValue() == 268435456L) {
                                carControlBeanNew1.cleanList.put(carControlBeanNew1.item.get(i).index, false);
                            }
                        }
                    }
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: setClearList上面一条数据不发送");
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: setClearList :" + carControlBeanNew1.cleanList.toString() + ",zise:" + carControlBeanNew1.cleanList.size());
                    return;
                } else if (action.equals("setClearListChange")) {
                    id = json.getInteger("id");
                    SystemBean carControlBeanNew1 = SystemNewController.getInstance().getById(id);
                    cmd = json.getInteger("Cmd");
                    // Only indexes that setClearList entered are flipped to true; an unknown index
                    // is ignored. containsKey compares the Integer cmd by value.
                    if (carControlBeanNew1.cleanList.containsKey(cmd)) {
                        carControlBeanNew1.cleanList.put(cmd, true);
                    }
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: setClearListChange上面一条数据不发送");
                    return;
                } else if (action.equals("setItem")) {
                    // Records the clicked item and removes duplicates as in SelectIndex, then
                    // unlocks with the same Cmd.
                    id = json.getInteger("id");
                    SystemBean carControlBeanNew1 = SystemNewController.getInstance().getById(id);
                    carControlBeanNew1.isItemClick.add(String.valueOf(json.getInteger("Cmd")));
                    //去重复
                    List<String> clist = removeDuplicates(carControlBeanNew1.isItemClick);
                    carControlBeanNew1.isItemClick.retainAll(clist);
                    BaseArti.cmd = json.getInteger("Cmd");
                } else if (action.equals("setClearBeforeBtn0Status")) {
                    // setClearBeforeBtn0Status and ClearAutoScan only update the bean and return
                    // without unLock.
                    id = json.getInteger("id");
                    SystemNewController.getInstance().getById(id).setClearBeforeBtn0Status = json.getInteger("Cmd");
                    return;
                } else if (action.equals("ClearAutoScan")) {
                    id = json.getInteger("id");
                    SystemNewController.getInstance().getById(id).isAutoScanEnable = false;
                    LLog.logError("diagnose_service_log", "诊断端接收到返回操作命令: ClearAutoScan数据不发送");
                    return;
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiActive":
                // A missing Result or a failed conversion leaves an empty vector, and in every
                // outcome the unlock uses the code from Constant.getCode04000000.
                if (action.equals("GetUpdateItems")) {
                    try {
                        JSONArray array1 = json.getJSONArray("Result");
                        if (array1 == null) {
                            CArtiActive.mVector = new short[0];
                        } else {
                            List<Short> array = array1.toJavaList(Short.class);
                            short[] shortArray = new short[array.size()];
                            for (int i = 0; i < array.size(); i++) {
                                shortArray[i] = array.get(i);
                            }
                            CArtiActive.mVector = shortArray;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CArtiActive.mVector = new short[0];
                    }
                    BaseArti.unLock(Constant.getCode04000000());
                } else if (action.equals("ResetVector")) {
                    // Empties the active vector without unlocking; other CArtiActive actions not
                    // listed here do nothing.
                    CArtiActive.mVector = new short[0];
                } else if ("Resume".equals(action)) {
                    // The Resume flag is set only when the bean exists, but the Cmd handling below
                    // runs either way.
                    if (ActiveControler.getInstance().getById(json.getInteger("id")) != null) {
                        ActiveControler.getInstance().getById(json.getInteger("id")).actions.put(action, true);
                    }
                    cmd = json.getInteger("Cmd");
                    // Codes 256 to 299 are treated as button presses on button cmd - 256. For
                    // example, 257 checks buttons[1]: enable 0 passes 257 on, and anything else
                    // passes the code from Constant.getCode04000000. Codes outside that range, or
                    // a missing bean or button, pass through unchanged.
                    if (cmd > 255 && cmd < 300) {
                        if (ActiveControler.getInstance().getById(json.getInteger("id")) != null && ActiveControler.getInstance().getById(json.getInteger("id")).buttons.get(cmd - 256) != null) {
                            if (ActiveControler.getInstance().getById(json.getInteger("id")).buttons.get(cmd - 256).enable == 0) {
                                BaseArti.cmd = json.getInteger("Cmd");
                                BaseArti.unLock(BaseArti.cmd);
                            } else {
                                BaseArti.cmd = Constant.getCode04000000();
                                BaseArti.unLock(BaseArti.cmd);
                            }
                        } else {
                            BaseArti.cmd = json.getInteger("Cmd");
                            BaseArti.unLock(BaseArti.cmd);
                        }
                    } else {
                        BaseArti.cmd = json.getInteger("Cmd");
                        BaseArti.unLock(BaseArti.cmd);
                    }
                }
                break;
            case "CArtiLiveData":
                // Each array-returning action converts Result to short[] into its own static
                // array, then unlocks with the code from Constant.getCode04000000.
                if ("GetUpdateItems".equals(action)) {//返回结果
                    List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                    short[] shortArray = new short[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        shortArray[i] = array.get(i);
                    }
                    CArtiLiveData.mVector = shortArray;
                    BaseArti.unLock(Constant.getCode04000000());
                } else if (action.equals("ResetVector")) {
                    // Unlike CArtiActive, which empties its vector, live data resets to the single
                    // element {0}; no unlock happens here.
                    CArtiLiveData.mVector = new short[]{0};
                    if (LiveDataControler.getInstance().getById(json.getInteger("id")) != null) {
                        LiveDataControler.getInstance().getById(json.getInteger("id")).actions.put("ResetVector", true);
                    }
                } else if (action.equals("GetItemIsUpdate")) {
                    CArtiLiveData.isItemIsUpdate = json.getBoolean("Result");
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("GetSearchItems".equals(action)) {
                    List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                    short[] shortArray = new short[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        shortArray[i] = array.get(i);
                    }
                    CArtiLiveData.searchArray = shortArray;
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("GetSelectedItems".equals(action)) {
                    List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                    short[] shortArray = new short[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        shortArray[i] = array.get(i);
                    }
                    CArtiLiveData.selectArray = shortArray;
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("GetReportItems".equals(action)) {
                    List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                    short[] shortArray = new short[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        shortArray[i] = array.get(i);
                    }
                    CArtiLiveData.reportArray = shortArray;
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("GetLimitsModifyItems".equals(action)) {
                    List<Short> array = json.getJSONArray("Result").toJavaList(Short.class);
                    short[] shortArray = new short[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        shortArray[i] = array.get(i);
                    }
                    CArtiLiveData.limitModifyArray = shortArray;
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("GetLimitsMin".equals(action)) {
                    CArtiLiveData.limitMinStr = json.getString("Result");
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("GetLimitsMax".equals(action)) {
                    CArtiLiveData.limitMaxStr = json.getString("Result");
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("Resume".equals(action)) {
                    BaseArti.cmd = json.getInteger("Cmd");
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("BackReport".equals(action)) {
                    if (LiveDataControler.getInstance().getById(json.getInteger("id")) != null) {
                        LiveDataControler.getInstance().getById(json.getInteger("id")).actions.put("BackReport", true);
                    }
                    BaseArti.cmd = Constant.getCode04000000();
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("setLiveDataReportFilter".equals(action)) {
                    // Both collections are cleared first, so the new report filter replaces the
                    // old one instead of adding to it. This action does not unlock.
                    Constants.reportFilterData.clear();
                    Constants.reportLimitData.clear();
                    DiagnoseLiveDataReportBean diagnoseLiveDataReportBean = GsonUtils.fromJson(json.getString("Result"), DiagnoseLiveDataReportBean.class);
                    Constants.reportFilterData.addAll(diagnoseLiveDataReportBean.filterItems);
                    Constants.reportLimitData.putAll(diagnoseLiveDataReportBean.limitItems);
                }
                break;
            case "CArtiTrouble":
                // Clears the stored repair info for that trouble bean and returns without unLock.
                if ("ClearRepairManualInfo".equals(action)) {
                    id = json.getInteger("id");
                    TroubleControler.getInstance().getById(id).mRepairInfoItemHashMap.clear();
                    return;
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiCoilReader":
                // A reply is forwarded only while BaseArti.cmd is not -1; otherwise it is dropped
                // without unLock. CArtiFreqWave below uses the same rule.
                if (BaseArti.cmd != -1) {
                    BaseArti.cmd = json.getInteger("Cmd");
                    BaseArti.unLock(BaseArti.cmd);
                }
                break;
            case "CArtiPopup":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiFloatMini":
                // The client's Cmd is ignored; the fixed code from Constant.getCode04000000 is
                // used.
                BaseArti.cmd = Constant.getCode04000000();
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CStdShowFca":
                // On clickOK the chosen region is stored and StdShow.cmd is set from
                // Constant.getZero; other actions pass Cmd.
                if ("clickOK".equals(action)) {
                    FcaSendSaveBean fcaSendSaveBean = GsonUtils.fromJson(json.getString("Result"), FcaSendSaveBean.class);
                    Constants.fcaSendRegion = fcaSendSaveBean.region;
                    com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd = Constant.getZero();
                } else {
                    com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd);
                break;
            case "CArtiEcuInfo":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "IotRequest":
                // For these requests the unlock code comes from the result field, not Cmd.
                // Download state is kept per URL: a new entry starts with an empty zip path, and
                // later stat replies update only progress and status.
                if ("GetDownloadStat".equals(action)) {
                    int cmd1 = json.getInteger("result");
                    String strUrl = json.getJSONObject("data").getString("strUrl");
                    int progress = json.getJSONObject("data").getInteger("progress");
                    int dStatus = json.getJSONObject("data").getInteger("status");
                    if (CIotRequest.downloadStatus.get(strUrl) == null) {
                        CIotRequest.downloadStatus.put(strUrl, new DiagnoseHiddenTool.DownloadFile(progress, "", dStatus));
                    } else {
                        CIotRequest.downloadStatus.get(strUrl).setProgress(progress);
                        CIotRequest.downloadStatus.get(strUrl).setStatus(dStatus);
                    }
                    BaseArti.cmd = cmd1;
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("GetDownloadPath".equals(action)) {
                    int cmd1 = json.getInteger("result");
                    String strUrl = json.getJSONObject("data").getString("strUrl");
                    String path = json.getJSONObject("data").getString("path");
                    if (CIotRequest.downloadStatus.get(strUrl) != null) {
                        CIotRequest.downloadStatus.get(strUrl).setZipPath(path);
                    }

                    BaseArti.cmd = cmd1;
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("sendRecv".equals(action)) {
                    // The answer is stored under its API path only when result is 0; any other
                    // result just unlocks with that value.
                    BaseArti.cmd = json.getInteger("result");
                    if (BaseArti.cmd == 0) {
                        String strJsonAns = json.getJSONObject("data").getString("strJsonAns");
                        String strApiPath = json.getJSONObject("data").getString("strApiPath");
                        CIotRequest.strJsonAns.put(strApiPath, strJsonAns);
                    }
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("StartDownload".equals(action)) {
                    BaseArti.cmd = json.getInteger("result");
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("StartHiddenBk".equals(action)) {
                    BaseArti.cmd = json.getInteger("result");
                    BaseArti.unLock(BaseArti.cmd);
                } else if ("GetHiddenBkStat".equals(action)) {
                    // Upload state is kept per uIndex and is created or updated in the same way as
                    // download state.
                    int cmd1 = json.getInteger("result");
                    Integer uIndex = json.getJSONObject("data").getInteger("uIndex");
                    int progress = json.getJSONObject("data").getInteger("progress");
                    int dStatus = json.getJSONObject("data").getInteger("status");
                    if (CIotRequest.uploadStatus.get(uIndex) == null) {
                        CIotRequest.uploadStatus.put(uIndex, new DiagnoseHiddenBackupTool.UploadBackupFile(uIndex, progress, dStatus));
                    } else {
                        CIotRequest.uploadStatus.get(uIndex).setIndex(uIndex);
                        CIotRequest.uploadStatus.get(uIndex).setProgress(progress);
                        CIotRequest.uploadStatus.get(uIndex).setStatus(dStatus);
                    }
                    BaseArti.cmd = cmd1;
                    BaseArti.unLock(BaseArti.cmd);
                }
                break;
            case "CArtiPicture":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiFreeze":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "StdMiniMsgBox":
                com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd = json.getInteger("Cmd");
                BaseArti.unLock(com.dorritro.diagnose.service.jni.diagnostic.jni.StdShow.cmd);
                break;
            case "CArtiReport":
                CArtiReport.cmd = json.getInteger("Cmd");
                BaseArti.unLock(CArtiReport.cmd);
                break;
            case "CArtiWeb":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiWheelBrow":
                if ("click_ok".equals(action)) {
                    String coordinate = json.getString("Result");
                    // The Result must split on "-" into exactly four numbers, for example
                    // "1.5-2-0.5-3" gives 1.5, 2.0, 0.5 and 3.0. A minus sign adds a part, so
                    // "-1-2-3-4" gives five parts and leaves the stored values unchanged. The
                    // unlock code is the same either way.
                    String[] coordinateArray = coordinate.split("-");
                    if (coordinateArray.length == 4) {
                        Constants.wheel_top_left = Float.parseFloat(coordinateArray[0]);
                        Constants.wheel_top_right = Float.parseFloat(coordinateArray[1]);
                        Constants.wheel_bottom_left = Float.parseFloat(coordinateArray[2]);
                        Constants.wheel_bottom_right = Float.parseFloat(coordinateArray[3]);
                    }
                    BaseArti.cmd = Constant.getCode80000010();
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiFreqWave":
                if (BaseArti.cmd != -1) {
                    BaseArti.cmd = json.getInteger("Cmd");
                    BaseArti.unLock(BaseArti.cmd);
                }
                break;
            case "CArtiObdReview":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "Algorithm":
                // SendAlgorithm only logs. GetAlgorithm passes the received bytes to the imported
                // so.StdShow with an empty string.
                if ("SendAlgorithm".equals(action)) {
                    LLog.logError("lenkor_app", "rpc_finish: " + CArtiGlobal.rpc_finish);
                } else if ("GetAlgorithm".equals(action)) {
                    Integer resultId = json.getInteger("result");
                    byte[] array1 = json.getBytes("bytes");
                    StdShow.SetRpcRecv(resultId, "", array1);
                }
                // Unlocks with 0 only once rpc_finish is set, storing the result field first;
                // until then the reply unlocks nothing.
                if (CArtiGlobal.rpc_finish) {
                    CArtiGlobal.result = json.getInteger("result");
                    BaseArti.unLock(0);
                }
                break;
            case "CArtiFuelLevel":
                BaseArti.cmd = json.getInteger("Cmd");
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "CArtiFileDialog":
                // The id is read first, so it must be present. GetPathName and GetFileName store
                // their string and do not set BaseArti.cmd, so unLock receives the previous value.
                id = json.getInteger("id");
                if (TextUtils.isEmpty(action)) {
                    BaseArti.cmd = json.getInteger("Cmd");
                } else if (action.equals("GetPathName")) {
                    FileDialogControler.getInstance().getById(id).pathName = json.getString("Result");
                } else if (action.equals("GetFileName")) {
                    FileDialogControler.getInstance().getById(id).fileName = json.getString("Result");
                } else {
                    BaseArti.cmd = json.getInteger("Cmd");
                }
                BaseArti.unLock(BaseArti.cmd);
                break;
            case "FcaAuth":
                // Each nested field is read inside the try; any missing level throws and sets
                // isCati. A failed parse stores -9 as the init result, and either path unlocks
                // with the code from Constant.getCode04000000.
                if ("setRecv".equals(action)) {
                    JSONObject data = json.getJSONObject("data");
                    int snApi = 0;
                    String msg2 = "";
                    int code = -1;
                    String sessionID = "";
                    String oembuffer = "";
                    boolean isCati = false;
                    try {
                        code = data.getInteger("code");
                        msg2 = data.getString("msg");
                        sessionID = data.getJSONObject("data").getString("sessionID");
                        oembuffer = data.getJSONObject("data").getString("oemBuffer");
                        snApi = data.getJSONObject("data").getInteger("snApi");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isCati = true;
                    }
                    // The unlock happens before the data is passed to the native side. Code 2000
                    // forwards the OEM buffer and session ID; any other code sends empty strings
                    // for both.
                    if (!isCati) {
                        CArtiGlobal.fca_initSend_result = json.getInteger("result");
                        BaseArti.unLock(Constant.getCode04000000());

                        if (code == 2000) {
                            LLog.logError("lenkor_app", "FcaAuth setRecv data ==2000  SetFcaAdInitRecvEx---------code:" + code + ",msg:" + msg2 + ",snApi:" + snApi);
                            StdShow.SetFcaAdInitRecvEx(String.valueOf(code), msg2, oembuffer, sessionID, snApi);
                        } else {
                            LLog.logError("lenkor_app", "FcaAuth setRecv data !=2000   SetFcaAdInitRecvEx------------code:" + code + ",msg:" + msg2 + ",snApi:" + snApi);
                            StdShow.SetFcaAdInitRecvEx(String.valueOf(code), msg2, "", "", snApi);
                        }
                    } else {
                        LLog.logError("lenkor_app", "FcaAuth setRecv data ==null   SetFcaAdInitRecvEx------------");
                        CArtiGlobal.fca_initSend_result = -9;
                        BaseArti.unLock(Constant.getCode04000000());
                    }
                } else if ("initSendRecv".equals(action)) {
                    CArtiGlobal.fca_initSend_result = json.getInteger("result");
                    BaseArti.unLock(Constant.getCode04000000());
                }
                break;
            case "FcaTrack":
                // Same flow as FcaAuth, but snApi is read from data itself rather than its nested
                // object, and success is passed as the string "true" or "false".
                if ("setRecv".equals(action)) {
                    JSONObject data = json.getJSONObject("data");
                    int snApi = 0;
                    boolean isCati = false;
                    String msg2 = "";
                    int code = -1;

                    try {
                        code = data.getInteger("code");
                        msg2 = data.getString("msg");
                        snApi = data.getInteger("snApi");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isCati = true;
                    }
                    if (!isCati) {
                        CArtiGlobal.fca_trackSend_result = json.getInteger("result");
                        BaseArti.unLock(Constant.getCode04000000());
                        if (code == 2000) {
                            LLog.logError("lenkor_app", "FcaTrack setRecv data == 2000 ------------code:" + code + ",msg: " + msg2 + ",snApi: " + snApi);
                            StdShow.SetFcaAdTrackRecv(String.valueOf(code), msg2, "true", snApi);
                        } else {
                            LLog.logError("lenkor_app", "FcaTrack setRecv data != 2000 ------------code:" + code + ",msg: " + msg2 + ",snApi: " + snApi);
                            StdShow.SetFcaAdTrackRecv(String.valueOf(code), msg2, "false", snApi);
                        }
                    } else {
                        LLog.logError("lenkor_app", "FcaTrack setRecv data ==null ------------");
                        CArtiGlobal.fca_trackSend_result = -9;
                        BaseArti.unLock(Constant.getCode04000000());
                    }
                } else if ("trackSendRecv".equals(action)) {
                    CArtiGlobal.fca_trackSend_result = json.getInteger("result");
                    BaseArti.unLock(Constant.getCode04000000());
                }
                break;
            case "FcaLuth":
                // Same flow again; here the nested object supplies the challenge response, which
                // is forwarded only when the code is 2000.
                if ("setRecv".equals(action)) {
                    boolean isCati = false;
                    int code = -1;
                    int snApi = 0;
                    String msg2 = "";
                    String sgwChallengeResponse = "";
                    JSONObject data = json.getJSONObject("data");
                    try {
                        code = data.getInteger("code");
                        msg2 = data.getString("msg");
                        JSONObject data1 = data.getJSONObject("data");
                        sgwChallengeResponse = data1.getString("sgwChallengeResponse");
                        snApi = data.getJSONObject("data").getInteger("snApi");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isCati = true;
                    }
                    if (!isCati) {
                        CArtiGlobal.fca_requestSend_result = json.getInteger("result");
                        BaseArti.unLock(Constant.getCode04000000());
                        if (code == 2000) {
                            LLog.logError("lenkor_app", "FcaLuth setRecv data ==2000 SetFcaAdRequestRecvEx----------code:" + code + ",msg:" + msg2 + ",snApi: " + snApi);
                            StdShow.SetFcaAdRequestRecvEx(String.valueOf(code), msg2, sgwChallengeResponse, snApi);
                        } else {
                            LLog.logError("lenkor_app", "FcaLuth setRecv data !=2000 SetFcaAdRequestRecvEx------------code:" + code + ",msg:" + msg2 + ",snApi: " + snApi);
                            StdShow.SetFcaAdRequestRecvEx(String.valueOf(code), msg2, "", snApi);
                        }
                    } else {
                        LLog.logError("lenkor_app", "FcaLuth setRecv data ==null SetFcaAdRequestRecvEx------------");
                        CArtiGlobal.fca_requestSend_result = -9;
                        BaseArti.unLock(Constant.getCode04000000());
                    }
                } else if ("requestSendRecv".equals(action)) {
                    CArtiGlobal.fca_requestSend_result = json.getInteger("result");
                    BaseArti.unLock(Constant.getCode04000000());
                }
                break;
            case "CVehAutoAuth":
                // All three branches unlock with the code from Constant.getCode04000000 and put
                // the outcome in CVehAutoAuth.cmd: the result field on error, -9 for an error code
                // or a failed parse, and 0 on success. Response details go to the bean for the
                // task id when it exists.
                if ("sendRecvError".equals(action)) {
                    CVehAutoAuth.cmd = json.getInteger("result");
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("sendRecvErrorCode".equals(action)) {
                    int taskId = json.getInteger("result");
                    String msg2 = json.getJSONObject("data").getString("msg");
                    int code = json.getJSONObject("data").getInteger("code");
                    VehAutoAuthBean vehAutoAuthBean = VehAutoAuthController.getInstance().getById(taskId);
                    if (vehAutoAuthBean != null) {
                        vehAutoAuthBean.responseCode = String.valueOf(code);
                        vehAutoAuthBean.responseMsg = msg2;
                    }

                    CVehAutoAuth.cmd = -9;
                    BaseArti.unLock(Constant.getCode04000000());
                } else if ("sendRecvSuccess".equals(action)) {
                    boolean isCati = false;
                    int code = -1;
                    String msg2 = "";
                    int taskId = -1;
                    String challenge = "";
                    try {
                        taskId = json.getInteger("result");
                        JSONObject rowData = json.getJSONObject("data");
                        JSONObject data = rowData.getJSONObject("data");
                        challenge = data.getString("sgwChallengeResponse");
                        msg2 = rowData.getString("msg");
                        code = rowData.getInteger("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isCati = true;
                    }
                    if (!isCati) {
                        VehAutoAuthBean vehAutoAuthBean = VehAutoAuthController.getInstance().getById(taskId);
                        if (vehAutoAuthBean != null) {
                            vehAutoAuthBean.responseChallenge = challenge;
                            vehAutoAuthBean.responseCode = String.valueOf(code);
                            vehAutoAuthBean.responseMsg = msg2;
                        }
                        CVehAutoAuth.cmd = 0;
                        BaseArti.unLock(Constant.getCode04000000());
                    } else {
                        LLog.logDebug("lenkor_app", "CVehAutoAuth exception");
                        CVehAutoAuth.cmd = -9;
                        BaseArti.unLock(Constant.getCode04000000());
                    }
                }
                break;
        }
    }

    /**
     * 注册拷贝库广播
     */
    public final void registerCopyLibsReceiver() {
        // Called from onCreate and unregistered on destroy or exit. Both actions are listened for
        // by one receiver, which tells them apart in onReceive.
        IntentFilter filter = new IntentFilter();
        //异常
        filter.addAction("COPY_LIBS_FINISH_ERROR");
        //完成拷贝安卓端可以加载动态库
        filter.addAction("COPY_LIBS_FINISH");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 在 Android 8.0 (Oreo) 及以上版本中注册广播接收器，使用 RECEIVER_NOT_EXPORTED 标志
            registerReceiver(copyLibsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 在 Android 8.0 以下版本中正常注册广播接收器
            registerReceiver(copyLibsReceiver, filter);
        }
    }


    /**
     * 拷贝库广播处理
     */
    public final BroadcastReceiver copyLibsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread. The error action only sends TYPE 16. The finish action
            // stores the three paths and then sends TYPE 20; a missing extra is stored as null.
            String action = intent.getAction();
            if ("COPY_LIBS_FINISH_ERROR".equals(action)) {
                LLog.logError("diagnose_service_log", "通知拷贝失败 MSG_COPY_LIBS_ERROR");
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 16);
                msg.setData(bundle);
                sendMessageFromService(DiagnoseService.this, msg);
            } else if ("COPY_LIBS_FINISH".equals(action)) {
                LLog.logError("diagnose_service_log", "original_path :" + intent.getStringExtra("original_path"));
                LLog.logError("diagnose_service_log", "car_name :" + intent.getStringExtra("car_name"));
                LLog.logError("diagnose_service_log", "dir_so :" + intent.getStringExtra("dir_so"));
                // The paths are stored before TYPE 20 goes out, so a loadArtiDiag call made in
                // reply to it reads the new values.
                setOriginalPath(DiagnoseService.this, intent.getStringExtra("original_path"));
                setCarName(DiagnoseService.this, intent.getStringExtra("car_name"));
                setDirSo(DiagnoseService.this, intent.getStringExtra("dir_so"));
                LLog.logError("wwq", "original_path :" + getOriginalPath(DiagnoseService.this));
                LLog.logError("wwq", "car_name :" + getCarName(DiagnoseService.this));
                LLog.logError("wwq", "dir_so :" + getDirSo(DiagnoseService.this));
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 20);
                msg.setData(bundle);
                sendMessageFromService(DiagnoseService.this, msg);
            }
        }
    };

    public static Messenger getReplyMessenger() {
        return replyMessenger;
    }

    /**
     * Returns the value it stored, as do the other static setters below.
     */
    public static Messenger setReplyMessenger(Messenger replyMessenger) {
        DiagnoseService.replyMessenger = replyMessenger;
        return replyMessenger;
    }


    /**
     * 初始加载器，加载必要的库文件
     */
    private void initLoaders() {
        // Only delegates, so reloadLibs and the first-time setup share the same load and report
        // path.
        loadStdLibraries();
    }

    /**
     * 发送消息从服务端发送给客户端
     *
     * @param msg 消息
     */
    public static void sendMessageFromService(DiagnoseService diagnoseService, Message msg) {
        // Static form of sendToClient, used from the binder and the receiver, where
        // DiagnoseService.this is passed in.
        diagnoseService.sendToClient(msg);
    }

    /**
     * Expects a folder path ending in a slash, as initDiagnose provides.
     */
    public static String setLibsDir(DiagnoseService diagnoseService, String libsDir) {
        diagnoseService.libsDir = libsDir;
        return libsDir;
    }

    /**
     * Static form of unloadAllLibs, used by reloadLibs before it unpacks a new archive.
     */
    public static void unloadLibsFromService(DiagnoseService diagnoseService) {
        diagnoseService.unloadAllLibs();
    }


    /**
     * Returns null until a COPY_LIBS_FINISH broadcast has been received.
     */
    public static String getOriginalPath(DiagnoseService diagnoseService) {
        return diagnoseService.originalPath;
    }

    public static String setOriginalPath(DiagnoseService diagnoseService, String originalPath) {
        diagnoseService.originalPath = originalPath;
        return originalPath;
    }

    public static String getCarName(DiagnoseService diagnoseService) {
        return diagnoseService.carName;
    }

    public static String setCarName(DiagnoseService diagnoseService, String carName) {
        diagnoseService.carName = carName;
        return carName;
    }

    public static String getDirSo(DiagnoseService diagnoseService) {
        return diagnoseService.dirSo;
    }

    public static String setDirSo(DiagnoseService diagnoseService, String dirSo) {
        diagnoseService.dirSo = dirSo;
        return dirSo;
    }


    /**
     * Rebuilds the list in place through a LinkedHashSet, which keeps the first occurrence of each
     * value in order, and returns the same list object. For example, ["1","2","1","3"] becomes
     * ["1","2","3"].
     */
    public final List removeDuplicates(List data) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(data);
        data.clear();
        data.addAll(linkedHashSet);
        return data;
    }

    /**
     * 发送消息
     */
    public final void sendToClient(Message message) {
        // replyMessenger must already be set by initDiagnose or initFirmwareUpdate. A
        // RemoteException, such as when the client has gone, is printed and the message is lost.
        try {
            replyMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 卸载动态库
     */
    public final void unloadAllLibs() {
        // Unloads every file in platform/libs through the loader, then empties the folder.
        // listFiles returns null when the folder does not exist, so the folder must exist before
        // this is called.
        String soPath = appContext.getDir("platform", 0).getAbsolutePath();
        File libDirectory = new File(soPath + "/libs/");
        File[] files = libDirectory.listFiles();
        for (File file : files) {
            loader.Unload(file.getPath());
        }
        // The folder is cleared after the unload loop, so no listed library is removed while it is
        // still loaded.
        SoCopyUtil.getInstance(appContext).clearDirectory(libDirectory.getPath());
    }

    /**
     * 初始化xcrash
     *
     * @param newBase
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so crashes during onCreate are also captured.
        // Each kind of log is capped at 100 files.
        super.attachBaseContext(newBase);
        String logDir = FolderUtil.getCrashLogPath();
        XCrash.InitParameters initParameters = new XCrash.InitParameters();
        initParameters.setLogDir(logDir);
        initParameters.setJavaLogCountMax(100);
        initParameters.setNativeLogCountMax(100);
        initParameters.setAnrLogCountMax(100);
        // All three callbacks append the same SN and version footer to the log file that xCrash
        // has just written.
        initParameters.setJavaCallback((String logPath, String emergency) -> {
            writeJavaCrashInfo(logPath, emergency);
        });
        initParameters.setNativeCallback((String logPath, String emergency) -> {
            writeNativeCrashInfo(logPath, emergency);
        });
        initParameters.setAnrCallback((String logPath, String emergency) -> {
            writeAnrInfo(logPath, emergency);
        });
        XCrash.init(this, initParameters);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The logger file tag comes from the binding intent; a missing extra passes null. Every
        // bind gets the same binder instance.
        String logFileTag = intent.getStringExtra("DIAGS_LOG_FILE_TAG");
        LoggerConfig.setFileTag(logFileTag);
        return binder;
    }

    /**
     * 复用共享内存
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // Passes the shared-memory service's binder to MemoryManagerNative. onServiceDisconnected
        // does nothing, so the last binder stays set after a disconnect.
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            MemoryManagerNative.setRemoteBinder(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onCreate() {
        // appContext is assigned before the receiver is registered and before any binder call can
        // use it. The native library folder is looked up once and stored in Constants.native_path.
        super.onCreate();
        //本地固定值
        appContext = DiagnoseService.this;
        //注册拷贝库广播
        registerCopyLibsReceiver();
        //绑定共享内存服务
        Intent intent = new Intent(this, RemoteService.class);
        // BIND_AUTO_CREATE starts RemoteService if it is not already running; the result arrives
        // later through serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Constants.native_path = getNativeLibraryDir(appContext, appContext.getPackageName());
    }

    @Override
    public void onDestroy() {
        // 停止前台服务
        stopForeground(true);
        // The process is ended here as well, so static state does not survive a service restart.
        unregisterReceiver(copyLibsReceiver);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        super.onDestroy();
    }

    /**
     * 获取动态库地址
     *
     * @param context     上下文
     * @param packageName 包名
     * @return
     */
    public String getNativeLibraryDir(Context context, String packageName) {
        // Returns an empty string when the package is not found, so Constants.native_path is then
        // "".
        String nativeLibraryDir = "";
        // 获取应用程序的包管理器
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getPackageInfo(packageName, 0).applicationInfo;
            nativeLibraryDir = applicationInfo.nativeLibraryDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return nativeLibraryDir;
    }

    public final void writeJavaCrashInfo(String logPath, String emergency) {
        // Reads the PublicSW version from the libs folder through IniUtil. replace removes every
        // "V", so "V1.2" becomes "1.2". The footer is appended to the crash log, leaving its
        // earlier content intact.
        String publicDiagVersion = IniUtil.getDiagVersion(new File(libsDir == null ? "" : libsDir).getPath(), "PublicSW");
        publicDiagVersion = publicDiagVersion.replace("V", "");//去除
        FileIOUtils.writeFileFromString(logPath, "SN:" + Constants.vciSn + "\n车型版本:" + Constants.mDiagVersion + "\n公共库版本:" + publicDiagVersion, true);
    }

    public final void writeNativeCrashInfo(String logPath, String emergency) {
        String publicDiagVersion = IniUtil.getDiagVersion(new File(libsDir == null ? "" : libsDir).getPath(), "PublicSW");
        publicDiagVersion = publicDiagVersion.replace("V", "");//去除
        FileIOUtils.writeFileFromString(logPath, "SN:" + Constants.vciSn + "\n车型版本:" + Constants.mDiagVersion + "\n公共库版本:" + publicDiagVersion, true);
    }

    public final void writeAnrInfo(String logPath, String emergency) {
        String publicDiagVersion = IniUtil.getDiagVersion(new File(libsDir == null ? "" : libsDir).getPath(), "PublicSW");
        publicDiagVersion = publicDiagVersion.replace("V", "");//去除
        FileIOUtils.writeFileFromString(logPath, "SN:" + Constants.vciSn + "\n车型版本:" + Constants.mDiagVersion + "\n公共库版本:" + publicDiagVersion, true);
    }

    /**
     * 加载 Std 加载库
     */
    public final void loadStdLibraries() {
        // Loads libStd, libstdshow and libstdcomm in that order from platform/libs. If all three
        // succeed it sends setInfo with TYPE 14; otherwise it retries, and no message is sent if
        // the retries also fail.
        String soPath = appContext.getDir("platform", 0).getAbsolutePath();
        File libDirectory = new File(soPath + "/libs/");
        boolean stdLoad = loader.Load(libDirectory.getPath() + "/libStd.so");
        boolean showLoad = loader.Load(libDirectory.getPath() + "/libstdshow.so");
        boolean commLoad = loader.Load(libDirectory.getPath() + "/libstdcomm.so");
        LLog.logInfo("diagnose_service_log", "loader  std: " + stdLoad + "  show: " + showLoad + "  comm: " + commLoad);
        if (stdLoad && showLoad && commLoad) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putBoolean("setInfo", true);
            bundle.putInt("TYPE", 14);
            msg.setData(bundle);
            sendToClient(msg);
        } else {
            retryLoadStdLibraries(stdLoad, showLoad, commLoad);
        }
        // Runs whether or not the loads succeeded, so Diagnose is linked to this service even
        // after a failed load.
        Diagnose.getInstance().setService(this);
    }

    /**
     * Runs on the caller's thread. Up to ten attempts with 500 ms sleeps can block it for about
     * five seconds, which for initDiagnose is a binder thread.
     */
    public final void retryLoadStdLibraries(boolean stdLoad, boolean showLoad, boolean commLoad) {
        String soPath = appContext.getDir("platform", 0).getAbsolutePath();
        File libDirectory = new File(soPath + "/libs/");
        // The libraries may still be unpacking: a few attempts half a second apart, rather than
        // recursing until the stack overflows.
        for (int attempt = 0; attempt < 10 && !(stdLoad && showLoad && commLoad); attempt++) {
            // Each attempt reloads only the libraries still failing. For example, if only
            // libstdcomm failed and loads on the first retry, the loop stops after about 500 ms.
            SystemClock.sleep(500);
            if (!stdLoad) {
                stdLoad = loader.Load(libDirectory.getPath() + "/libStd.so");
            }
            if (!showLoad) {
                showLoad = loader.Load(libDirectory.getPath() + "/libstdshow.so");
            }
            if (!commLoad) {
                commLoad = loader.Load(libDirectory.getPath() + "/libstdcomm.so");
            }
        }
        // The success message matches the one sent by loadStdLibraries, so the client cannot tell
        // whether a retry was needed.
        if (stdLoad && showLoad && commLoad) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putBoolean("setInfo", true);
            bundle.putInt("TYPE", 14);
            msg.setData(bundle);
            sendToClient(msg);
        }
        // The final state of all three loads is logged whether or not the retries succeeded.
        LLog.logInfo("diagnose_service_log", "loader  std boolean: " + stdLoad + "  show: " + showLoad + "  comm: " + commLoad);

    }

}
