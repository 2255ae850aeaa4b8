/*
 * Keeps one FuelLevelBean per control id in a static map; the C layer sets tips, a default level,
 * a warning flag and warning text, and reads back the level entered by the user. Each setter
 * quietly does nothing when no bean exists for the id. Besides overwriting the single action
 * string, every setter flags its action name in the bean's actions map, so several steps made
 * before the reader looks all stay visible.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;

import java.util.HashMap;

/**
 * @Description C层交互控制类
 */
public class FuelLevelController {
    /**
     * 界面要处理多个，设置一个hashmap来管理对象
     * Integer 控件id，FuelLevelBean 油位控件对象
     */
    protected static HashMap<Integer, FuelLevelBean> beanHashMap = new HashMap<>();
    private static FuelLevelController instance = null;

    public FuelLevelController() {
        beanHashMap = new HashMap<>();
    }

    public static FuelLevelController getInstance() {
        if (instance == null) {
            instance = new FuelLevelController();
        }
        return instance;
    }


    public void clearById(int id) {
        // Stores null under the id, which makes getById return null, so the setters below become
        // no-ops and getInputValue returns 0.
        beanHashMap.put(id, null);
    }

    /**
     * 获取 油位 控件对象
     *
     * @param id 控件id
     * @return FuelLevelBean 控件对象
     */
    public FuelLevelBean getById(int id) {
        if (beanHashMap.get(id) != null) {
            return beanHashMap.get(id);
        }
        return null;
    }

    /**
     * 设置默认对象
     *
     * @param id
     */
    public void setupById(int id) {
        FuelLevelBean bean = new FuelLevelBean();
        bean.id = id;
        beanHashMap.put(id, bean);
    }

    /**
     * 获取FuelLevel用户输入值
     *
     * @return 输入值，控件不存在时为0
     */
    public int getInputValue(int id) {
        FuelLevelBean bean = getInstance().getById(id);
        // 0 is returned both for a missing bean and for a bean whose input level is 0, so callers
        // cannot tell those cases apart.
        return bean == null ? 0 : bean.inputLevel;
    }

    /**
     * 初始化提示信息
     *
     * @param tips
     */
    public void initTips(int id, String tips, int place) {
        FuelLevelBean bean = getInstance().getById(id);
        if (bean == null) return;
        bean.tips = tips;
        bean.tipsPlace = place;
        bean.action = "initTips";
        // The actions map keeps this flag even after a later setter replaces action: initTips then
        // setInputDefault leaves both keys true while action reads setInputDefault.
        bean.actions.put("initTips", true);
    }

    /**
     * 传入默认的值
     *
     * @param defaultValue
     */
    public void setInputDefault(int id, int defaultValue) {
        FuelLevelBean bean = getInstance().getById(id);
        if (bean == null) return;
        bean.inputLevelDefault = defaultValue;
        bean.action = "setInputDefault";
        bean.actions.put("setInputDefault", true);
    }

    /**
     * 油位大于默认油位是否给予提示
     *
     * @param isWarning
     */
    public void setInputWarning(int id, boolean isWarning) {
        FuelLevelBean bean = getInstance().getById(id);
        if (bean == null) return;
        bean.isWarning = isWarning;
        bean.action = "setInputWarning";
        bean.actions.put("setInputWarning", true);
    }

    public void setWarningTips(int id, String warningTips) {
        FuelLevelBean bean = getInstance().getById(id);
        if (bean == null) return;
        bean.warningTips = warningTips;
        bean.action = "setWarningTips";
        bean.actions.put("setWarningTips", true);
    }

}
