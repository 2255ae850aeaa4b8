/*
 * Carries one log upload record: a row id, two tags, a JSON parameter string, a download type and
 * three vehicle strings. Every field is public, so callers may bypass the accessors, and nothing
 * here checks or parses the JSON text.
 */
package com.dorritro.framework.db.bean;

public class UploadLogBean {

    /**
     * Boxed Long, so it can hold null, unlike the primitive downType, which defaults to 0.
     */
    public  Long dbId;

    public  String tag;

    public String appTag;

    public   String paramsJson;

    public   int downType;

    public String vehicleName;
    public String vin;
    public String maintain;

    /**
     * Takes fields in declaration order; the many adjacent String parameters can be swapped
     * without a compile error.
     */
    public UploadLogBean(Long dbId, String tag, String appTag, String paramsJson,
            int downType, String vehicleName, String vin, String maintain) {
        this.dbId = dbId;
        this.tag = tag;
        this.appTag = appTag;
        this.paramsJson = paramsJson;
        this.downType = downType;
        this.vehicleName = vehicleName;
        this.vin = vin;
        this.maintain = maintain;
    }

    /**
     * Leaves all references null and downType at 0.
     */
    public UploadLogBean() {
    }

    public String getAppTag() {
        return appTag;
    }

    public Long getDbId() {
        return dbId;
    }

    public int getDownType() {
        return downType;
    }

    public String getMaintain() {
        return maintain;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public String getTag() {
        return tag;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVin() {
        return vin;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setMaintain(String maintain) {
        this.maintain = maintain;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }



    /**
     * Returns Object's default text of class name and hash code, so logging this bean shows none
     * of its fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
