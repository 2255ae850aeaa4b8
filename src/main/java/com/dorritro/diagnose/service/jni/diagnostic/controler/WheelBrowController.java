/*
 * Keeps per-object wheel-brow state as WheelBrowBean records in a static map keyed by object
 * index, and lets callers read input values and record display actions on them. setupById must run
 * for an index before the other methods can act on it. Until then, or after clearById, getById
 * yields null, each setter returns without effect and getInputValue returns 0. Each setter writes
 * its data, puts its own name into action and sets a true flag under that name in the actions map.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiWheelBrow;

import java.util.HashMap;

public class WheelBrowController {
    /**
     * Shared by all instances, but replaced with an empty map whenever a constructor runs, so
     * constructing outside getInstance discards every bean set up so far.
     */
    protected static HashMap<Integer, WheelBrowBean> beanHashMap = new HashMap<>();
    private static WheelBrowController instance = null;

    public WheelBrowController() {
        beanHashMap = new HashMap<>();
    }

    /**
     * Maps the index to null instead of removing it, which getById treats the same as an index
     * that was never set up.
     */
    public void clearById(int index) {
        beanHashMap.put(index, null);
    }

    public WheelBrowBean getById(int index) {
        if (beanHashMap.get(index) != null) {
            return beanHashMap.get(index);
        }
        return null;
    }

    /**
     * Returns 0 both when no bean exists and when wheel matches none of the five codes, so a 0
     * result cannot be told apart from a stored zero.
     */
    public int getInputValue(int index, int wheel) {
        WheelBrowBean bean = getInstance().getById(index);
        if (bean == null) {
            return 0;
        }
        if (wheel == CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_LF.getCode()) {
            return bean.wheelLf;
        } else if (wheel == CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_LR.getCode()) {
            return bean.wheelLr;
        } else if (wheel == CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_RF.getCode()) {
            return bean.wheelRf;
        } else if (wheel == CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_RR.getCode()) {
            return bean.wheelRr;
        } else if (wheel == CArtiWheelBrow.eAdasCaliData.ACD_CAL_FUEL_LEVEL.getCode()) {
            return bean.fuelLevel;
        }
        return 0;
    }

    public void initTips(int index, String strTips, int iTipsType) {
        WheelBrowBean bean = getInstance().getById(index);
        if (bean == null) {
            return;
        }
        bean.initTips = strTips;
        bean.initTipsType = iTipsType;
        bean.action = "initTips";
        bean.actions.put("initTips", true);
    }

    /**
     * Only the four height codes are matched; any other code, fuel level included, changes no
     * default but still records the setInputDefault action.
     */
    public void setInputDefault(int index, int wheel, int inputValue) {
        WheelBrowBean bean = getInstance().getById(index);
        if (bean == null) {
            return;
        }
        if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_LF.getCode() == wheel) {
            bean.defaultWheelLf = inputValue;
        } else if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_RF.getCode() == wheel) {
            bean.defaultWheelRf = inputValue;
        } else if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_LR.getCode() == wheel) {
            bean.defaultWheelLr = inputValue;
        } else if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_RR.getCode() == wheel) {
            bean.defaultWheelRr = inputValue;
        }
        bean.action = "setInputDefault";
        bean.actions.put("setInputDefault", true);
    }

    public void setInputWarning(int index, int wheel) {
        WheelBrowBean bean = getInstance().getById(index);
        if (bean == null) {
            return;
        }
        if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_LF.getCode() == wheel) {
            bean.wheelLf = wheel;
        } else if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_RF.getCode() == wheel) {
            bean.wheelRf = wheel;
        } else if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_LR.getCode() == wheel) {
            bean.wheelLr = wheel;
        } else if (CArtiWheelBrow.eAdasCaliData.ACD_CAL_WHEEL_BROW_HEIGHT_RR.getCode() == wheel) {
            bean.wheelRr = wheel;
        }
        bean.action = "setInputWarning";
        bean.actions.put("setInputWarning", true);
    }

    public void setWarningTips(int index, String strTips) {
        WheelBrowBean bean = getInstance().getById(index);
        if (bean == null) {
            return;
        }
        bean.strTips = strTips;
        bean.action = "setWarningTips";
        bean.actions.put("setWarningTips", true);
    }


    public static WheelBrowController getInstance() {
        if (instance == null) {
            instance = new WheelBrowController();
        }
        return instance;
    }

    /**
     * Replaces any bean already stored at this index with a fresh one whose id is the index.
     */
    public void setupById(int index) {
        WheelBrowBean bean = new WheelBrowBean();
        bean.id = index;
        beanHashMap.put(index, bean);
    }

}
