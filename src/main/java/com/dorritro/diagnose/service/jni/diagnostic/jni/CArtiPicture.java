/*
 * Builds a picture screen per int id in the ArtiPictureControler singleton. Construct sets the
 * entry up, and InitTitle, AddPicture, AddButton, AddText and AddTopTips record content on it.
 * Show calls Diagnose.prepare(), sends the bean with sendArtiPictureBean, and returns the
 * inherited cmd after lock() returns. Destruct clears the id's entry.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ArtiPictureControler;

public class CArtiPicture extends BaseArti {

  public static void Construct(int index) {
    LLog.logError(TAG, "CArtiPicture Construct >>> 创建对象 index: " + index);
    ArtiPictureControler.getInstance().setupById(index);
  }

  public static void InitTitle(int index, String strTitle) {
    LLog.logError(TAG, "CArtiPicture---InitTitle:id=" + index + "--" + strTitle);
    ArtiPictureControler.getInstance().setInit(index, strTitle);
  }

  /**
   * Returns the result of setAddPicture unchanged; AddButton below does the same with
   * setAddButton.
   */
  public static int AddPicture(int id, String strName, String strPath) {
    LLog.logError(TAG, "CArtiPicture---AddPicture:id=" + id + "--" + strName + "--" + strPath);
    return ArtiPictureControler.getInstance().setAddPicture(id, strName, strPath);
  }

  public static int AddButton(int id, String strName) {
    LLog.logError(TAG, "CArtiPicture---AddButton:id=" + id + "--" + strName);
    return ArtiPictureControler.getInstance().setAddButton(id, strName);
  }

  public static void AddText(int id, String strName) {
        LLog.logError(TAG, "CArtiPicture---AddText:id=" + id + "--" + strName);
    ArtiPictureControler.getInstance().setAddText(id, strName);
  }

  /**
   * The index, tip text, width and height go to setAddTopTips as given, with no range check here.
   */
  public static void AddTopTips(int id, int index, String strTipText, int width, int height) {
    LLog.logError(TAG, "CArtiPicture---AddTopTips:id=" + id + "--" + index + "--" + strTipText + "--" + width + "--" + height);
    ArtiPictureControler.getInstance().setAddTopTips(id, index, strTipText, width, height);
  }

  public static int Show(int index) {
    LLog.logError(TAG, "CArtiPicture---Show:" + index);
    ArtiPictureBean artiBean = ArtiPictureControler.getInstance().getById(index);
    // A null bean is logged under the "bcf" tag rather than TAG, and prepare() and the send are
    // skipped. lock() still runs and cmd is returned.
    if(artiBean == null){
      LLog.logError("bcf", "CArtiPicture show menuBean is null ");
    }else {
      // prepare() runs before the bean is sent, the same order as in CArtiPopup.Show.
      Diagnose.prepare();
      // Unlike CArtiMsgBox.Show and CArtiObdReview.Show, this method does not clear the bean's
      // actions after sending.
      Diagnose.sendArtiPictureBean(artiBean);
    }
    lock();
    LLog.logError(TAG, "CArtiPicture---Show:" + index + ", return " + cmd);
    return cmd;
  }

  public static void Destruct(int index) {
    LLog.logError(TAG, "CArtiPicture Destruct >>> 销毁该对象 index: " + index);
    ArtiPictureControler.getInstance().clearById(index);
  }
}
