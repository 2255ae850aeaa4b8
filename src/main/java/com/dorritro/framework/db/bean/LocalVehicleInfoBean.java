/*
 * Holds one vehicle-data record tagged with a software code, user account, ID, serial number,
 * language, area and download type, with the vehicle details kept as one JSON string rather than
 * as parsed fields. Objects are built in one step through the full constructor, or empty and then
 * filled through setters. Nothing here checks the values or links one field to another.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

/**
 * 说明: 已下载的车辆数据库信息
 */
public class LocalVehicleInfoBean implements Serializable {
    /**
     * A fixed value means Java serialization does not derive a version from the class shape, so
     * adding a field does not make older streams unreadable.
     */
    private static final long serialVersionUID = -1L;

    public Long dbid;   //自增ID

    /**
     * These fields have no access modifier, so they are package-private: other classes in this
     * package can read or write them directly, bypassing the getters.
     */
    String softCode;    //软件编号
    String loginName;   //用户ID 账号
    String dorritroId;    //DorritroID
    String sn;          //主机序列号
    String language;    //语言
    String area;        //区域ID
    int downType;       //0=US;1=China

    String jsonStr;     //已下载车辆信息JSON

    /**
     * Arguments are positional and mostly strings, so swapping two of them still compiles; jsonStr
     * comes last.
     */
    public LocalVehicleInfoBean(Long dbid, String softCode, String loginName, String dorritroId, String sn, String language, String area, int downType, String jsonStr) {
        this.dbid = dbid;
        this.softCode = softCode;
        this.loginName = loginName;
        this.dorritroId = dorritroId;
        this.sn = sn;
        this.language = language;
        this.area = area;
        this.downType = downType;
        this.jsonStr = jsonStr;
    }

    public LocalVehicleInfoBean() {
    }

    public String getArea() {
        return area;
    }

    public Long getDbid() {
        return dbid;
    }

    public int getDownType() {
        return downType;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getLanguage() {
        return language;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftCode() {
        return softCode;
    }

    public String getDorritroId() {
        return dorritroId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }
}
