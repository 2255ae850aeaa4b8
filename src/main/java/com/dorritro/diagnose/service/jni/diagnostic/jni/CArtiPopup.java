/*
 * Keeps a popup per int id in the PopupController singleton and logs every call under the fixed
 * "lenkor_app" tag rather than TAG. Construct sets the entry up. InitTitle, SetColWidth, AddItem,
 * AddButton, SetButtonText, SetContent, SetTitle and SetPopDirection record its layout and
 * content. Show calls Diagnose.prepare() and sends the bean, then returns the inherited cmd once
 * lock() returns. Destruct clears the entry.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.PopupController;

public class CArtiPopup extends BaseArti {

  public static void Construct(int index) {
    LLog.logError("lenkor_app", "CArtiPopup Construct >>> 创建对象 index: " + index);
    PopupController.getInstance().setupById(index);
  }

  /**
   * Returns true whatever initTitle does. nCloumns is logged under the label "type" but passed on
   * unchanged.
   */
  public static boolean InitTitle(int id, String strTitle, int nCloumns) {
    LLog.logError("lenkor_app", "CArtiPopup InitTitle:  id:" + id  +  ",strTitle:" + strTitle +  ",type:" + nCloumns);
    PopupController.getInstance().initTitle(id, strTitle, nCloumns);
    return true;
  }

  /**
   * JSON.toJSONString only builds the log text; the same int array goes to setColWidth. For
   * example, an array of 30 and 70 is logged as [30,70].
   */
  public static void SetColWidth(int index, int[] colWidth) {
    LLog.logError("lenkor_app", "CArtiPopup SetColWidth: id=" + index + "," + JSON.toJSONString(colWidth));
    PopupController.getInstance().setColWidth(index, colWidth);
  }

  /**
   * Returns 0 for every button, whatever addButton does with the text.
   */
  public static int AddButton(int index, String strButtonText) {
    LLog.logError("lenkor_app", "CArtiPopup AddButton:  id:" + index +  ",strButtonText:" + strButtonText);
    PopupController.getInstance().addButton(index, strButtonText);
    return 0;
  }

  /**
   * uIndex and the new text are passed on without a bounds check here.
   */
  public static void SetButtonText(int id, int uIndex, String strButtonText) {
    LLog.logError("lenkor_app", "CArtiPopup SetButtonText:  id:" + id +  ",uIndex:" + uIndex + ",strButtonText:" + strButtonText);
    PopupController.getInstance().setButtonText(id, uIndex, strButtonText);
  }

  public static void SetContent(int id,String content){
    LLog.logError("lenkor_app", "CArtiPopup SetContent:  id:" + id  +  ",strContent:" + content);
    PopupController.getInstance().setContent(id,content);
  }

  public static void SetTitle(int id,String title){
    LLog.logError("lenkor_app", "CArtiPopup SetTitle:  id:" + id +  ",strTitle:" + title);
    PopupController.getInstance().setTitle(id,title);
  }


  public static void SetPopDirection(int id, int uDirection) {
    LLog.logError("lenkor_app", "CArtiPopup SetPopDirection:  id:" + id +  ",uDirection:" + uDirection );
    PopupController.getInstance().setPopDirection(id, uDirection);
  }


  public static int Show(int index) {
    LLog.logError("lenkor_app", "CArtiPopup Show:id=" + index);
    PopupBean artiBean = PopupController.getInstance().getById(index);
    // A missing bean is only logged, and prepare() and the send are skipped. lock() still runs and
    // cmd is returned.
    if(artiBean == null){
      LLog.logError("lenkor_app", "CArtiPopup show Bean is null ");
    }else {
      // prepare() comes before sendPopupBean. Unlike CArtiMsgBox.Show, the bean's actions are
      // not cleared after sending.
      Diagnose.prepare();
      Diagnose.sendPopupBean(artiBean);
    }
    LLog.logError("lenkor_app", "CArtiPopup SHOW: " + index + "  等待返回值。。。");
    lock();
    LLog.logError("lenkor_app", "CArtiPopup SHOW: " + index + " 返回值: " + cmd);
    return cmd;
  }

  public static void Destruct(int index) {
    LLog.logError("lenkor_app", "CArtiPopup Destruct >>> 销毁该对象 index: " + index);
    PopupController.getInstance().clearById(index);
  }



  /**
   * The whole items array goes to addItem. JSON.toJSONString is used here only to build the log line.
   */
  public static void AddItem(int index, String[] items) {
    LLog.logError("lenkor_app", "CArtiPopup AddItem:id=" + index  + "," + JSON.toJSONString(items));
    PopupController.getInstance().addItem(index, items);
  }


}
