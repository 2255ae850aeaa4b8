/*
 * Keeps one SystemBean per screen id in a static map for a system scan screen, and follows the
 * same pattern as the older controller. Each mutator writes a field on the bean, sets `action` to
 * the name of the change, and appends that name to the bean's `actions` list, so the full sequence
 * of changes is kept, not just the last one. setTitle or setupById must create the bean first,
 * because most methods call mSystemBeans.get(id) without a null check. It also builds scan-order
 * arrays from the stored item indexes and holds an ADAS result and an auto-scan flag per item or
 * bean.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemNewController {
    /**
     * A static map shared by all instances. The constructor replaces it, so `new` wipes every
     * stored bean.
     */
    private static HashMap<Integer, SystemBean> mSystemBeans = new HashMap<>();

    private static SystemNewController instance = null;

    public SystemNewController() {
        mSystemBeans = new HashMap<>();
    }

    public static SystemNewController getInstance() {
        if (instance == null) {
            instance = new SystemNewController();
        }
        return instance;
    }

    public void addItem(int id, String item) {
        SystemBean.Item it = new SystemBean.Item();
        // Removes a literal backslash followed by 'r' (the regex is \\r), not a carriage return.
        it.item = item.replaceAll("\\\\r", "");
        // The index equals the list size before the add (0, 1, 2, …), so it matches the list
        // position until clearItem is called.
        it.index = mSystemBeans.get(id).item.size();
        mSystemBeans.get(id).item.add(it);
        mSystemBeans.get(id).action = "AddItem";
        // `actions` keeps growing with every mutator call until setupById replaces the bean.
        mSystemBeans.get(id).actions.add("AddItem");

    }

    public void clear() {
        mSystemBeans.clear();
    }

    public void clearById(int id) {
        // Stores null rather than removing the key. The scan-order methods then return empty
        // arrays, while the setters throw.
        mSystemBeans.put(id, null);
    }

    public void clearItem(int id) {
        mSystemBeans.get(id).item.clear();
    }

    /**
     * 清空扫描项目的结果和状态
     *
     * @param id 当前系统栈
     */
    public void clearItemStatus(int id) {
        for (SystemBean.Item item : mSystemBeans.get(id).item) {
            item.status = "";
            // A result of -1 means not scanned. It stays above the -2000000000 DTC threshold in
            // getDtcItems.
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
     * 重新排列系统扫描顺序：先奇数索引，后偶数索引
     *
     * @param id 当前系统栈
     * @return 扫描顺序数组
     */
    public short[] getDisorderScanOrder(int id) {
        short[] datas;

        SystemBean orderList = mSystemBeans.get(id);
        // An unknown or cleared id yields an empty array instead of an exception, unlike
        // getDtcItems.
        if (orderList == null) {
            return new short[0];
        }
        List<Short> result = new ArrayList<>();

        for (int i = 0; i < orderList.item.size(); i++) {
            // This pass uses the stored index, not the list position. With items indexed 0 to 4,
            // this loop adds 1 and 3 and the next adds 0, 2 and 4, which gives [1, 3, 0, 2, 4].
            if (orderList.item.get(i).index % 2 == 1) {
                result.add((short) orderList.item.get(i).index);
            }
        }

        for (int i = 0; i < orderList.item.size(); i++) {
            if (orderList.item.get(i).index % 2 == 0) {
                result.add((short) orderList.item.get(i).index);
            }
        }

        datas = new short[result.size()];

        for (int i = 0; i < result.size(); i++) {
            datas[i] = result.get(i).shortValue();
        }
        return datas;
    }

    /**
     * 获取有故障码的项目，按索引返回
     *
     * @param id 当前id
     * @return 有故障码的项目索引
     */
    public short[] getDtcItems(int id) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        List<SystemBean.Item> result = new ArrayList<>();
        for (SystemBean.Item item : list) {
            // Items whose result is at or below -2000000000 are reported as having fault codes.
            // For example, -2000000001 is included and -1 is not.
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
        // An index past the end returns an empty string. No lower bound is checked.
        if (item < list.size()) {
            return list.get(item).item;
        } else {
            return "";
        }

    }

    public short[] getScanOrder(int id) {
        short[] datas;

        SystemBean orderList = mSystemBeans.get(id);

        if (orderList == null) {
            return new short[0];
        }
        // Returns the indexes in list order, for example [0, 1, 2] for three items added in
        // sequence.
        datas = new short[orderList.item.size()];
        for (int i = 0; i < orderList.item.size(); i++) {
            datas[i] = (short) orderList.item.get(i).index;
        }
        return datas;
    }


    /**
     * 设置是否启用自动扫描
     * @param id 系统栈id
     * @param isAutoScanEnable 是否启用自动扫描
     */
    public void setAutoScanEnable(int id, boolean isAutoScanEnable) {
        // The flag is applied only when the bean's isUsedAutoScan is set. Otherwise the call only
        // logs, and neither action nor actions changes.
        if (mSystemBeans.get(id).isUsedAutoScan) {
            mSystemBeans.get(id).isAutoScanEnable = isAutoScanEnable;
            mSystemBeans.get(id).action = "SetAtuoScanEnable";
            mSystemBeans.get(id).actions.add("SetAtuoScanEnable");
        } else {
            LLog.logDebug("lenkor_app", "CArtiSystem setAutoScanEnable id:" + id + ",非第一次show展示");
        }

    }

    public void setClearButtonVisible(int id, boolean visible) {
        // Stores the inverse of `visible` into clearButtonHidden. The action name is the same one
        // the older controller uses for its hidden-flag setter.
        mSystemBeans.get(id).clearButtonHidden = !visible;
        mSystemBeans.get(id).action = "SetClearButtonHidden";
        mSystemBeans.get(id).actions.add("SetClearButtonHidden");
    }

    public void setClearStatus(int id, int status) {
        mSystemBeans.get(id).clearStatus = status;
        mSystemBeans.get(id).action = "SetClearStatus";
        mSystemBeans.get(id).actions.add("SetClearStatus");
        // Status 0 moves step to 2 and status 1 moves it to 3. Other values leave step alone.
        if (status == 0) {
            mSystemBeans.get(id).step = 2;
        } else if (status == 1) {
            mSystemBeans.get(id).step = 3;
        }
    }

    public void setHelpVisible(int id, boolean visible) {
        mSystemBeans.get(id).helpButtonVisible = visible;
        mSystemBeans.get(id).action = "SetHelpButtonVisible";
        mSystemBeans.get(id).actions.add("SetHelpButtonVisible");
    }

    /**
     * 设置ADAS的结果值
     *
     * @param id 系统栈id
     * @param item 该系统栈项目的index
     * @param result adas的返回值
     */
    public void setItemAdas(int id, int item, int result) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        if (item < list.size()) {
            // Only adasResult is written. Unlike setItemResult, the item's result and status are
            // left untouched.
            list.get(item).adasResult = result;
        }
        mSystemBeans.get(id).scanResultIndex = item;
        mSystemBeans.get(id).action = "SetItemAdasResult";
        mSystemBeans.get(id).actions.add("SetItemAdasResult");
    }

    /**
     * 设置该系统栈下，某个index扫描值
     *
     * @param id     系统栈id
     * @param item   该系统栈项目的index
     * @param result 该系统栈下，某个index扫描值
     */
    public void setItemResult(int id, int item, int result) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        // The result is stored, and the status cleared, only for an in-range index.
        // scanResultIndex and both action fields are set regardless.
        if (item < list.size()) {
            list.get(item).result = result;
            list.get(item).status = "";
        }
        mSystemBeans.get(id).scanResultIndex = item;
        mSystemBeans.get(id).action = "SetItemResult";
        mSystemBeans.get(id).actions.add("SetItemResult");
    }

    public void setItemStatus(int id, int index, String status) {
        List<SystemBean.Item> list = mSystemBeans.get(id).item;
        if (index < list.size()) {
            list.get(index).status = status.replaceAll("\\\\r", "");
        }
        // Records which item is currently being scanned, even when the index is outside the list.
        mSystemBeans.get(id).scanStatusIngIndex = index;
        mSystemBeans.get(id).action = "SetItemStatus";
        mSystemBeans.get(id).actions.add("SetItemStatus");
    }

    public void setScanButtonHidden(int id, boolean isHidden) {
        mSystemBeans.get(id).scanButtonHidden = isHidden;
        mSystemBeans.get(id).action = "SetScanButtonHidden";
        mSystemBeans.get(id).actions.add("SetScanButtonHidden");

    }

    public void setScanStatus(int id, int status) {
        mSystemBeans.get(id).scanStatus = status;
        mSystemBeans.get(id).action = "SetScanStatus";
        mSystemBeans.get(id).actions.add("SetScanStatus");

        // Status 2 sets step to 3 and status 1 resets it to 0. Status 0 only resets clearStatus to
        // -1.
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
        mSystemBeans.get(id).actions.add("InitTitle");
    }

    public void setTitle(int id, String title, int type) {
        //防止在未创建数据的情况下，多次设置title导致，数据不被清空
        setupById(id);

        mSystemBeans.get(id).title = title;
        // Same as the two-argument form, except the rebuilt bean also receives `type`.
        mSystemBeans.get(id).type = type;
        mSystemBeans.get(id).action = "InitTitle";
        mSystemBeans.get(id).actions.add("InitTitle");

    }

    public void setupById(int id) {
        SystemBean bean = new SystemBean();
        bean.id = id;
        mSystemBeans.put(id, bean);
    }

}
