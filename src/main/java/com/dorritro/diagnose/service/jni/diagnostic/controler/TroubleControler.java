/*
 * Holds one TroubleBean per screen id in a static map for a fault-code list screen: a title, a
 * list of trouble-code items, a CDTC button flag and repair-manual text grouped by type. setupById
 * must create the bean first, since every mutator dereferences mTroubleBeans.get(id) directly.
 * setInit then sets the title and empties the item list, after which addItem or addItemEx append
 * items. The per-item setters for help text, freeze status and MIL status report their change with
 * action "AddItem" rather than a name of their own.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcNodeEx;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stRepairInfoItem;

import java.util.HashMap;
import java.util.List;

public class TroubleControler {
    /**
     * Static and shared, but replaced by the constructor, so a new instance drops all stored
     * beans.
     */
    private static HashMap<Integer, TroubleBean> mTroubleBeans = new HashMap<>();
    private static TroubleControler instance = null;

    public TroubleControler() {
        mTroubleBeans = new HashMap<>();
    }

    public static TroubleControler getInstance() {
        if (instance == null) {
            instance = new TroubleControler();
        }
        return instance;
    }

    public void addItem(int id, String troubleCode, String troubleDesc, String troubleHelp, String troubleStatus) {
        TroubleBean.Item item = new TroubleBean.Item();
        item.troubleCode = troubleCode;
        item.troubleDesc = troubleDesc;
        item.troubleHelp = troubleHelp;
        item.troubleStatus = troubleStatus;
        // The index is the list size before the add, so it equals the list position while setInit
        // has not cleared the list since.
        item.index = mTroubleBeans.get(id).item.size();
        mTroubleBeans.get(id).item.add(item);
        mTroubleBeans.get(id).action = "AddItem";
    }

    /**
     * @param dtcNodeEx   包含troubleCode、troubleDesc、troubleStatus
     */
    public void addItemEx(int id, stDtcNodeEx dtcNodeEx, String troubleHelp) {
        TroubleBean.Item item = new TroubleBean.Item();
        item.troubleCode = dtcNodeEx.strCode;
        item.troubleDesc = dtcNodeEx.strDescription;
        item.troubleHelp = troubleHelp;
        item.troubleStatus = dtcNodeEx.strStatus;
        // Only this variant fills troubleColorStatus, copied from the node's uStatus. addItem
        // leaves it at its default.
        item.troubleColorStatus = dtcNodeEx.uStatus;
        item.index = mTroubleBeans.get(id).item.size();
        mTroubleBeans.get(id).item.add(item);
        mTroubleBeans.get(id).action = "AddItem";
    }

    public void clear() {
        mTroubleBeans.clear();
    }

    public void clearById(int id) {
        // Puts null under the id, so getById returns null and the setters throw until setupById
        // runs again.
        mTroubleBeans.put(id, null);
    }

    public TroubleBean getById(int id) {
        if (mTroubleBeans.get(id) != null) {
            return mTroubleBeans.get(id);
        }
        return null;
    }

    public void setCDTCButton(int id, boolean isShow) {
        mTroubleBeans.get(id).cdtcButtonVisible = isShow;
        mTroubleBeans.get(id).action = "SetCdtcButtonVisible";
    }

    public void setFreezeStatus(int id, int index, boolean isNotData) {
        List<TroubleBean.Item> list = mTroubleBeans.get(id).item;

        // An index past the end is ignored, but action is still set. A negative index is not
        // guarded.
        if (index < list.size()) {
            list.get(index).freezeStatus = isNotData;
        }

        mTroubleBeans.get(id).action = "AddItem";
    }

    public void setInit(int id, String title) {
        mTroubleBeans.get(id).title = title;
        mTroubleBeans.get(id).action = "InitTitle";
        // Only the item list is emptied. cdtcButtonVisible and the repair-info map from earlier
        // calls stay on the bean, unlike after setupById.
        mTroubleBeans.get(id).item.clear();
    }

    public void setItemHelp(int id, int index, String troubleHelp) {
        List<TroubleBean.Item> list = mTroubleBeans.get(id).item;
        if (index < list.size()) {
            list.get(index).troubleHelp = troubleHelp;
        }

        mTroubleBeans.get(id).action = "AddItem";
    }

    public void setMILStatus(int id, int index, boolean on) {
        List<TroubleBean.Item> list = mTroubleBeans.get(id).item;

        if (index < list.size()) {
            list.get(index).MILStatus = on;
        }

        mTroubleBeans.get(id).action = "AddItem";
    }

    /**
     * 将维修信息按类型保存到 repair manual 数据中
     */
    public void setRepairManualInfo(int id, stRepairInfoItem[] repairInfoItems) {
        // A new map replaces the previous one wholesale. An empty array leaves an empty map.
        HashMap<Integer, String> itemHashMap = new HashMap<>();
        for (int i = 0; i < repairInfoItems.length; i++) {
            stRepairInfoItem item = repairInfoItems[i];
            // Keyed by eType, so for a duplicate type the later entry's value wins.
            itemHashMap.put(item.eType, item.strValue);
        }

        mTroubleBeans.get(id).mRepairInfoItemHashMap = itemHashMap;
        mTroubleBeans.get(id).action = "setRepairManualInfo";

    }

    public void setupById(int id) {
        TroubleBean bean = new TroubleBean();
        bean.id = id;
        mTroubleBeans.put(id, bean);
    }
}
