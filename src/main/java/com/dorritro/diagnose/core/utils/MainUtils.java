/*
 * Builds the configuration events that the diagnosis side receives over EventBus, and works out
 * the function and system masks that those events carry. sendDiagEventBusAllData is the main path.
 * It checks the native libraries, picks a default mask by download type, swaps in the masks of a
 * matching server record, narrows them through getFunctionMask and getSystemMask against the
 * vehicle's ini data, and then either posts one type 8 event or reports a negative progress code.
 * The smaller senders each post a single-purpose event under its own type code (3, 5 or 1000 to
 * 1003). Function masks are BigInteger because they can be wider than a long, while system masks
 * stay long. No state is kept between calls; every value comes from parameters, DBUtils, DiagUtils
 * or preferences.
 */
package com.dorritro.diagnose.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.DiagnoseEventBusBean;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.core.utils.tools.DiagnoseMaskTool;
import com.dorritro.diagnose.core.utils.tools.MaskTool;
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean;
import com.dorritro.diagnose.module.bean.DiagnoseCarVinBean;
import com.dorritro.diagnose.module.utils.DiagHashMapUtils;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryType;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryTypeMask;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagMenuMask;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.log.utils.LogFileUtils;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Declared abstract and holding only static methods, so it is used without creating instances.
 */
public abstract class MainUtils {

    /**
     * Posts a type 8 event for OBD-style entry with fixed defaults: the base-eight function mask,
     * every system, programming allowed and the caller's OBD entry type. The library check runs
     * first, and the VIN events are posted before the main event.
     */
    public static void sendDiagEventBusObdType(CArtiGlobal.eObdEntryType obdType) {
        //1.判断so的MD5,解析上报
        reportSoIntegrityFailure();
        DiagnoseEventBusBean diagnoseEventBusBean = new DiagnoseEventBusBean();
        diagnoseEventBusBean.setType(8);
        BigInteger allSupportFun = BigInteger.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode());
        long softSystemMask = DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode();
        com.dorritro.commons.util.LLog.logError("app_log", "MainUtils--功能掩码值: " + allSupportFun);
        // Only the bits that are also in DET_ALLFUN reach the entry type field as a long, while
        // diagLimit keeps the whole mask as a decimal string.
        diagnoseEventBusBean.setDiagEntryType(allSupportFun.and(BigInteger.valueOf(DiagEntryType.DET_ALLFUN.getCode())).longValue());
        diagnoseEventBusBean.setDiagLimit(allSupportFun.toString());
        com.dorritro.commons.util.LLog.logError("app_log", "MainUtils--系统掩码值: " + softSystemMask);
        com.dorritro.commons.util.LLog.logError("app_log", "MainUtils--obd类型掩码值: " + obdType.getCode());
        diagnoseEventBusBean.setDiagMenuMask(softSystemMask);
        diagnoseEventBusBean.setSupportProgram(true);
        diagnoseEventBusBean.setVciSn(DBUtils.getVciSn());
        diagnoseEventBusBean.setObdEntryType(obdType.getCode());
        diagnoseEventBusBean.setPrimaryBtnConfigMask(DiagUtils.getFunctionConfigMask());
        // Stays empty when DiagUtils has no record bean, so an empty VIN is still posted to
        // listeners.
        String autoVin = "";

        try {
            if (null != DiagUtils.getRecordsBean()) {
                autoVin = DiagUtils.getRecordsBean().getVin();
            }
            VinBean vinBean = new VinBean();
            vinBean.setVin(autoVin);
            EventBus.getDefault().post(vinBean);
            sendDiagnoseScanVin(autoVin);
        } catch (Exception e) {
            com.dorritro.commons.util.LLog.logError("app_log", "MainUtils--vin传值异常: " + e.getMessage());
        }

        EventBus.getDefault().post(diagnoseEventBusBean);
    }

    /**
     * Posts a type 1003 event that carries only the scanned VIN; null or empty values are passed
     * on as they are.
     */
    public static void sendDiagnoseScanVin(String autoVin) {
        com.dorritro.commons.util.LLog.logDebug("app_log", "MainUtils--诊断进程赋值车辆信息 sendDiagnoseScanVin scanVin: " + autoVin);
        DiagnoseEventBusBean mDiagnoseEventBusBean = new DiagnoseEventBusBean();
        mDiagnoseEventBusBean.setType(1003);
        mDiagnoseEventBusBean.setScanVin(autoVin);
        EventBus.getDefault().post(mDiagnoseEventBusBean);
    }

    /**
     * Posts a type 1002 event that carries the auto-VIN type code unchanged.
     */
    public static void sendDiagnoseAutoVinType(int autoVinType) {
        com.dorritro.commons.util.LLog.logDebug("app_log", "MainUtils--诊断进程赋值车辆信息 sendDiagnoseAutoVinType autoVinType: " + autoVinType);
        DiagnoseEventBusBean mDiagnoseEventBusBean = new DiagnoseEventBusBean();
        mDiagnoseEventBusBean.setType(1002);
        mDiagnoseEventBusBean.setAutoVinType(autoVinType);
        EventBus.getDefault().post(mDiagnoseEventBusBean);
    }

    /**
     * Serializes the car info with Gson into jsonData of a type 1001 event; a null bean posts
     * nothing.
     */
    public static void sendDiagnoseCarInfo(DiagnoseCarInfoBean carInfoBean) {
        if (carInfoBean == null) {
            return;
        }

        com.dorritro.commons.util.LLog.logDebug("app_log", "MainUtils--诊断进程赋值车辆信息 setDiagnoseCarInfoBean: " + carInfoBean);

        DiagnoseEventBusBean mDiagnoseEventBusBean = new DiagnoseEventBusBean();
        mDiagnoseEventBusBean.setType(1001);
        mDiagnoseEventBusBean.setJsonData(GsonUtils.toJson(carInfoBean));
        EventBus.getDefault().post(mDiagnoseEventBusBean);
    }

    /**
     * Wraps the server string in a DiagnoseCarVinBean and posts its Gson JSON as a type 1000
     * event; null input posts nothing, but an empty string is still sent.
     */
    public static void sendDiagnoseCarVin(String vinInfoServer) {
        if (vinInfoServer == null) {
            return;
        }
        com.dorritro.commons.util.LLog.logDebug("app_log", "MainUtils--诊断进程赋值车辆信息 setDiagnoseCarInfoBean: " + vinInfoServer);

        DiagnoseCarVinBean carInfoBean = new DiagnoseCarVinBean();
        carInfoBean.vinInfoServer = vinInfoServer;
        DiagnoseEventBusBean mDiagnoseEventBusBean = new DiagnoseEventBusBean();
        mDiagnoseEventBusBean.setType(1000);
        mDiagnoseEventBusBean.setJsonData(GsonUtils.toJson(carInfoBean));
        EventBus.getDefault().post(mDiagnoseEventBusBean);
    }


    /**
     * Picks the OBD entry type from the maintain key. Three fixed keys map to their own entries;
     * an empty key means plain diagnosis, or OBD system scan for an EOBD vehicle; any other
     * non-empty key means maintenance entry. vehicleInfoBean is read only when maintain is empty.
     */
    public static void resolveEntryType(DiagnoseEventBusBean diagnoseEventBusBean, String maintain, VehicleInfoBean vehicleInfoBean) {
        if (TextUtils.equals(maintain, "datastream")) {//数据流跳转
            diagnoseEventBusBean.setObdEntryType(CArtiGlobal.eObdEntryType.OET_TOPVCI_DATASTREAM.getCode());
        } else if (TextUtils.equals(maintain, "engine")) {//评估跳转
            diagnoseEventBusBean.setObdEntryType(CArtiGlobal.eObdEntryType.OET_CARPAL_OBD_ENGINE_CHECK.getCode());
        } else if (TextUtils.equals(maintain, "hud")) { //HUD 跳转
            diagnoseEventBusBean.setObdEntryType(CArtiGlobal.eObdEntryType.OET_TOPVCI_HUD.getCode());
        } else {
            if (TextUtils.isEmpty(maintain)) {
                if ("EOBD".equalsIgnoreCase(vehicleInfoBean.getName())) {
                    diagnoseEventBusBean.setObdEntryType(CArtiGlobal.eObdEntryType.OET_TOPVCI_OBD_SCAN_SYS.getCode());
                } else {
                    diagnoseEventBusBean.setObdEntryType(CArtiGlobal.eObdEntryType.OET_DIAG_DIAG.getCode());
                }
            } else {//OET_DIAG_MAINTENANCE 保养进入
                // For example, maintain "adas" matches none of the three fixed keys and is not
                // empty, so it ends here as maintenance entry.
                diagnoseEventBusBean.setObdEntryType(CArtiGlobal.eObdEntryType.OET_DIAG_MAINTENANCE.getCode());
            }
        }
    }

    /**
     * 获取普通功能掩码值
     * 除特殊之外全部
     */
    public static BigInteger getNormalFunctionMask() {
        // When the codes are distinct single bits, the subtraction clears exactly the special bits
        // and leaves the rest: a total of 0b1111 minus a special sum of 0b0101 gives 0b1010.
        BigInteger specialFunction = getSpecialFunctionMask();//特殊功能值
        BigInteger allEntryType = getAllEntryTypeMask();//全功能值
        return allEntryType.subtract(specialFunction);
    }

    /**
     * 获取全部功能掩码值
     */
    public static BigInteger getAllEntryTypeMask() {
        // Adds the codes of every DiagEntryTypeMask constant rather than ORing them; with no
        // constants the result stays zero.
        BigInteger sum = BigInteger.ZERO;
        for (DiagEntryTypeMask item : DiagEntryTypeMask.values()) {
            sum = sum.add(item.getCode());
        }
        return sum;
    }

    /**
     * 特殊功能掩码值
     */
    public static BigInteger getSpecialFunctionMask() {
        // Sum of eleven fixed codes, which getFunctionMask matches against the vehicle's
        // spcfuntype list instead of its maintenance list.
        return DiagEntryTypeMask.DEFE_AF_HOTFUN_POS.getCode()
                .add(DiagEntryTypeMask.DEFE_AF_INIT_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_CODING_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_ADAPTATION_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_PROGRAMMING_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_ECUCLONING_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_CUSTOMIZE_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_GUIDE_FUNC_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_DS_FUSION_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_GRAPH_DIAG_POS.getCode())
                .add(DiagEntryTypeMask.DEFE_AF_PMI_POS.getCode());
    }

    /**
     * 获取功能掩码值服务器&ini值对比
     */
    public static BigInteger getFunctionMask(VehicleInfoBean vehicleInfoBean, String maintain, BigInteger softFunctionMask, int type) {
        // The log line reads the sizes of both lists, so vehicleInfoBean and its maintenance and
        // spcfuntype lists must be non-null.
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--softFunctionMask=" + softFunctionMask + "--downType=" + type
                + "--全功能值=" + DiagEntryType.DET_ALLFUN.getCode() + "--maintain=" + maintain
                + "--maintenance=" + vehicleInfoBean.getMaintenance().size() + "--spcfuntype=" + vehicleInfoBean.getSpcfuntype().size()
                + "--splitType=" + vehicleInfoBean.getSplitType() + "--labFunctionMask=" + vehicleInfoBean.getLabFunctionMask()
                + "--link=" + vehicleInfoBean.getLink());

        BigInteger mNormalFunctionMask = getNormalFunctionMask();//普通功能值
        BigInteger mSpecialFunctionMask = getSpecialFunctionMask();//特殊功能值

        //拆分包车型、连接车等处理
        int splitType = 0;
        // splitType and labFunctionMask keep 0 and empty unless type is 0, so the split-package
        // narrowing below, in either branch, only ever applies for type 0.
        String labFunctionMask = "";
        if (type == 0) {
            if (TextUtils.isEmpty(vehicleInfoBean.getLink())) {//不是连接车
                splitType = vehicleInfoBean.getSplitType();
                labFunctionMask = vehicleInfoBean.getLabFunctionMask();
            } else {//连接车
                // A linked vehicle takes its split settings from the first local entry found for
                // its sn, download type and link; when nothing is found the defaults remain.
                List<VehicleInfoBean> vehicleInfoBeanList = LocalVehicleInfoUtils.getVehicleInfoBeanListBySoftCode(vehicleInfoBean.getSn(), vehicleInfoBean.getDownType(), "All", vehicleInfoBean.getLink());
                com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--连接车--list=" + vehicleInfoBeanList.size());
                if (!vehicleInfoBeanList.isEmpty()) {
                    VehicleInfoBean mVehicleInfoBean = vehicleInfoBeanList.get(0);
                    com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--连接车--name=" + mVehicleInfoBean.getName());
                    splitType = mVehicleInfoBean.getSplitType();
                    labFunctionMask = mVehicleInfoBean.getLabFunctionMask();
                }
            }
        }

        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--labFunctionMask=" + labFunctionMask + "--splitType=" + splitType);

        // Maintenance path: the incoming mask is limited to the bits that the maintenance key
        // allows.
        if (!TextUtils.isEmpty(maintain)) {//保养
            BigInteger maintenanceMask = getMaintenanceMask(maintain);
            com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--保养--mainValue=" + maintenanceMask);
            // Annual inspection skips every comparison and returns the maintenance mask as is,
            // ignoring softFunctionMask.
            if (TextUtils.equals(maintain, "annualinspection")) {//年检
                return maintenanceMask;
            }
            // Type 4 only intersects the two masks, with no matching against the ini lists.
            if (type == 4) {
                softFunctionMask = maintenanceMask.and(softFunctionMask);
            } else {
                if (splitType == 4 && !TextUtils.isEmpty(labFunctionMask)) {//功能拆分包
                    // new BigInteger parses labFunctionMask as decimal, so a non-numeric value
                    // throws NumberFormatException.
                    softFunctionMask = maintenanceMask.and(softFunctionMask).and(new BigInteger(labFunctionMask));
                    com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--功能拆分包--保养--softFunctionMask=" + softFunctionMask);
                }
                // Worked case: maintenanceMask 0b0111 and softFunctionMask 0b0101 share 0b0101.
                // With normal bits 0b0011 and special bits 0b0100, matchFunctionMask gets 0b0001
                // with the maintenance list and 0b0100 with the spcfuntype list, and the two
                // results are ORed.
                BigInteger mainFun = DiagnoseMaskTool.matchFunctionMask(maintenanceMask.and(softFunctionMask).and(mNormalFunctionMask), vehicleInfoBean.getMaintenance());//普通功能
                BigInteger spcFun = DiagnoseMaskTool.matchFunctionMask(maintenanceMask.and(softFunctionMask).and(mSpecialFunctionMask), vehicleInfoBean.getSpcfuntype());//特殊功能
                com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--保养--mainfun=" + mainFun + "--spcfun=" + spcFun + "--普通功能maintenance=" + mNormalFunctionMask + "--特殊功能spcfuntype=" + mSpecialFunctionMask);
                softFunctionMask = mainFun.or(spcFun);
            }
            com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--保养--功能掩码值softFunctionMask=" + softFunctionMask + "--maintain=" + maintain);
        } else {
            // Non-maintenance path, where EOBD and CHECKVCI replace the incoming mask entirely.
            if ("EOBD".equalsIgnoreCase(vehicleInfoBean.getName())
                    || "CHECKVCI".equalsIgnoreCase(vehicleInfoBean.getName())) {
                //当maintain为空并且是eobd时的功能掩码值
                if (TextUtils.isEmpty(maintain) && "EOBD".equalsIgnoreCase(vehicleInfoBean.getName())) {
                    // maintain is already empty in this branch, so the choice rests on the name
                    // alone: EOBD gets only the read and clear DTC bits, and CHECKVCI gets
                    // DET_ALLFUN.
                    softFunctionMask = DiagEntryTypeMask.DETE_BASE_RDTC_POS.getCode()
                            .add(DiagEntryTypeMask.DETE_BASE_CDTC_POS.getCode());
                } else {//checkvci CODE
                    softFunctionMask = BigInteger.valueOf(DiagEntryType.DET_ALLFUN.getCode());
                }
            } else {
                // Type 0 compares the server mask with the ini lists, type 2 opens every bit, and
                // any other type returns softFunctionMask unchanged.
                if (type == 0) {
                    if (splitType == 4 && !TextUtils.isEmpty(labFunctionMask)) {//功能拆分包
                        softFunctionMask = softFunctionMask.and(new BigInteger(labFunctionMask));
                        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--功能拆分包--softFunctionMask=" + softFunctionMask);
                    }
                    BigInteger mainFun = DiagnoseMaskTool.matchFunctionMask(softFunctionMask.and(mNormalFunctionMask), vehicleInfoBean.getMaintenance());//普通功能
                    BigInteger spcFun = DiagnoseMaskTool.matchFunctionMask(softFunctionMask.and(mSpecialFunctionMask), vehicleInfoBean.getSpcfuntype());//特殊功能
                    com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--mainfun=" + mainFun + "--spcfun=" + spcFun + "--普通功能maintenance=" + mNormalFunctionMask + "--特殊功能spcfuntype=" + mSpecialFunctionMask);
                    softFunctionMask = mainFun.or(spcFun);
                } else if (type == 2) {
                    // 等于全部功能掩码值
                    softFunctionMask = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", 16);
                }

                com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--服务器与ini值--downType=" + type + "--功能掩码值 softFunctionMask=" + softFunctionMask);
                PreUtil.getInstance(BaseApp.getContext()).getBoolean("backdoor_switch_function_system", false);
            }
        }
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getFunctionMask--softFunctionMask=" + softFunctionMask);
        return softFunctionMask;
    }

    /**
     * 获取系统掩码值服务器&ini值对比
     */
    public static long getSystemMask(VehicleInfoBean vehicleInfoBean, long mask, int type) {

        // Mirrors getFunctionMask for the long system mask. EOBD and CHECKVCI get every system;
        // type 0 keeps only the systems the ini enables; types 1 and 4 intersect with all systems;
        // type 2 gets all systems; any other type keeps mask as passed.
        long allSystem = DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode();
        long softSystemMask = mask;

        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getSystemMask--softSystemMask=" + mask + "--downType=" + type + "--全系统值=" + allSystem);

        if ("EOBD".equalsIgnoreCase(vehicleInfoBean.getName())
                || "CHECKVCI".equalsIgnoreCase(vehicleInfoBean.getName())) {
            softSystemMask = allSystem;
        } else {
            if (type == 0) {
                // getDiagMenuMaskHash turns the enabled ini entries into menu mask values, and
                // getDiagMenuMaskValue then keeps only the parts of the server mask they cover. An
                // ini with no enabled system gives 0, which sendDiagEventBusAllData reports as -2.
                softSystemMask = getDiagMenuMaskValue(mask, getDiagMenuMaskHash(vehicleInfoBean));
            } else if (type == 1 || type == 4) {
                softSystemMask = mask & allSystem;
            } else if (type == 2) {
                softSystemMask = allSystem;
            }

            PreUtil.getInstance(BaseApp.getContext()).getBoolean("backdoor_switch_function_system", false);
            com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getSystemMask--服务器与ini值--downType=" + type + "--系统掩码值 softSystemMask=" + softSystemMask);
        }
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getSystemMask--softSystemMask=" + softSystemMask);
        return softSystemMask;
    }

    /**
     * 诊断模块需要的伪数据
     */
    public static void sendDiagEventBusPublicData(boolean isSupportProgram, int type) {

        //1.判断so的MD5,解析上报
        reportSoIntegrityFailure();

        // Posts a type 8 event that depends on no vehicle: every function, every system, the given
        // program flag and the sn for the given type. Unlike sendDiagEventBusAllData, it sets no
        // entry type and no download type.
        DiagnoseEventBusBean diagnoseEventBusBean = new DiagnoseEventBusBean();
        diagnoseEventBusBean.setType(8);

        long funMask = DiagEntryType.DET_ALLFUN.getCode();
        long menuMask = DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode();
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusPublicData--功能掩码值 value=" + funMask);
        diagnoseEventBusBean.setDiagEntryType(funMask);//value
        // Here diagLimit is the same value as the entry type, written in decimal.
        diagnoseEventBusBean.setDiagLimit(String.valueOf(funMask));//diagLimit

        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusPublicData--系统掩码值 value=" + menuMask);
        diagnoseEventBusBean.setDiagMenuMask(menuMask);

        diagnoseEventBusBean.setSupportProgram(isSupportProgram);

        String sn = DBUtils.getSnByType(type);
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusPublicData--sn=" + sn);
        diagnoseEventBusBean.setVciSn(sn);
        diagnoseEventBusBean.setPrimaryBtnConfigMask(DiagUtils.getFunctionConfigMask());

        EventBus.getDefault().post(diagnoseEventBusBean);
    }

    /**
     * 发送诊断模块vci_sn
     */
    public static void sendDiagEventBusSn(int type) {
        // Type 5 event carrying only the sn for the given type; the whole bean is logged as JSON
        // before posting.
        DiagnoseEventBusBean diagnoseEventBusBean = new DiagnoseEventBusBean();
        diagnoseEventBusBean.setType(5);
        diagnoseEventBusBean.setVciSn(DBUtils.getSnByType(type));
        com.dorritro.commons.util.LLog.logError("bcf", "diagnoseEventBusBean--" + GsonUtils.toJson(diagnoseEventBusBean));
        EventBus.getDefault().post(diagnoseEventBusBean);
    }

    /**
     * 判断so的MD5,解析上报
     */
    public static void reportSoIntegrityFailure() {
        // getDir returns the app-private "platform" directory and creates it if needed; the libs
        // folder beneath it is what SoFileChecker verifies.
        String dir = BaseApp.getContext().getDir("platform", Context.MODE_PRIVATE).getAbsolutePath();
        File libDir = new File(dir + "/" + "libs" + "/");
        // Only a failed check does anything further; a passing check returns without side effects.
        if (!SoFileChecker.INSTANCE.verifyLibDir(libDir)) {

            LLog.logWarn("MainUtils", "so的MD5校验不通过");

            String vci_sn = Constants.vciCode;
            // Device information for the report is built from the public AUTOVIN vehicle and the
            // current VCI code.
            VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN");
            String deviceModelStr = CoreUtils.buildDeviceInfoWithExtra(BaseApp.getContext(), vehicleInfoBean, "", "", 0, vci_sn, "", "", -1);

            // Feedback is sent with the current VIN and log title. Both callbacks are empty, so
            // the caller carries on the same way whether the upload succeeds or fails.
            CoreHttpUtils.submitFeedback(DBUtils.getVciSn(), Constants.mVin
                    , 7, "so的MD5校验不通过", "", ""
                    , "", LogFileUtils.buildCurrentLogTitle(), "so的MD5校验不通过"
                    , 0, 1, deviceModelStr
                    , "", null, -1, 1, -1
                    , new IResponseCallback() {
                        @Override
                        public void onFail(Exception e) {

                        }

                        @Override
                        public void onResponse(String s) {
                        }
                    });
        }
    }

    /**
     * 车型+服务器获进入保养的掩码值
     *
     * @param maintain 保养
     */
    public static BigInteger getMaintenanceMask(String maintain) {
        // The fixed keys are checked first: adas gets the ADAS bit, and datastream or engine get
        // the base-eight set, before the function list is searched.
        if (TextUtils.equals(maintain, "adas")) {
            // adas 智能驾驶
            return DiagEntryTypeMask.DEFE_ADAS_POS.getCode();
        } else if (TextUtils.equals(maintain, "datastream") ||
                TextUtils.equals(maintain, "engine")) {
            // 数据流、engine 保养掩码值，默认DEF_BASE_EIGHT_FUNCTION
            return BigInteger.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode());
        }
        // The first FunctionBean whose maintenanceValue equals maintain wins, and an unknown key
        // yields zero. maintain must be non-null here because equals is called on it;
        // getFunctionMask only passes non-empty values.
        List<FunctionBean> mainTenanceAll = DiagUtils.getFunctionBeans();
        for (FunctionBean mainTenance : mainTenanceAll) {
            if (maintain.equals(mainTenance.getMaintenanceValue())) {
                return mainTenance.getDiagMaskValue();
            }
        }
        return BigInteger.ZERO;
    }

    /**
     * 车型+服务器 系统掩码值
     */
    public static HashMap getDiagMenuMaskHash(VehicleInfoBean vehicleInfoBean) {
        // Maps each ini system enabled with "1" to a menu mask value. A missing ini map returns an
        // empty map, which getDiagMenuMaskValue turns into 0.
        HashMap hashMap = new HashMap();
        if (null == vehicleInfoBean.getIniSystem()) {
            com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getDiagMenuMaskHash--vehicleInfoBean.getIniSystem为null");
            return hashMap;
        }
        HashMap systemMaskHashMap = DiagHashMapUtils.getMenuMaskMap();
        //车型定义的系统功能权限
        Set<Map.Entry<String, String>> iniSystemSet = vehicleInfoBean.getIniSystem().entrySet();

        for (Map.Entry<String, String> iniSystem : iniSystemSet) {
            if (iniSystem.getValue().equals("1")) {
                Set<String> systemMaskKeySet = systemMaskHashMap.keySet();

                for (String key : systemMaskKeySet) {
                    // Case-insensitive substring test: ini key "ab" matches menu keys "AB" and
                    // "xAbY" but not "A_B".
                    if (key.toLowerCase(Locale.ENGLISH).contains(iniSystem.getKey().toLowerCase(Locale.ENGLISH))) {
                        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getDiagMenuMaskHash--车型系统key=" + iniSystem.getKey() + "--系统key=" + key + "--系统value=" + systemMaskHashMap.get(key));
                        // put replaces any earlier value, so when several menu keys match, one ini
                        // key keeps a single value.
                        hashMap.put(iniSystem.getKey(), (Long) systemMaskHashMap.get(key));
                    }
                }
            }
        }
        //车型定义的映射值同系统定义进行比较,得到结论
        return hashMap;
    }

    /**
     * 车型 服务器与系统 参数掩码运算处理
     */
    public static long getDiagMenuMaskValue(long mDiagMenuMask, HashMap hashMap) {
        // Adds the overlap of each mapped value with the server mask. For example, with server
        // mask 6 (binary 110) and values 2 and 8, 2 & 6 = 2 is added and 8 & 6 = 0 is skipped,
        // giving 2.
        long diagMenuMaskValue = 0;
        Set<Map.Entry<String, Long>> systemMaskSet = hashMap.entrySet();//系统定义的所有功能权限
        for (Map.Entry<String, Long> systemMask : systemMaskSet) {
            long systemMaskValue = systemMask.getValue();
            if ((systemMaskValue & mDiagMenuMask) >= 1) {
                diagMenuMaskValue = diagMenuMaskValue + (systemMaskValue & mDiagMenuMask);
                com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getDiagMenuMaskValue--系统掩码值--服务器和ini对比----key=" + systemMask.getKey() + "--value=" + systemMask.getValue());
            }
        }
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--getDiagMenuMaskValue--系统掩码值--服务器和ini对比--计算前mDiagMenuMask=" + mDiagMenuMask + "---计算后diagMenuMaskValue=" + diagMenuMaskValue);
        return diagMenuMaskValue;
    }

    /**
     * 发送诊断模块所有数据
     *
     * @param vehicleInfoBean 车型
     * @param softVersion     保养类型，为空时为普通诊断
     * @param downType        数据来源类型
     */
    public static void sendDiagEventBusAllData(VehicleInfoBean vehicleInfoBean, String softVersion, boolean isSupportProgram, int downType, HashMap diagnoseDataMap, ArrayList dataStreamDataList, CallBackListener callBack) {

        // Full configuration path. callBack receives -1 when the function mask is zero, -2 when
        // the system mask is zero, and 0 after posting. With the backdoor preference on, zero
        // masks are posted instead of stopping.
        reportSoIntegrityFailure();

        DiagnoseEventBusBean diagnoseEventBusBean = new DiagnoseEventBusBean();
        diagnoseEventBusBean.setType(8);
        // Default used when no server record matches. Download types other than 1 and 2 keep the
        // base-eight set; type 1 takes DET_ALLFUN minus the RFID code, and type 2 takes all of
        // DET_ALLFUN.
        BigInteger funMask = BigInteger.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode());
        if (downType == 1) {
            funMask = BigInteger.valueOf(DiagEntryType.DET_ALLFUN.getCode() - DiagEntryTypeMask.DEFE_RFID_POS.getCode().longValue());
        } else if (downType == 2) {
            funMask = BigInteger.valueOf(DiagEntryType.DET_ALLFUN.getCode());
        }
        diagnoseEventBusBean.setDownType(downType);

        long menuMask = DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode();

        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusAllData--获取服务器数据--1--name=" + vehicleInfoBean.getName() + "--maintain=" + softVersion);

        // 查询对应服务器数据
        List<VehicleSoftBean.Records> recordsList = NetSoftUtils.getOverdueRecordsByArea(DBUtils.getVciSn(), downType, "");
        // The size is read directly, so getOverdueRecordsByArea must return a non-null list.
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusAllData--获取服务器数据--2--recordsList=" + recordsList.size());
        VehicleSoftBean.Records recordsBean = null;

        // The first record whose normalized soft code equals the vehicle name, ignoring case,
        // supplies the server masks; later matches are not looked at.
        for (VehicleSoftBean.Records records : recordsList) {
            String softCode = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
            if (softCode.equalsIgnoreCase(vehicleInfoBean.getName())) {
                recordsBean = records;
                break;
            }
        }
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusAllData----recordsBean=" + GsonUtils.toJson(recordsBean));

        if (null != recordsBean) {
            funMask = MaskTool.toMask(recordsBean);
            menuMask = recordsBean.getSoftSystemMask();
            com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusAllData--软件列表--功能掩码值softFunctionMask=" + funMask + "---服务器--系统掩码值softSystemMask=" + menuMask);
        }

        // Plain EOBD diagnosis, with an empty softVersion, narrows the mask to read and clear DTC
        // before the server and ini comparison. Other vehicles and maintenance keep the whole mask.
        funMask = (TextUtils.isEmpty(softVersion) && "EOBD".equalsIgnoreCase(vehicleInfoBean.getName())) ?
                funMask.and(DiagEntryTypeMask.DETE_BASE_RDTC_POS.getCode()
                        .add(DiagEntryTypeMask.DETE_BASE_CDTC_POS.getCode()))
                : funMask;

        // 服务器与ini值共存处理后的功能掩码
        funMask = getFunctionMask(vehicleInfoBean, softVersion, funMask, downType);
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusAllData--传入诊断--最终功能掩码值 mDiagEntryType=" + funMask);

        // The preference is read once and used for both zero checks.
        boolean backdoorOpen = PreUtil.getInstance(BaseApp.getContext()).getBoolean("backdoor_switch_function_system", false);
        if (!backdoorOpen) {
            if (funMask.equals(BigInteger.ZERO)) {
                if (callBack != null) {
                    callBack.onProgress(-1);
                }
                return;
            }
        }
        // Only the bits inside DET_ALLFUN go into the entry type as a long, while diagLimit keeps
        // the full BigInteger in decimal.
        diagnoseEventBusBean.setDiagEntryType(funMask.and(BigInteger.valueOf(DiagEntryType.DET_ALLFUN.getCode())).longValue());//value
        diagnoseEventBusBean.setDiagLimit(funMask.toString());//diagLimit

        // The system mask is computed only after the function check, so a zero function mask
        // returns before any system work is done.
        menuMask = getSystemMask(vehicleInfoBean, menuMask, downType);
        com.dorritro.commons.util.LLog.logError("bcf", "MainUtils--sendDiagEventBusAllData--传入诊断--最终系统掩码值--mDiagMenuMask=" + menuMask);

        if (!backdoorOpen) {
            if (menuMask == 0) {
                if (callBack != null) {
                    callBack.onProgress(-2);
                }
                return;
            }
        }
        diagnoseEventBusBean.setDiagMenuMask(menuMask);//value

        diagnoseEventBusBean.setSupportProgram(isSupportProgram);//是否支持编程

        // The sn is chosen by download type, just as in the public-data sender.
        diagnoseEventBusBean.setVciSn(DBUtils.getSnByType(downType));//诊断sn，下载或升级

        // 设置入口类型，若为保养赋值其对应的类型，否则默认为普通模式
        resolveEntryType(diagnoseEventBusBean, softVersion, vehicleInfoBean);

        // The data stream list is serialized with fastjson only when it is non-empty; otherwise
        // jsonData stays unset.
        if (dataStreamDataList != null && dataStreamDataList.size() > 0) {
            diagnoseEventBusBean.setJsonData(JSON.toJSONString(dataStreamDataList));//数据流列表整个集合传数据
        }
        diagnoseEventBusBean.setPrimaryBtnConfigMask(DiagUtils.getFunctionConfigMask());//primaryBtnConfigMask
        EventBus.getDefault().post(diagnoseEventBusBean);

        if (callBack != null) {
            // Progress 0 is reported only after the event has been posted.
            callBack.onProgress(0);
        }
    }

    /**
     * 诊断模块发送状态
     */
    public static void sendDiagEventBusStatus(boolean isEnter) {
        // Type 3 event; the enter or exit flag travels in the supportProgram field, so receivers
        // must read it from there.
        DiagnoseEventBusBean diagnoseEventBusBean = new DiagnoseEventBusBean();
        diagnoseEventBusBean.setType(3);
        diagnoseEventBusBean.setSupportProgram(isEnter);//发送进入或者退出
        EventBus.getDefault().post(diagnoseEventBusBean);
    }
}
