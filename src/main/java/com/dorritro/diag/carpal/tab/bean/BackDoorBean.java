/*
 * Holds one named on/off entry with a switch type number and a serial number. Unlike the response
 * beans here, it does not extend BaseResponseBean.
 */
package com.dorritro.diag.carpal.tab.bean;

public class BackDoorBean {
    private String name ;
    private boolean isSwitch;
    private int switchType;
    private int serialNumber;

    public String getName() {
        return name;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public int getSwitchType() {
        return switchType;
    }

    /**
     * The accessors are isSwitch/setSwitch, so JavaBeans introspection names the property switch
     * while the field itself is isSwitch.
     */
    public boolean isSwitch() {
        return isSwitch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public BackDoorBean(String name, boolean aSwitch, int switchType, int serialNumber) {
        this.name = name;
        isSwitch = aSwitch;
        this.switchType = switchType;
        this.serialNumber = serialNumber;
    }

    public BackDoorBean() {
    }
}
