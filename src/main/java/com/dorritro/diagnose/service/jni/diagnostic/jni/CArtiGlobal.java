/*
 * Keeps process-wide diagnostic settings in static fields and exposes them through static getters
 * and setters. The getters read those fields or values held in Constants and DiagnoseService, and
 * the setters either store a value or pass data on to the Diagnose singleton. The three Fca send
 * methods and RpcSendWrap follow one blocking pattern: check connectivity, hand a bean to
 * Diagnose, wait in BaseArti.lock(), then return a static result field, which has to be filled
 * before the lock releases. Two copy helpers put a vehicle library into the app's private libs
 * directory, and GetVehPathEx resolves library paths from the JSON list held in mAllCarPath. The
 * nested enums supply the integer codes that several fields and branches compare against.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.bluetooth.module.HexUtil;
import com.dorritro.commons.util.ByteUtils;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.module.bean.CarPathBean;
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean;
import com.dorritro.diagnose.module.utils.BytesAnalyzeUtils;
import com.dorritro.diagnose.module.utils.SoCopyUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AlgorithmBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryType;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryTypeMask;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagMenuMask;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaInitSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaRequestSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaTrackSendBean;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so all callers in the process read and change the same values; several
 * defaults below come from the nested enums.
 */
public class CArtiGlobal extends BaseArti {
    /**
     * Starts at 13 (CARPAL); GetAppProductName may overwrite it before returning it.
     */
    public static int mAppProductName = eProductName.PD_NAME_TOPVCI_CARPAL.getCode();
    /**
     * Starts at 2 (phone); GetHostType re-checks it on each call.
     */
    public static int mHostType = eHostType.HT_IS_PHONE.getCode();
    public static long mDiagEntryType = DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode();
    /**
     * Built once from mDiagEntryType during class initialization; later assigning mDiagEntryType
     * does not change this mask, so GetDiagEntryTypeEx keeps reporting the old bits unless the
     * mask is reassigned too.
     */
    public static BigInteger mDiagEntryTypeMask = BigInteger.valueOf(mDiagEntryType);
    public static long mDiagMenuMask = DiagMenuMask.DMM_SUPPORT_NONE_SYSTEM.getCode();
    /**
     * JSON array of CarPathBean entries that GetVehPathEx parses again on every call.
     */
    public static String mAllCarPath = "";
    /**
     * Read back unchanged by IsEntryFromHistory, as history_record_data is by GetHistoryRecord.
     */
    public static boolean isHistoryRecord = false;
    public static String history_record_data = "";
    public static DiagnoseCarInfoBean diagnoseCarInfoBean = new DiagnoseCarInfoBean();
    /**
     * Defaults to OET_TOPVCI_OBD_SCAN_SYS, 0x10 (16).
     */
    public static int obdEntryType = eObdEntryType.OET_TOPVCI_OBD_SCAN_SYS.code;
    public static int autoVinType = 0;   // 0表示有扫描VIN界面(手动输入)  1表示不显示扫描VIN界面(自动识别)
    /**
     * Holds the last non-empty VIN given to SetVIN and prefixes the auto_vin_protocol preference
     * key, so a VIN of ABC gives the key ABCauto_vin_protocol.
     */
    public static String scanVin = "";
    public static int curVehNotSupport = eVehNotSupportType.VBST_SUPPORT_NORMAL.code;
    /**
     * Only read by GetAutoVinEntryType, which maps it to an entry code.
     */
    public static int downType = 0;
    /**
     * Returned by RpcSendWrap once its wait ends; nothing in this class assigns it after this
     * initializer.
     */
    public static int result = 0;
    public static boolean rpc_finish = false;
    public static int fca_initSend_result = 0; //0 请求成功   -3网络未连接   -1失败
    public static int fca_requestSend_result = 0; //0 请求成功   -3网络未连接   -1失败
    public static int fca_trackSend_result = 0; //0 请求成功   -3网络未连接   -1失败


    /**
     * Return values of GetAutoVinScannMode; they are public and not final, so other code can
     * reassign them.
     */
    public static int AVSM_MODE_NORMAL = 1;                        //检测所有协议
    public static int AVSM_MODE_LAST_PROTOCOL = 2;                  //先检测上一次正确通信协议,若没有正确协议则检测所有协议

    /**
     * Copies DiagnoseService.vehiclePath + vehTypePath to the same relative name under the private
     * libs directory, in a folder named after DiagnoseService.vehicleName. The directory is
     * returned with a trailing slash, and copyFile's outcome is not consulted.
     */
    public static String Copy2RunPath(String vehTypePath) {
        LLog.logError(TAG, "开始拷贝指定动态库...");
        String dir = Dorritro.getContext().getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + "/DorriTro/Diagnosis/Car/" + DiagnoseService.vehicleName + "/";
        SoCopyUtil.copyFile(DiagnoseService.vehiclePath + vehTypePath, dir + vehTypePath);
        LLog.logError(TAG, "Copy2RunPath  \npath:" + DiagnoseService.vehiclePath + vehTypePath + "\ntarget: " + dir);
        return dir;
    }

    /**
     * Builds the source path as root/type/area/name/strSoSrc. The root is the AutoVin root when
     * strVehName is AUTOVIN (case ignored) and the car root otherwise. It returns the target
     * directory on a successful copy and the empty string otherwise.
     */
    public static String Copy2RunPathEx(String strVehType, String strVehArea, String strVehName, String strSoSrc, String strSoDst) {
        LLog.logDebug("diag_app", "Copy2RunPathEx strVehType: " + strVehType + ", strVehArea: " + strVehArea + ", strVehName: " + strVehName + ", strSoSrc: " + strSoSrc + ", strSoDst: " + strSoDst);
        File file;
        if (strVehName.equalsIgnoreCase("AUTOVIN")) {
            file = new File(FolderUtil.getAutoVinRootPath() + strVehType + "/" + strVehArea + "/" + strVehName + "/" + strSoSrc);
        } else {
            file = new File(FolderUtil.getCarRootPath() + strVehType + "/" + strVehArea + "/" + strVehName + "/" + strSoSrc);
        }
        // A missing source returns the empty string before any copy is attempted.
        if (!file.exists()) {
            return "";
        }

        // Unlike Copy2RunPath, this directory has no trailing slash and uses strVehName rather
        // than DiagnoseService.vehicleName, and the copied library is stored under the name
        // strSoDst, not strSoSrc.
        String dir = Dorritro.getContext().getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + "/DorriTro/Diagnosis/Car/" + strVehName;
        String targetLibPath = dir + "/" + strSoDst;
        if (SoCopyUtil.copyFileCreatingTarget(file.getPath(), targetLibPath)) {
            LLog.logDebug(TAG, "Copy2RunPathEx return: " + targetLibPath);
            return dir;
        }
        LLog.logDebug(TAG, "Copy2RunPathEx return: copy error");
        return "";
    }

    /**
     * Maps Constants.fcaSendRegion to a login region: 2 gives 1, 99 gives 2, and any other value,
     * e.g. 0 or 5, gives 0.
     */
    public static int FcaGetLoginRegion() {
        switch (Constants.fcaSendRegion) {
            case 2:
                return 1;
            case 99:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Copies the arguments into an FcaInitSendBean, sends it through Diagnose and blocks the
     * calling thread until BaseArti.lock() returns.
     */
    public static int FcaInitSend(String strSgwUUID, String strSgwSN, String strVin, String strEcuSN, String strEcuCanId, String strEcuPolicyType, int timsOutMs, int snApi) {
        // Gives -3, the "network not connected" code listed on fca_initSend_result, and no bean is
        // built or sent.
        if (!NetworkUtil.isNetworkConnected(Dorritro.getContext())) {
            return -3;
        }

        FcaInitSendBean bean = new FcaInitSendBean();
        bean.strSgwUUID = strSgwUUID;
        bean.strSgwSN = strSgwSN;
        bean.strVin = strVin;
        bean.strEcuSN = strEcuSN;
        bean.strEcuCanId = strEcuCanId;
        bean.strEcuPolicyType = strEcuPolicyType;
        bean.snApi = snApi;
        bean.timsOutMs = timsOutMs;
        LLog.logError("diag_app", "FcaInitSend  strSgwUUID: " + strSgwUUID + "strSgwSN:" + strSgwSN + "   strVin: " + strVin + ",strEcuSN:" + strEcuSN + ",strEcuCanId:" + strEcuCanId + ",strEcuPolicyType:" + strEcuPolicyType +  ",timeout: " + timsOutMs + ",snApi: " + snApi);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendFcaInit(bean);
        // fca_initSend_result is read only after this returns, so whatever finishes the request
        // has to store the outcome before releasing the lock; otherwise a stale value from an
        // earlier call comes back.
        BaseArti.lock();
        LLog.logError("diag_app", "FcaInitSend  返回请求结束事件...fcaSend: " + fca_initSend_result);
        return fca_initSend_result;
    }


    /**
     * Uses the same connectivity check, send and wait as FcaInitSend, but the outcome comes from
     * fca_requestSend_result.
     */
    public static int FcaRequestSend(String strSessionID, String strChallenge, int timeOutMs, int snApi) {
        if (!NetworkUtil.isNetworkConnected(Dorritro.getContext())) {
            return -3;
        }

        FcaRequestSendBean bean = new FcaRequestSendBean();
        bean.strSessionID = strSessionID;
        bean.strChallenge = strChallenge;
        bean.timeOutMs = timeOutMs;
        bean.snApi = snApi;
        LLog.logError("diag_app", "FcaRequestSend  strSessionID: " + strSessionID + "strChallenge:" + strChallenge + "   TimeOutMs: " + timeOutMs + ",snApi: " + snApi);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendFcaRequest(bean);

        BaseArti.lock();
        LLog.logError("diag_app", "FcaRequestSend  返回请求结束事件...fcaRequest: " + fca_requestSend_result);
        return fca_requestSend_result;
    }

    /**
     * Follows the same blocking pattern as the other Fca sends and returns fca_trackSend_result;
     * here the whole bean is logged as JSON through Gson instead of field by field.
     */
    public static int FcaTrackSend(String sessionID, String ecuResult, String ecuResponse, int timesOutMs, int snApi) {
        if (!NetworkUtil.isNetworkConnected(Dorritro.getContext())) {
            return -3;
        }

        FcaTrackSendBean bean = new FcaTrackSendBean();
        bean.sessionID = sessionID;
        bean.ecuResult = ecuResult;
        bean.ecuResponse = ecuResponse;
        bean.timesOutMs = timesOutMs;
        bean.snApi = snApi;
        LLog.logError("diag_app", "FcaTrackSend :" + GsonUtils.toJson(bean));
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendFcaTrack(bean);

        BaseArti.lock();
        LLog.logError("diag_app", "FcaTrackSend 返回请求结束事件...:" + fca_trackSend_result);
        return fca_trackSend_result;
    }

    /**
     * Maps an index to a stored wheel or fuel value: 0, 1, 2 and 4 give the four wheel positions,
     * and 16 gives fuel_level. Any other index, including 3, returns 0.
     */
    public static float GetAdasCalData(int iNum) {
        LLog.logError(TAG, "GetAdasCalData :" + iNum);
        if (iNum == 0) {
            return Constants.wheel_top_left;
        } else if (iNum == 1) {
            return Constants.wheel_top_right;
        } else if (iNum == 2) {
            return Constants.wheel_bottom_left;
        } else if (iNum == 4) {
            return Constants.wheel_bottom_right;
        } else if (iNum == 16) {
            return Constants.fuel_level;
        } else {
            return 0;
        }
    }

    // 13 is the product code this build is compiled for
    public static int GetAppProductName() {
        // With the codes declared in eProductName, TP005 is 8, so this first test is false and
        // leaves mAppProductName alone.
        int productName = eProductName.PD_NAME_TP005_TOPVCI.getCode();
        if (productName == 13 && CArtiGlobal.mAppProductName != eProductName.PD_NAME_TP005_TOPVCI.code) {
            LLog.logWarn(TAG, "当前诊断的类型不对,需重新赋值, 无效的mAppProductName:" + mAppProductName);
            CArtiGlobal.mAppProductName = eProductName.PD_NAME_TP005_TOPVCI.code;
        }

        // CARPAL is 13, so this test holds: any other stored value is logged and replaced, and 13
        // is returned.
        productName = eProductName.PD_NAME_TOPVCI_CARPAL.getCode();
        if (productName == 13 && CArtiGlobal.mAppProductName != eProductName.PD_NAME_TOPVCI_CARPAL.code) {
            LLog.logWarn(TAG, "当前诊断的类型不对,需重新赋值, 无效的mAppProductName:" + mAppProductName);
            CArtiGlobal.mAppProductName = eProductName.PD_NAME_TOPVCI_CARPAL.code;
        }

        // GOOLOO is 21 and RHINOVY is 30, so neither comparison equals 13 and this block is
        // skipped.
        if (eProductName.PD_NAME_GOOLOO_OBD.getCode() == 13
                || eProductName.PD_NAME_RHINOVY_OBD.getCode() == 13) {
            LLog.logInfo(TAG, "重新设置acme productName");
            CArtiGlobal.mAppProductName = eProductName.PD_NAME_TOPVCI_CARPAL.code;
        }
        LLog.logError(TAG, "GetAppProductName: " + mAppProductName);
        return CArtiGlobal.mAppProductName;
    }

    /**
     * Returns 1 without reading any state.
     */
    public static int GetAppScenarios() {
        LLog.logError(TAG, "GetAppScenarios: false");
        return 1;
    }

    /**
     * Falls back to Constants.mAppVersion when DiagnoseService.appContext is null; otherwise it
     * converts the installed version name with versionToInt. The log prints the result as four hex
     * bytes.
     */
    public static int GetAppVersion() {
        int versionInt = Constants.mAppVersion;
        if (DiagnoseService.appContext != null) {
            String versionName = AppUtil.getVersionName(DiagnoseService.appContext);
            versionInt = BytesAnalyzeUtils.INSTANCE.versionToInt(versionName);
        }
        LLog.logError(TAG, "GetAppVersion   return: " + ByteUtils.toHexString(ByteUtils.toBytes(versionInt, 4), " "));
        return versionInt;
    }

    /**
     * Maps downType to an entry code: 0 gives 1, 1 gives 2 and 4 gives 4. Any other value, e.g. 2
     * or 3, falls back to 1.
     */
    public static int GetAutoVinEntryType() {
        int entryType;
        if (downType == 0) {
            entryType = 1;
        } else if (downType == 1) {
            entryType = 2;
        } else if (downType == 4) {
            entryType = 4;
        } else {
            entryType = 1;
        }
        return entryType;
    }

    /**
     * TP005's code is 8, so the preference lookup is skipped and the empty string is returned.
     * When the test holds, the protocol saved by SetAutoVinProtocol under the current scanVin is
     * read back.
     */
    public static String GetAutoVinProtocol() {
        String strProtocol = "";
        if (eProductName.PD_NAME_TP005_TOPVCI.getCode() == 13) {
            strProtocol = PreUtil.getInstance(DiagnoseService.appContext).getStringOrDefault(scanVin + "auto_vin_protocol", "");
            LLog.logError(TAG, "GetAutoVinProtocol strProtocol: " + strProtocol + ", scanVin: " + scanVin);
        }
        return strProtocol;
    }

    /**
     * Returns AVSM_MODE_LAST_PROTOCOL (2) only when the product test holds, autoVinType is not 1
     * and a protocol is saved for scanVin; otherwise it returns AVSM_MODE_NORMAL (1). With TP005
     * declared as 8, the first condition is false, so 1 is returned.
     */
    public static int GetAutoVinScannMode() {
        int mode = AVSM_MODE_NORMAL;
        if (eProductName.PD_NAME_TP005_TOPVCI.getCode() == 13 && CArtiGlobal.autoVinType != 1) {
            String strProtocol = PreUtil.getInstance(DiagnoseService.appContext).getStringOrDefault(scanVin + "auto_vin_protocol", "");
            LLog.logWarn(TAG, "GetAutoVinScannMode 读取 " + scanVin + "auto_vin_protocol: " + strProtocol);
            if (!TextUtils.isEmpty(strProtocol)) {
                mode = AVSM_MODE_LAST_PROTOCOL;
            }
        }
        LLog.logError(TAG, "GetAutoVinScannMode return: " + mode);
        return mode;
    }

    /**
     * Passes Constants.unitType through unchanged; UnitsConversion reads the same field.
     */
    public static int GetCurUnitMode() {
        return Constants.unitType;
    }

    public static long GetDiagEntryType() {
        LLog.logError(TAG, "GetDiagEntryType: " + mDiagEntryType);
        return mDiagEntryType;
    }

    /**
     * Expands the index list from DiagEntryTypeMask.queryIndex into a 128-slot flag array. For
     * example, a list of [0, 3] sets result[0] and result[3] to true; any index of 128 or above is
     * dropped.
     */
    public static boolean[] GetDiagEntryTypeEx() {
        boolean[] result = {};
        try {
            List<Integer> list = DiagEntryTypeMask.queryIndex(mDiagEntryTypeMask);
            LLog.logError(TAG, "GetDiagEntryTypeEx: " + mDiagEntryTypeMask + ", 集合: " + list);
            // 创建对应长度的数组
            result = new boolean[128];
            for (int i = 0; i < result.length; i++) {
                result[i] = list.contains(i);
            }
            LLog.logError(TAG, "GetDiagEntryTypeEx return: " + Arrays.toString(result));
        } catch (Exception e) {
            LLog.logError(TAG, "GetDiagEntryTypeEx 解析异常: " + e.getMessage());
        }
        return result;
    }

    public static long GetDiagMenuMask() {
        LLog.logError(TAG, "GetDiagMenuMask: " + mDiagMenuMask);
        return mDiagMenuMask;
    }

    public static String GetHistoryRecord() {
        LLog.logInfo(TAG, "GetHistoryRecord:" + history_record_data);
        return history_record_data;
    }

    /**
     * TP005 is 8, so the reset to phone is skipped and the stored mHostType is returned as it
     * stands.
     */
    public static int GetHostType() {
        if (eProductName.PD_NAME_TP005_TOPVCI.getCode() == 13
                && CArtiGlobal.mHostType != eHostType.HT_IS_PHONE.code) {
            LLog.logWarn(TAG, "当前诊断的类型不对,需重新赋值, mHostType:" + CArtiGlobal.mHostType);
            CArtiGlobal.mHostType = eHostType.HT_IS_PHONE.code;
        }
        LLog.logError(TAG, "GetHostType: " + mHostType);
        return CArtiGlobal.mHostType;
    }

    /**
     * A null or empty Constants.DIANOSE_LANGUAGE (TextUtils.isEmpty covers both) falls back to the
     * language code from LanguageUtil.
     */
    public static String GetLanguage() {
        LLog.logError(TAG, "GetLanguage " + Constants.DIANOSE_LANGUAGE);
        if (!TextUtils.isEmpty(Constants.DIANOSE_LANGUAGE)) {
            return Constants.DIANOSE_LANGUAGE;
        }
        return LanguageUtil.getLanguageCode();
    }

    public static int GetObdEntryType() {
        LLog.logError(TAG, "GetObdEntryType: " + obdEntryType);
        return obdEntryType;
    }

    /**
     * Passes eGviValue together with Constants.vinInfoServer to BytesAnalyzeUtils.getHexBlock and
     * returns its string unchanged.
     */
    public static String GetServerVinInfo(int eGviValue) {
        LLog.logError(TAG, "GetServerVinInfo eGviValue:" + eGviValue + ", vinInfoServer" + Constants.vinInfoServer);
        return BytesAnalyzeUtils.INSTANCE.getHexBlock(Constants.vinInfoServer, eGviValue);
    }

    /**
     * Picks the DiagnoseCarInfoBean array that matches an eGetVinInfoType code, e.g. 3 gives
     * vinYear; a code outside 0 to 10 returns the empty array.
     */
    public static String[] GetServerVinInfoValue(int eGviValue) {
        String[] values = {};
        if (eGviValue == eGetVinInfoType.GET_VIN_BRAND.code) {
            values = diagnoseCarInfoBean.vinBrand;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_MODEL.code) {
            values = diagnoseCarInfoBean.vinModel;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_MANUFACTURER_NAME.code) {
            values = diagnoseCarInfoBean.vinManufacturerName;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_YEAR.code) {
            values = diagnoseCarInfoBean.vinYear;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_CLASSIS.code) {
            values = diagnoseCarInfoBean.vinClassic;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_MANUFACTURER_TYPE.code) {
            values = diagnoseCarInfoBean.vinManufacturerType;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_VEHICLE_TYPE.code) {
            values = diagnoseCarInfoBean.vinVehicleType;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_FULE_TYPE.code) {
            values = diagnoseCarInfoBean.vinFuelType;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_ENERGY_TYPE.code) {
            values = diagnoseCarInfoBean.vinEnergyType;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_COUNTRY.code) {
            values = diagnoseCarInfoBean.vinCountry;
        } else if (eGviValue == eGetVinInfoType.GET_VIN_AREA.code) {
            values = diagnoseCarInfoBean.vinArea;
        }
        LLog.logError(TAG, "GetServerVinInfoValue eGviValue:" + eGviValue + ", return: " + Arrays.toString(values));
        return values;
    }

    /**
     * GetTabletKey and GetTabletSN both return the empty string.
     */
    public static String GetTabletKey() {
        return "";
    }

    public static String GetTabletSN() {
        return "";
    }

    public static String GetVIN() {
        LLog.logError(TAG, "CArtiGlobal GetVIN: " + Constants.mVin);
        return Constants.mVin;
    }

    public static String GetVehName() {
        return DiagnoseService.vehicleName;
    }

    public static String GetVehPath() {
        return DiagnoseService.vehiclePath;
    }

    /**
     * Maps strVehType to an entry type with case-sensitive comparisons: Diagnosis 0, Immo 1, RFID
     * 2, anything else 3. strVehType must not be null, because equals is called on it.
     */
    public static String GetVehPathEx(String strVehType, String strVehArea, String strVehName) {
        LLog.logDebug(TAG, "GetVehPathEx strVehType :" + strVehType + ",strVehArea :" + strVehArea + ",strVehName :" + strVehName);
        int type;
        if (strVehType.equals("Diagnosis")) {
            type = 0;
        } else if (strVehType.equals("Immo")) {
            type = 1;
        } else if (strVehType.equals("RFID")) {
            type = 2;
        } else {
            type = 3;
        }
        // Parsed again on every call, so a change to mAllCarPath applies to the next lookup.
        List<CarPathBean> carPathBeans = JSON.parseArray(mAllCarPath, CarPathBean.class);
        String strPath = getPath(strVehName, type, carPathBeans);
        if (TextUtils.isEmpty(strPath)) {
            return "";
        } else {
            // A result containing a slash is returned as a path, and a result without one is
            // looked up again as an entry name with the same type. For example, name A maps to B,
            // then B maps to /x/B, giving /x/B. Only this one extra lookup is made, so its result
            // is returned as it is.
            if (strPath.contains("/")) {
                LLog.logDebug(TAG, "GetVehPathEx return:" + strPath);
                return strPath;
            } else {
                String pathstr = getPath(strPath, type, carPathBeans);
                LLog.logDebug(TAG, "GetVehPathEx return:" + pathstr);
                return pathstr;
            }
        }
    }

    public static String GetVehUserDataPath() {
        LLog.logError(TAG, "GetVehUserDataPath: " + DiagnoseService.userDataPath);
        return DiagnoseService.userDataPath;
    }

    /**
     * Reads the StdShow entry of the libs section and converts it with versionToInt; without an
     * app context it returns 0.
     */
    public static int GetVersion() {
        int versionInt = 0;
        if (DiagnoseService.appContext != null) {
            // replace removes every V in the string, not only a leading one.
            String versionName = IniUtil.getLibValue(DiagnoseService.appContext, "libs", "StdShow").replace("V", "");
            versionInt = BytesAnalyzeUtils.INSTANCE.versionToInt(versionName);
        }
        LLog.logError(TAG, "GetVersion   return: " + ByteUtils.toHexString(ByteUtils.toBytes(versionInt, 4), " "));
        return versionInt;
    }

    public static boolean IsEntryFromHistory() {
        LLog.logInfo(TAG, "IsEntryFromHistory:" + isHistoryRecord);
        return isHistoryRecord;
    }

    public static boolean IsNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(Dorritro.getContext());
    }

    /**
     * Uses a default timeout of 90000 ms, which is 90 seconds.
     */
    public static int RpcSend(int type, byte[] algorithmData) {
        return RpcSendWrap(type, algorithmData, 90000);
    }

    public static int RpcSend(int type, byte[] algorithmData, int timeoutMs) {
        return RpcSendWrap(type, algorithmData, timeoutMs);
    }

    /**
     * Returns -3 without sending when there is no connection. Otherwise the result is read from
     * the static field only after BaseArti.lock() returns, not from sendAlgorithmBean. rpc_finish is
     * true only while this call waits in lock(). algorithmData must not be null, because its
     * length is read for the log before anything is sent.
     */
    public static int RpcSendWrap(int type, byte[] algorithmData, int timeoutMs) {
        if (!NetworkUtil.isNetworkConnected(Dorritro.getContext())) {
            return -3;
        }

        AlgorithmBean algorithmBean = new AlgorithmBean();
        // The bean is tagged with a fixed class name and carries the caller's type, bytes and
        // timeout unchanged.
        algorithmBean.clazz = "SendRpcSend";
        algorithmBean.type = type;
        algorithmBean.bytes = algorithmData;
        algorithmBean.timeoutMs = timeoutMs;
        LLog.logError(TAG, "RpcSend  type: " + type + "algorithmData length:" + algorithmData.length + "   algorithmData: " + HexUtil.bytesToHexString2(algorithmData) + ",timeout: " + timeoutMs);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendAlgorithmBean(algorithmBean);
        rpc_finish = true;
        BaseArti.lock();
        LLog.logError(TAG, "RpcSend  返回请求结束事件...result: " + result);
        rpc_finish = false;
        return result;
    }

    /**
     * Only logs the make, model, year and system and forwards them to Diagnose; nothing is stored
     * here.
     */
    public static void SetAdasMMYS(String strMake, String strModel, String strYear, String strSys) {
        LLog.logError(TAG, "SetAdasMMYS strMake:" + strMake + ",strModel: " + strModel + ",strYear: " + strYear + ",strSys： " + strSys);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendVehicleMarkInfo(strMake, strModel, strYear, strSys);
    }

    /**
     * TP005 is 8, so nothing is saved. When the test holds, the protocol is stored under a key
     * prefixed with scanVin, so SetVIN has to run first for the key to refer to the current
     * vehicle.
     */
    public static void SetAutoVinProtocol(String strProtocol) {
        LLog.logWarn(TAG, "SetAutoVinProtocol strProtocol: " + strProtocol + ", scanVin: " + scanVin);
        if (eProductName.PD_NAME_TP005_TOPVCI.getCode() == 13) {
            PreUtil.getInstance(DiagnoseService.appContext).put(scanVin + "auto_vin_protocol", strProtocol);
        }
    }

    /**
     * CARPAL is 13, so the first branch runs: eType is stored in curVehNotSupport and forwarded,
     * and the method returns -16.
     */
    public static int SetCurVehNotSupport(int eType) {
        LLog.logDebug(TAG, "SetCurVehNotSupport type: " + eType);
        Diagnose diagnose;
        if (eProductName.PD_NAME_TP005_TOPVCI.getCode() == 13
                || eProductName.PD_NAME_TOPVCI_CARPAL.getCode() == 13) {
            LLog.logError(TAG, "SetCurVehNotSupport eType: " + eType + "   return: -16");
            curVehNotSupport = eType;
            diagnose = Diagnose.getInstance();
            diagnose.sendCurVehSupport(curVehNotSupport);
            return -16;
        }

        // AD200 is 2 and TOPVCI_PRO is 11, so this branch is not reached; if it were, it would
        // forward eType without storing it in curVehNotSupport.
        if (eProductName.PD_NAME_AD200.getCode() == 13
                || eProductName.PD_NAME_TOPVCI_PRO.getCode() == 13) {
            diagnose = Diagnose.getInstance();
            diagnose.sendCurVehSupport(eType);
        }

        return 0;
    }

    /**
     * Returns 0 whatever the tracking items are; a null list is logged as null and passed on.
     */
    public static int SetEventTracking(int eEventId, stTrackingItem[] list) {
        LLog.logDebug(TAG, "SetEventTracking eEventId: " + eEventId + ",list: " + Arrays.toString(list));
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendTrackingItems(eEventId, list);

        return 0;
    }

    /**
     * stDtcReportItem must not be null, because toString is called on it for the log before it is
     * sent.
     */
    public static void SetHistoryDtcItem(stDtcReportItemEx stDtcReportItem) {
        LLog.logInfo(TAG, "SetHistoryDtcItem:" + stDtcReportItem.toString());
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendDtcReportItem(stDtcReportItem);
    }

    /**
     * Both this method and SetHistoryMMY forward their strings and return 0 without checking them.
     */
    public static int SetHistoryEngine(String strInfo, String strSubType) {
        LLog.logInfo("hist", "SetHistoryEngine----- strInfo:" + strInfo + ",strSubType:" + strSubType);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendInfoSubtype(strInfo, strSubType);

        return 0;
    }

    public static int SetHistoryMMY(String strMake, String strModel, String strYear) {
        LLog.logInfo("hist", "SetHistoryMMY: -- strMake:" + strMake + ",strModel: " + strModel + ",strYear:" + strYear);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendMakeModelYear(strMake, strModel, strYear);

        return 0;
    }

    public static void SetHistoryMileage(String strMileage, String strMILOnMileage) {
        LLog.logInfo(TAG, "SetHistoryMileage: -- strMileage:" + strMileage + ",strMILOnMileage: " + strMILOnMileage);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendMileageInfo(strMileage, strMILOnMileage);
    }

    public static void SetHistoryRecord(String strRecord) {
        LLog.logInfo(TAG, "SetHistoryRecord:" + strRecord);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendRecordString(strRecord);
    }

    /**
     * The name is stored in Constants before sendCurrentVehicleInfo runs, so the notification
     * follows the update; SetVehInfo uses the same order.
     */
    public static void SetSysName(String strSystem) {
        Constants.mSystem = strSystem;
        LLog.logError(TAG, "CArtiGlobal SetSysName: " + strSystem);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendCurrentVehicleInfo();
    }

    public static void SetThreadVehiInfo(int dwVal) {

    }

    /**
     * Constants.mVin is overwritten even with null or empty input, but scanVin changes only for a
     * non-empty VIN, so the auto-VIN preference key keeps the last real VIN.
     */
    public static void SetVIN(String strVin) {
        LLog.logError(TAG, "CArtiGlobal SetVin: " + strVin);
        Constants.mVin = strVin;
        if (strVin != null && !strVin.isEmpty()) {
            scanVin = strVin;
        }
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendCurrentVehicleInfo();
    }

    public static void SetVehInfo(String strVehInfo) {
        Constants.mVehInfo = strVehInfo;
        LLog.logError(TAG, "CArtiGlobal SetVehInfo: " + strVehInfo);
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendCurrentVehicleInfo();
    }

    /**
     * Forwards only the directory list, while SetVehicleEx also forwards names and soft codes
     * through a separate Diagnose call.
     */
    public static void SetVehicle(String[] vctVehDir) {
        LLog.logInfo(TAG, "---SetVehicle:" + Arrays.toString(vctVehDir));
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendAutoVinList(vctVehDir);

    }

    public static void SetVehicleEx(String[] vctVehDir, String[] vctVehName, String[] vctSoftCode) {
        LLog.logError(TAG, "SetVehicleEx vctVehDir: " + Arrays.toString(vctVehDir) + ",vctVehName: " + Arrays.toString(vctVehName) + ",vctSoftCode: " + Arrays.toString(vctSoftCode));
        Diagnose diagnose = Diagnose.getInstance();
        diagnose.sendAutoVinNewMethod(vctVehDir, vctVehName, vctSoftCode);
    }

    /**
     * Null input is returned as null. Otherwise a new item is built from convertValue using the
     * current unitType and unit table, and the input item itself is left unchanged.
     */
    public static stUnitItem UnitsConversion(stUnitItem itemInput) {
        if (itemInput != null) {
            String[] result = UnitUtils.convertValue(Constants.unitType, Constants.mUnitDBBeanHashMap, itemInput.getStrUnit(), itemInput.getStrValue());
            stUnitItem newStUnitItem = null;
            // An empty conversion result yields null; a non-empty one is read as value at index 0
            // and unit at index 1, so it needs at least two entries.
            if (result.length > 0) {
                newStUnitItem = new stUnitItem();
                newStUnitItem.setStrValue(result[0]);
                newStUnitItem.setStrUnit(result[1]);
            }
            return newStUnitItem;
        } else {
            return itemInput;
        }
    }

    public static void Construct(int id) {

    }

    public static void Destruct(int id) {

    }

    /**
     * Returns the path of the first matching entry or the empty string when none matches. AUTOVIN
     * matches on name alone, whatever the type, while every other name needs both name and type to
     * match.
     */
    private static String getPath(String name, int type, List<CarPathBean> lists) {
        for (int i = 0; i < lists.size(); i++) {
            if (name.equals("AUTOVIN")) {
                if (lists.get(i).name.equals(name)) {
                    return lists.get(i).path;
                }
            } else {
                if (lists.get(i).type == type && lists.get(i).name.equals(name)) {
                    return lists.get(i).path;
                }
            }
        }
        return "";
    }

    /**
     * Entry-type codes; each value except OET_APP_NOT_SUPPORT is a single bit, from 0x01 up to
     * 0x400000.
     */
    public enum eObdEntryType {
        OET_TOPVCI_DATASTREAM(0x01),      // OBD -> 下位机 (TOPVCI)
        OET_TOPVCI_ACTIVE_TEST(0x02),     // OBD -> 下位机
        OET_TOPVCI_HUD(0x04),             // OBD -> 下位机
        OET_TOPVCI_OBD_REVIEW(0x08),      // OBD -> 下位机
        OET_TOPVCI_OBD_SCAN_SYS(0x10),    // OBD -> 下位机

        OET_CARPAL_OBD_ENGINE_CHECK(0x20), // OBD -> Carpal
        OET_CARPAL_IM_PROTOCOL(0x40),      // OBD -> Carpal
        OET_CARPAL_GURU_HIDDEN(0x80),      // OBD -> Carpal
        OET_CARPAL_GURU_DATASTREAM(0x100), // OBD -> Carpal
        OET_CARPAL_GURU_ACTIVE_TEST(0x200),// OBD -> Carpal

        OET_DIAG_DIAG(0x10000),           // 诊断 -> 进入系统诊断
        OET_DIAG_MAINTENANCE(0x20000), // 诊断 -> 进入系统诊断 -> 保养
        OET_DIAG_IMMO(0x40000),           // 诊断 -> 进入系统诊断 -> 防盗


        OET_MOTOR_DIAG(0x80000),          // 诊断 -> 进入系统诊断- 电磁阀
        OET_MOTOR_MAINTENANCE(0x100000),  // 诊断 -> 进入系统诊断 -> 保养
        OET_MOTOR_IMMO(0x200000),         // 诊断 -> 进入系统诊断 -> 防盗

        OET_ADAS(0x00400000),             // 诊断 -> 进入ADAS系统诊断

        /**
         * -16 falls outside the bit scheme used by the other values.
         */
        OET_APP_NOT_SUPPORT(-16);        // 不支持

        private final int code;

        eObdEntryType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * The codes 0 to 10 are the values GetServerVinInfoValue dispatches on and GetServerVinInfo
     * passes to getHexBlock.
     */
    public enum eGetVinInfoType {
        GET_VIN_BRAND(0), // 品牌名称 (By Obd And Server)

        GET_VIN_MODEL(1), // 车型名称 (By Obd And Server)

        GET_VIN_MANUFACTURER_NAME(2), // 制造商名称 (By Server)

        GET_VIN_YEAR(3), // 年份 (By Obd And Server)

        GET_VIN_CLASSIS(4), // 车系 (By Server)

        GET_VIN_MANUFACTURER_TYPE(5), // 制造类型 (By Server)

        GET_VIN_VEHICLE_TYPE(6), // 车辆类型 (By Server)

        GET_VIN_FULE_TYPE(7), // 燃料类型 (By Server)

        GET_VIN_ENERGY_TYPE(8), // 能源类型 (By Server)

        GET_VIN_COUNTRY(9), // 国家名称 (By Server)

        GET_VIN_AREA(10); // 地区 (By Server))

        private final int code;

        eGetVinInfoType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * VBST_SUPPORT_NORMAL:当前应用加载的车系库是支持该车型、系统的. VBST_VEH_NOT_SUPPORT:当前应用加载的车系库是不支持该车型的
     */
    public enum eVehNotSupportType {
        VBST_SUPPORT_NORMAL(0),     // 正常

        VBST_VEH_NOT_SUPPORT(1); // 当前车系没有该车型

        private final int code;

        eVehNotSupportType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Product codes compared against 13 throughout this class; 22 is followed directly by 30, and
     * -1 marks an invalid product.
     */
    public enum eProductName {
        PD_NAME_AD900(1), // AD900 蓝牙盒子

        PD_NAME_AD200(2), // AD200 蓝牙盒子

        PD_NAME_TOPKEY(3), // TOPKEY 一代蓝牙盒子

        PD_NAME_NINJA1000PRO(4), // TOPKEY NINJA1000PRO 蓝牙盒子

        PD_NAME_AD900_LITE(5), // AD900_LITE 蓝牙盒子(无蓝牙芯片)

        PD_NAME_KEYNOW(6), // Keynow 系列

        PD_NAME_AD500(7), // AD500 系列

        PD_NAME_TP005_TOPVCI(8), // TP005 平板诊断电脑

        PD_NAME_PG1000_DOI(9), // PG1000 编程器

        PD_NAME_ADAS_TABLET(10), // ADAS 系列(含ADASPRO)平板

        PD_NAME_TOPVCI_PRO(11), // TopVci Pro 蓝牙盒子(主要对应ADAS 中心显示协议)

        PD_NAME_TOPSCAN_HD(12), // HD 汽车诊断协议转接设备

        PD_NAME_TOPVCI_CARPAL(13), // CARPAL 汽车诊断协议转接设备

        PD_NAME_CARPAL_GURU(14), // DGuru 诊断产品

        PD_NAME_AD800BT(15), // AD800BT蓝牙盒子

        PD_NAME_AD_MOTOR(16), // AD摩托车

        PD_NAME_UL_MOTOR(17), // UL摩托车

        PD_NAME_DEEPSCAN(18), // Deepscan

        PD_NAME_TOPSCAN_VAG(19), //AD430-VAG

        PD_NAME_DORRITRO_ONE(20),

        PD_NAME_GOOLOO_OBD(21),

        PD_NAME_DS900(22), //DS900

        PD_NAME_RHINOVY_OBD(30),

        PD_NAME_INVALID(-1); // 无效的值

        /**
         * The field is private, but the enclosing class reads .code directly, which Java permits
         * for members of nested types.
         */
        private final int code;

        eProductName(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Host type codes; GetHostType compares mHostType with HT_IS_PHONE (2).
     */
    public enum eHostType {
        HT_IS_TABLET(1), // 主机类型是平板

        HT_IS_PHONE(2), // 主机类型是手机

        HT_IS_PC(3), // 主机类型是PC

        HT_IS_INVALID(-1); // 无效的值

        private final int code;

        eHostType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
