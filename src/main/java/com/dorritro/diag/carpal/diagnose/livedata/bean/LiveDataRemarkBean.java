/*
 * Plain holder of nine string fields describing a saved live data record, read and written only
 * through its getters and setters with no checks; every field stays null until it is set.
 */
package com.dorritro.diag.carpal.diagnose.livedata.bean;

public class LiveDataRemarkBean{

    /**
     * Field names mix underscore style with the all-caps VIN, and the accessors copy that
     * spelling, so callers must use names such as getApp_version and getVIN as written.
     */
    private String name;
    private String app_version;
    private String vci_version;
    private String sn;
    private String vehicle_version;
    private String vehicle_name;
    private String firstStrData;
    private String VIN;
    /**
     * createTime is kept as text like the other fields; nothing here parses or formats it.
     */
    private String createTime;

    public String getApp_version() {
        return app_version;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFirstStrData() {
        return firstStrData;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public String getVIN() {
        return VIN;
    }

    public String getVci_version() {
        return vci_version;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public String getVehicle_version() {
        return vehicle_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFirstStrData(String firstStrData) {
        this.firstStrData = firstStrData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public void setVci_version(String vci_version) {
        this.vci_version = vci_version;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public void setVehicle_version(String vehicle_version) {
        this.vehicle_version = vehicle_version;
    }
}
