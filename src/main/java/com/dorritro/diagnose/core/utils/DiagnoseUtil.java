/*
 * A singleton cache of diagnosis screen state, held in raw maps keyed by item id, system id or
 * system name, alongside static vehicle info, readiness flags and an AIDL interface. Callers store
 * and read selections, switch states, item names and system indexes through the instance. Int ids
 * are boxed to Integer keys, so every lookup must use the same key type. reset empties most maps
 * and clears vehicleInfo and isDataLoaded, but leaves selectList, pendingMap, systemDao, itemList,
 * isSystemReady and aidlInterface. Missing entries give an empty name, a switch state of true,
 * index -1 or a fresh unstored object, except getInputSelect, which returns null.
 */
package com.dorritro.diagnose.core.utils;

import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * 诊断数据缓存工具类
 *
 */
public class DiagnoseUtil {

    // 车辆信息
    public static VehicleInfoBean vehicleInfo;

    // 首页功能图标
    public static int[] homeIcons = {R.mipmap.home_vehicle_diagnosis, R.mipmap.home_immo, R.mipmap.home_pre_check_function,
            R.mipmap.home_performance_test, R.mipmap.home_engine_rate, R.mipmap.home_tdarts, R.mipmap.home_rv_oil,
            R.mipmap.ic_home_adas, R.mipmap.home_moto};

    // 单例实例
    public static DiagnoseUtil instance = new DiagnoseUtil();

    // 系统准备状态标志
    public static boolean isSystemReady = false;

    // 数据加载状态
    public static boolean isDataLoaded = false;

    // AIDL接口实例
    public static IDiagnoseAidlInterface aidlInterface = null;

    public SystemDao systemDao;
    public List itemList;

    // 所有数据都缓存在这里
    public Map moduleMap = new HashMap();
    public Map itemMap = new HashMap();
    public Map valueMap = new HashMap();

    public Map systemIndexMap = new HashMap();
    public Map switchStateMap = new HashMap();
    public Map inputSelectMap = new HashMap();
    public Map systemSelectMap = new HashMap();
    public Map liveSelectMap = new HashMap();
    /**
     * Unlike the HashMaps here, this map rejects null keys and values and allows access from
     * several threads.
     */
    public ConcurrentHashMap concurrentMap = new ConcurrentHashMap();
    public Map itemNameMap = new HashMap();

    public List selectList = new ArrayList();
    public HashMap cacheMap = new HashMap();
    public HashMap pendingMap = new HashMap();

    // 单例模式
    public static DiagnoseUtil getInstance() {
        if (instance == null) {
            instance = new DiagnoseUtil();
        }
        return instance;
    }

    // 清除所有缓存
    public void reset() {
        // vehicleInfo is static, so clearing it affects every user of the class, not just this
        // instance.
        vehicleInfo = null;
        moduleMap.clear();
        itemMap.clear();
        valueMap.clear();
        systemIndexMap.clear();
        switchStateMap.clear();
        inputSelectMap.clear();
        liveSelectMap.clear();
        itemNameMap.clear();
        cacheMap.clear();
        concurrentMap.clear();
        systemSelectMap.clear();
        isDataLoaded = false; // 重置数据加载状态
    }


    // 清除列表数据
    public void clearSelectList() {
        selectList.clear();
    }

    // 清除系统索引
    public void clearSystemIndexMap() {
        systemIndexMap.clear();
    }

    // Getter 和 Setter 方法

    public List getSelectList() {
        // The getters return the live collections, so changes made by callers change the cache
        // itself.
        return selectList;
    }

    /**
     * Replaces the list reference, so a list obtained earlier from getSelectList is no longer the
     * cached one.
     */
    public void setSelectList(List selectList) {
        this.selectList = selectList;
    }

    public ConcurrentHashMap getConcurrentMap() {
        return concurrentMap;
    }

    public Map getModuleMap() {
        return moduleMap;
    }

    public Map getItemMap() {
        return itemMap;
    }

    public Map getValueMap() {
        return valueMap;
    }

    /**
     * These are inner, non-static classes, so each object keeps a reference to the DiagnoseUtil
     * instance that created it.
     */
    public class InputSelect {
        public List items = new ArrayList();
    }

    public class SystemSelectBean {
        public String currentItemName = "";
        public Set<String> selectSet = new HashSet<>();
    }

    public class LiveSelect {
        public ArrayList items = new ArrayList();
    }

    public class SystemIndexBean {
        public int systemId;
        public int systemIndex;
    }

    public String getItemName(int itemId) {
        String itemName = (String) itemNameMap.get(itemId);
        return (itemName == null) ? "" : itemName;
    }

    /**
     * Returns null when nothing is stored, unlike getLiveSelect.
     */
    public InputSelect getInputSelect(int itemId) {
        return (InputSelect) inputSelectMap.get(itemId);
    }

    public void setInputSelect(int itemId, ArrayList items) {
        InputSelect inputSelect = new InputSelect();
        inputSelect.items = items;
        inputSelectMap.put(itemId, inputSelect);
    }

    /**
     * When absent, returns a new empty LiveSelect that is not stored, so adding to it leaves the
     * cache unchanged; setLiveSelect keeps items.
     */
    public LiveSelect getLiveSelect(int itemId) {
        if (liveSelectMap.get(itemId) == null) {
            return new LiveSelect();
        }
        return (LiveSelect) liveSelectMap.get(itemId);
    }

    public void setLiveSelect(int itemId, ArrayList items) {
        LiveSelect liveSelect = new LiveSelect();
        liveSelect.items = items;
        liveSelectMap.put(itemId, liveSelect);
    }

    /**
     * Replaces the text at index in the stored list. List.set does not grow the list, so an index
     * outside 0..size-1 throws and is caught and printed. With no InputSelect stored, the lookup
     * is null, the set fails inside the try, and null is then put under the id.
     */
    public void setInputItem(int itemId, String itemText, int index) {
        InputSelect item = getInputSelect(itemId);
        try {
            item.items.set(index, itemText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputSelectMap.put(itemId, item);
    }

    /**
     * Absent ids default to true; an id stored with null reads as false.
     */
    public boolean getSwitchState(int itemDataTypeId) {
        if (switchStateMap.containsKey(itemDataTypeId)) {
            return switchStateMap.get(itemDataTypeId) != null && (Boolean) switchStateMap.get(itemDataTypeId);
        }
        return true;
    }

    public void setSwitchState(int itemDataTypeId, boolean state) {
        switchStateMap.put(itemDataTypeId, state);
    }

    public SystemDao getSystemDao() {
        return systemDao;
    }

    public void setItemName(int itemId, String name) {
        itemNameMap.put(itemId, name);
    }

    /**
     * Returns a new bean with an empty current name and an empty set, whatever name is passed.
     */
    public final SystemSelectBean newSystemSelectBean(String systemName) {
        return new SystemSelectBean();
    }

    public final SystemSelectBean createSystemSelectBean(String key) {
        return new SystemSelectBean();
    }

    /**
     * Creates the system's bean on first use, sets its current item and adds the item to its
     * selection set, so a repeated item is kept once.
     */
    public void setSelectedItem(String systemName, String itemText) {
        // 先确保系统名称键存在于映射中
        systemSelectMap.computeIfAbsent(systemName, (Function<String, SystemSelectBean>) key -> newSystemSelectBean(key));

        // 设置字段
        ((SystemSelectBean) systemSelectMap.get(systemName)).currentItemName = itemText;
        Set<String> selectSet = ((SystemSelectBean) systemSelectMap.get(systemName)).selectSet;
        if (selectSet != null) {
            selectSet.add(itemText);
        }
    }

    // 只设置当前选中项，不加入选中集合
    public void setCurrentItemName(String systemName, String itemText) {
        // String.valueOf turns a null system name into the key "null", whereas setSelectedItem
        // would use a null key; the selection set is left unchanged.
        String key = String.valueOf(systemName);
        systemSelectMap.computeIfAbsent(key, (Function<String, SystemSelectBean>) name -> createSystemSelectBean(name));
        ((SystemSelectBean) systemSelectMap.get(key)).currentItemName = itemText;
    }


    // 获取系统选择对象
    public SystemSelectBean getSystemSelect(String key) {
        // A fresh bean is returned when absent and is not stored, so edits to it are lost.
        SystemSelectBean item = (SystemSelectBean) systemSelectMap.get(key);
        return (item == null) ? new SystemSelectBean() : item;
    }

    // 获取系统索引
    public int getSystemIndex(int systemId) {
        // -1 means no index has been stored for this system id.
        SystemIndexBean systemIndexBean = (SystemIndexBean) systemIndexMap.get(systemId);
        return (systemIndexBean != null) ? systemIndexBean.systemIndex : -1;
    }

    // 设置系统索引集合
    public void setSystemIndex(int systemId, int systemIndex) {
        // Reuses the existing bean, so code already holding it sees the new index.
        SystemIndexBean systemIndexBean = (SystemIndexBean) systemIndexMap.get(systemId);
        if (systemIndexBean == null) {
            systemIndexBean = new SystemIndexBean();
        }
        systemIndexBean.systemId = systemId;
        systemIndexBean.systemIndex = systemIndex;
        systemIndexMap.put(systemId, systemIndexBean);
    }

    // 设置数据库操作对象
    public void setSystemDao(SystemDao systemDao) {
        this.systemDao = systemDao;
    }

    // 设置item条目对象
    public void setItemList(List itemList) {
        this.itemList = itemList;
    }
}
