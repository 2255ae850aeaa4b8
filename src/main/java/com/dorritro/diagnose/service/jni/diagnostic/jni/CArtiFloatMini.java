/*
 * Bridges the native mini floating-window calls to FloatMiniController and the Diagnose send
 * channel. Most calls ask the controller to update or fetch a FloatMiniBean by id. If one comes
 * back, they call Diagnose.prepare() and then Diagnose.sendFloatMiniBean; a null bean is only
 * logged. The display, hide, delete and combined-enable calls then call the inherited lock() and
 * read the inherited cmd field, so their results come from state shared through BaseArti.
 * NewInstance and SetSideBarTitle touch only the controller and return straight away.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FloatMiniController;

public class CArtiFloatMini extends BaseArti{

    /**
     * Sends the bean that the controller's delete(FloatID) hands back, then resets its delete
     * flag. It clears the id through clearById before lock(), so the clearing does not depend on
     * cmd.
     */
    public static int DeleteInstance(int FloatID) { //通用小尺寸浮窗Native接口-删除该对象。
        LLog.logDebug(TAG, "CArtiFloatMini DeleteInstance id:" + FloatID);
        FloatMiniBean mini = FloatMiniController.getInstance().delete(FloatID);
        if (mini == null) {
            LLog.logDebug(TAG, "CArtiFloatMini display bean is null");
        } else {
            Diagnose.prepare();
            Diagnose.sendFloatMiniBean(mini);
            // The flag is reset only after the send, so the bean as sent keeps whatever delete
            // value the controller gave it.
            mini.delete = false;
        }
        // Runs on both branches, including when delete returned null.
        FloatMiniController.getInstance().clearById(FloatID);
        LLog.logDebug("lenkor_app", "CArtiFloatMini DeleteInstance SHOW: " + FloatID + "  等待返回值。。。");
        // cmd is read only after lock() returns, so the value returned is whatever cmd holds at
        // that point.
        lock();
        LLog.logDebug("lenkor_app", "CArtiFloatMini DeleteInstance SHOW: " + FloatID + " 返回值: " + cmd);
        return cmd;
    }

    /**
     * Overload for plain text; the timed overload below follows the same send, lock() and cmd
     * path.
     */
    public static int Display(int FloatID, String strText) {  //通用小尺寸浮窗Native接口-显示该对象。
        LLog.logDebug(TAG, "CArtiFloatMini Display id:" + FloatID + ",str:" + strText);
        FloatMiniBean mini = FloatMiniController.getInstance().display(FloatID,strText);
        if (mini == null) {
            LLog.logDebug(TAG, "CArtiFloatMini display bean is null");
        } else {
            Diagnose.prepare();
            Diagnose.sendFloatMiniBean(mini);
        }
        LLog.logDebug("lenkor_app", "CArtiFloatMini Display SHOW: " + FloatID + "  等待返回值。。。");
        lock();
        LLog.logDebug("lenkor_app", "CArtiFloatMini Display SHOW: " + FloatID + " 返回值: " + cmd);
        return cmd;
    }

    public static int Hidden(int FloatID) {  //通用小尺寸浮窗Native接口-隐藏该对象。
        LLog.logDebug(TAG, "CArtiFloatMini Hidden id:" + FloatID);
        FloatMiniBean mini = FloatMiniController.getInstance().hidden(FloatID);
        if (mini == null) {
            LLog.logDebug(TAG, "CArtiFloatMini display bean is null");
        } else {
            Diagnose.prepare();
            Diagnose.sendFloatMiniBean(mini);
        }
        LLog.logDebug("lenkor_app", "CArtiFloatMini Hidden SHOW: " + FloatID + "  等待返回值。。。");
        lock();
        LLog.logDebug("lenkor_app", "CArtiFloatMini Hidden SHOW: " + FloatID + " 返回值: " + cmd);
        return cmd;
    }

    /**
     * Returns the id the controller assigns for this type. No bean is sent and lock() is not
     * called, so cmd is neither awaited nor read.
     */
    public static int NewInstance(int FloatMiniType) {  //通用小尺寸浮窗Native接口-创建该对象。
        LLog.logDebug(TAG, "CArtiFloatMini NewInstance type：" + FloatMiniType);
        int id =  FloatMiniController.getInstance().newInstance(FloatMiniType);
        return id;
    }

    /**
     * FloatType is logged as the enable value. The method always returns 0: cmd is read after
     * lock() only for the log line and is never returned.
     */
    public static int SetCombinedEnable(int FloatType) { //通用小尺寸浮窗Native接口-设置整合浮窗功能是否屏蔽。
        LLog.logError(TAG, "CArtiFloatMini SetCombinedEnable Enable: " + FloatType);
        FloatMiniBean floatMiniBean= FloatMiniController.getInstance().SetCombinedEnable(FloatType);
        if (floatMiniBean == null) {
            LLog.logError(TAG, "CArtiFloatMini SetCombinedEnable bean is null");
        } else {
            Diagnose.prepare();
            Diagnose.sendFloatMiniBean(floatMiniBean);
        }
        lock();
        LLog.logError("lenkor_app", "CArtiFloatMini SetCombinedEnable 返回值: " + cmd);
        return 0;

    }

    /**
     * Only stores the title in the controller. Nothing is sent, lock() is not called, and the
     * result is always 0.
     */
    public static int SetSideBarTitle(String strTitle) { //通用小尺寸浮窗Native接口-设置当前侧边栏标题签名。
        LLog.logError(TAG, "CArtiFloatMini SetSideBarTitle strTitle: " + strTitle);
        FloatMiniController.getInstance().SetSideBarTitle(strTitle);
        return 0;
    }

    /**
     * Timed variant: TimerValueS, the short name and the full name go to the controller's
     * four-argument display. The returned bean is sent exactly as in the text overload.
     */
    public static int Display(int FloatID, int TimerValueS , String strName, String strFullName) { //通用小尺寸浮窗Native接口-带时间的浮窗显示。
        LLog.logError(TAG,"CArtiFloatMini Display FloatID: "+FloatID+", TimerValueS: "+TimerValueS+", strName: "+strName+", strFullName: "+strFullName);
        FloatMiniBean Mini = FloatMiniController.getInstance().display(FloatID,TimerValueS,strName,strFullName);
        if (Mini == null) {
            LLog.logError(TAG, "CArtiFloatMini Display bean is null");
        } else {
            Diagnose.prepare();
            Diagnose.sendFloatMiniBean(Mini);
        }
        LLog.logError("lenkor_app", "CArtiFloatMini Display and time: " + FloatID + "  等待返回值。。。");
        lock();
        LLog.logError("lenkor_app", "CArtiFloatMini Display and time: " + FloatID + " 返回值: " + cmd);
        return cmd;
    }

}
