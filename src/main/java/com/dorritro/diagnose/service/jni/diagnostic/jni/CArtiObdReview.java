/*
 * Collects an OBD review report per int id in the ObdReviewControler singleton and shows it
 * through Diagnose. Construct sets up the entry. The Set and Add calls record the title, OBD and
 * MIL status, MIL-on mileage, ECU CAL ID and CVN lists, and readiness, IUPR, live-data and DTC
 * entries. Show sends the bean, clears its actions, calls clearLock() and then lock(), and returns
 * the inherited cmd. Destruct clears the entry. The two nested enums pair result and readiness
 * states with int codes.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ObdReviewControler;

import java.util.Arrays;

public class CArtiObdReview extends BaseArti {

  public static void Construct(int index) {
    LLog.logError(TAG,"CArtiObdReview Construct >>> 创建对象 index: " + index );
    ObdReviewControler.getInstance().setupById(index);
  }

  public static boolean InitTitle(int index, String strTitle) {
    LLog.logError(TAG,"CArtiObdReview InitTitle:id=" + index + "," +strTitle);
    ObdReviewControler.getInstance().setTitle(index,strTitle);
    return true;
  }

  public static void SetObdStatus(int id, int result) {
    LLog.logError(TAG, " CArtiObdReview  SetObdStatus id: " + id + ", eResult: " + result);
    ObdReviewControler.getInstance().SetObdStatus(id,result);
  }

  public static void SetMILStatus(int id, boolean bMILStatus) {
    LLog.logError(TAG, " CArtiObdReview  SetMILStatus id: " + id + ", bMILStatus: " + bMILStatus);
    ObdReviewControler.getInstance().SetMILStatus(id,bMILStatus);
  }

  public static void SetMILOnMileage(int id, String strMILOnMileage) {
    LLog.logError(TAG, " CArtiObdReview  SetMILOnMileage id: " + id + ", strMILOnMileage: " + strMILOnMileage);
    ObdReviewControler.getInstance().SetMILOnMileage(id,strMILOnMileage);
  }

  /**
   * Both arrays are dereferenced for their length in the log line. A null vctCALID or vctCVN
   * therefore throws NullPointerException before the controller is called. Otherwise both arrays
   * are passed on as given.
   */
  public static void AddEcuInfoItems(int id, String strName, String[] vctCALID, String[] vctCVN) {
    LLog.logError(TAG, "CArtiObdReview  AddEcuInfoItems id: " + id + ", strName: " + strName + ", vctCALID len: " + vctCALID.length + ", " + Arrays.toString(vctCALID) + ", vctCVN len: " + vctCVN.length + ", " + Arrays.toString(vctCVN));
    ObdReviewControler.getInstance().addEcuInfoItems(id,strName,vctCALID,vctCVN);
  }

  public static void AddReadinessMainType(int id, String strName) {
    LLog.logError(TAG, " CArtiObdReview  AddReadinessMainType id: " + id + ", strName: " + strName);
    ObdReviewControler.getInstance().AddReadinessMainType(id,strName);
  }

  /**
   * typeReadiness arrives as a plain int, the same form that eReadinessType.getCode() yields, for
   * example 3 for NOT_SUPOORT.
   */
  public static void AddReadinessStatusItems(int id, String strName, int typeReadiness) {
    LLog.logError(TAG, " CArtiObdReview  AddReadinessStatusItems id: " + id + ", strName: " + strName + ", typeReadiness: " + typeReadiness);
    ObdReviewControler.getInstance().AddReadinessStatusItems(id,strName,typeReadiness);
  }

  public static void AddIUPRMainType(int id, String strName) {
    LLog.logError(TAG, " CArtiObdReview  AddIUPRMainType id: " + id + ", strName: " + strName);
    ObdReviewControler.getInstance().AddIUPRMainType(id,strName);
  }

  public static void AddIUPRStatusItem(int id, String strName, String strStatus) {
    LLog.logError(TAG, " CArtiObdReview  AddIUPRStatusItem id: " + id + ", strName: " + strName + ", strStatus: " + strStatus);
    ObdReviewControler.getInstance().AddIUPRStatusItem(id,strName,strStatus);
  }

  public static void AddLiveDataMainType(int id, String strName) {
    LLog.logError(TAG, " CArtiObdReview  AddLiveDataMainType id: " + id + ", strName: " + strName);
    ObdReviewControler.getInstance().AddLiveDataMainType(id,strName);
  }

  public static void AddLiveDataItem(int id, stDsReportItem reportItem) {
    LLog.logError(TAG, " CArtiObdReview  AddLiveDataItem id: " + id);
  }
  public static void AddLiveDataItems(int id, stDsReportItem[] vctItem) {
    LLog.logError(TAG, " CArtiObdReview  AddLiveDataItems id: " + id + ", vctItem: " + vctItem);
    ObdReviewControler.getInstance().AddLiveDataItems(id,vctItem);
  }

  public static void AddDtcItem(int id, stDtcNodeEx dtcItem) {
    LLog.logError(TAG, " CArtiObdReview  AddDtcItem id: " + id + ", dtcItem: " + dtcItem);
    ObdReviewControler.getInstance().AddDtcItem(id,dtcItem);
  }

  public static void AddDtcItems(int id, stDtcNodeEx[] dtcItem) {
    LLog.logError(TAG, " CArtiObdReview  AddDtcItems id: " + id );
  }


  /**
   * Only the id is logged here; eResult is passed to the controller without appearing in the log.
   */
  public static void SetReportResult(int id, int eResult) {
    LLog.logError(TAG, " CArtiObdReview  SetReportResult id: " + id );
    ObdReviewControler.getInstance().SetReportResult(id,eResult);
  }


  public static int Show(int index) {
    LLog.logError(TAG,  " CArtiObdReview  Show id: " + index );
    ObdReviewBean artiBean = ObdReviewControler.getInstance().getById(index);
    // A missing bean is only logged and nothing is sent. clearLock() and lock() still run, and cmd
    // is returned.
    if(artiBean == null){
      LLog.logError(TAG, "CArtiObdReview show bean is null ");
    }else{
      Diagnose.sendObdReviewBean(artiBean);
      // Emptied after sending, so a later Show of the same id starts from an empty actions map.
      artiBean.actions.clear();
    }
    // clearLock() runs after the send and just before lock(). Among the Show methods of these four
    // classes, only this one takes that step.
    clearLock();

    lock();
    LLog.logError(TAG, "CArtiObdReview  Show: " + index + " 返回值: " + cmd);
    return cmd;
  }

  public static void Destruct(int index) {
    LLog.logError(TAG, "CArtiObdReview Destruct >>> 销毁该对象 index: " + index);
    ObdReviewControler.getInstance().clearById(index);
  }


  /**
   * Result codes: PASS is 1, FAILED is 2 and INVALID is 0xff (255), which leaves 0 and 3 to 254
   * without a constant. The int parameters of SetObdStatus and SetReportResult take plain ints of
   * this form.
   */
  public enum eResultType {
    /** 合格 */
    RESULT_TYPE_PASS(1),
    /** 不合格 */
    RESULT_TYPE_FAILED(2),
    /** 未知 */
    RESULT_TYPE_INVALID(0xff);
    /**
     * Set once by the constructor and never reassigned; getCode is its only reader.
     */
    private int code;
    eResultType(int index){
      this.code = index;
    }
    public int getCode(){
      return this.code;
    }
  }

  /**
   * Readiness codes run from 1 to 4, with FAILED_EX as 4 beside FAILED as 2, and INVALID is 0xff
   * (255). The code for a given constant comes out through getCode.
   */
  public enum eReadinessType {
    /** 合格 */
    READINESS_TYPE_OK(1),
    /** 不合格 */
    READINESS_TYPE_FAILED(2),
    /** 不支持 */
    READINESS_TYPE_NOT_SUPOORT(3),
    READINESS_TYPE_FAILED_EX(4),
    /** 未知 */
    READINESS_TYPE_INVALID(0xff);
    /**
     * Assigned only in the constructor; getCode returns it unchanged.
     */
    private int code;
    eReadinessType(int index){
      this.code = index;
    }
    public int getCode(){
      return this.code;
    }
  }


}
