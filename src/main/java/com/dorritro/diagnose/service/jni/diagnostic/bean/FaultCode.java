package com.dorritro.diagnose.service.jni.diagnostic.bean;

/**
 * One entry of the fault_code.json asset: a fault-code status text and the severity level it maps to.
 */
public class FaultCode {
    private String state;//故障码状态
    private int level;//故障级别

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
