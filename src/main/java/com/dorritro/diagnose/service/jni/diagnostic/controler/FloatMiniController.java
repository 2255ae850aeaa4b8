/*
 * Manages floating mini controls by id: newInstance hands out sequential ids and creates beans,
 * the display, hidden and delete methods change one bean's visibility and flags, and the sidebar
 * title and combined-enable setters push a value to every stored bean. The last title and enable
 * value are also kept in static fields so that beans created later start with them. Each change
 * records its step in the bean's action string, except hidden and delete.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;

import java.util.HashMap;

/**
 * @Description C层交互控制类
 */
public class FloatMiniController {
    /**
     * 界面要处理多个，设置一个hashmap来管理对象
     * Integer 控件id，FloatMiniBean 控件对象
     */
    private static HashMap<Integer, FloatMiniBean> mFloatMiniBeans = new HashMap<>();
    private static FloatMiniController instance = null;
    /**
     * Last sidebar title and enable flag, copied into every bean setupById creates; removeData
     * resets both.
     */
    private static String strTitle = "";
    private static int enable = 0;
    /**
     * Counter behind newInstance ids; it is pre-incremented, so the first id handed out is 1.
     */
    private static int index = 0;

    public FloatMiniController() {
        mFloatMiniBeans = new HashMap<>();
    }

    public static FloatMiniController getInstance() {
        if (instance == null) {
            instance = new FloatMiniController();
        }
        return instance;
    }

    public void clear() {
        mFloatMiniBeans.clear();
    }

    public void clearById(int id) {
        // This removes the key outright, so getById returns null for the id afterwards.
        mFloatMiniBeans.remove(id);
    }

    /**
     * 获取 FloatMini控件对象
     *
     * @param id
     * @return FloatMiniBean 控件对象
     */
    public FloatMiniBean getById(int id) {
        if (mFloatMiniBeans.get(id) != null) {
            return mFloatMiniBeans.get(id);
        }
        return null;
    }


    public FloatMiniBean setupById(int id) {
        FloatMiniBean bean = new FloatMiniBean();
        bean.id = id;
        bean.title = strTitle;
        bean.enable = enable;
        mFloatMiniBeans.put(id, bean);
        return bean;
    }

    public void removeData() {
        this.strTitle = "";
        this.enable = 0;
        // After this the next newInstance returns 1 again, and setupById's put replaces any bean
        // still stored under that id.
        this.index = 0;
    }

    /**
     * 显示控件
     */
    public FloatMiniBean display(int id, int timerValueS, String strName, String strFullName) {
        FloatMiniBean bean = getById(id);
        if (bean != null) {
            bean.timerValueS = timerValueS;
            bean.strName = strName;
            bean.strFullName = strFullName;
            bean.visible = true;
            // Records when display was requested, in milliseconds since the epoch, next to the
            // timer value.
            bean.time = System.currentTimeMillis();
            bean.action = "Display";
        }
        return bean;
    }

    /**
     * 隐藏悬浮控件
     */
    public FloatMiniBean hidden(int id) {
        FloatMiniBean bean = getById(id);
        if (bean != null) {
            bean.visible = false;
        }
        return bean;
    }

    /**
     * 删除悬浮控件
     */
    public FloatMiniBean delete(int id) {
        FloatMiniBean bean = getById(id);
        if (bean != null) {
            bean.visible = false;
            // Delete only flags the bean; it stays in the map until clearById or clear.
            bean.delete = true;
        }
        return bean;
    }

    //------------------以下为C层调用---------------------
    //创建控件实例
    public int newInstance(int type) {
        // Example: with index at 2, s becomes 3 and the new bean is stored and returned under id
        // 3.
        int s = ++index;
        FloatMiniBean floatMiniBean = setupById(s);
        floatMiniBean.id = index;
        floatMiniBean.type = type;
        floatMiniBean.action = "NewInstance";
        return s;
    }

    /**
     * 显示控件
     */
    public FloatMiniBean display(int id, String content) {
        FloatMiniBean bean = getById(id);
        if (bean != null) {
            bean.content = content;
            bean.visible = true;
            bean.action = "Display";
        }
        return bean;
    }

    public void SetSideBarTitle(String title) {
        this.strTitle = title;
        for (int key : mFloatMiniBeans.keySet()) {
            FloatMiniBean floatMiniBean = mFloatMiniBeans.get(key);
            if (floatMiniBean != null) {
                floatMiniBean.title = title;
                floatMiniBean.action = "SetSideBarTitle";
            }
        }
    }

    public FloatMiniBean SetCombinedEnable(int enable) {
        this.enable = enable;
        FloatMiniBean floatMiniBean = null;
        for (int key : mFloatMiniBeans.keySet()) {
            FloatMiniBean bean = mFloatMiniBeans.get(key);
            if (bean != null) {
                bean.enable = enable;
                bean.action = "SetCombinedEnable";
                // Returns the last non-null bean met while iterating, or null when the map is
                // empty; which bean that is follows HashMap iteration order.
                floatMiniBean = bean;
            }
        }
        return floatMiniBean;
    }
}
