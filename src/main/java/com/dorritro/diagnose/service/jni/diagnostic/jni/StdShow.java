/*
 * Display requests: each arti* method copies its arguments into a bean, hands it to a Diagnose
 * send method for the UI, then blocks in lock() inherited from BaseArti and returns cmd as the
 * answer. From the caller's side every call is therefore synchronous, and all calls share the
 * single static cmd as their result slot. Init, Construct and Destruct only log, and
 * artiShowSpecial can return early without showing anything.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;

public class StdShow extends BaseArti {

    /**
     * Declared in this class, so inside StdShow it hides BaseArti.cmd; assigning BaseArti.cmd
     * elsewhere does not change this field.
     */
    public static int cmd;

    /**
     * Message box categories whose numeric codes are 0, 1 and 2, read through getCode.
     */
    public enum eMsgBoxType {
        MBT_ERROR_DEFAULT(0),
        MBT_ERROR_ENTER_SYS_COMM(1),
        MBT_ERROR_EXEC_FUNC_COMM(2);
        private int code;

        eMsgBoxType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }


    public static void Init() {
        LLog.logError(TAG, "STD SHOW Init");
    }

    public static void Construct(int index) {
        LLog.logError(TAG, "STD SHOW Construct >>> 创建对象 index: " + index);
    }

    public static void Destruct(int index) {
        LLog.logError(TAG, "STD SHOW Destruct >>> 销毁对象 index: " + index);
    }

    public static String Version() {
        // A fixed string returned as the display module version; it does not read IniUtil.
        return "StdShow v1.0";//在底层获取显示模块的版本时使用
    }


    //1.StdMsgBox
    public static int artiShowMsgBox(String title, String content, int BtnType, int alignType, int timer) {

        LLog.logWarn(TAG, "ArtiShowMsgBox title: " + title + ",content: " + content + ",BtnType: " + BtnType + ",alignType: " + alignType + ",timer: " + timer);

        StdMsgBoxBean bean = new StdMsgBoxBean();
        bean.title = title;
        // The Java literal is the regex \\r, which removes the two-character text backslash-r and
        // not real carriage returns; a null content would throw here.
        bean.content = content.replaceAll("\\\\r", "");
        bean.buttonType = BtnType;
        bean.alignType = alignType;
        bean.timer = timer;

        Diagnose.sendStdMsgBox(bean);

        LLog.logWarn(TAG, "ArtiShowMsgBox 锁定，等待解锁。。。");
        // Blocks until unlocked; the result is whatever cmd holds when lock() returns.
        lock();
        LLog.logWarn(TAG, "ArtiShowMsgBox 解除锁定... , return: " + cmd);
        return cmd;
    }


    //2.artiMsgBoxActTest
    public static int artiMsgBoxActTest(String strTitle, String strContent, int uButton, int uTestType, int uRpm, int uCountDown) {

        LLog.logError(TAG, "StdShow artiMsgBoxActTest strTitle: " + strTitle + ", strContent: " + strContent + ", uButton: " + uButton + ", uTestType: " + uTestType + ", uRpm: " + uRpm + ", uCountDown: " + uCountDown + ", cmd:" + cmd);

        LLog.logError(TAG, "StdShow artiMsgBoxActTest cmd: " + cmd);

        StdMsgBoxBean bean = new StdMsgBoxBean();
        bean.title = strTitle;
        bean.content = strContent.replaceAll("\\\\r", "");
        bean.buttonType = uButton;
        bean.timer = uCountDown;
        bean.uTestType = uTestType;
        // Alignment is fixed to 1 and the countdown becomes the bean timer, so the caller cannot
        // choose the alignment.
        bean.alignType = 1;
        bean.uRpm = uRpm;

        Diagnose.sendStdMsgBox(bean);

        LLog.logWarn(TAG, "artiMsgBoxActTest 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "artiMsgBoxActTest 解除锁定... , return: " + cmd);
        return cmd;
    }

    //3.artiShowMiniMsgBox
    public static int artiShowMiniMsgBox(String strTitle, String strContent, int uButton, int uAlign) {
        LLog.logError(TAG, "artiShowMiniMsgBox  InitMsgBox :   title:" + strTitle + "   content: " + strContent + "   btnType:" + uButton + "   align: " + uAlign);

        MiniMsgBoxBean bean = new MiniMsgBoxBean();
        bean.title = strTitle;
        // Unlike the other boxes, content is passed as-is without removing backslash-r text.
        bean.content = strContent;
        bean.buttonType = uButton;
        bean.alignType = uAlign;

        Diagnose.sendMiniMsgBoxEvent(bean);

        LLog.logWarn(TAG, "ArtiShowMiniMsgBox 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "ArtiShowMiniMsgBox 解除锁定... , return: " + cmd);
        return cmd;
    }

    //4.artiShowTypeMsgBox
    public static int artiShowTypeMsgBox(int uTestType, String title, String content, int buttonType, int alignType) {

        LLog.logError(TAG, "StdShow artiShowMsgBox (TopVci) uType: " + uTestType + ", strTitle: " + title + ", strContent: " + content + ", uButton: " + buttonType + ", uAlignType: " + alignType + ", cmd:" + cmd);

        StdMsgBoxBean bean = new StdMsgBoxBean();
        bean.title = title;
        bean.content = content.replaceAll("\\\\r", "");
        bean.buttonType = buttonType;
        bean.alignType = alignType;

        // Type 1 is shown as type 2, for example 1 becomes 2 while 0 or 3 pass unchanged.
        if (uTestType == 1) {
            bean.uTestType = 2;
        } else {
            bean.uTestType = uTestType;
        }
        Diagnose.sendStdMsgBox(bean);

        LLog.logWarn(TAG, "artiShowTypeMsgBox (TopVci) 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "artiShowTypeMsgBox (TopVci) 解除锁定... , return: " + cmd);
        return cmd;
    }

    //5.artiShowSpecial
    public static int artiShowSpecial(int uType) {
        LLog.logError(TAG, "artiShowSpecial uType :" + uType);

        // Type 3 needs bit 0x10 of network_function_support: with 0x0F the AND gives 0 and -17 is
        // returned without showing or locking, while 0x1F passes.
        if (uType == 3 && (CVehAutoAuth.network_function_support & 0x10) == 0) {
            return -17;
        }

        FcaBean bean = new FcaBean();
        bean.uType = uType;

        Diagnose.sendFcaBean(bean);

        LLog.logWarn(TAG, "artiShowSpecial 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "artiShowSpecial 解除锁定..." + cmd);
        return cmd;
    }

    //6.artiShowMsgBoxDs
    public static int artiShowMsgBoxDs(int type, String strSysName, stDsReportItem[] items) {
        LLog.logWarn(TAG, "ArtiShowMsgBoxDs type: " + type + ",strName: " + strSysName + ",items: " + GsonUtils.toJson(items));

        StdMsgBoxDsBean bean = new StdMsgBoxDsBean();
        bean.type = type;
        bean.strSysName = strSysName;
        // A null or empty array adds no items, but the box is still sent and the call still
        // blocks.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                bean.items.add(items[i]);
            }
        }

        Diagnose.sendStdMsgBoxDs(bean);

        LLog.logWarn(TAG, "artiShowMsgBoxDs 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "artiShowMsgBoxDs 解除锁定... , return: " + cmd);
        return cmd;
    }

    //7.artiShowAdasStep
    public static int artiShowAdasStep(int step) {
        LLog.logError(TAG, "artiShowAdasStep  step:" + step);

        StdMsgBoxBean bean = new StdMsgBoxBean();
        // Only adas_step is set; every other bean field keeps its default value.
        bean.adas_step = step;

        Diagnose.sendStdMsgBox(bean);

        LLog.logWarn(TAG, "artiShowAdasStep 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "artiShowAdasStep 解除锁定... , return: " + cmd);
        return cmd;
    }

    //8.artiShowMsgGroup
    public static int artiShowMsgGroup(int type, String title, stMsgItem[] items) {
        LLog.logError(TAG, "artiShowMsgGroup  type:" + type + ",title:" + title + ",items:" + GsonUtils.toJson(items));

        StdMsgBoxGroupBean bean = new StdMsgBoxGroupBean();
        bean.title = title;
        bean.type = type;
        // Same rule as artiShowMsgBoxDs: null or empty items add nothing, and the group box is
        // still shown.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                bean.groups.add(items[i]);
            }
        }

        Diagnose.sendStdMsgBoxGroup(bean);

        LLog.logWarn(TAG, "artiShowMsgGroup 锁定，等待解锁。。。");
        lock();
        LLog.logWarn(TAG, "artiShowMsgGroup 解除锁定... , return: " + cmd);
        return cmd;
    }

}
