package com.dorritro.diagnose.service.jni.diagnostic.jni;

/**
 * A value with its unit, passed to and from the car library for unit conversion.
 */
public class stUnitItem {
    private String strValue;
    private String strUnit;

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }
}
