/*
 * Serializable holder for one cached vehicle software entry: identifying strings such as the soft
 * code, login name, id, serial and language, an effective time kept as text, a display name, two
 * int values, a JSON string and an MD5 string. Only the full constructor and the setters write
 * fields, and only the getters read them. The exceptions are direct access to the public dbid and
 * same-package access to the other fields.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

/**
     *版本升级缓存诊断车型列表
**/
public  class VehicleSoftDBBean implements Serializable {
    /**
     * A fixed value, so the Java serialization identity stays the same when the field list
     * changes.
     */
    private static final long serialVersionUID = -1L;

    /**
     * The only public field; a boxed Long that can be null, unlike the int fields, which start at
     * 0.
     */
    public Long dbid;
    /**
     * Fields without a modifier are package-private, so classes in com.dorritro.framework.db.bean
     * can bypass the setters.
     */
    String softCode;
    String loginName;
    String dorritroId;
    String sn;
    String language;
    /**
     * Held as a String with no parsing, so any format check or time comparison falls to callers.
     */
    String effectiveTime;
    String softName;
    /**
     * A plain int with no range check; an unset value reads as 0.
     */
    int areaSortValue;
    int downType;
    /**
     * Raw text; nothing here verifies that it is valid JSON or that dataMD5 matches it.
     */
    String jsonStr;
    String dataMD5;

    /**
     * Twelve arguments in field declaration order. Adjacent String parameters such as loginName
     * and dorritroId can be swapped without a compile error.
     */
    public VehicleSoftDBBean(Long dbid, String softCode, String loginName,
            String dorritroId, String sn, String language, String effectiveTime,
            String softName, int areaSortValue, int downType, String jsonStr,
            String dataMD5) {
        this.dbid = dbid;
        this.softCode = softCode;
        this.loginName = loginName;
        this.dorritroId = dorritroId;
        this.sn = sn;
        this.language = language;
        this.effectiveTime = effectiveTime;
        this.softName = softName;
        this.areaSortValue = areaSortValue;
        this.downType = downType;
        this.jsonStr = jsonStr;
        this.dataMD5 = dataMD5;
    }

    /**
     * Every String stays null and both ints stay 0 until set.
     */
    public VehicleSoftDBBean() {
    }

    public int getAreaSortValue() {
        return areaSortValue;
    }

    public String getDataMD5() {
        return dataMD5;
    }

    public Long getDbid() {
        return dbid;
    }

    public int getDownType() {
        return downType;
    }

    public String getEffectiveTime() {
        return effectiveTime;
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

    public String getSoftName() {
        return softName;
    }

    public String getDorritroId() {
        return dorritroId;
    }

    public void setAreaSortValue(int areaSortValue) {
        this.areaSortValue = areaSortValue;
    }

    public void setDataMD5(String dataMD5) {
        this.dataMD5 = dataMD5;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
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

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }
}
