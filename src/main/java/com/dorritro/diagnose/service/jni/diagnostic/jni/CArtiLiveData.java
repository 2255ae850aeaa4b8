/*
 * Bridges native live-data calls to Java. Construction, item, limit, button and test type/result
 * setters are forwarded to the LiveDataControler singleton under the control id. Each query method
 * builds a fresh LiveDataBean tagged with one action name, sends it through
 * Diagnose.sendLiveDataBean, calls BaseArti.lock(), and then returns one of this class's static
 * fields. Those static fields are shared by every live-data id and keep their last value between
 * calls. Show sends the controller's stored bean with a Resume action and returns BaseArti's
 * shared cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.LiveDataControler;

import java.util.Arrays;

public class CArtiLiveData extends BaseArti {

    /**
     * GetUpdateItems returns this array once lock returns. It starts empty and nothing in this
     * class assigns it, so until it is written elsewhere GetUpdateItems returns a zero-length
     * array.
     */
    public static short[] mVector = new short[]{};
    /**
     * GetItemIsUpdate returns this flag. It starts false and keeps whatever value it last held,
     * across calls and across ids.
     */
    public static boolean isItemIsUpdate;

    /**
     * There is one result array per getter below: selected, search, report and limit-modify items.
     * Each starts empty, and the matching getter returns the array object itself.
     */
    public static short[] selectArray = new short[]{};
    public static short[] searchArray = new short[]{};
    public static short[] reportArray = new short[]{};
    public static short[] limitModifyArray = new short[]{};

    /**
     * GetLimitsMax and GetLimitsMin return these strings. They start as "", so a getter returns ""
     * until something outside this class writes the field.
     */
    public static String limitMaxStr = "";
    public static String limitMinStr = "";

    // 初始化数据
    public static void Construct(int uIndex) {
        LLog.logError(TAG, "CArtiLiveData Construct >>> 创建对象 index: " + uIndex);

        // Creates the controller entry that every later setter addresses by the same id. Call
        // Construct before the other methods for that id, and call Destruct to drop the entry.
        LiveDataControler.getInstance().setupById(uIndex);
    }

    // 销毁数据
    public static void Destruct(int uIndex) {
        LLog.logError(TAG, "CArtiLiveData Destruct >>> 销毁该对象 index: " + uIndex);

        LiveDataControler.getInstance().clearById(uIndex);
    }

    // 新增item
    public static void AddItem(int id, String item, String reference, String minlimit, String maxlimit, String title, String unit) {
        LLog.logError(TAG, "CArtiLiveData AddItem:id=" + id + "," + item + "," + reference + "," + minlimit + "," + maxlimit + "," + title + "," + unit);
        // The controller takes its arguments in a different order from this method: minlimit, then
        // unit, then an empty string, then maxlimit and title. Keep that mapping when either
        // signature changes.
        LiveDataControler.getInstance().addItem(id, item, reference, minlimit, unit, "", maxlimit, title);
    }

    // 设置name
    public static void SetName(int id, int uIndex, String strName) {
        LLog.logError(TAG, "CArtiLiveData  SetName: id = " + id + "," + uIndex + "," + strName);
        LiveDataControler.getInstance().setName(id, uIndex, strName);
    }


    // 设置单位
    public static void SetUnit(int id, int uIndex, String strUnit) {
        LLog.logError(TAG, "CArtiLiveData SetUnit:id=" + id + "," + uIndex + "," + strUnit);
        LiveDataControler.getInstance().setUnit(id, uIndex, strUnit);
    }

    // 设置初始默认值
    public static void SetVaule(int id, int uIndex, String value) {
        LLog.logError(TAG, "CArtiLiveData  SetVaule: id = " + id + "," + uIndex + "," + value);
        // Goes through the same controller FlushValue call as the FlushValue method further down;
        // the only difference is that this path logs the call.
        LiveDataControler.getInstance().FlushValue(id, uIndex, value);
    }

    // 设置界面标题
    public static boolean InitTitle(int id, String strTitle) {
        LLog.logError(TAG, "CArtiLiveData InitTitle:id=" + id + "," + strTitle);
        LiveDataControler.getInstance().setInit(id, strTitle);
        // Returns true in every case; the controller call gives nothing back to check.
        return true;
    }

    // 设置MinLimit和MaxLimit
    public static void SetLimits(int id, int uIndex, String strLimitMin, String strLimitMax) {
        LLog.logError(TAG, "CArtiLiveData  SetLimits:id=" + id + ",Min:" + strLimitMin + ",Max:" + strLimitMax);
        LiveDataControler.getInstance().SetLimits(id, uIndex, strLimitMin, strLimitMax);
    }

    // 设置Reference
    public static void SetReference(int id, int uIndex, String strReference) {
        LLog.logError(TAG, "CArtiLiveData  SetReference:id=" + id + "," + uIndex + "," + strReference);
        LiveDataControler.getInstance().setReference(id, uIndex, strReference);
    }

    // 设置HelpText
    public static void SetHelpText(int id, int uIndex, String strHelpText) {
        LLog.logError(TAG, "CArtiLiveData  SetReference:id=" + id + "," + uIndex + "," + strHelpText);
        LiveDataControler.getInstance().setHelp(id, uIndex, strHelpText);
    }

    // 设置按钮文本
    public static void SetNextButtonText(int id, String text) {
        LLog.logError(TAG, "CArtiLiveData SetNextButtonText:id=" + id + "," + text);
        LiveDataControler.getInstance().SetNextButtonText(id, text);
    }

    // 设置按钮文本
    public static void SetPrevButtonText(int id, String text) {
        LLog.logError(TAG, "CArtiLiveData SetPrevButtonText:id=" + id + "," + text);
        LiveDataControler.getInstance().SetPrevButtonText(id, text);
    }

    // 设置按钮显示
    public static void SetNextButtonVisible(int id, boolean isVisible) {
        LLog.logError(TAG, "CArtiLiveData SetNextButtonVisible:id=" + id + "," + isVisible);
        LiveDataControler.getInstance().SetNextButtonVisible(id, isVisible);
    }

    // 设置按钮显示
    public static void SetPrevButtonVisible(int id, boolean isVisible) {
        LLog.logError(TAG, "CArtiLiveData SetPrevButtonVisible:id=" + id + "," + isVisible);
        LiveDataControler.getInstance().SetPrevButtonVisible(id, isVisible);
    }

    // 设置type
    public static void SetComponentType(int id, int uType) {
        // The cmd in this log line is BaseArti's shared return code as it stands at call time, not
        // a value tied to this id.
        LLog.logError(TAG, "CArtiLiveData SetComponentType id: " + id + ", uType: " + uType + ", cmd: " + cmd);

        LiveDataControler.getInstance().SetTestType(id, uType);
    }

    // 设置result
    public static void SetComponentResult(int id, int uResult) {
        LLog.logError(TAG, "CArtiLiveData SetComponentResult id: " + id + ", uResult: " + uResult + ", cmd:" + cmd);

        LiveDataControler.getInstance().SetTestResult(id, uResult);
    }

    // 查询单个item是否更新
    public static boolean GetItemIsUpdate(int id, int uIndex) {
        LLog.logError(TAG, "CArtiLiveData  GetItemIsUpdate  id= " + id + "   uIndex: " + uIndex);

        LiveDataBean bean = new LiveDataBean();
        bean.id = id;
        // The action name is stored both in action and as a true entry in actions. Every query
        // method in this class tags its bean the same way.
        bean.action = "GetItemIsUpdate";

        bean.actions.put(bean.action, true);
        // getItemIndex carries the row being asked about; the limit getters put their row in
        // limitIndex instead.
        bean.getItemIndex = uIndex;

        Diagnose.sendLiveDataBean(bean);
        // The answer is whatever isItemIsUpdate holds once lock returns. Nothing in this class
        // sets it, so a stale value from an earlier call is returned if it is not refreshed.
        BaseArti.lock();
        return isItemIsUpdate;
    }

    // 设置列宽
    public static void SetColWidth(int id, int width1, int width2, int width3, int width4) {
        LLog.logError(TAG, "CArtiLiveData  SetColWidth  id=" + id + "," + width1 + "," + width2 + "," + width3 + "," + width4);

        LiveDataControler.getInstance().SetColWidth(id, width1, width2, width3, width4);
    }

    public static String GetLimitsMax(int id, int uIndex) {
        LLog.logError(TAG, "CArtiLiveData GetLimitsMax id: " + id + ", uIndex: " + uIndex);

        LiveDataBean bean = new LiveDataBean();

        bean.id = id;
        bean.action = "GetLimitsMax";

        bean.actions.put(bean.action, true);

        // limitIndex selects the row whose maximum is asked for; GetLimitsMin uses the same field.
        bean.limitIndex = uIndex;
        Diagnose.sendLiveDataBean(bean);

        // limitMaxStr is read after lock returns, so whatever writes the answer has to finish
        // before then.
        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData GetLimitsMax id: " + id + ", uIndex: " + uIndex + ", return: " + limitMaxStr);

        return limitMaxStr;
    }

    public static String GetLimitsMin(int id, int uIndex) {
        LLog.logError(TAG, "CArtiLiveData GetLimitsMin id: " + id + ", uIndex: " + uIndex);

        LiveDataBean bean = new LiveDataBean();

        bean.id = id;
        bean.action = "GetLimitsMin";

        bean.actions.put(bean.action, true);

        bean.limitIndex = uIndex;
        Diagnose.sendLiveDataBean(bean);

        // The result reaches the caller only through the shared limitMinStr field.
        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData GetLimitsMin id: " + id + ", uIndex: " + uIndex + ", return: " + limitMinStr);

        return limitMinStr;
    }

    public static short[] GetLimitsModifyItems(int id) {
        LLog.logError(TAG, "CArtiLiveData GetLimitsModifyItems id: " + id);

        LiveDataBean bean = new LiveDataBean();

        bean.id = id;
        bean.action = "GetLimitsModifyItems";

        bean.actions.put(bean.action, true);

        // Only the id and the action travel in this bean; no row index is set.
        Diagnose.sendLiveDataBean(bean);

        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData GetLimitsModifyItems return id: " + id + ", result: " + Arrays.toString(limitModifyArray));

        // Hands back the shared array reference, so a later write to limitModifyArray replaces
        // what the next caller receives.
        return limitModifyArray;
    }

    public static short[] GetReportItems(int id) {
        LLog.logError(TAG, "CArtiLiveData GetReportItems id: " + id);

        LiveDataBean bean = new LiveDataBean();

        bean.id = id;
        bean.action = "GetReportItems";

        bean.actions.put(bean.action, true);

        Diagnose.sendLiveDataBean(bean);

        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData GetReportItems return id: " + id + ", result: " + Arrays.toString(reportArray));

        // The same pattern as the other array getters, with reportArray holding the answer.
        return reportArray;
    }

    public static short[] GetSearchItems(int id) {
        LLog.logError(TAG, "CArtiLiveData GetSearchItems id: " + id);

        LiveDataBean bean = new LiveDataBean();

        bean.id = id;
        bean.action = "GetSearchItems";

        bean.actions.put(bean.action, true);

        Diagnose.sendLiveDataBean(bean);

        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData GetSearchItems return id: " + id + ", result: " + Arrays.toString(searchArray));

        // searchArray keeps its last contents between calls and is shared across ids.
        return searchArray;
    }

    public static short[] GetSelectedItems(int id) {
        LLog.logError(TAG, "CArtiLiveData GetSelectedItems id: " + id);

        LiveDataBean bean = new LiveDataBean();

        bean.id = id;
        bean.action = "GetSelectedItems";

        bean.actions.put(bean.action, true);

        Diagnose.sendLiveDataBean(bean);

        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData GetSelectedItems return id: " + id + ", result: " + Arrays.toString(selectArray));

        // selectArray is read only after lock returns.
        return selectArray;
    }

    public static short[] GetUpdateItems(int id) {
        LLog.logError(TAG, "CArtiLiveData  GetUpdateItems:id=" + id);

        LiveDataBean bean = new LiveDataBean();
        bean.id = id;

        // Copies the controller's current items into the request bean. If no entry exists for this
        // id, getById yields null and the bean is sent without items.
        LiveDataBean liveDataBean = LiveDataControler.getInstance().getById(id);
        if (liveDataBean != null) {
            bean.item.addAll(liveDataBean.item);
        }

        bean.action = "GetUpdateItems";

        //标志值处理
        bean.actions.put(bean.action, true);

        //发送model
        Diagnose.sendLiveDataBean(bean);

        // The flags are cleared right after the send, so anything that reads this bean object
        // later sees an empty actions map.
        bean.actions.clear();

        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData  GetUpdateItems return: " + GsonUtils.toJson(mVector));

        // mVector is shared by every id and stays as it was if nothing writes it before lock
        // returns.
        return mVector;
    }

    // 刷新数值
    public static void FlushValue(int id, int uIndex, String strValue) {
        // Makes the same controller call as SetVaule but writes no log line.
        LiveDataControler.getInstance().FlushValue(id, uIndex, strValue);
    }

    // 最终绘制function
    public static int Show(int id) {

        LiveDataBean bean = LiveDataControler.getInstance().getById(id);
        if (bean == null) {
            LLog.logError(TAG, "CArtiLiveData  show bean is null ");
        } else {

            // The Resume action and its flag are set on the stored entry before the exit check
            // below.
            LiveDataControler.getInstance().getById(id).action = "Resume";
            LiveDataControler.getInstance().getById(id).actions.put("Resume", true);
            // 用户已退出界面时直接返回
            if (cmd == -1) {
                // When cmd is already -1, Show returns at once. Nothing is sent, lock is not
                // called, and the Resume flag set above stays in actions.
                return cmd;
            }
            Diagnose.sendLiveDataBean(bean);
            bean.actions.clear();
            // Both the action flags and flushIndex are emptied after each send, so the next Show
            // starts without them.
            bean.flushIndex.clear();
        }

        // This line is also reached when no bean exists for the id. In that case Show still waits
        // on lock and returns cmd even though nothing was sent.
        BaseArti.lock();

        LLog.logError(TAG, "CArtiLiveData  return id = " + id + ", cmd: " + cmd);

        return cmd;   //获取返回值
    }

}
