/*
 * Keeps one EcuInfoBean per control id in a static map, filled by calls from the C layer and read
 * back by id. setupById must run for an id before setInit, setColWidth or addItem, since those
 * dereference the stored bean directly. Each C-layer call updates the bean's fields and sets its
 * action string to tell the reader what changed last.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import android.text.TextUtils;

import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;

import java.util.HashMap;

/**
 * @Description C层交互控制类
 */
public class EcuInfoControler {
    /**
     * 界面要处理多个，设置一个hashmap来管理对象
     * Integer 控件id，EcuInfoBean Ecu清单控件对象
     */
    private static HashMap<Integer, EcuInfoBean> mEcuInfoBeans = new HashMap<>();
    private static EcuInfoControler instance = null;

    /**
     * Reassigns the shared static map, so creating another instance drops every bean registered so
     * far.
     */
    public EcuInfoControler() {
        mEcuInfoBeans = new HashMap<>();
    }

    public static EcuInfoControler getInstance() {
        if (instance == null) {
            instance = new EcuInfoControler();
        }
        return instance;
    }

    public void clear() {
        mEcuInfoBeans.clear();
    }

    public void clearById(int id) {
        // Stores null rather than removing the key, so getById returns null and the C-layer
        // setters would throw for this id until setupById runs again.
        mEcuInfoBeans.put(id, null);
    }

    /**
     * 获取 Ecu信息 控件对象
     *
     * @param id
     * @return EcuInfoBean 控件对象
     */
    public EcuInfoBean getById(int id) {
        if (mEcuInfoBeans.get(id) != null) {
            return mEcuInfoBeans.get(id);
        }
        return null;
    }

    /**
     * 设置默认对象
     *
     * @param id 控件id
     */
    public void setupById(int id) {
        EcuInfoBean ecuInfoBean = new EcuInfoBean();
        ecuInfoBean.id = id;
        mEcuInfoBeans.put(id, ecuInfoBean);
    }

    //------------------以下为C层调用---------------------

    /**
     * 控件初始化方法
     *
     * @param title 标题
     */
    public void setInit(int id, String title) {
        // C层有些值带\r的，这里统一处理
        mEcuInfoBeans.get(id).title = title.replaceAll("\\\\r", "");
        mEcuInfoBeans.get(id).action = "AddItem";
        // Emptying the item list on init means rows from an earlier fill are not carried over
        // under the new title.
        mEcuInfoBeans.get(id).item.clear();
    }

    /**
     * 设置列宽百分比
     *
     * @param col1 小标题
     * @param col2 内容
     */
    public void setColWidth(int id, int col1, int col2) {
        mEcuInfoBeans.get(id).firstPercent = col1;
        mEcuInfoBeans.get(id).secondPercent = col2;
        mEcuInfoBeans.get(id).action = "SetColWidth";
        // Setting column widths also empties the rows, so it has to come before addItem calls.
        mEcuInfoBeans.get(id).item.clear();
    }

    /**
     * 给控件填充数据
     */
    public void addItem(int id, String title, String content) {
        EcuInfoBean.Item item = new EcuInfoBean.Item();//创建关于Ecu对象的内部类中的标题与内容
        // The title is kept as given; only the content is stripped.
        item.title = title;
        // C层有些值带\r的，这里统一处理
        if (!TextUtils.isEmpty(content)) {
            // The regex matches a literal backslash followed by r, not a carriage return: the text
            // ABS\r written as five characters becomes ABS.
            item.content = content.replaceAll("\\\\r", "");
        }
        //将对象字段加入到这个集合中
        mEcuInfoBeans.get(id).item.add(item);
        mEcuInfoBeans.get(id).action = "AddItem";
    }

}
