/*
 * Forwards message-box calls, each keyed by an int id, to the MsgBoxControler singleton, which
 * holds one box's state per id from Construct (setupById) to Destruct (clearById). The setters
 * only record title, content, buttons, alignment, timer, busy and progress-bar state on the
 * controller. Nothing is sent until Show fetches the bean for that id, passes it to
 * Diagnose.sendMsgBox and then, after lock() returns, gives back the inherited cmd. GetButtonText
 * bypasses the controller: it builds a one-off bean, sends it, waits in lock() the same way and
 * returns the static buttonText.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MsgBoxControler;

public class CArtiMsgBox extends BaseArti {

  /**
   * Shared by every box and every GetButtonText call, whatever the id. GetButtonText returns
   * whatever this field holds once lock() returns, so lookups for different boxes all read this
   * one field.
   */
  public static String buttonText = "";

  public static void Construct(int index) {
    LLog.logError(TAG, "CArtiMsgBox Construct >>> 创建对象 index: " + index);
    MsgBoxControler.getInstance().setupById(index);
  }

  /**
   * Unlike AddButton, this returns what MsgBoxControler.addButton reports for the new button. It
   * logs that result a second time under the "lenkor_app" tag.
   */
  public static int AddButtonEx(int id, String strButtonText) {
    LLog.logError(TAG, "CArtiMsgBox AddButtonEx:id = " + id + ", strButtonText: " + strButtonText );
    int r = MsgBoxControler.getInstance().addButton(id, strButtonText);
    LLog.logError("lenkor_app","CArtiMsgBox  AddButtonEx: id = " + id + ", return: " + r);
    return r;
  }

  /**
   * Makes the same controller call as AddButtonEx, but drops its result.
   */
  public static void AddButton(int id, String strButtonText) {
    LLog.logError(TAG, "CArtiMsgBox AddButton:id=" + id + "," + strButtonText);
    MsgBoxControler.getInstance().addButton(id, strButtonText);
  }

  /**
   * Returns true whatever setInit does. The button type, alignment and auto-close time go to the
   * controller unchanged.
   */
  public static boolean InitMsgBox(int id, String strTitle, String strContent, int uButtonType, int uBtnAlign, int uAutoCloseTime) {
    LLog.logError(TAG, "CArtiMsgBox  InitMsgBox  id=" + id + "   title:" + strTitle + "   content: " + strContent
            + "   btnType:" + uButtonType + "   align: " + uBtnAlign + "  time: " + uAutoCloseTime );
    MsgBoxControler.getInstance().setInit(id, strTitle, strContent, uButtonType, uBtnAlign, uAutoCloseTime);
    return true;
  }

  public static void SetBusyVisible(int id, boolean visible) {
    LLog.logError(TAG, "CArtiMsgBox SetBusyVisible: id=" + id + "," + visible);
    MsgBoxControler.getInstance().setBusyVisible(id, visible);
  }

  public static void SetProcessBarVisible(int id, boolean visible) {
    LLog.logError(TAG, "CArtiMsgBox SetProcessBarVisible: id=" + id + "," + visible);
    MsgBoxControler.getInstance().setProcessBarVisible(id, visible);
  }

  public static void SetAlignType(int id, int align) {
    LLog.logError(TAG, "CArtiMsgBox SetAlignType: id=" + id + "," + align );
    MsgBoxControler.getInstance().setAlignType(id, align);
  }

  public static void SetButtonType(int id, int buttonType) {
    LLog.logError(TAG, "CArtiMsgBox SetButtonType: id=" + id + "," + buttonType );
    MsgBoxControler.getInstance().setButtonType(id, buttonType);
  }

  /**
   * Returns true every time; the outcome of delButton is not checked here.
   */
  public static boolean DelButton(int id, int index) {
    LLog.logError(TAG, "CArtiMsgBox DelButton: id=" + id + "," + index);
    MsgBoxControler.getInstance().delButton(id, index);
    return true;
  }

  public static void SetTitle(int id, String strTitle) {
    LLog.logError(TAG, "CArtiMsgBox  SetTitle id=" + id + "," + strTitle);
    MsgBoxControler.getInstance().setTitle(id, strTitle);
  }

  public static void SetContent(int id, String strContent) {
    LLog.logError(TAG, "CArtiMsgBox SetContent:id=" + id + "    strContent:" + strContent);
    MsgBoxControler.getInstance().setContent(id, strContent);
  }

  public static void SetTimer(int id, int time) {
    LLog.logError(TAG, "CArtiMsgBox SetTimer: id=" + id + "," + time);
    MsgBoxControler.getInstance().setTimer(id, time);
  }

  public static void SetButtonStatus(int id, int index, int uStatus) {
    LLog.logError(TAG, "CArtiMsgBox SetButtonStatus  id=" + id + "," + index + "  uStatus: " + uStatus );
    MsgBoxControler.getInstance().setButtonStatus(id, index, uStatus);
  }

  public static void SetProgressBarPercent(int id, int index, int uPercent) {
    LLog.logError(TAG, "CArtiMsgBox SetProgressBarPercent: id=" + id + "," + index + "," + uPercent );
    MsgBoxControler.getInstance().setProgressBarPercent(id, index, uPercent);
  }

  public static void SetButtonText(int id, int index, String strButtonText) {
    LLog.logError(TAG, "CArtiMsgBox SetButtonText  id=" + id + "," + index + "   strButtonText: " + strButtonText );
    MsgBoxControler.getInstance().setButtonText(id, index, strButtonText);
  }

  public static String GetButtonText(int id, int index) {
    LLog.logError(TAG, "CArtiMsgBox GetButtonText: id=" + id + "," + index );
    // Uses a fresh bean rather than the controller's bean for this id. Only the id, the action
    // name, its entry in actions and the button index are set on it.
    MsgBoxBean bean=new MsgBoxBean();
    bean.id = id;
    bean.action = "GetButtonText";
    bean.actions.put("GetButtonText",true);
    bean.getButtonText = index;
    Diagnose.sendMsgBox(bean);
    // Empties the actions map once sendMsgBox returns, the same post-send step that Show applies
    // to the controller's bean.
    bean.actions.clear();

    // buttonText is read only after lock() returns.
    lock();
    LLog.logError(TAG, "GetButtonText return text:" + buttonText );
    return buttonText;
  }

  public static int Show(int index) {
    LLog.logError(TAG, "CArtiMsgBox Show: " + index );
    MsgBoxBean artiBean = MsgBoxControler.getInstance().getById(index);
    // A missing bean is only logged. Nothing is sent, yet the method still reaches lock() and
    // returns cmd.
    if(artiBean == null){
      LLog.logError(TAG, "CArtiMsgBox  show Bean is null ");
    }else{
      Diagnose.sendMsgBox(artiBean);
      // Emptied after sending, so a later Show of the same id starts from an empty actions map.
      artiBean.actions.clear();
    }
    LLog.logError(TAG, "CArtiMsgBox  show: " + index + "  等待返回值。。。");
    lock();
    LLog.logError(TAG, "CArtiMsgBox  show: " + index + " 返回值: " + cmd);
    return cmd;
  }

  public static void Destruct(int index) {
    LLog.logError(TAG, "CArtiMsgBox Destruct >>> 销毁该对象 index: " + index);
    MsgBoxControler.getInstance().clearById(index);
  }

}
