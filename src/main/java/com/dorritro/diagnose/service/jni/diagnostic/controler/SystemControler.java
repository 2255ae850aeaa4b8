/*
 * Keeps one SystemBean per screen id in a static map and updates it for a system scan screen: its
 * title, its list of scan items and their results and status, button flags, and the scan and clear
 * state. Every setter writes a field on the bean for that id and stores the name of the change in
 * `action`. setTitle or setupById must run first for an id, because the other mutators call
 * mSystemBeans.get(id) without a null check and throw NullPointerException for an unknown id or
 * one cleared by clearById. Item indexes come from the list size at the moment each item is added.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemControler {
    /**
     * Static, so every instance shares the same map, keyed by screen id.
     */
    private static HashMap<Integer, SystemBean> mSystemBeans = new HashMap<>();

    private static SystemControler instance = null;

    /**
     * Reassigns the static map, so constructing a second instance discards the beans already
     * stored by the first.
     */
    public SystemControler() {
        mSystemBeans = new HashMap<>();
    }

    public static SystemControler getInstance() {
        if (instance == null) {
            instance = new SystemControler();
        }
        return instance;
    }

    public void addItem(int id, String item) {
        SystemBean.Item it = new SystemBean.Item();
        // The regex "\\\\r" in source is \\r, which matches a literal backslash followed by 'r',
        // not a carriage return character.
        it.item = item.replaceAll("\\\\r", "");
        // The index is the list size before the add, so the first item gets 0 and the third gets
        // 2. Index and list position stay equal until clearItem empties the list.
        it.index = mSystemBeans.get(id).item.size();
        mSystemBeans.get(id).item.add(it);
        mSystemBeans.get(id).action = "AddItem";
    }

    public void clear() {
        mSystemBeans.clear();
    }

    public void clearById(int id) {
        // Stores null instead of removing the key, so getById then returns null and the setters
        // throw.
        mSystemBeans.put(id, null);
    }

    public void clearItem(int id) {
        mSystemBeans.get(id).item.clear();
    }

    /**
     * 清空扫描项目的结果和状态
     */
    public void clearItemStatus(int id) {
        for (SystemBean.Item item : mSystemBeans.get(id).item) {
            item.status = "";
            // A result of -1 marks an item as not yet scanned. It is far above the DTC threshold
            // used in getDtcItems.
            item.result = -1;
        }
    }

    public SystemBean getById(int id) {
        if (mSystemBeans.get(id) != null) {
            return mSystemBeans.get(id);
        }
        return null;
    }

    /**
     * 获取有故障码的项目，按索引返回
     */
    public short[] getDtcItems(int id) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        List<SystemBean.Item> result = new ArrayList<>();
        for (SystemBean.Item item : list) {
            // A result at or below -2000000000 counts as having fault codes. For example,
            // -2000000001 is included, while -1 (cleared) or 0 is not.
            if (item.result <= -2000000000) {
                result.add(item);
            }
        }
        short[] datas = new short[result.size()];
        for (int i = 0; i < result.size(); i++) {
            datas[i] = (short) result.get(i).index;
        }
        return datas;
    }


    public String getItem(int id, int item) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        // Only the upper bound is checked. An index past the end yields an empty string instead of
        // an exception.
        if (item < list.size()) {
            return list.get(item).item;
        } else {
            return "";
        }

    }

    public void setClearButtonHidden(int id, boolean isHidden) {
        mSystemBeans.get(id).clearButtonHidden = isHidden;
        mSystemBeans.get(id).action = "SetClearButtonHidden";
    }

    public void setClearStatus(int id, int status) {
        mSystemBeans.get(id).clearStatus = status;
        mSystemBeans.get(id).action = "SetClearStatus";
        // Status 0 moves step to 2 and status 1 moves it to 3. Any other value leaves step
        // unchanged.
        if (status == 0) {
            mSystemBeans.get(id).step = 2;
        } else if (status == 1) {
            mSystemBeans.get(id).step = 3;
        }
    }

    public void setHelpVisible(int id, boolean visible) {
        mSystemBeans.get(id).helpButtonVisible = visible;
        mSystemBeans.get(id).action = "SetHelpButtonVisible";
    }

    public void setItemResult(int id, int item, int result) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        // The result is stored, and the item's status text cleared, only for an index in range.
        // scanResultIndex and action are updated even when it is out of range.
        if (item < list.size()) {
            list.get(item).result = result;
            list.get(item).status = "";
        }
        mSystemBeans.get(id).scanResultIndex = item;
        mSystemBeans.get(id).action = "SetItemResult";
    }

    public void setItemStatus(int id, int item, String status) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        if (item < list.size()) {
            list.get(item).status = status.replaceAll("\\\\r", "");
        }
        mSystemBeans.get(id).action = "SetItemStatus";
    }

    public void setScanButtonHidden(int id, boolean isHidden) {
        mSystemBeans.get(id).scanButtonHidden = isHidden;
        mSystemBeans.get(id).action = "SetScanButtonHidden";
    }

    public void setScanStatus(int id, int status) {
        mSystemBeans.get(id).scanStatus = status;
        mSystemBeans.get(id).action = "SetScanStatus";
        // Status 2 sets step to 3, status 1 resets step to 0, and status 0 resets clearStatus to
        // -1 while leaving step as it is.
        if (status == 2) {
            mSystemBeans.get(id).step = 3;
        } else if (status == 1) {
            mSystemBeans.get(id).step = 0;
        } else if (status == 0) {
            mSystemBeans.get(id).clearStatus = -1;
        }
    }

    public void setTitle(int id, String title) {
        //防止在未创建数据的情况下，多次设置title导致，数据不被清空
        setupById(id);
        mSystemBeans.get(id).title = title;
        mSystemBeans.get(id).action = "InitTitle";
    }

    public void setupById(int id) {
        SystemBean bean = new SystemBean();
        bean.id = id;
        mSystemBeans.put(id, bean);
    }

}
