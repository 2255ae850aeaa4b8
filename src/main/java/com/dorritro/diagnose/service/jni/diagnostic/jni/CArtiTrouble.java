/*
 * Static entry points that fill a trouble-code list for an integer id and show it. Construct and
 * Destruct set up and clear the id in TroubleControler. The setters forward the title, codes with
 * their descriptions and freeze data, MIL and freeze flags, help text, repair info and the CDTC
 * button flag. Show sends the TroubleBean through Diagnose before calling lock() and returning
 * cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.TroubleControler;

@SuppressWarnings("unused")
public class CArtiTrouble extends BaseArti {
    public static void Construct(int index) {
        LLog.logError("diag_app", "CArtiTrouble Construct >>> 创建对象 index: " + index);
        TroubleControler.getInstance().setupById(index);
    }

    public static void Destruct(int index) {
        LLog.logError("diag_app", "CArtiTrouble Destruct >>> 销毁该对象 index: " + index);
        TroubleControler.getInstance().clearById(index);
    }

    public static boolean InitTitle(int id, String s) {
        LLog.logError("diag_app", "CArtiTrouble  InitTitle id="+id+","+s);
        TroubleControler.getInstance().setInit(id, s);
        return true;
    }

    /**
     * index selects the code entry under id, as it does in SetFreezeStatus and SetItemHelp.
     */
    public static void SetMILStatus(int id, int index, boolean status) {
        LLog.logError("diag_app", "CArtiTrouble  SetMILStatus id="+id+","+index+","+status);
        TroubleControler.getInstance().setMILStatus(id,index,status);
    }

    public static void AddItem(int index, String strCodeEx, String strCodeNo, String strDescribe, String strFreeze) {
        LLog.logError("diag_app", "CArtiTrouble  AddItem id="+index+","+strCodeEx+","+strCodeNo+","+strDescribe+","+strFreeze);
        // strFreeze is passed before strDescribe, the reverse of this method's parameter order; a
        // change to either signature must keep the two strings matched.
        TroubleControler.getInstance().addItem(index,strCodeEx,strCodeNo,strFreeze,strDescribe);
    }

    public static void SetFreezeStatus(int id, int index, boolean status) {
        LLog.logError("diag_app", "CArtiTrouble  SetFreezeStatus id="+id+","+index+","+status);
        TroubleControler.getInstance().setFreezeStatus(id,index,status);
    }

    public static void SetItemHelp(int id, int index, String help) {
        LLog.logError("diag_app", "CArtiTrouble  SetItemHelp id="+id+","+index+","+help);
        TroubleControler.getInstance().setItemHelp(id,index,help);
    }

    /**
     * The array goes to the controller even when null or empty; the return value only reports
     * whether it held at least one entry.
     */
    public static boolean SetRepairManualInfo(int id, stRepairInfoItem[] vctRepairInfo) {
        LLog.logError("diag_app", "CArtiTrouble  SetRepairManualInfo id="+id+","+ GsonUtils.toJson(vctRepairInfo));
        TroubleControler.getInstance().setRepairManualInfo(id,vctRepairInfo);
        return vctRepairInfo != null && vctRepairInfo.length > 0;
    }

    public static void SetCdtcButtonVisible(int id, boolean status) {
        LLog.logError("diag_app", "CArtiTrouble  SetCdtcButtonVisible id="+id+","+status);
        TroubleControler.getInstance().setCDTCButton(id,status);
    }

    /**
     * item must not be null because toString is called on it for the log.
     */
    public static void AddItemEx(int id, stDtcNodeEx item, String help) {
      LLog.logError("diag_app", "CArtiTrouble AddItemEx id="+id+",stDtcNodeEx:"+item.toString()+",help:"+help);
      TroubleControler.getInstance().addItemEx(id,item,help);
    }

    /**
     * A null bean is only logged; lock() runs either way, and the second log line shows cmd as it
     * is after lock() returns.
     */
    public static int Show(int id){
        TroubleBean bean = TroubleControler.getInstance().getById(id);
        if(bean == null){
         LLog.logError("diag_app","CArtiTrouble show Bean is null ");
       }else {
           Diagnose.getInstance();
           Diagnose.sendTroubleBean(bean);
        }
        LLog.logError("diag_app","CArtiTrouble show ID:"+id);
        lock();
        LLog.logError("diag_app","CArtiTrouble return ID:"+id+",cmd: "+cmd);
        return cmd;
    }

}
