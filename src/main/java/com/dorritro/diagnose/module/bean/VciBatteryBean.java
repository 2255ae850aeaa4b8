/*
 * Holds one battery cranking-test result as plain fields: a cranking time, four voltage readings,
 * a list of sampled values and an integer type code. Each field has a plain getter and setter with
 * no checks or conversion. An unset number reads 0, and an unset list reads null.
 */
package com.dorritro.diagnose.module.bean;

import java.util.List;

/**
 * Description  : VCI电瓶启动测试结果 (the battery cranking result that ConnectDiagService posts)
 */
public class VciBatteryBean {
    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly without the accessors.
     */
    int crankingTime;
    float voltMin;
    float voltLast;
    float voltPrev;
    float voltDone;
    List<Float> dataArray;
    int type;

    public int getCrankingTime() {
        return crankingTime;
    }

    public void setCrankingTime(int crankingTime) {
        this.crankingTime = crankingTime;
    }

    public float getVoltMin() {
        return voltMin;
    }

    public void setVoltMin(float voltMin) {
        this.voltMin = voltMin;
    }

    public float getVoltLast() {
        return voltLast;
    }

    public void setVoltLast(float voltLast) {
        this.voltLast = voltLast;
    }

    public float getVoltPrev() {
        return voltPrev;
    }

    public void setVoltPrev(float voltPrev) {
        this.voltPrev = voltPrev;
    }

    public float getVoltDone() {
        return voltDone;
    }

    public void setVoltDone(float voltDone) {
        this.voltDone = voltDone;
    }

    /**
     * Returns the stored list itself, so a change made through the returned list also changes this
     * bean's data.
     */
    public List<Float> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<Float> dataArray) {
        this.dataArray = dataArray;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
