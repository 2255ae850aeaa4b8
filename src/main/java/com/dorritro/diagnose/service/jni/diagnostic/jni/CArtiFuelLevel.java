/*
 * Forwards the native fuel-level input box to FuelLevelController, keyed by an int id. Construct
 * and Destruct set up and clear the id. InitTips, SetInputDefault, SetInputWarning and
 * SetWarningTips store settings in the controller. GetInputValue returns the controller's value
 * directly, without sending anything or calling lock(). Show sends the FuelLevelBean through
 * Diagnose, empties its actions list, then calls the inherited lock() and returns the inherited
 * cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FuelLevelController;

public class CArtiFuelLevel extends BaseArti {

    public static void Construct(int id) { //燃油箱液位输入框-Construct,对应CArtiFuelLevel的构造函数JNI接口
        LLog.logError(TAG, "CArtiFuelLevel Construct >>> 创建对象 index: " + id);
        FuelLevelController.getInstance().setupById(id);
    }

    public static void Destruct(int id) { //燃油箱液位输入框-Destruct,对应CArtiFuelLevel的析构函数JNI接口
        LLog.logError(TAG, "CArtiFuelLevel Destruct >>> 销毁该对象 index: " + id);
        FuelLevelController.getInstance().clearById(id);
    }

    /**
     * Returns the controller's value as is and does not read cmd.
     */
    public static int GetInputValue(int id) { //燃油箱液位输入框-GetInputValue,对应CArtiFuelLevel的GetInputValue(...)JNI接口
        int num =  FuelLevelController.getInstance().getInputValue(id);
        LLog.logError(TAG, "CArtiFuelLevel GetInputValue >>> id: "+ id +",return: "+num);
        return num;
    }

    /**
     * uHeight is logged under the label posType and passed through unchanged.
     */
    public static void InitTips(int id, String strTips, int uHeight) { //燃油箱液位输入框-InitTips,对应CArtiFuelLevel的InitTips(...)JNI接口
        LLog.logError(TAG, "CArtiFuelLevel InitTips >>> strTips: "+ strTips +", posType:"+uHeight);
        FuelLevelController.getInstance().initTips(id, strTips, uHeight);
    }

    public static void SetInputDefault(int id, int uValue) { //燃油箱液位输入框-SetInputDefault,对应CArtiFuelLevel的SetInputDefault(...)JNI接口
        LLog.logError(TAG, "CArtiFuelLevel SetInputDefault >>> id: "+ id +", uValue: "+uValue);
        FuelLevelController.getInstance().setInputDefault(id, uValue);
    }

    public static void SetInputWarning(int id, boolean bWarning) { //燃油箱液位输入框-SetInputWarning,对应CArtiFuelLevel的SetInputWarning(...)JNI接口
        LLog.logError(TAG, "CArtiFuelLevel SetInputWarning >>> id: "+ id +",bWarning: "+bWarning);
        FuelLevelController.getInstance().setInputWarning(id, bWarning);
    }

    public static void SetWarningTips(int id, String strTips) { //燃油箱液位输入框-SetWarningTips,对应CArtiFuelLevel的SetWarningTips(...)JNI接口
        LLog.logError(TAG, "CArtiFuelLevel SetWarningTips >>> id: "+ id +",strTips: "+strTips);
        FuelLevelController.getInstance().setWarningTips(id, strTips);

    }

    /**
     * Unlike the other Show methods in these bridges, no Diagnose.prepare() call comes before the
     * send here.
     */
    public static int Show(int id) {
        LLog.logError(TAG, "MsgBox Show: " + id);

        FuelLevelBean fuelLevelBean =  FuelLevelController.getInstance().getById(id);
        if (fuelLevelBean == null) {
            LLog.logError(TAG, "CArtiFuelLevel  show Bean is null ");
        } else {
            Diagnose.sendFuelLevelBean(fuelLevelBean);
            // actions is emptied right after the send, so the next Show for the same id starts
            // from an empty list unless new actions are added first.
            fuelLevelBean.actions.clear();
        }
        LLog.logError(TAG, "CArtiFuelLevel  show: " + id + "  等待返回值。。。");
        // Reached whether or not a bean was found, so a missing id still returns cmd after lock().
        lock();
        LLog.logError(TAG, "CArtiFuelLevel  show: " + id + " 返回值: " + cmd);

        return cmd;

    }
}
