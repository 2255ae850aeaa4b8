/*
 * Static entry points that describe a web page view for an integer id and display it. Construct
 * and Destruct set up and clear the id in WebControler, the setters give it a title, an HTML file
 * path or HTML content, and buttons. Show sends the WebBean through Diagnose, calls lock() and
 * returns cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.WebControler;

@SuppressWarnings("unused")
public class CArtiWeb extends BaseArti {
  public static void Construct(int index) {
    LLog.logError(TAG, "CArtiWeb Construct >>> 创建对象 index: " + index);
    WebControler.getInstance().setupById(index);
  }

  public static void Destruct(int index) {
    LLog.logError(TAG, "CArtiWeb Destruct >>> 销毁该对象 index: " + index);
    WebControler.getInstance().clearById(index);
  }

  /**
   * Unlike the other setters, this one logs nothing and returns nothing.
   */
  public static void InitTitle(int id, String strName){
    WebControler.getInstance().setTitle(id,strName);
  }

  public static boolean LoadHtmlFile(int id, String strFileName){
    LLog.logError(TAG,"CArtiWeb  LoadHtmlFile id: "+id+",path: "+strFileName);
    WebControler.getInstance().setPath(id,strFileName);
    return true;
  }

  /**
   * The full content string is written to the log, so large pages produce long log lines; the
   * method always returns true.
   */
  public static boolean LoadHtmlContent(int id, String strFileContent){
    LLog.logError(TAG,"CArtiWeb  LoadHtmlContent id: "+id+",content: "+strFileContent);
    WebControler.getInstance().setContent(id,strFileContent);
    return true;
  }

  /**
   * Returns whatever addBtn returns for the new button.
   */
  public static int AddButton(int id, String strButtonText){
    LLog.logError(TAG,"CArtiWeb  AddButton id: "+id+",strButtonText: "+strButtonText);
    return WebControler.getInstance().addBtn(id,strButtonText);
  }

  /**
   * The flag is forwarded as the back-button visibility setting, and 0 is returned on every call.
   */
  public static int SetButtonVisible(int id, boolean bVisible){
    LLog.logError(TAG,"CArtiWeb  SetButtonVisible id:"+id+",bVisible:"+bVisible);
    WebControler.getInstance().setBackVisible(id,bVisible);
    return 0;
  }


  /**
   * A null bean is only logged; lock() and the return of cmd happen in both cases.
   */
  public static int Show(int id){
    WebBean bean = WebControler.getInstance().getById(id);
    if(bean == null){
      LLog.logError(TAG,"CArtiWeb show bean is null ");
    }else {
      Diagnose.getInstance();
      Diagnose.sendWebBean(bean);
    }
    lock();
    return cmd;
  }
}
