package com.dorritro.commons.base.entity;

/**
 * One unit conversion: a value in preUnit times calcFactor gives the value in afterUnit.
 */
public class UnitDBBean {
    private String preUnit;
    private String afterUnit;
    private String calcFactor;

    public String getPreUnit() {
        return preUnit;
    }

    public String getAfterUnit() {
        return afterUnit;
    }

    public String getCalcFactor() {
        return calcFactor;
    }
}
