/*
 * Bridges a wheel-brow calibration input page between static entry points and WheelBrowController,
 * which keeps one WheelBrowBean per integer id. Construct sets up that id, InitTips,
 * SetInputDefault and SetInputWarning fill it, and GetInputValue reads entered values back. Show
 * hands the bean to Diagnose, then blocks in BaseArti.lock() before returning the shared cmd.
 * Destruct clears the id. Construct must run first, or Show finds no bean for that id.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.WheelBrowController;

public class CArtiWheelBrow extends BaseArti {

    /**
     * Tips显示的位置类型，四个方向
     */
    public enum eTipsPosType {
        /**
         * Codes run 0 to 3 in declaration order, so getCode() equals ordinal() here; InitTips
         * itself takes the raw int.
         */
        TIPS_IS_TOP(0),
        TIPS_IS_LEFT(1),
        TIPS_IS_BOTTOM(2),
        TIPS_IS_RIGHT(3);

        private int code;

        eTipsPosType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    /**
     * 需要输入值的数据类型
     */
    public enum eAdasCaliData {
        /**
         * 左前轮胎眉毛高度
         */
        ACD_CAL_WHEEL_BROW_HEIGHT_LF(0),
        /**
         * 右前轮胎眉毛高度
         */
        ACD_CAL_WHEEL_BROW_HEIGHT_RF(1),
        /**
         * 左后轮胎眉毛高度
         */
        ACD_CAL_WHEEL_BROW_HEIGHT_LR(2),
        /**
         * 右后轮胎眉毛高度
         */
        ACD_CAL_WHEEL_BROW_HEIGHT_RR(4),
        /**
         * 当前油量
         */
        ACD_CAL_FUEL_LEVEL(16);

        /**
         * Codes are not consecutive: the right-rear entry has ordinal 3 but code 4, and fuel level
         * has ordinal 4 but code 16, so ordinal() would give the wrong int for those two.
         */
        private int code;

        eAdasCaliData(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static void Construct(int id) {
        LLog.logError(TAG, "CArtiWheelBrow Construct >>> 创建对象 index: " + id);
        WheelBrowController.getInstance().setupById(id);
    }

    public static void Destruct(int id) {
        LLog.logError(TAG, "CArtiWheelBrow Destruct >>> 销毁该对象 index: " + id);
        WheelBrowController.getInstance().clearById(id);
    }

    public static void InitTips(int id, String strTips, int eTipsPosType) {
        LLog.logError(TAG, "CArtiWheelBrow InitTips >>> strTips: " + strTips + ", eTipsPosType:" + eTipsPosType);
        WheelBrowController.getInstance().initTips(id, strTips, eTipsPosType);
    }

    public static void SetWarningTips(int id, String strTips) {
        //提供的都是直接返回
    }

    public static void SetInputDefault(int id, int eAcdType, int uValue) {
        LLog.logError(TAG, "CArtiWheelBrow SetInputDefault >>> eAcdType: " + eAcdType + ", uValue: " + uValue);
        WheelBrowController.getInstance().setInputDefault(id, eAcdType, uValue);
    }

    public static void SetInputWarning(int id, int eAcdType) {
        LLog.logError(TAG, "CArtiWheelBrow SetInputWarning >>> eAcdType: " + eAcdType);
        WheelBrowController.getInstance().setInputWarning(id, eAcdType);
    }

    public static int GetInputValue(int id, int eAcdType) {
        int returnInt = WheelBrowController.getInstance().getInputValue(id, eAcdType);
        LLog.logError(TAG, "CArtiWheelBrow GetInputValue >>> eAcdType: " + eAcdType + ", return: " + returnInt);
        return returnInt;
    }

    public static int Show(int id) {
        LLog.logError(TAG, "CArtiWheelBrow Show: " + id);
        //ADAS系统标定数据输入页面
        WheelBrowBean bean = WheelBrowController.getInstance().getById(id);
        // With no bean for this id nothing is sent, but the method still goes on to lock() and
        // returns cmd.
        if (bean == null){
            LLog.logError(TAG, "CArtiWheelBrow  show Bean is null ");
        }else {
            Diagnose.sendWheelBrowBean(bean);
            // actions is emptied right after the bean is handed to Diagnose, so a later Show for
            // the same id starts with no actions unless they are added again.
            bean.actions.clear();
        }
        LLog.logError(TAG, "CArtiWheelBrow  show: " + id+"  等待返回值。。。");
        // The result is whatever the static cmd inherited from BaseArti holds once lock() returns;
        // it is not a per-id value.
        BaseArti.lock();
        LLog.logError(TAG, "CArtiWheelBrow  show: " + id + " 返回值: " + cmd);
        return cmd;
    }

}
