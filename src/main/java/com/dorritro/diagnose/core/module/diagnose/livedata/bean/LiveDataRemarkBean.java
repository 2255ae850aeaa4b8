/*
 * Plain holder for descriptive remark data about a live-data record: name, VIN, create time,
 * serial, VCI, app and vehicle versions, and a first data string. Every field is a String that
 * stays null until its setter is called. There is no logic, validation or serialization code here.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata.bean;

//备注
public class LiveDataRemarkBean {
    private String name; //名字
    /**
     * The field and its accessors keep the uppercase name VIN, so getVIN and setVIN use that
     * casing.
     */
    private String VIN; //车型
    private String createTime; //时间
    private String firstStrData;
    private String sn;
    private String vci_version;
    private String app_version;
    private String vehicle_name;
    private String vehicle_version;

    /**
     * Each accessor below only reads or assigns its field with no checks, so a null or empty value
     * passes through unchanged.
     */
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
