/*
 * Drives vehicle authentication for a numbered box, with VehAutoAuthController holding one
 * VehAutoAuthBean per id, created by Construct and removed by Destruct. The setters pass vehicle,
 * ECU and routing values to the controller and return 1. SendRecv blanks the bean's response
 * fields, sends the bean through Diagnose, blocks in BaseArti.lock() and returns this class's own
 * cmd. The three getters then read the response fields back. A working sequence is Construct, the
 * setters, SendRecv, the getters, then Destruct; getters without a bean return the text "object
 * not construct!".
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VehAutoAuthBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.VehAutoAuthController;
import com.dorritro.framework.NetworkUtil;

public class CVehAutoAuth extends BaseArti{

    /**
     * Returned by SetBrandType when brand type 5 is requested but bit 0x10 of
     * network_function_support is clear.
     */
    public static final int DF_CUR_BRAND_APP_NOT_SUPPORT = -17;//当前产品不支持此功能
    // 车辆认证返回值，隐藏 BaseArti.cmd
    public static int cmd;
    /**
     * Only bit 0x10 is read in this class, by SetBrandType; with the default 0, a request for
     * brand type 5 is refused.
     */
    public static int network_function_support = 0;//网络下的功能开启关闭状态



    //创建对象
    public static void Construct(int nIdex)
    {
        LLog.logError(TAG, "CVehAutoAuth Construct >>> 创建对象 index: " + nIdex);
        VehAutoAuthController.getInstance().setupById(nIdex);
    }
    //销毁该对象
    public static void Destruct(int nIdex)
    {
        LLog.logError(TAG, "CVehAutoAuth Destruct >>> 销毁该对象 index: " + nIdex);
        VehAutoAuthController.getInstance().clearById(nIdex);
    }

    /***
     * 车辆认证
     *
     * 输入0：boxID
     * 输入1：发送类型
     * 输入2：请求超时时间，单位毫秒
     * 输出：无网络时返回 -3
     */
    public static int SendRecv(int id, int type, int ms)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SendRecv id: " + id + ",sendRecvType: " + type + ",timesOutMs: " + ms);
        // With no connection, -3 comes back before the bean is touched or any wait happens, so the
        // response fields keep their earlier values.
        if (!NetworkUtil.isNetworkConnected(Dorritro.getContext())) {//没有网络
            return -3;
        }
        VehAutoAuthBean bean = VehAutoAuthController.getInstance().getById(id);
        if (bean == null) {
            LLog.logDebug(TAG, "CVehAutoAuth GetEcuChallenge id: " + id+",bean == null");
        }else {
            //清空上一次车辆认证数据
            bean.responseCode = "";
            // Blanking the three fields means a getter read after a reply that leaves one of them
            // unset returns an empty string, not the previous round's text.
            bean.responseMsg = "";
            bean.responseChallenge = "";
            bean.sendRecvType = type;
            bean.timesOutMs = ms;
            Diagnose.getInstance().sendVehAutoAuth(bean);
        }

        // clearLock() runs just before lock() on every path past the network check, including when
        // no bean exists and nothing was sent. The value returned is CVehAutoAuth.cmd, not
        // BaseArti.cmd.
        BaseArti.clearLock();
        BaseArti.lock();
        LLog.logDebug(TAG, "CVehAutoAuth SendRecv return id:" + id + ",cmd: " + cmd);
        return cmd;
    }
    /**
     * 获取车辆认证响应码
     *
     * 输入0，boxID
     */
    public static String GetRespondCode(int id){
        VehAutoAuthBean bean = VehAutoAuthController.getInstance().getById(id);
        String code = "";
        // An existing bean returns its responseCode, which is empty before any reply or right
        // after SendRecv blanks it; the fixed text comes back only when no bean exists for id.
        if (bean != null) {
            code = bean.responseCode;
            LLog.logDebug(TAG, "CVehAutoAuth GetRespondCode id: " + id+",code: " + code);
            return code;
        }
        LLog.logDebug(TAG, "CVehAutoAuth GetRespondCode id: " + id+",bean == null");
        return "object not construct!";
    }
    /**
     * Same lookup as GetRespondCode, reading responseMsg instead.
     */
    public static String GetRespondMsg(int id){
        VehAutoAuthBean bean = VehAutoAuthController.getInstance().getById(id);
        String code = "";
        if (bean != null) {
            code = bean.responseMsg;
            LLog.logDebug(TAG, "CVehAutoAuth GetRespondMsg id: " + id+",msg: " + code);
            return code;
        }
        LLog.logDebug(TAG, "CVehAutoAuth GetRespondMsg id: " + id+",bean == null");
        return "object not construct!";
    }
    /**
     * Same lookup again, reading responseChallenge, which SendRecv blanks along with the code and
     * message.
     */
    public static String GetEcuChallenge(int id)
    {
        VehAutoAuthBean bean = VehAutoAuthController.getInstance().getById(id);
        String code = "";
        if (bean != null) {
            code = bean.responseChallenge;
            LLog.logDebug(TAG, "CVehAutoAuth GetEcuChallenge id: " + id+",challenge: " + code);
            return code;
        }
        LLog.logDebug(TAG, "CVehAutoAuth GetEcuChallenge id: " + id+",bean == null");
        return "object not construct!";
    }

    /**
     * 设置ECU种子
     *
     * 输入0，boxID
     * 输入1，ECU种子
     */
    public static int SetEcuChallenge(int id, String strSeed)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetEcuChallenge id: " + id+",strSeed: " + strSeed);
        // The controller call's outcome is not checked, so 1 is returned whether or not a bean
        // exists for id, as in the other setters below.
        VehAutoAuthController.getInstance().setEcuChallenge(id,strSeed);
        return 1;
    }


    /**
     * 设置车辆认证网络访问管控参数
     *
     * 输入0： boxID
     * 输入1：RoutingPolicy
     */
    public static int SetXRoutingPolicy(int id, String strPolicy)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetXRoutingPolicy id: " + id+",strPolicy: " + strPolicy);
        VehAutoAuthController.getInstance().setXRoutingPolicy(id,strPolicy);
        return 1;
    }


    /**
     * 设置ECU次级公共服务数据
     *
     * 0，boxID
     * 1，ECU次级公共服务数据
     */
    public static int SetEcuPublicServiceData(int id, String strData)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetEcuPublicServiceData id: " + id+",strData: " + strData);
        VehAutoAuthController.getInstance().setEcuPublicServiceData(id,strData);
        return 1;
    }

    /**
     * 设置ECU上传Token
     */
    public static int SetEcuTocken(int id ,String strChallenge){
        LLog.logDebug(TAG, "CVehAutoAuth SetEcuTocken id: " + id+",strChallenge: " + strChallenge);
        VehAutoAuthController.getInstance().setEcuTocken(id, strChallenge);
        return 1;
    }
    /**
     * 设置品牌类型
     *
     * 输入0 boxID
     * 输入1 品牌类型；类型5需网络功能位0x10开启，按类型4处理，否则返回不支持
     */
    public static int SetBrandType(int id, int brandType) {
        LLog.logDebug(TAG, "CVehAutoAuth SetBrandType id: " + id+",brandType: " + brandType);
        // With network_function_support 0x13, 0x13 & 0x10 is 0x10, so type 5 is stored as 4. With
        // 0x0F the mask gives 0, and -17 comes back without anything being stored. Types other
        // than 5 pass through unchanged.
        if (brandType == 5) {
            if ((CVehAutoAuth.network_function_support & 0x10) != 0) {
                brandType = 4;
            } else {
                return CVehAutoAuth.DF_CUR_BRAND_APP_NOT_SUPPORT;
            }
        }
        VehAutoAuthController.getInstance().setBrandType(id,brandType);
        return 1;
    }

    /**
     * 设置系统名称
     *
     * 输入0：boxID
     * 输入1：系统名称
     */
    public static int SetSystemName(int id, String strSysName) {
        LLog.logDebug(TAG, "CVehAutoAuth SetSystemName id: " + id+",strSysName: " + strSysName);
        VehAutoAuthController.getInstance().setSystemName(id,strSysName);
        return 1;
    }

    /**
     * 设置品牌
     *
     * 输入0， boxID
     * 输入1，品牌
     */
    public static int SetVehBrand(int id, String strBrand)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetVehBrand id: " + id+",strBrand: " + strBrand);
        VehAutoAuthController.getInstance().setVehBrand(id,strBrand);
        return 1;
    }

    /**
     * 设置VIN号
     *
     * 输入0 boxID
     * 输入1 VIN号
     */
    public static int SetVin(int id, String strVin)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetVin id: " + id+",strVin: " + strVin);
        VehAutoAuthController.getInstance().setVin(id,strVin);
        return 1;
    }


    /**
     * 设置车辆型号
     *
     * 输入0，boxID
     * 输入1，车辆型号
     */
    public static int SetVehModel(int id, String strModel)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetVehModel id: " + id+",strModel: " + strModel);
        VehAutoAuthController.getInstance().setVehModel(id,strModel);
        return 1;
    }

    /**
     * 设置ECU can ID
     *
     * 输入0，boxID
     * 输入1，ECUCanID
     */
    public static int SetEcuCanId(int id, String strCanID)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetEcuCanId id: " + id+",strCanID: " + strCanID);
        VehAutoAuthController.getInstance().setEcuCanId(id,strCanID);
        return 1;
    }

    /**
     * Passes the unlock type text to the controller for this id and, like the other setters,
     * returns 1 without checking the outcome.
     */
    public static int SetEcuUnlockType(int id, String strType)
    {
        LLog.logDebug(TAG, "CVehAutoAuth SetEcuUnlockType id: " + id+",strType: " + strType);
        VehAutoAuthController.getInstance().setEcuUnlockType(id,strType);
        return 1;
    }


}
