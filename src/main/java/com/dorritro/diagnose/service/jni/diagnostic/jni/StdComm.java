/*
 * Static entry points linking the device layer with the app: status and identity callbacks turn
 * their arguments into fastjson messages posted through Diagnose.sendUiString with a numeric
 * message type, while query methods answer from Constants, DiagnoseService.appContext and helper
 * utilities. Two transport pairs, one gated by Constants.isBTBlueConnectDevice and one by
 * Constants.isBLEConnectDevice, hand outgoing bytes to Diagnose and poll it for incoming frames.
 * The two old* fields are shared state used only to throttle logging. Several returned Constants
 * fields are reset to empty by loader.ArtiDiagExit, so their values last for one diagnostic
 * session.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.module.utils.BytesAnalyzeUtils;
import com.dorritro.diagnose.module.utils.VciInitUtils;
import com.dorritro.framework.AppUtil;

/**
 * @desc : Std 基本通信功能接口
 */

public class StdComm {

    /**
     * Last status seen by TProgStatus. Starting at -1 makes any first status other than -1 log;
     * for example, calls with 1, 1, 0 log twice.
     */
    private static int oldTProgStatus = -1;
    /**
     * Last status seen by VciStatus, with the same -1 start rule as oldTProgStatus.
     */
    private static int oldVciStatus = -1;

    public static void Init() {
        LLog.logError("bcf", "STD COMM Init");
    }

    /**
     * VCI 设备连接状态
     *
     * @param VciStatus
     * @param PA16Volt
     */
    public static void VciStatus(int VciStatus, int PA16Volt) {

      // Only the log is limited to changes; the UI message and the VciInitUtils update below run
      // on every call, even with a repeated status.
      if(VciStatus!=oldVciStatus){
          oldVciStatus = VciStatus;
          LLog.logError("lenkor_app", "VCI 连接状态 和 OBD引脚 PIN16电压  状态:" + VciStatus + "   电压:" + PA16Volt);
      }

        //VCI 连接状态
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("clazz", "VciStatus");
        jsonObject.put("VciStatus", VciStatus);
        // The PA16Volt argument travels under the key BatteryVolt, so UI readers must look up that
        // key and not the parameter name.
        jsonObject.put("BatteryVolt", PA16Volt);
        Diagnose.getInstance().sendUiString(jsonObject.toJSONString(), 2);

        // Runs after the UI message is posted and is the only step here that pushes the status
        // into VciInitUtils.
        VciInitUtils.getInstance().setVciConnectStatus(VciStatus);

    }

    /**
     * VCI connect
     */
    public static void VciInformation(String Sn, String RegisterCode, String VciId, String version) {

        LLog.logError("lenkor_app", "VCI的序列号: " + Sn + ", VCI的注册码:" + RegisterCode + ", VCI的MCU的ID:" + VciId + ", 蓝牙版本号:" + version);

        //VCI connect 代表版本信息的
        JSONObject jsonObject=new JSONObject();
        // Unlike the status messages this one has no clazz key, so the receiver tells it apart by
        // message type 13 alone.
        jsonObject.put("strSn", Sn);
        jsonObject.put("strCode", RegisterCode);
        jsonObject.put("strMcuId", VciId);
        jsonObject.put("strBtVer", version);
        // The serial number is also kept in Constants.vciSn for code that reads it after this
        // call.
        Constants.vciSn = Sn;

        Diagnose.getInstance().sendUiString(jsonObject.toJSONString(), 13);
    }


    /**
     * TDARTS 设备连接状态
     *
     * @param ProgStatus
     * @param Reserved
     */
    public static void TProgStatus(int ProgStatus, int Reserved) {

        if(oldTProgStatus!=ProgStatus){
            oldTProgStatus = ProgStatus;
            LLog.logError("lenkor_app", "TProgStatus VCI 连接状态 和 OBD引脚 PIN16电压  状态:" + ProgStatus + "   Reserved:" + Reserved);
        }

        //TDarts 连接状态
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("clazz", "TProgStatus");
        jsonObject.put("ProgStatus", ProgStatus);
        jsonObject.put("Reserved", Reserved);
        Diagnose.getInstance().sendUiString(jsonObject.toJSONString(), 6);

        // Only status 1 counts as connected; any other value, such as 0 or -1, clears the flag.
        Constants.isTDARTSConnectDevice = (ProgStatus == 1);
    }

    /**
     * TDARTS connect
     */
    public static void TProgInformation(String Sn, String RegisterCode, String ProgId) {

        LLog.logError("lenkor_app", "TDarts的序列号:" + Sn + ",TDarts的注册码:" + RegisterCode + ",TDarts的唯一ID:" + ProgId);

        //TDARTS connect 代表版本信息的
        JSONObject jsonObject=new JSONObject();
        // Same key layout as VciInformation without strBtVer, with ProgId under strMcuId; unlike
        // VciInformation nothing is stored in Constants.
        jsonObject.put("strSn", Sn);
        jsonObject.put("strCode", RegisterCode);
        jsonObject.put("strMcuId", ProgId);
        Diagnose.getInstance().sendUiString(jsonObject.toJSONString(), 17);

    }


    /**
     * 打开设备通信接口
     */
    public static boolean OpenDevice() {
        LLog.logWarn("TDBT", "OpenDevice时获取当前蓝牙连接状态: " + Constants.isBTBlueConnectDevice);
        // Opens nothing itself: it reports the current Bluetooth flag, so the caller gets false
        // whenever no link is up.
        return Constants.isBTBlueConnectDevice;

    }

    /**
     * 关闭设备通信接口
     */
    public static boolean CloseDevice() {
        LLog.logError("TDBT", "=======================SO通知关闭蓝牙连接=========================");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("clazz", "CloseDevice");
        // Closing only posts a message for the UI side to act on, and the method returns true
        // whatever happens there.
        Diagnose.getInstance().sendUiString(jsonObject.toJSONString(), 4);
        return true;
    }

    /**
     * 发送接口
     */
    public static int SendToDevice(byte[] bytes) {
        // The timestamp is taken at call time; 0 is returned regardless of whether the bytes go
        // out.
        Diagnose.getInstance().sendRawCmdType1(bytes, System.currentTimeMillis());
        return 0;
    }

    /**
     * 接收接口
     */
    public static byte[] ReceiveFromDevice() {
        // Returns whatever pollBtCmd yields, without copying or checking it.
        byte[] data = Diagnose.getInstance().pollBtCmd();
        return data;
    }

    /**
     * 打开BLE设备通信接口
     */
    public static boolean TProgBtOpen() {
        // Like OpenDevice but gated by the BLE flag instead of the Bluetooth one.
        return Constants.isBLEConnectDevice;
    }

    /**
     * 关闭BT设备通信接口
     */
    public static boolean TProgBtClose() {
        LLog.logWarn("TDBT", "TProgBtClose时获取当前TProg蓝牙连接状态: " + Constants.isBLEConnectDevice);

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("clazz", "CloseBLEDevice");
        // Mirrors CloseDevice with its own clazz value and message type, and likewise always
        // returns true.
        Diagnose.getInstance().sendUiString(jsonObject.toJSONString(), 8);
        return true;

    }

    /**
     * BLE发送接口
     */
    public static int TProgBtSend(byte[] bytes) {
        // Uses sendRawCmdType7 where SendToDevice uses sendRawCmdType1, keeping the two links
        // apart.
        Diagnose.getInstance().sendRawCmdType7(bytes, System.currentTimeMillis());
        return 0;
    }

    /**
     * BLE接收接口
     */
    public static byte[] TProgBtReceive() {
        byte[] data = Diagnose.getInstance().pollBleCmd();
        return data;
    }

    /**
     * 获取系统信息接口
     */
    public static String GetApkName() {
        // Requires DiagnoseService.appContext to be set; unlike the version methods there is no
        // fallback when it is null.
        return DiagnoseService.appContext.getPackageName();
    }

    /**
     *
     * 获取诊断so的数据存储位置
     *
     */
    public static String GetApkDataPath() {
        LLog.logError("lenkor_app", "GetApkDataPath FolderUtil文件名称--" + FolderUtil.getFolderName());
        // Plain string concatenation, so any path separator must already be part of the root path
        // or of SN_PATH.
        String absolutePath = FolderUtil.getRootPath()+ Constants.SN_PATH;
        LLog.logError("lenkor_app", "GetApkDataPath--FolderUtil:" + absolutePath);
        return absolutePath;
    }


    public static int GetApkVersion() {
        int version = Constants.mAppVersion ;
        Context context = DiagnoseService.appContext;
        // With no context the stored Constants.mAppVersion is returned; otherwise the package
        // version name is converted by versionToInt and replaces it.
        if (context != null) {
            String v = AppUtil.getVersionName(context);
            version = BytesAnalyzeUtils.INSTANCE.versionToInt(v);
        }
        LLog.logError("lenkor_app", "GetApkVersion: " + version);

        return version;
    }


    public static String GetApkVersionString() {
        String version = Constants.mAppVersionString;
        Context context = DiagnoseService.appContext;
        // Same fallback rule as GetApkVersion, but the version name is returned as text without
        // conversion.
        if (context != null) {
            version = AppUtil.getVersionName(context);
        }
        LLog.logError("lenkor_app", "GetApkVersionString:" + version);

        return version;
    }

    public static String GetApkNativeLibPath() {
        LLog.logDebug("lenkor_app", "GetApkNativeLibPath:" + Constants.native_path);
        return Constants.native_path;
    }

    /**
     * 获取车辆信息
     */
    public static String GetVehInfo() {
        LLog.logError("lenkor_app", "StdComm getVehInfo: " + Constants.mVehInfo);
        // Empty after loader.ArtiDiagExit until something sets Constants.mVehInfo again; the same
        // holds for GetVIN.
        return Constants.mVehInfo;
    }

    /**
     *
     * 获取的VIN码
     *
     */
    public static String GetVIN() {
        LLog.logError("lenkor_app", "StdComm GetVIN: " + Constants.mVin);
        return Constants.mVin;
    }

    /**
     * 获取诊断SO的版本号
     */
    public static String GetDiagVer() {
        LLog.logError("lenkor_app", "StdComm GetDiagVer: " + Constants.mDiagVersion);
        // Constants.mDiagVersion is not among the fields ArtiDiagExit resets, unlike
        // Constants.mDiagMainVersion below.
        return Constants.mDiagVersion;
    }


    /**
     * 获取诊断SO的主版本号
     */
    public static String GetDiagMainVer() {
        LLog.logError("lenkor_app", "mDiagMainVersion :" + Constants.mDiagMainVersion);
        return Constants.mDiagMainVersion;
    }


    /**
     * TDarts 系统信息
     */
    public static void TDartsSysInfo(String Sn, String code, String id) {
        // Only logs the values; no UI message is sent and nothing is stored.
        LLog.logError("lenkor_app", "TDarts的序列号:" + Sn + ",TDarts的注册码:" + code + ",TDarts的唯一ID:" + id);
    }
    
    /**
     * 获取StdShow版本
     */
    public static String GetStdShowVersion() {
        // The version comes from IniUtil using the app context, not from the fixed string in
        // StdShow.Version.
        String ret_Version = IniUtil.getStdShow(DiagnoseService.appContext);
        LLog.logError("lenkor_app", "GetStdShowversion :" + ret_Version);
        return ret_Version;
    }

}
