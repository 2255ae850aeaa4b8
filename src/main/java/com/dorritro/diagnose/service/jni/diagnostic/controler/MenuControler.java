/*
 * Keeps the state of menu screens in memory, one MenuBean per integer id, in a static map reached
 * through a lazily created single instance. setupById must run for an id before any setter is
 * called for it. Each setter changes a field and records its operation twice: as the bean's latest
 * action and as a true flag in its actions map. getJsonString serializes the whole bean with
 * fastjson, and clearById or clear drop beans again.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;

import java.util.HashMap;
import java.util.List;

/**
 * 菜单控制类
 */
public class MenuControler {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static MenuControler instance = null;
    /**
     * Static, so every instance shares it; keys are the ids given to setupById.
     */
    private static HashMap<Integer, MenuBean> mMenuBeans = new HashMap<>();

    public static MenuControler getInstance() {
        if (instance == null) {
            instance = new MenuControler();
        }
        return instance;
    }

    /**
     * 设置帮助按钮可见性
     * @param id
     * @param helpButtonVisible
     */
    public void setHelpVisible(int id, boolean helpButtonVisible) {
        // Like every setter here, this calls get(id) on the map, so an id never set up, or emptied
        // by clearById or clear, yields null and a NullPointerException.
        mMenuBeans.get(id).helpButtonVisible = helpButtonVisible;
        mMenuBeans.get(id).action = "SetHelpButtonVisible";
        // action keeps only the latest operation name, while actions gathers a true entry per
        // operation; none of these methods remove entries from it.
        mMenuBeans.get(id).actions.put("SetHelpButtonVisible", true);
    }

    /**
     * 设置树展开折叠标记可见性
     * @param id
     * @param menuTreeVisible
     */
    public void setTreeVisible(int id, boolean menuTreeVisible) {
        mMenuBeans.get(id).menuTreeVisible = menuTreeVisible;
        mMenuBeans.get(id).action = "SetMenuTreeVisible";
        mMenuBeans.get(id).actions.put("SetMenuTreeVisible", true);
    }

    /**
     * 设置索引图标
     * @param id
     * @param n
     * @param icBianHao
     * @param icoFilePath
     */
    public void setBeanIcon(int id, int n, String icBianHao, String icoFilePath){
        List<MenuBean.Item> items = mMenuBeans.get(id).item;
        // An index at or past the end is ignored; with 3 items, n = 3 changes nothing, yet
        // SetMenuIcon is still recorded.
        if (items.size() > n) {
            items.get(n).shortName = icBianHao;
            items.get(n).iconPath = icoFilePath;
        }

        mMenuBeans.get(id).action = "SetMenuIcon";
        mMenuBeans.get(id).actions.put("SetMenuIcon", true);
    }

    /**
     * 设置索引状态
     * @param id
     * @param n
     * @param uStatus
     */
    public void setMenuStatus(int id, int n, int uStatus){
        // There is no range check, so an n outside the item list makes List.get throw
        // IndexOutOfBoundsException before the action is recorded.
        mMenuBeans.get(id).item.get(n).uStatus = uStatus;
        mMenuBeans.get(id).action = "SetMenuStatus";
        mMenuBeans.get(id).actions.put("SetMenuStatus", true);
    }

    /**
     * 添加条目
     * @param id
     * @param itemName
     * @param n
     */
    public void addItem(int id, String itemName, int n) {
        MenuBean.Item item = new MenuBean.Item();
        item.item = itemName;
        item.uStatus = n;
        // The index is the list size before adding, so after setTitle empties the list, items get
        // 0, 1, 2 in the order added; n is stored as the status, not as a position.
        item.index = mMenuBeans.get(id).item.size();
        mMenuBeans.get(id).item.add(item);
        mMenuBeans.get(id).action = "AddItem";
        mMenuBeans.get(id).actions.put("AddItem", true);
    }

    /**
     * 设置标题
     * @param id
     * @param title
     */
    public void setTitle(int id, String title){
        // Starting a new title empties the items and sets index to -1, so later addItem calls
        // build the menu afresh.
        mMenuBeans.get(id).item.clear();
        mMenuBeans.get(id).title = title;
        mMenuBeans.get(id).index = -1;
        mMenuBeans.get(id).action = "InitTitle";
        mMenuBeans.get(id).actions.put("InitTitle", true);
    }

    /**
     * 清空
     */
    public void clear(){
        // Logs how many beans are held, then drops them all; setters for any id then fail until
        // setupById runs again.
        LLog.logError("bcf", "menu control clear: "+mMenuBeans.size());
        mMenuBeans.clear();
    }

    /**
     * id变化
     * @param id
     * @param strMenuId
     */
    public void setMenuId(int id, String strMenuId){
        mMenuBeans.get(id).strMenuId = strMenuId;
        mMenuBeans.get(id).action = "SetMenuId";
        mMenuBeans.get(id).actions.put("SetMenuId", true);
    }

    /**
     * 获取id
     * @param id
     * @return
     */
    public String getMenuId(int id) {
        return mMenuBeans.get(id).strMenuId;
    }

    /**
     * 获取json字符串
     * @param id
     * @return
     */
    public String getJsonString(int id) {
        return JSON.toJSONString(mMenuBeans.get(id));
    }

    public void clearById(int id) {
        // Stores null instead of removing the key, so getById returns null and setters throw for
        // this id until setupById replaces it.
        mMenuBeans.put(id, null);
    }

    /**
     * 初始化
     * @param id
     */
    public void setupById(int id) {
        MenuBean bean = new MenuBean();
        bean.id = id;
        mMenuBeans.put(id, bean);
    }

    public MenuBean getById(int id) {
        // Null both for an id never set up and for one cleared by clearById.
        if (mMenuBeans.get(id) != null) {
            return mMenuBeans.get(id);
        }else {
            return null;
        }
    }
    public MenuControler(){
        // The map is static, so each construction replaces the map that every instance shares and
        // drops all beans held so far.
        mMenuBeans = new HashMap<>();
    }
}
