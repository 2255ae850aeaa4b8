/*
 * Builds a name-to-code table for the DiagMenuMask menu masks, so code that holds a mask name as
 * text can look up the value returned by its getCode().
 */
package com.dorritro.diagnose.module.utils;

import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagMenuMask;

import java.util.HashMap;

public abstract class DiagHashMapUtils {
    /**
     * Each call builds a new raw HashMap with fourteen entries whose keys are spelled exactly like
     * the DiagMenuMask constants, so callers can change the returned map without affecting other
     * callers.
     */
    public static HashMap getMenuMaskMap(){
        HashMap menuMaskMap = new HashMap<>();

        menuMaskMap.put("DMM_ECM_CLASS", DiagMenuMask.DMM_ECM_CLASS.getCode());
        menuMaskMap.put("DMM_TCM_CLASS", DiagMenuMask.DMM_TCM_CLASS.getCode());
        menuMaskMap.put("DMM_ABS_CLASS", DiagMenuMask.DMM_ABS_CLASS.getCode());
        menuMaskMap.put("DMM_SRS_CLASS", DiagMenuMask.DMM_SRS_CLASS.getCode());
        menuMaskMap.put("DMM_HVAC_CLASS", DiagMenuMask.DMM_HVAC_CLASS.getCode());
        menuMaskMap.put("DMM_ADAS_CLASS", DiagMenuMask.DMM_ADAS_CLASS.getCode());
        menuMaskMap.put("DMM_IMMO_CLASS", DiagMenuMask.DMM_IMMO_CLASS.getCode());
        menuMaskMap.put("DMM_BMS_CLASS", DiagMenuMask.DMM_BMS_CLASS.getCode());
        menuMaskMap.put("DMM_EPS_CLASS", DiagMenuMask.DMM_EPS_CLASS.getCode());
        menuMaskMap.put("DMM_LED_CLASS", DiagMenuMask.DMM_LED_CLASS.getCode());
        menuMaskMap.put("DMM_IC_CLASS", DiagMenuMask.DMM_IC_CLASS.getCode());
        menuMaskMap.put("DMM_INFORMA_CLASS", DiagMenuMask.DMM_INFORMA_CLASS.getCode());
        menuMaskMap.put("DMM_BCM_CLASS", DiagMenuMask.DMM_BCM_CLASS.getCode());
        menuMaskMap.put("DMM_OTHER_CLASS", DiagMenuMask.DMM_OTHER_CLASS.getCode());

        return menuMaskMap;
    }
}
