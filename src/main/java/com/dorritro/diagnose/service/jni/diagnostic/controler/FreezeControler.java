/*
 * Keeps one FreezeBean per control id in a static map and fills it from C-layer calls: setInit
 * sets the title and empties the rows, addItem and addItemEx append rows, setHeads sets column
 * titles and setValueType a type number. setupById must create the bean first, as every C-layer
 * method dereferences it without a check. Each call records its step in the bean's action string.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;

import java.util.Arrays;
import java.util.HashMap;

/**
 * @Description C层交互控制类
 */
public class FreezeControler {
    /**
     * 界面要处理多个，设置一个hashmap来管理对象
     * Integer 控件id，FreezeBean Freeze帧控件对象
     */
    private static HashMap<Integer, FreezeBean> mFreezeList = new HashMap<>();
    private static FreezeControler instance = null;

    /**
     * Reassigning the static map here drops any beans already registered when a second instance is
     * built.
     */
    public FreezeControler() {
        mFreezeList = new HashMap<>();
    }

    public static FreezeControler getInstance() {
        if (instance == null) {
            instance = new FreezeControler();
        }
        return instance;
    }

    public void clear() {
        mFreezeList.clear();
    }

    public void clearById(int id) {
        // Stores null rather than removing, so later C-layer calls for this id throw until
        // setupById runs again.
        mFreezeList.put(id, null);
    }

    /**
     * 获取 FreezeControler控件对象
     *
     * @param id
     * @return FreezeBean 控件对象
     */
    public FreezeBean getById(int id) {
        if (mFreezeList.get(id) != null) {
            return mFreezeList.get(id);
        }
        return null;
    }

    /**
     * 设置默认对象
     *
     * @param id 控件id
     */
    public void setupById(int id) {
        FreezeBean freezeBean = new FreezeBean();
        freezeBean.id = id;
        mFreezeList.put(id, freezeBean);
    }

    //------------------以下为C层调用---------------------

    /**
     * 控件初始化方法
     *
     * @param title 标题
     */
    public void setInit(int id, String title) {
        // C层有些值带\r的，这里统一处理
        mFreezeList.get(id).title = title.replaceAll("\\\\r", "");
        mFreezeList.get(id).action = "InitTitle";
        mFreezeList.get(id).item.clear();
    }

    /**
     * 给控件填充数据
     *
     * @param title   标题
     * @param content 内容
     * @param unit    单位
     * @param help    帮助
     */
    public void addItem(int id, String title, String content, String unit, String help) {
        FreezeBean.Item item = new FreezeBean.Item();//创建关于Freeze对象的内部类中的标题与内容

        // The index is the list size before adding, so rows are numbered from 0: the third row
        // added after setInit gets index 2.
        item.index = mFreezeList.get(id).item.size();
        // C层有些值带\r的，这里统一处理
        item.title = title.replaceAll("\\\\r", "");
        // All four strings must be non-null; each has the literal two-character sequence
        // backslash-r removed, so 12\r written as four characters becomes 12.
        item.content = content.replaceAll("\\\\r", "");
        item.unit = unit.replaceAll("\\\\r", "");
        item.help = help.replaceAll("\\\\r", "");

        //将对象字段加入到这个集合中
        mFreezeList.get(id).item.add(item);
        mFreezeList.get(id).action = "AddItem";
    }

    /**
     * 给控件填充数据
     *
     * @param title    标题
     * @param content  内容
     * @param content1 第二列内容
     * @param unit     单位
     * @param help     帮助
     */
    public void addItemEx(int id, String title, String content, String content1, String unit, String help) {
        FreezeBean.Item item = new FreezeBean.Item();//创建关于Freeze对象的内部类中的标题与内容

        item.index = mFreezeList.get(id).item.size();
        // C层有些值带\r的，这里统一处理
        item.title = title.replaceAll("\\\\r", "");
        item.content = content.replaceAll("\\\\r", "");
        // Same as addItem but with a second content column; the action AddItemEx lets the reader
        // tell the two row forms apart.
        item.content1 = content1.replaceAll("\\\\r", "");
        item.unit = unit.replaceAll("\\\\r", "");
        item.help = help.replaceAll("\\\\r", "");

        //将对象字段加入到这个集合中
        mFreezeList.get(id).item.add(item);
        mFreezeList.get(id).action = "AddItemEx";
    }

    /*
     * 设置Freeze帧表格表头
     */
    public void setHeads(int id, String[] titles) {
        // Arrays.asList gives a fixed-size list backed by the titles array, so later writes to
        // that array show through here.
        mFreezeList.get(id).arrangeTitle = Arrays.asList(titles);
        mFreezeList.get(id).action = "SetHeads";
    }

    public void setValueType(int id, int type) {
        mFreezeList.get(id).type = type;
        mFreezeList.get(id).action = "SetValueType";

    }
}
