/*
 * Holds one FileDialogBean per control id in a static map; the C layer sets the dialog's type and
 * path with init and its filter with setFilter, each recording the latest step in the bean's
 * action field. setupById has to create the bean first, because both setters dereference the
 * stored bean without a check.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;

import java.util.HashMap;

/**
 * @Description C层交互控制类
 */
public class FileDialogControler {
    /**
     * 界面要处理多个，设置一个hashmap来管理对象
     * Integer 控件id，FileDialogBean 控件对象
     */
    private static HashMap<Integer, FileDialogBean> mBeans = new HashMap<>();
    private static FileDialogControler instance = null;

    public FileDialogControler() {
        mBeans = new HashMap<>();
    }

    public static FileDialogControler getInstance() {
        if (instance == null) {
            instance = new FileDialogControler();
        }
        return instance;
    }

    public void clear() {
        mBeans.clear();
    }

    public void clearById(int id) {
        // Puts null instead of removing, so getById returns null and init or setFilter would throw
        // for this id.
        mBeans.put(id, null);
    }

    /**
     * 获取 FileDialog 控件对象
     *
     * @param id
     * @return FileDialogBean 控件对象
     */
    public FileDialogBean getById(int id) {
        if (mBeans.get(id) != null) {
            return mBeans.get(id);
        }
        return null;
    }

    public void setupById(int id) {
        FileDialogBean bean = new FileDialogBean();
        bean.id = id;
        mBeans.put(id, bean);
    }


    //------------------以下为C层调用---------------------
    //初始化方法
    public void init(int id, boolean type, String path) {
        mBeans.get(id).type = type;
        mBeans.get(id).path = path;
        mBeans.get(id).action = "Init";
    }

    public void setFilter(int id, String filter) {
        mBeans.get(id).filter = filter;
        mBeans.get(id).action = "SetFilter";
    }
}
