/*
 * Static entry points that describe a system scan screen keyed by an integer id and display it.
 * Construct and Destruct set up and clear the id in SystemNewController. Setters forward flags,
 * titles, item names and per-item status, result and ADAS values to that controller. Getters read
 * back DTC items, item names and the scan order from it. Show takes the assembled SystemBean,
 * removes repeated actions, sends it through Diagnose, empties its actions and auto-scan flag,
 * then calls lock() and returns cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.SystemNewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

@SuppressWarnings("unused")
public class CArtiSystem extends BaseArti {
    public static void Construct(int id) {
        LLog.logError("diag_app", "CArtiSystem Construct >>> 创建对象 index: " + id);
        SystemNewController.getInstance().setupById(id);
    }

    public static void Destruct(int id) {
        LLog.logError("diag_app", "CArtiSystem Destruct >>> 销毁该对象 index: " + id);
        SystemNewController.getInstance().clearById(id);
    }

    public static void SetHelpButtonVisible(int id, boolean bHelpVisible) {
        LLog.logError("diag_app", "CArtiSystem->SetHelpButtonVisible:   " + id + "," + bHelpVisible);
        SystemNewController.getInstance().setHelpVisible(id, bHelpVisible);
    }

    /**
     * The button-area flag is forwarded as the controller's scan-button hidden setting.
     */
    public static void SetButtonAreaHidden(int id, boolean bButtonHidden) {
        LLog.logError("diag_app", "CArtiSystem->SetButtonAreaHidden:   " + id + "," + bButtonHidden);
        SystemNewController.getInstance().setScanButtonHidden(id, bButtonHidden);
    }

    public static void SetClearButtonVisible(int id, boolean visible) {
        LLog.logError("diag_app", "SetClearButtonVisible:" + visible);
        SystemNewController.getInstance().setClearButtonVisible(id, visible);
    }

    /**
     * clearItem runs before setTitle here and in the three-argument overload, so every InitTitle
     * calls clearItem on the id first.
     */
    public static boolean InitTitle(int id, String strTitle) {
        LLog.logError("diag_app", "CArtiSystem->InitTitle strTitle:   " + strTitle);
        SystemNewController.getInstance().clearItem(id);
        SystemNewController.getInstance().setTitle(id, strTitle);
        return true;
    }

    public static void AddItem(int id, String powerName) {
        LLog.logError("diag_app", "CArtiSystem->AddItem strItem:   " + powerName);
        SystemNewController.getInstance().addItem(id, powerName);
    }

    public static void SetScanStatus(int id, int uStatus) {
        LLog.logError("diag_app", "CArtiSystem->SetScanStatus uStatus:   " + uStatus);
        SystemNewController.getInstance().setScanStatus(id, uStatus);
    }

    /**
     * index picks the item within this id; the status arrives as a String and is passed on
     * unchanged.
     */
    public static void SetItemStatus(int id, int index, String uStatus) {
        LLog.logError("diag_app", "CArtiSystem->SetItemStatus uStatus  index: " + index + "   value:" + uStatus);
        SystemNewController.getInstance().setItemStatus(id, index, uStatus);
    }

    public static void SetAtuoScanEnable(int id,boolean bEnable){
        LLog.logError("diag_app", "CArtiSystem...id:"+id+",bEnable:"+bEnable);
        SystemNewController.getInstance().setAutoScanEnable(id,bEnable);
    }

    public static void SetItemAdas(int id, int index, int uAdasResult) {
        LLog.logError("diag_app", "CArtiSystem->SetItemAdas   uIndex:" + index + ",uAdasResult:  " + uAdasResult);
        SystemNewController.getInstance().setItemAdas(id, index, uAdasResult);
    }

    public static void SetItemResult(int id, int index, int uResult) {
        LLog.logError("diag_app", "CArtiSystem->SetItemResult uIndex:" + index + ",uResult:   " + uResult);
        SystemNewController.getInstance().setItemResult(id, index, uResult);
    }

    public static void SetClearStatus(int id, int uStatus) {
        LLog.logError("diag_app", "CArtiSystem->SetClearStatus uStatus:   " + uStatus);
        SystemNewController.getInstance().setClearStatus(id, uStatus);
    }

    /**
     * The single argument is passed to the controller as the id, unlike GetItem, which takes both
     * an id and an item index.
     */
    public static short[] GetDtcItems(int index) {
        LLog.logError("diag_app", "CArtiSystem->GetDtcItems:   " + index);
        return SystemNewController.getInstance().getDtcItems(index);
    }

    public static String GetItem(int id, int index) {
        LLog.logError("diag_app", "CArtiSystem->GetItem:   " + index);
        return SystemNewController.getInstance().getItem(id, index);
    }

    /**
     * Logged at debug level after the controller call; Arrays.toString prints null if the
     * controller returns null.
     */
    public static short[] GetScanOrder(int id) {
        short[] scanOrder = SystemNewController.getInstance().getScanOrder(id);
        LLog.logDebug("diag_app", "CArtiSystem-> GetScanOrder:"+Arrays.toString(scanOrder));
        return scanOrder;
    }

    /**
     * A missing bean is only logged; lock() still runs and cmd is still returned in both branches.
     */
    public static int Show(int id) {
        SystemBean bean = SystemNewController.getInstance().getById(id);
        if(bean == null){
            LLog.logError("diag_app","CArtiSystem show menuBean is null ");
        }else {
            // Assigning the deduplicated copy back replaces the list on the bean, so each repeated
            // action string is sent only once, in first-seen order.
            bean.actions = duplicate(bean.actions);
            Diagnose.getInstance();
            Diagnose.sendSystemBean(bean);
            // After sending, the bean's action list is emptied and isUsedAutoScan is set back to
            // false, so these values are not left on the bean for its next use.
            bean.actions.clear();
            bean.isUsedAutoScan = false;
        }
        lock();
        return cmd;
    }

    /** Removes duplicate entries while keeping the first occurrence order. */
    public static List<String> duplicate(List<String> list) {
        // Uses raw LinkedHashSet and ArrayList, so element types are not checked. For example, [A,
        // B, A, C] becomes [A, B, C]. A null list throws NullPointerException from the
        // LinkedHashSet constructor, and the input list itself is left unmodified.
        LinkedHashSet set = new LinkedHashSet(list);
        return new ArrayList(set);
    }

    /**
     * button is only logged; the item is added exactly as the two-argument AddItem adds it.
     */
    public static void AddItem(int id, String powerName, int button) {
        LLog.logError("diag_app", "CArtiSystem->AddItem strItem:   " + powerName+",eType :"+button);
        SystemNewController.getInstance().addItem(id, powerName);
    }

    /**
     * Unlike AddItem with a button, this overload passes button on to the matching setTitle
     * overload.
     */
    public static boolean InitTitle(int id, String title, int button) {
        LLog.logError("diag_app", "CArtiSystem->InitTitle strTitle:    " + title+",eType:   "+button);
        SystemNewController.getInstance().clearItem(id);
        SystemNewController.getInstance().setTitle(id, title,button);
        return true;
    }
}
