/*
 * Bridges the diagnostic engine and a UI in another process. Each outgoing item becomes an
 * android.os.Message whose Bundle carries an int TYPE code, and all of them pass through
 * sendMessage, which delivers them over the static Messenger. Beans sent through sendParcelable go
 * by shared memory: they are serialized into a MemoryFile, a duplicated descriptor is registered
 * under a random UUID with MemoryManagerNative, and only that key is sent. Smaller beans, strings
 * and raw command bytes travel in the Bundle itself. Received link data flows the other way
 * through two static FIFO byte queues, filled by the put methods and drained by the poll methods.
 * The Messenger, Service, queues and auto-VIN list are all static and shared, so getOrCreate and
 * setService must run before any send whose failure path stops the service.
 */
package com.dorritro.diagnose.module;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.MemoryFile;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.ashmem.MemoryManagerNative;
import com.dorritro.diagnose.ashmem.ParcelUtils;
import com.dorritro.diagnose.module.utils.VciInitUtils;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AlgorithmBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagNetworkRequestBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotHiddenBackupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotStartDownloadBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaInitSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaRequestSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaTrackSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VehAutoAuthBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.BaseArti;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcNodeEx;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcReportItemEx;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stTrackingItem;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdComm;
import com.dorritro.diagnose.tool.DiagnoseTool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;


/**
 * Held as a process-wide singleton through instance, but the constructor is public and each call
 * to it replaces the shared messenger used by every send.
 */
public class Diagnose {
    /**
     * 单例模式
     */
    public static Diagnose instance = null;

    /**
     * 远程Messenger 用于发送消息到UI层
     */
    public static Messenger messenger;


    /**
     * FIFO of received command frames for the bt path. putBtRecCmd appends at the tail and
     * pollBtCmd removes from the head, both while holding this queue's monitor.
     */
    public static Queue<byte[]> btRecCmdQueue = new LinkedList<>();
    /**
     * FIFO of received command frames for the ble path, filled by putBleRecCmd and drained by
     * pollBleCmd under this queue's monitor, so frames come out in arrival order.
     */
    public static Queue<byte[]> bleRecCmdQueue = new LinkedList<>();

    public static LinkedList<byte[]> recCmdList = new LinkedList<>();


    /**
     * When a message cannot be delivered, stopSelf is called on this service, so it must be set
     * before the first send that fails.
     */
    public static Service service;

    /**
     * Assigns the static field through an instance, so every Diagnose shares whichever Service was
     * set last.
     */
    public void setService(Service m){
        this.service = m;
    }


    /**
     * 创建Diagnose对象
     *
     * @param messenger 远程进程传递的Messenger
     * @return Diagnose对象
     */
    public static Diagnose getOrCreate(Messenger messenger) {
        // Only the first call builds the object. Later calls return it and ignore their argument,
        // so the stored Messenger keeps its first value unless the constructor is called directly.
        if (instance == null) {
            instance = new Diagnose(messenger);
        }
        return instance;
    }

    /**
     * @return Diagnose对象
     */
    public static Diagnose getInstance() {
        return instance;
    }

    /**
     * Writes the static messenger, so constructing a second Diagnose redirects every later send,
     * including sends made through the first object.
     */
    public Diagnose(Messenger messenger) {
        Diagnose.messenger = messenger;
    }


    /**
     * Plain-string channel: the text goes under the UI key with TYPE set, while message.what is
     * left at its default of zero.
     */
    public static synchronized void sendUiString(String s, int type) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putString("UI", s);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Runs before a page is sent: drops replies left from an earlier page, so that the lock()
     * that follows waits for the reply to this one.
     */
    public static void prepare() {
        BaseArti.clearLock();
    }

    // 数据写入共享内存，消息中只携带其UUID
    public static synchronized void sendParcelable(Parcelable data, int type) {

        // A fresh random UUID per send keeps repeated or concurrent beans from sharing a key in
        // the shared-memory registry. The same key is then written into the Message so the
        // receiver can look the data up.
        String key = UUID.randomUUID().toString();
        writeToSharedMemory(key, data);


        // Only the key crosses the Messenger, so the Bundle stays small whatever the bean's size.
        // Both what and TYPE carry the same code, for example 110 for a TroubleBean.
        Message message = new Message();
        message.what = type;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putString("UUID", key);
        message.setData(bundle);
        sendMessage(message);
    }

    public static synchronized String writeToSharedMemory(String key, Parcelable data) {
        MemoryFile memoryFile = null;
        ParcelFileDescriptor descriptor = null;
        try {
            // The region is sized exactly to the parcel bytes. A 2,048-byte parcel gives a
            // 2,048-byte MemoryFile, written from offset 0 of the array to offset 0 of the region.
            byte[] bytes = ParcelUtils.toBytes(data);
            memoryFile = new MemoryFile(key, bytes.length);
            memoryFile.writeBytes(bytes, 0, 0, bytes.length);
            // MemoryFile.getFileDescriptor 为隐藏方法，需反射调用
            FileDescriptor fileDescriptor = (FileDescriptor) MemoryFile.class
                    .getDeclaredMethod("getFileDescriptor", (Class<?>[]) null).invoke(memoryFile, (Object[]) null);
            // The descriptor is duplicated before it is registered, so the registry holds its own
            // handle and the MemoryFile's handle can be closed right after.
            descriptor = ParcelFileDescriptor.dup(fileDescriptor);
            // Registers the duplicate under the same key that the Message will carry, together
            // with the byte length, so the receiving side can find the data and knows how much to
            // read.
            MemoryManagerNative.getInstance().putFileDescriptor(descriptor, key, bytes.length);
            memoryFile.close();
        } catch (Exception ex) {
            LLog.logWarn("bcf", "写入内存空间失败： " + ex.getMessage());
            ex.printStackTrace();
            if (memoryFile != null) {
                memoryFile.close();
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }


    /**
     * Every message built in this class is delivered here. The stop intent is built on each call
     * but used only on the two failure paths. With no Messenger, the message is dropped rather
     * than queued, STOP_DIAGNOSE_SERVICE is broadcast and the service stops itself. If send throws
     * RemoteException, the same happens and this process is then killed.
     */
    public static synchronized void sendMessage(Message message) {



        //stopDiagnoseService
       int appid=-1;
       // AppId tells receivers of the stop broadcast which product build is stopping. The three
       // product checks are tried in order so the first match wins, and the value stays -1 when
       // none matches.
       if (DiagnoseTool.isCarpalVci()){

           appid= CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.getCode();
       }else if(DiagnoseTool.isFirstOemObd()){
           appid = CArtiGlobal.eProductName.PD_NAME_GOOLOO_OBD.getCode();
       }else if(DiagnoseTool.isSecondOemObd()){
           appid= CArtiGlobal.eProductName.PD_NAME_RHINOVY_OBD.getCode();
       }


        Intent intent=new Intent();
        intent.putExtra("AppId",appid);
        intent.setAction("STOP_DIAGNOSE_SERVICE");


        try {

            // A null Messenger is not an exception path: the message is simply lost and the
            // service is asked to stop.
            if (messenger!=null){
                messenger.send(message);
            }else {
                LLog.logError("bcf", "mMessenger为空，无法发送消息");
                DiagnoseService.appContext.sendBroadcast(intent);
                service.stopSelf();
            }
        } catch (RemoteException e) {
            LLog.logError("bcf", "向UI层发送数据失败  e：" + e.getMessage());
            e.printStackTrace();

            DiagnoseService.appContext.sendBroadcast(intent);
           service.stopSelf();

            // The process ends here, so a send that fails with RemoteException never returns to
            // its caller.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Unlike the shared-memory senders, the bean goes into the Bundle itself under UI-PARCELABLE
     * with code 5, so its full size travels in the Binder transaction.
     */
    public static void sendAlgorithmBean(AlgorithmBean algorithmBean) {
        Message message = new Message();
        message.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 5);
        bundle.putParcelable("UI-PARCELABLE", algorithmBean);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Each wrapper from here on fixes the TYPE code for one bean type and hands off to
     * sendParcelable. The receiver tells beans apart by that code alone, for example 110 for
     * trouble codes, 113 for live data, 111 for a message box and 101 for a menu.
     */
    public static synchronized void sendTroubleBean(TroubleBean data) {
        sendParcelable(data, 110);
    }

    public static synchronized void sendLiveDataBean(LiveDataBean data) {
        sendParcelable(data, 113);
    }

    public static synchronized void sendMsgBox(MsgBoxBean data) {
        sendParcelable(data, 111);
    }

    public static synchronized void sendInputBean(InputBean data) {
        sendParcelable(data, 108);
    }

    public static synchronized void sendFreeze(FreezeBean data) {
        sendParcelable(data, 105);
    }

    public static synchronized void sendWebBean(WebBean data) {
        sendParcelable(data, 109);

    }

    public static synchronized void sendSystemBean(SystemBean BeanData) {
        sendParcelable(BeanData, 112);
    }

    public static synchronized void sendMenuBean(MenuBean BeanData) {
        sendParcelable(BeanData, 101);
    }

    public static synchronized void sendStdMsgBox(StdMsgBoxBean data) {
        sendParcelable(data, 114);
    }

    public static synchronized void sendStdMsgBoxDs(StdMsgBoxDsBean data) {
        sendParcelable(data, 126);
    }

    public static synchronized void sendMiniMsgBox(MiniMsgBoxBean data) {
        sendParcelable(data, 118);
    }

    public static synchronized void sendStdMsgBoxGroup(StdMsgBoxGroupBean data) {
        sendParcelable(data, 125);
    }

    /**
     * Takes the same bean type as sendMiniMsgBox; only the code differs, 120 here against 118
     * there.
     */
    public static synchronized void sendMiniMsgBoxEvent(MiniMsgBoxBean data) {
        sendParcelable(data, 120);
    }

    public static synchronized void sendFreqWaveBean(FreqWaveBean data) {
        sendParcelable(data, 117);
    }

    public static synchronized void sendReportJsonBean(ReportJsonBean data) {
        sendParcelable(data, 116);
    }

    public static synchronized void sendPopupBean(PopupBean data) {
        sendParcelable(data, 119);
    }

    public static synchronized void sendFileDialogBean(FileDialogBean data) {
        sendParcelable(data, 104);
    }


    public static synchronized void sendEcuInfoBean(EcuInfoBean data) {
        sendParcelable(data, 103);
    }


    public static synchronized void sendListBean(ListBean data) {
        sendParcelable(data, 106);
    }


    public static synchronized void sendActiveBean(ActiveBean data) {
        sendParcelable(data, 107);
    }

    /**
     * Logs the bean's toString text before handing it on under code 124.
     */
    public static synchronized void sendObdReviewBean(ObdReviewBean data){
        Log.w("123", "sendObdReviewBeanUI: "+data );
        sendParcelable(data,124);
    }


    public static synchronized void sendWheelBrowBean(WheelBrowBean data) {
        sendParcelable(data, 127);
    }

    public static synchronized void sendFuelLevelBean(FuelLevelBean data) {
        sendParcelable(data, 128);
    }

    public static synchronized void sendFloatMiniBean(FloatMiniBean data) {
        sendParcelable(data, 129);
    }

    /**
     * Generic string channel with a caller-chosen code. The text is stored under the DATA key,
     * unlike sendUiString, which uses the UI key.
     */
    public static synchronized void sendStringData(String strData, int DataType) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", DataType);
        bundle.putString("DATA", strData);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Carries raw command bytes under CMD with the caller's sync token under TIME. The token
     * passes through unchanged, and optType becomes the TYPE code.
     */
    public static synchronized void sendRawCmd(byte[] CmdData, int optType, long lSyncToken) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", optType);
        bundle.putByteArray("CMD", CmdData);
        bundle.putLong("TIME", lSyncToken);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Shortcut that fixes the raw command channel at code 1.
     */
    public void sendRawCmdType1(byte[] CmdData, long lSyncToken) {
        sendRawCmd(CmdData, 1, lSyncToken);
    }

    /**
     * Shortcut that fixes the raw command channel at code 7.
     */
    public void sendRawCmdType7(byte[] CmdData, long lSyncToken) {
        sendRawCmd(CmdData, 7, lSyncToken);
    }

    public static synchronized void sendCoilReaderBean(CArtiCoilReaderBean data) {
        sendParcelable(data, 121);
    }

    public static synchronized void sendArtiPictureBean(ArtiPictureBean data) {
        sendParcelable(data, 122);
    }

    public static synchronized void sendFcaBean(FcaBean data) {
        sendParcelable(data, 123);
    }

    /**
     * Reads one pin's voltage through the native layer and stores it as decimal text, so 120
     * becomes "120". Nothing is sent to the UI here.
     */
    public static void updatePinVolt(int pin) {
        int iPinVolt = StdComm.ReadPinVolt(pin);
        VciInitUtils.getInstance().setPinVolt(pin, iPinVolt + "");
    }

    /**
     * Network request bean carried directly in the Bundle under UI-PARCELABLE with code 39 for
     * both what and TYPE.
     */
    public void sendNetworkRequest(DiagNetworkRequestBean bean) {
        Message message = new Message();
        message.what = 39;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 39);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * The six values are packed into one fastjson object and sent as a single text under code 38,
     * so the receiver parses one string instead of six Bundle entries.
     */
    public static void sendVehicleInfo(String make, String year, String model, String vin, String system, String vehInfo) {
        JSONObject json = new JSONObject();
        json.put("VEHICLE_BRAND", make);
        json.put("VEHICLE_YEAR", year);
        json.put("VEHICLE_MODEL", model);
        json.put("VEHICLE_VIN", vin);
        json.put("VEHICLE_ENGINE", system);
        json.put("VEHICLE_MILEAGE", vehInfo);
        String data = json.toJSONString();
        sendStringData(data, 38);
    }

    /**
     * Snapshots the shared Constants vehicle fields. Null or empty values become empty strings, so
     * every key is present, and clazz tags the JSON as VEHICLE_INFO on the code-3 string channel.
     */
    public static void sendCurrentVehicleInfo() {
        JSONObject json = new JSONObject();
        json.put("clazz", "VEHICLE_INFO");
        String vin = TextUtils.isEmpty(Constants.mVin) ? "" : Constants.mVin;
        json.put("VIN", vin);
        json.put("SYSTEM", TextUtils.isEmpty(Constants.mSystem) ? "" : Constants.mSystem);
        json.put("VEH_INFO", TextUtils.isEmpty(Constants.mVehInfo) ? "" : Constants.mVehInfo);
        sendUiString(json.toJSONString(), 3);
    }

    /**
     * Sends the four vehicle strings as separate Bundle entries under code 36, without setting
     * message.what.
     */
    public void sendVehicleMarkInfo(String strMark, String strModel, String strYear, String strSys) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 36);
        bundle.putString("STR_MARK", strMark);
        bundle.putString("STR_MODEL", strModel);
        bundle.putString("STR_YEAR", strYear);
        bundle.putString("STR_SYS", strSys);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Auto-authorization bean carried in the Bundle under code 37.
     */
    public void sendVehAutoAuth(VehAutoAuthBean bean) {
        Message message = new Message();
        message.what = 37;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 37);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    // 配置当前选中车型支持的功能项
    public void sendCurVehSupport(int eSupportType) {
        // Carries a single int under CUR_VEH_SUPPORT with code 33.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 33);
        bundle.putInt("CUR_VEH_SUPPORT", eSupportType);
        message.setData(bundle);
        sendMessage(message);
    }

    // 发送车辆自动识别上来的Vin码列表
    public void sendAutoVinList(String[] arrayVin) {

        // Copies the array into the shared static autoVinList after clearing it, so no VINs from
        // an earlier call remain. A null or empty array sends an empty list under code 15.
        LLogNoWrite.logE("bcf", "Diagnose---setVehicle--MSG_AUTONVIN_LIST111--");
        autoVinList.clear();
        if (arrayVin != null && arrayVin.length > 0) {
            for (int i = 0; i < arrayVin.length; i++) {
                autoVinList.add(arrayVin[i]);
            }
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 15);
        bundle.putStringArrayList("AUTOVIN_LIST", autoVinList);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Static list reused by every sendAutoVinList call and emptied at the start of each one.
     */
    public static ArrayList<String> autoVinList = new ArrayList<String>();

    /**
     * Uses the same code 15 as sendAutoVinList but sets AUTOVIN_NEW_METHOD so the receiver can
     * tell the two formats apart. Each array must be non-null, since Arrays.asList rejects a null
     * array, and the three lists are sent as given without comparing their lengths.
     */
    public void sendAutoVinNewMethod(String[] strVciSnArray, String[] strDeviceNameArray, String[] strSoftCodeArray) {
        ArrayList<String> alAutoVin = new ArrayList<>(Arrays.asList(strVciSnArray));
        ArrayList<String> alAutoVciName = new ArrayList<>(Arrays.asList(strDeviceNameArray));
        ArrayList<String> alAutoVciSoftCode = new ArrayList<>(Arrays.asList(strSoftCodeArray));
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 15);
        bundle.putBoolean("AUTOVIN_NEW_METHOD", true);
        bundle.putStringArrayList("AUTOVIN_LIST", alAutoVin);
        bundle.putStringArrayList("AUTOVIN_NAME", alAutoVciName);
        bundle.putStringArrayList("AUTOVIN_SOFTCODE", alAutoVciSoftCode);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * FCA request bean carried in the Bundle under code 30; the init and track senders below
     * follow the same pattern with codes 29 and 31.
     */
    public void sendFcaRequest(FcaRequestSendBean bean) {
        Message message = new Message();
        message.what = 30;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 30);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    public void sendFcaInit(FcaInitSendBean bean) {
        Message message = new Message();
        message.what = 29;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 29);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    public void sendFcaTrack(FcaTrackSendBean bean) {
        Message message = new Message();
        message.what = 31;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 31);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * The three IOT download senders share one bean type, and only the code separates them: 41 for
     * begin, 42 for query and 43 for path.
     */
    public void sendIotDownloadBegin(DiagnoseIotStartDownloadBean bean) {
        Message message = new Message();
        message.what = 41;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 41);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    public void sendIotDownloadQuery(DiagnoseIotStartDownloadBean bean) {
        Message message = new Message();
        message.what = 42;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 42);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    public void sendIotGetDownloadPath(DiagnoseIotStartDownloadBean bean) {
        Message message = new Message();
        message.what = 43;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 43);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    // IOT 备份信息
    public void sendIotHiddenBackup(DiagnoseIotHiddenBackupBean bean) {
        Message message = new Message();
        message.what = 44;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 44);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    // IOT 恢复数据
    public void sendIotHiddenRestore(DiagnoseIotHiddenBackupBean bean) {
        Message message = new Message();
        message.what = 45;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 45);
        bundle.putParcelable("UI-PARCELABLE", bean);
        message.setData(bundle);
        sendMessage(message);
    }

    // 显示记录字符串
    public void sendRecordString(String strData) {
        // Sends one record string under STR_RECORD with code 23.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 23);
        bundle.putString("STR_RECORD", strData);
        message.setData(bundle);
        sendMessage(message);
    }

    // 里程数及故障灯点亮后的里程数
    public void sendMileageInfo(String theMileAge, String theMILOnMileAge) {
        // Sends both mileage strings in one message under code 25.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 25);
        bundle.putString("STR_MILEAGE", theMileAge);
        bundle.putString("STR_MIL_ON_MILEAGE", theMILOnMileAge);
        message.setData(bundle);
        sendMessage(message);
    }

    // DTC故障信息转换为JSON后发送
    public void sendDtcReportItem(stDtcReportItemEx theDtcReportItem) {
        // Converts the native report item into a DTCInfoBean and sends it as Gson JSON text under
        // code 24, rather than as a Parcelable.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 24);

        DTCInfoBean dtcInfo = new DTCInfoBean();
        // A null or empty ID becomes an empty string, while the name is copied as it is.
        dtcInfo.setSystemId(TextUtils.isEmpty(theDtcReportItem.strID) ? "" : theDtcReportItem.strID);
        dtcInfo.setSystemName(theDtcReportItem.strName);
        List<DTCInfoBean.DTCBean> DtcBeanList = new ArrayList<>();
        // vctNode must be non-null; an empty array yields an empty DTC list. Each node adds its
        // code, description, status text and numeric status, kept in array order.
        for (int i=0; i<theDtcReportItem.vctNode.length; i++) {
            DTCInfoBean.DTCBean itemBean = new DTCInfoBean.DTCBean();
            stDtcNodeEx theDtcItem = theDtcReportItem.vctNode[i];
            itemBean.setDTCCode(theDtcItem.strCode);
            itemBean.setDTCDescribe(theDtcItem.strDescription);
            itemBean.setDTCStateStr(theDtcItem.strStatus);
            itemBean.setDTCStateType(theDtcItem.uStatus);
            DtcBeanList.add(itemBean);
        }
        dtcInfo.setDtcBeanList(DtcBeanList);
        bundle.putString("DTC_REPORT_ITEM", com.blankj.utilcode.util.GsonUtils.toJson(dtcInfo));
        message.setData(bundle);
        sendMessage(message);
    }

    // 获取到跟踪信息
    public void sendTrackingItems(int theEventID, stTrackingItem[] theTrackingItems) {
        // Tracking data goes out under code 32 together with the event ID.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 32);
        bundle.putInt("EVENT_ID", theEventID);
        // Items become a map keyed by the decimal text of eType, so if two items share a type the
        // later value wins. With no items the entry is an empty string rather than an empty JSON
        // object.
        if (theTrackingItems.length > 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (int i=0; i<theTrackingItems.length; i++) {
                stTrackingItem item = theTrackingItems[i];
                hashMap.put("" + item.eType, item.strValue);
            }
            bundle.putString("TRACKING_ITEM", com.blankj.utilcode.util.GsonUtils.toJson(hashMap));
        } else {
            bundle.putString("TRACKING_ITEM", "");
        }
        StringBuilder builder = new StringBuilder();
        // Only file names are kept, joined by commas with no trailing comma: "/data/log/a.txt" and
        // "/data/log/b.txt" give "a.txt,b.txt". A path with no slash is kept whole, because
        // lastIndexOf returns -1 and the substring starts at 0.
        String[] logPath = StdComm.GetLogPath();
        for (int i=0; i<logPath.length; i++) {
            String pathString = logPath[i];
            String fileName = pathString.substring(pathString.lastIndexOf("/") + 1);
            if (i == (logPath.length - 1)) {
                builder.append(fileName);
            } else {
                builder.append(fileName);
                builder.append(",");
            }
        }
        bundle.putString("LOG_PATH", builder.toString());
        message.setData(bundle);
        sendMessage(message);
    }

    // 清空蓝牙的接收缓存命令数据
    public void cleanBleRecQueue(){
        // Drops any frames still queued on the ble path after logging how many there were.
        // Exceptions are only printed and do not reach the caller.
        try {
            LLog.logInfo("bcf", "连上了 cleanRecBleCmd: size--" + (bleRecCmdQueue == null ? 0 : bleRecCmdQueue.size()));
            if (bleRecCmdQueue != null) {
                synchronized (Diagnose.bleRecCmdQueue) {
                    bleRecCmdQueue.clear();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 清空蓝牙的接收缓存命令数据
    public void cleanBtRecQueue(){
        // Same clearing for the bt queue, logging the count first and only printing any exception.
        try {
            LLog.logInfo("bcf", "连上了 cleanRecBtCmd: size--" + (btRecCmdQueue == null ? 0 : btRecCmdQueue.size()));
            if (btRecCmdQueue != null) {
                synchronized (btRecCmdQueue) {
                    btRecCmdQueue.clear();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 接收蓝牙消息
     */
    public void putBleRecCmd(byte[] bRecCmd) {
        // Appends one received frame to the tail of the ble queue while holding its lock, so the
        // poll side sees frames in arrival order.
        synchronized (Diagnose.bleRecCmdQueue) {
            try {
                if (bleRecCmdQueue == null) {
                    bleRecCmdQueue = new LinkedList<byte[]>();
                    LLog.logError("bcf", "putRecBleCmd------>mBleRecCmdQueue。。。。。。。");
                }
                bleRecCmdQueue.offer(bRecCmd);
            } catch (Exception ex) {
                LLog.logError("bcf", "putRecBleCmd------>出现异常了。。。。。。。" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * 读取蓝牙接收消息
     */
    public byte[] pollBleCmd() {
        // Returns the oldest frame, or an empty array when nothing is queued; on this path the
        // empty array, not null, is the no-data signal.
        synchronized (Diagnose.bleRecCmdQueue) {
            if (bleRecCmdQueue == null || bleRecCmdQueue.size() <= 0) {
                return new byte[0];
            }
            byte[] bLen = bleRecCmdQueue.poll();
            return bLen;
        }
    }

    /**
     * 接收蓝牙消息
     */
    public void putBtRecCmd(byte[] bRecCmd) {
        // Appends one received frame to the tail of the bt queue while holding its lock.
        synchronized (btRecCmdQueue) {
            try {
                if (btRecCmdQueue == null) {
                    btRecCmdQueue = new LinkedList<byte[]>();
                    LLog.logError("bcf", "putRecBtCmd------>mBtRecCmdQueue是空的了。。。。。。。");
                }
                btRecCmdQueue.offer(bRecCmd);
            } catch (Exception ex) {
                LLog.logError("bcf", "putRecBtCmd------>出现异常了。。。。。。。" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * 读取蓝牙接收消息
     */
    public byte[] pollBtCmd() {
        // Unlike pollBleCmd, this checks the connection flag first. Null means the bt link is not
        // connected, and an empty array means it is connected with nothing queued, so callers must
        // check for null before reading the length.
        synchronized (btRecCmdQueue) {
            if (!Constants.isBTBlueConnectDevice) {
                LLog.logInfo("bcf", "getRecBtCmd 蓝牙连接出现异常 返回空数组");
                return null;
            }
            if (btRecCmdQueue == null || btRecCmdQueue.size() <= 0) {
                return new byte[0];
            }
            byte[] bLen = btRecCmdQueue.poll();
            return bLen;
        }
    }

    // 传递车型信息
    public void sendMakeModelYear(String strMake, String strModel, String strYear) {
        // Sends make, model and year as separate Bundle entries under code 27.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 27);
        bundle.putString("STR_MAKE", strMake);
        bundle.putString("STR_MODEL", strModel);
        bundle.putString("STR_YEAR", strYear);
        message.setData(bundle);
        sendMessage(message);
    }

    // 传递信息及子类型
    public void sendInfoSubtype(String strTypeInfo, String strSubType) {
        // Sends the info text and its subtype under code 28.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 28);
        bundle.putString("STR_INFO", strTypeInfo);
        bundle.putString("STR_SUBTYPE", strSubType);
        message.setData(bundle);
        sendMessage(message);
    }

}
