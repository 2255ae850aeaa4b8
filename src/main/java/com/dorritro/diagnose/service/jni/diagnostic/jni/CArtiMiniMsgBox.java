/*
 * Bridges native mini message box calls to Java. Title, content, button and alignment settings are
 * stored through the MiniMsgBoxController singleton under the control id. Show calls
 * Diagnose.prepare(), sends the stored MiniMsgBoxBean through Diagnose.sendMiniMsgBox, then waits
 * on BaseArti's lock and returns its shared cmd. Logging in this class uses the fixed tag
 * "diag_app" rather than TAG. Construct must precede the other calls for an id, and Destruct
 * removes the entry.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MiniMsgBoxController;

public class CArtiMiniMsgBox extends BaseArti {

    // 初始化数据
    public static void Construct(int uCtrlID) {
        LLog.logError("diag_app", "CArtiMiniMsgBox Construct >>> 创建对象 index: " + uCtrlID);
        // Creates the controller entry that every later call addresses by uCtrlID.
        MiniMsgBoxController.getInstance().setupById(uCtrlID);
    }

    // 销毁数据
    public static void Destruct(int uCtrlID) {
        LLog.logError("diag_app", "CArtiMiniMsgBox Destruct >>> 销毁该对象 index: " + uCtrlID);
        MiniMsgBoxController.getInstance().clearById(uCtrlID);
    }

    // MiniMsgBox
    public static boolean InitMsgBox(int uCtrlID, String strTitle, String strContent, int uBtnType, int uAlignType) {

        LLog.logError("diag_app", "CArtiMiniMsgBox  InitMsgBox  id:" + uCtrlID + "   title:" + strTitle + "   content: " + strContent + "   btnType:" + uBtnType + "   align: " + uAlignType);

        // Sets title, content, button type and alignment in one call. SetTitle, SetContent,
        // SetButtonType and SetAlignType each change one of these later. The method returns true
        // in every case.
        MiniMsgBoxController.getInstance().setInit(uCtrlID, strTitle, strContent, uBtnType, uAlignType);
        return true;
    }

    // 添加按钮
    public static int AddButton(int uCtrlID, String strButtonText) {

        LLog.logError("diag_app", "CArtiMiniMsgBox  AddButton  id:" + uCtrlID + "   strButtonText:" + strButtonText);

        // Passes the controller's return value straight back to the caller, unlike the menu's
        // AddItem, which returns a fixed 0.
        return MiniMsgBoxController.getInstance().addButton(uCtrlID, strButtonText);
    }

    // SetButtonStatus
    public static void SetButtonStatus(int uCtrlID, int uIndex, int bStatus) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetButtonStatus  id:" + uCtrlID + "   uIndex:" + uIndex + ",uStatus:" + bStatus);

        // The status is an int here, and the button is picked by its position uIndex.
        MiniMsgBoxController.getInstance().setButtonStatus(uCtrlID, uIndex, bStatus);
    }

    public static void SetBusyVisible(int uCtrlID, boolean bMsgVisibled) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetBusyVisible  id:" + uCtrlID + "   bIsVisible:" + bMsgVisibled);

        // Stores whether the busy indicator should show; the change reaches the screen only when
        // Show sends the bean.
        MiniMsgBoxController.getInstance().setBusyVisible(uCtrlID, bMsgVisibled);
    }

    public static void SetButtonType(int uCtrlID, int uBtnType) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetButtonType  id:" + uCtrlID + "   SetButtonType:" + uBtnType);

        // Changes only the button type; the rest of the InitMsgBox settings stay as they were.
        MiniMsgBoxController.getInstance().setButtonType(uCtrlID, uBtnType);
    }

    public static void SetButtonText(int uCtrlID, int uNum, String strButtonText) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetButtonText  id:" + uCtrlID + "   uIndex:" + uNum + ",strButtonText:" + strButtonText);

        // uNum picks the button whose text changes.
        MiniMsgBoxController.getInstance().setButtonText(uCtrlID, uNum, strButtonText);
    }

    public static void SetTitle(int uCtrlID, String strTitle) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  InitMsgBox  id:" + uCtrlID + "   strTitle:" + strTitle);

        MiniMsgBoxController.getInstance().setTitle(uCtrlID, strTitle);
    }

    public static void SetContent(int uCtrlID, String strContent) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetContent  id:" + uCtrlID + "   strContent:" + strContent);

        // Replaces the content stored by InitMsgBox for this id.
        MiniMsgBoxController.getInstance().setContent(uCtrlID, strContent);
    }

    public static void SetAlignType(int uCtrlID, int uAlignType) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetAlignType  id:" + uCtrlID + "   uAlignType:" + uAlignType);
        // Replaces the alignment given to InitMsgBox.
        MiniMsgBoxController.getInstance().setAlignType(uCtrlID, uAlignType);
    }

    public String GetSingleCheckBoxText() {
        LLog.logError("diag_app", "CArtiMiniMsgBox  GetSingleCheckBoxText");
        // Returns "" in every case; unlike the rest of the class, this is an instance method.
        return "";
    }

    public void SetSingleCheckBoxText(String[] strItem) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  SetSingleCheckBoxText");
    }

    // 最终绘制function
    public static int Show(int id) {
        LLog.logError("diag_app", "CArtiMiniMsgBox  Show");

        // Looks up the bean that Construct created for this id.
        MiniMsgBoxBean bean = MiniMsgBoxController.getInstance().getById(id);

        // With no bean for the id, nothing is sent, but the method still falls through to lock and
        // returns cmd.
        if (bean == null) {
            LLog.logError("diag_app", "CArtiMiniMsgBox show Bean is null ");
        } else {
            // prepare() runs before every send; keep it ahead of sendMiniMsgBox.
            Diagnose.prepare();
            Diagnose.sendMiniMsgBox(bean);
            // Action flags are cleared after each send, so the next Show carries only flags set
            // since then.
            bean.actions.clear();
        }

        LLog.logError("diag_app", "CArtiMiniMsgBox SHOW: " + id + "  等待返回值。。。");

        // Unlike the menu's Show, this one takes the lock without clearing it first.
        BaseArti.lock();

        LLog.logError("diag_app", "CArtiMiniMsgBox SHOW: " + id + " 返回值: " + cmd);

        // cmd is BaseArti's shared value as it stands once lock returns.
        return cmd;
    }

}
