/*
 * Pairs a car type string with a selection flag that starts as false.
 */
package com.dorritro.diag.carpal.bean;

/**
 * 描述 多选VIN车型
 */
public class AutoVinSelectBean {
    public String carType;
    public boolean isSelect = false;

}
