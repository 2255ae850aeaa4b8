/*
 * Holds one recently used vehicle entry tagged with a software code, user account, ID, serial
 * number, language and download type, with the vehicle details as one JSON string. It is filled by
 * the full constructor or by setters and performs no checks. The fixed serialVersionUID keeps Java
 * serialization from deriving a version from the class shape.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

/**
 * 说明: 最近使用的车辆数据库信息
 */
public class RecentlyBean implements Serializable {
    private static final long serialVersionUID = -1L;

    public Long dbid;   //自增ID

    /**
     * These fields are package-private, so other classes in this package can reach them directly.
     */
    String softCode;    //软件编号
    String loginName;   //用户ID 账号
    String dorritroId;    //DorritroID
    String sn;          //主机序列号
    String language;    //语言
    int downType;       //0=US;1=China

    String json;        //最近使用车辆信息JSON

    /**
     * Parameter order differs from field order: json is sixth, before language and downType, so
     * positional callers must follow this list, not the declarations.
     */
    public RecentlyBean(Long dbid, String softCode, String loginName, String dorritroId, String sn, String json, String language, int downType) {
        this.dbid = dbid;
        this.softCode = softCode;
        this.loginName = loginName;
        this.dorritroId = dorritroId;
        this.sn = sn;
        this.json = json;
        this.language = language;
        this.downType = downType;
    }

    public RecentlyBean() {
    }

    public Long getDbid() {
        return dbid;
    }

    public int getDownType() {
        return downType;
    }

    public String getJson() {
        return json;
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

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setJson(String json) {
        this.json = json;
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
