/*
 * Static entry points that build a diagnostic report keyed by an integer index and hand it to the
 * app for display. Construct asks ReportControler to set up a record for the index and Destruct
 * clears it. Most setters in between log their arguments and forward them with the same index to
 * the controller singleton, so every call for one index reaches the same record. Several add
 * methods skip an item with an empty name, or an empty array, instead of forwarding it. Show
 * fetches the assembled ReportJsonBean, sends it through Diagnose, calls lock() and then returns
 * cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ReportControler;
import com.dorritro.framework.LongLogUtil;

@SuppressWarnings("unused")
public class CArtiReport extends BaseArti {
    /**
     * Value that Show returns; it is read from Constant.getCode04000000() once, when the class is
     * initialized, and is not changed anywhere in this class.
     */
    public static int cmd = Constant.getCode04000000();

    /**
     * Call this first for an index: later calls with the same index reach the record that
     * setupById creates here.
     */
    public static void Construct(int index) {
        LLog.logError("diag_app", "CArtiReport Construct >>> 创建对象 index: " + index);
        ReportControler.getInstance().setupById(index);
    }

    /**
     * Pairs with Construct for the same index and hands that index to clearById.
     */
    public static void Destruct(int index) {
        LLog.logError("diag_app", "CArtiReport Destruct >>> 销毁该对象 index: " + index);
        ReportControler.getInstance().clearById(index);
    }

    /**
     * Always returns true; the title reaches the controller through setInit.
     */
    public static boolean InitTitle(int index, String titleName) {
        LLog.logError("diag_app", "CArtiReport InitTitle: id= " + index + "," + titleName);
        ReportControler.getInstance().setInit(index,titleName);
        return true;
    }

    /**
     * The log prints the type under the label id, not the index; the method always returns true.
     */
    public static boolean SetReportType(int index, int type) {
        LLog.logError("diag_app", "CArtiReport SetReportType: id= " + type);
        ReportControler.getInstance().setReportType(index,type);
        return true;
    }

    public static boolean SetDescribeTitle(int index, String type) {
        LLog.logError("diag_app", "CArtiReport SetDescribeTitle: id= " + type);
        ReportControler.getInstance().setDescribeTitle(index,type);
        return true;
    }

    public static boolean SetTypeTitle(int index, String type) {
        LLog.logError("diag_app", "CArtiReport SetTypeTitle: id= " + type);
        ReportControler.getInstance().setTypeTitle(index,type);
        return true;
    }

    /**
     * pre and after are passed on as received and in that order; the times are not parsed here.
     */
    public static void SetSysScanTime(int index, String pre, String after) {
        LLog.logError("diag_app", "id="+index+"SetSysScanTime---strScanPre = " + pre+"---strScanPost = "+after);
        ReportControler.getInstance().setSysScanTime(index,pre,after);
    }

    public static void SetColWidth(int index, int[] vctItem){
        LLog.logError("diag_app", "CArtiReport  SetColWidth id: " + index+"," +vctItem.length);
    }

    public static void AddGroup(int index, String groupName) {

    }

    public static void AddItem(int index, String text) {

    }

    public static void AddItems(int index, String[] items) {

    }

    public static void SetHeads(int index, String[] heads) {

    }

    public static void SetExtraHeads(int index, String[] head) {

    }

    /**
     * row and col are shorts, so cell positions are limited to the range -32768 to 32767.
     */
    public static void SetItem(int index, short row, short col, String value) {
        LLog.logError("diag_app", "CArtiReport SetItem id: " + index + "," + row + "  uColIndex: "
                + col + "  value: " + value);
        ReportControler.getInstance().setItem(index,row,col,value);
    }

    public static void SetHighLight(int index, int row, int col, String str) {
        LLog.logError("diag_app", "CArtiReport SetHighLight id: " + index + "," + row + "," + col + "," + str);
    }

    /**
     * A null item is still logged, as null, and then dropped, so the controller never receives it.
     */
    public static void AddLiveDataItem(int index, stDsReportItem item) {
        LLog.logError("diag_app", "CArtiReport AddLiveDataItem: id = " + index + "," + item);
        if (item != null) {
            ReportControler.getInstance().addLiveDataItem(index,item);
        }
    }

    /**
     * vctItem must not be null because its length is read in the first log line, before any check.
     */
    public static void AddLiveDataItems(int index, stDsReportItem[] vctItem) {
        LLog.logError("diag_app", "CArtiReport AddLiveDataItems: id = " + index + ", vctItem len: " + vctItem.length);
        if (LongLogUtil.enabled) {
            for (int i = 0; i < vctItem.length; i++) {
                // only items named in the report filter are logged
                if (Constants.reportFilterData.contains(vctItem[i].strName)) {
                    LLog.logError("diag_app", "CArtiReport AddLiveDataItems:show stDsReportItem["+i+"] = "+ vctItem[i]);
                }
            }
        }
        // An empty array is not forwarded, so the controller is called only when there is at least
        // one item.
        if (vctItem.length > 0) {
            ReportControler.getInstance().addLiveDataItems(index,vctItem);
        }
    }

    /**
     * Follows the same null rule as the two-argument overload, with the item filed under sysName.
     */
    public static void AddLiveDataItem(int index, String sysName, stDsReportItem item) {
        LLog.logError("diag_app", "CArtiReport AddLiveDataItem: id = " + index + ",strSysName= " + sysName + "," + item);
        if (item != null) {
            ReportControler.getInstance().addLiveDataItem(index,sysName,item);
        }
    }

    public static void AddLiveDataItems(int index, String sysName, stDsReportItem[] vctItem) {
        // The whole array is serialized with fastjson for this log line on every call, whether or
        // not LongLogUtil is enabled.
        LLog.logError("diag_app", "CArtiReport AddLiveDataItems: id = " + index + ",strSysName= " + sysName + "," + JSON.toJSONString(vctItem));
        // Unlike the overload without sysName, a null array is accepted here and simply skipped.
        if (vctItem != null && vctItem.length > 0) {
            ReportControler.getInstance().addLiveDataItems(index,sysName,vctItem);
        }
    }

    /**
     * item must not be null, since toString is called on it; an item whose strName is null or
     * empty is dropped.
     */
    public static void AddSysItem(int index, stSysReportItem item) {
        LLog.logError("diag_app", "CArtiReport AddSysItem: id= " + item.toString());
        if (!TextUtils.isEmpty(item.strName)) {
            ReportControler.getInstance().addSysItem(index,item);
        }
    }

    public static void AddSysItems(int index, stSysReportItem[] items) {
        LLog.logError("diag_app", "CArtiReport AddSysItems: id= " + index + "," + JSON.toJSONString(items));
        // Per-element logging needs both LongLogUtil.enabled and a non-null array, so a null array
        // gets through this step without a NullPointerException.
        if(LongLogUtil.enabled && items != null){
            for (int i = 0; i < items.length; i++) {
                LLog.logError("diag_app", "CArtiReport AddSysItems: stSysReportItem["+i+"] = "+ items[i]);
            }
        }
        // Null or zero-length arrays are not forwarded.
        if (items != null && items.length > 0) {
            ReportControler.getInstance().addSysItems(index,items);
        }
    }

    /**
     * item must not be null; as in AddSysItem, an item with a null or empty strName is logged but
     * not stored.
     */
    public static void AddDtcItem(int index, stDtcReportItem item) {
        LLog.logError("diag_app", "CArtiReport AddDtcItem: id = " + index + "," + item.toString());
        if (!TextUtils.isEmpty(item.strName)) {
            ReportControler.getInstance().addDtcItem(index,item);
        }
    }

    /**
     * Works like AddSysItems: optional per-element logging, then forwarding only a non-empty
     * array.
     */
    public static void AddDtcItems(int index, stDtcReportItem[] items) {
        LLog.logError("diag_app", "CArtiReport AddDtcItems: id= " + index + "," + JSON.toJSONString(items));
        if (LongLogUtil.enabled && items != null) {
            for (int i = 0; i < items.length; i++) {
                LLog.logError("diag_app", "CArtiReport AddDtcItems: stDtcReportItem["+i+"] = "+ items[i]);
            }
        }
        if (items != null && items.length > 0) {
            ReportControler.getInstance().addDtcItems(index,items);
        }
    }

    public static void SetVehPath(int index, String vehpath) {
        LLog.logError("diag_app", "CArtiReport SetVehPath: strVehPath = " + vehpath);
        ReportControler.getInstance().setVehPath(index,vehpath);
    }

    /**
     * Brand, model and year reach the controller unchecked, so null or empty strings are passed on
     * as given.
     */
    public static void SetVehInfo(int index, String brand, String model, String year) {
        LLog.logError("diag_app", "CArtiReport SetVehInfo: strBrand = " + brand + "    strModel = " + model + "    strYear = " + year);
        ReportControler.getInstance().setVehInfo(index,brand,model,year);
    }

    public static void SetEngineInfo(int index, String info, String subType) {
        LLog.logError("diag_app", "CArtiReport SetEngineInfo: strInfo = " + info + "   strSubType = " + subType);
        ReportControler.getInstance().setEngineInfo(index,info,subType);
    }

    /**
     * mil is the second value, logged as strMILOnMileage; both strings pass through unchanged.
     */
    public static void SetMileage(int index, String mileage, String mil) {
        LLog.logError("diag_app", "CArtiReport SetMileage: strMileage = " + mileage + "    strMILOnMileage" + mil);
        ReportControler.getInstance().setMileage(index,mileage,mil);
    }

    public static void SetSummarize(int index, String summary, String addition) {
        // Only summary is logged, but addition still reaches the controller together with it.
        LLog.logError("diag_app", "CArtiReport SetSummarize: id= " + summary);
        ReportControler.getInstance().setSummarize(index,summary,addition);
    }

    /**
     * vctItem must not be null because its length is logged first; an empty array is not
     * forwarded.
     */
    public static void SetAdasCaliResult(int index, stReportAdasResult[] vctItem) {
        LLog.logError("diag_app", "SetAdasCaliResult.length = " + vctItem.length);
        if(vctItem.length > 0){
            ReportControler.getInstance().setAdasCaliResult(index,vctItem);
        }
    }

    /**
     * Only sysName is checked: a null or empty sysName drops the call, while name is passed on
     * whatever its value.
     */
    public static void AddLiveDataSys(int id, String name, String sysName) {
        LLog.logError("diag_app", "CArtiReport AddLiveDataSys: id = " + id + "," + name + " strSysName = " + sysName);
        if (!TextUtils.isEmpty(sysName)) {
            ReportControler.getInstance().addLiveDataSys(id,name,sysName);
        }
    }

    /**
     * Uses the same rules as AddSysItem for the extended item type: item must be non-null and its
     * strName non-empty.
     */
    public static void AddSysItemEx(int id, stSysReportItemEx item) {
        LLog.logError("diag_app", "CArtiReport AddSysItemEx: id= " + item.toString());
        if (!TextUtils.isEmpty(item.strName)) {
            ReportControler.getInstance().addSysItemEx(id,item);
        }
    }

    /**
     * Logs under the AddDtcItems label; null or empty arrays are skipped.
     */
    public static void AddDtcItemsEx(int id, stDtcReportItemEx[] vctItem) {
        LLog.logError("diag_app", "CArtiReport AddDtcItems: id= " + id + "," + JSON.toJSONString(vctItem));
        if (vctItem != null && vctItem.length > 0) {
            ReportControler.getInstance().addDtcItemsEx(id,vctItem);
        }
    }

    /**
     * Logs under the AddDtcItem label; a non-null item with an empty strName is dropped.
     */
    public static void AddDtcItemEx(int id, stDtcReportItemEx item) {
        LLog.logError("diag_app", "CArtiReport AddDtcItem: id = " + id + "," + item.toString());
        if (!TextUtils.isEmpty(item.strName)) {
            ReportControler.getInstance().addDtcItemEx(id,item);
        }
    }

    /**
     * Ends a display round: the bean for index goes to Diagnose, then lock() runs, and cmd is
     * returned only after lock() returns.
     */
    public static int Show(int index){
        LLog.logError("diag_app", "CArtiReport Show: id = " + index);
        ReportJsonBean bean = ReportControler.getInstance().getById(index);
        // bean must not be null here: toString is called on it without the null check that the
        // other Show methods in this package use.
        LLog.logError("diag_app", "CArtiReport Show >>>>> bean = " + bean.toString());
        // The returned instance is discarded; sendReportJsonBean below is a static call on
        // Diagnose.
        Diagnose.getInstance();
        Diagnose.sendReportJsonBean(bean);
        lock();
        return cmd;
    }


}
