/*
 * Keeps live-data table state per screen in LiveDataBean objects held in a static map keyed by id,
 * and changes it on calls that carry that id. setupById must run before setInit or any other
 * method for an id, because every method but getById reads the map entry directly. Each change
 * writes a name into action and sets it true in the actions map. Edits to one row's name, unit,
 * reference or limits also set FlushValue. FlushValue itself records the changed row indexes in
 * flushIndex.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.framework.ListUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LiveDataControler {

    /**
     * Static, so every instance shares it. The constructor assigns a new empty map, so
     * constructing another LiveDataControler drops every bean held so far.
     */
    private static HashMap<Integer, LiveDataBean> mLiveDataBeans = new HashMap<>();
    private static LiveDataControler instance = null;

    public LiveDataControler() {
        mLiveDataBeans = new HashMap<>();
    }

    public static LiveDataControler getInstance() {
        if (instance == null) {
            instance = new LiveDataControler();
        }
        return instance;
    }

    /**
     * Trims the value, appends the index to flushIndex and sorts the list ascending. Flushing the
     * same index twice leaves it there twice. An index at or past the row count changes nothing
     * but still flags. action becomes Resume, while the actions map gets FlushValue.
     */
    public void FlushValue(int id, int index, String value) {
        List<LiveDataBean.Item> items = mLiveDataBeans.get(id).item;
        if (index < items.size()) {
            items.get(index).Value = value.trim();
            mLiveDataBeans.get(id).flushIndex.add(index);
            Collections.sort(mLiveDataBeans.get(id).flushIndex);
        }
        mLiveDataBeans.get(id).action = "Resume";
        mLiveDataBeans.get(id).actions.put("FlushValue", true);
    }

    public void SetAction(int id, String action) {
        mLiveDataBeans.get(id).action = action;
        mLiveDataBeans.get(id).actions.put(action, true);
    }

    /**
     * Stores the four widths without flagging any action name, as SetTestResult and SetTestType
     * also do.
     */
    public void SetColWidth(int id, int nameWidth, int valueWidth, int unitWidth, int refWidth) {
        mLiveDataBeans.get(id).nameWidth = nameWidth;
        mLiveDataBeans.get(id).valueWidth = valueWidth;
        mLiveDataBeans.get(id).unitWidth = unitWidth;
        mLiveDataBeans.get(id).refWidth = refWidth;
    }

    /**
     * Limits are stored as given, with no backslash-r cleanup. SetLimits and FlushValue are both
     * flagged even when the index is out of range.
     */
    public void SetLimits(int id, int index, String min, String max) {
        List<LiveDataBean.Item> items = mLiveDataBeans.get(id).item;
        if (index < items.size()) {
            items.get(index).Min = min;
            items.get(index).Max = max;
        }
        mLiveDataBeans.get(id).action = "SetLimits";
        mLiveDataBeans.get(id).actions.put("SetLimits", true);
        mLiveDataBeans.get(id).actions.put("FlushValue", true);
    }

    public void SetNextButtonText(int id, String nextButtonText) {
        mLiveDataBeans.get(id).nextButtonText = nextButtonText;
        mLiveDataBeans.get(id).action = "SetNextButtonText";
        mLiveDataBeans.get(id).actions.put("SetNextButtonText", true);
    }

    public void SetNextButtonVisible(int id, boolean nextButtonVisible) {
        mLiveDataBeans.get(id).nextButtonVisible = nextButtonVisible;
        mLiveDataBeans.get(id).action = "SetNextButtonVisible";
        mLiveDataBeans.get(id).actions.put("SetNextButtonVisible", true);
    }

    public void SetPrevButtonText(int id, String prevButtonText) {
        mLiveDataBeans.get(id).prevButtonText = prevButtonText;
        mLiveDataBeans.get(id).action = "SetPrevButtonText";
        mLiveDataBeans.get(id).actions.put("SetPrevButtonText", true);
    }

    public void SetPrevButtonVisible(int id, boolean prevButtonVisible) {
        mLiveDataBeans.get(id).prevButtonVisible = prevButtonVisible;
        mLiveDataBeans.get(id).action = "SetPrevButtonVisible";
        mLiveDataBeans.get(id).actions.put("SetPrevButtonVisible", true);
    }

    public void SetTestResult(int id, int testResult) {
        mLiveDataBeans.get(id).testResult = testResult;
    }

    public void SetTestType(int id, int testType) {
        mLiveDataBeans.get(id).testType = testType;
    }

    /**
     * Every text argument except min and max gets the backslash-r cleanup, so a null among them
     * throws before the row is added. The row's index is its position in the list when it is
     * added.
     */
    public void addItem(int id, String name, String value, String unit, String reference, String help, String min, String max) {
        LiveDataBean.Item item = new LiveDataBean.Item();
        item.Name = name.replaceAll("\\\\r", "");
        item.Unit = unit.replaceAll("\\\\r", "");
        item.Reference = reference.replaceAll("\\\\r", "");
        item.Help = help.replaceAll("\\\\r", "");
        item.Min = min;
        item.Max = max;
        item.Value = value.replaceAll("\\\\r", "");
        item.type = 0;
        // A value that parses as a float keeps the raw argument as ReplaceValue, with isTxt false;
        // "12.5" takes this path. Any other value, e.g. "OPEN", sets isTxt true and ReplaceValue
        // to the fixed "10".
        try {
            Float.parseFloat(item.Value);
            item.ReplaceValue = value;
            item.isTxt = false;
        } catch (Exception e) {
            item.isTxt = true;
            item.ReplaceValue = "10";
        }
        item.index = mLiveDataBeans.get(id).item.size();
        mLiveDataBeans.get(id).item.add(item);
        mLiveDataBeans.get(id).action = "AddItem";
        mLiveDataBeans.get(id).actions.put("AddItem", true);
    }

    public void clear() {
        mLiveDataBeans.clear();
    }

    public void clearById(int id) {
        mLiveDataBeans.put(id, null);
    }

    public LiveDataBean getById(int id) {
        return mLiveDataBeans.get(id) != null ? mLiveDataBeans.get(id) : null;
    }

    /**
     * Only records the requested index and flags GetItemIsUpdate, with no row lookup or bounds
     * check.
     */
    public void getItemIsUpdate(int id, int getItemIndex) {
        mLiveDataBeans.get(id).getItemIndex = getItemIndex;
        mLiveDataBeans.get(id).action = "GetItemIsUpdate";
        mLiveDataBeans.get(id).actions.put("GetItemIsUpdate", true);
    }

    /**
     * Returns null instead of throwing for an empty list, a negative position or one past the end.
     * With 3 rows, positions 0 to 2 return rows and 3 returns null.
     */
    public LiveDataBean.Item getLiveDataBean(int id, int position) {
        if (!ListUtils.isEmpty(mLiveDataBeans.get(id).item) && position >= 0 && mLiveDataBeans.get(id).item.size() > position) {
            return mLiveDataBeans.get(id).item.get(position);
        }
        return null;
    }

    public void setHelp(int id, int index, String help) {
        List<LiveDataBean.Item> items = mLiveDataBeans.get(id).item;
        if (index < items.size()) {
            items.get(index).Help = help;
        }
        mLiveDataBeans.get(id).action = "SetHelp";
        mLiveDataBeans.get(id).actions.put("SetHelp", true);
    }

    /**
     * Unlike the list controller, this keeps the existing bean and clears only its rows. Button
     * texts, column widths and flushIndex stay as they were.
     */
    public void setInit(int id, String title) {
        mLiveDataBeans.get(id).title = title;
        mLiveDataBeans.get(id).action = "InitTitle";
        mLiveDataBeans.get(id).actions.put("InitTitle", true);
        mLiveDataBeans.get(id).item.clear();
    }

    /**
     * The name is stored without cleanup. setReference and setUnit follow the same pattern,
     * flagging their own name plus FlushValue even when the index is out of range.
     */
    public void setName(int id, int index, String name) {
        List<LiveDataBean.Item> items = mLiveDataBeans.get(id).item;
        if (index < items.size()) {
            items.get(index).Name = name;
        }
        mLiveDataBeans.get(id).action = "SetName";
        mLiveDataBeans.get(id).actions.put("SetName", true);
        mLiveDataBeans.get(id).actions.put("FlushValue", true);
    }

    public void setReference(int id, int index, String reference) {
        List<LiveDataBean.Item> items = mLiveDataBeans.get(id).item;
        if (index < items.size()) {
            items.get(index).Reference = reference;
        }
        mLiveDataBeans.get(id).action = "SetReference";
        mLiveDataBeans.get(id).actions.put("SetReference", true);
        mLiveDataBeans.get(id).actions.put("FlushValue", true);
    }

    public void setUnit(int id, int index, String unit) {
        List<LiveDataBean.Item> items = mLiveDataBeans.get(id).item;
        if (index < items.size()) {
            items.get(index).Unit = unit;
        }
        mLiveDataBeans.get(id).action = "SetUnit";
        mLiveDataBeans.get(id).actions.put("SetUnit", true);
        mLiveDataBeans.get(id).actions.put("FlushValue", true);
    }

    /**
     * Replaces any bean already under the id with an empty one, which clears rows, flags and
     * flushIndex.
     */
    public void setupById(int id) {
        LiveDataBean mLiveDataBean = new LiveDataBean();
        mLiveDataBean.id = id;
        mLiveDataBeans.put(id, mLiveDataBean);
    }

}
