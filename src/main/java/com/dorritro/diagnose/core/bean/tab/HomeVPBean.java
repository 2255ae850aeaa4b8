/*
 * Holds one item's image resource id, text, integer tag, maintenance value and description, filled
 * either by setters or by one of the two field-setting constructors.
 */
package com.dorritro.diagnose.core.bean.tab;

public class HomeVPBean {
    /**
     * Leaves both ints 0 and every string null.
     */
    public HomeVPBean(){

    }
    /**
     * ImgRes and StrRes start with capitals, so their setters can assign them without this.
     */
    private int ImgRes;
    private String StrRes;
    private int tag;
    private String maintenanceValue;  //保养值
    private String des;  //描述

    public String getDes() {
        return des;
    }

    public int getImgRes() {
        return ImgRes;
    }

    public String getMaintenanceValue() {
        return maintenanceValue;
    }

    public String getStrRes() {
        return StrRes;
    }

    public int getTag() {
        return tag;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgRes(int imgRes) {
        ImgRes = imgRes;
    }

    public void setMaintenanceValue(String maintenanceValue) {
        this.maintenanceValue = maintenanceValue;
    }

    public void setStrRes(String strRes) {
        StrRes = strRes;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Leaves des null; the five-argument constructor is the one that also sets a description.
     */
    public HomeVPBean(int imgRes, String strRes, int tag, String maintenanceValue){
        this.ImgRes = imgRes;
        this.StrRes = strRes;
        this.tag = tag;
        this.maintenanceValue = maintenanceValue;
    }
    /**
     * Sets all five fields in one step.
     */
    public HomeVPBean(int imgRes, String strRes, int tag, String maintenanceValue,String des){
        this.ImgRes = imgRes;
        this.StrRes = strRes;
        this.tag = tag;
        this.maintenanceValue = maintenanceValue;
        this.des = des;
    }
}
