/*
 * Holds one record of file-download bookkeeping: the user ID and device serial, the soft code,
 * download and package types, a file path with its MD5 text, the device's current version, and a
 * current index and function mask. It does no work of its own; values go in through the full
 * constructor or the setters and come back unchanged through the getters, with no validation or
 * defaults beyond Java's own.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

public class SoftFileMD5Bean implements Serializable{
    /**
     * A fixed identifier, so adding or removing fields does not change the serialized class
     * identity that Java would otherwise compute from the class shape.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Public and boxed, so it may be null, and it can be read or written either directly or
     * through getDbid and setDbid.
     */
    public Long dbid;//数据id
    private String userID;//用户ID
    private String sn;//设备Sn
    private String softCode;//对应softcode
    private int downType;//下载类型
    private String path;//文件路径
    private String md5;//MD5文件
    private int packageType;//包类型
    private String version;//设备当前版本号
    private int currentIndex;//当前索引
    private String currentFunctionMask;//当前功能模块

    /**
     * Arguments follow field declaration order, and neighbouring parameters of the same type can
     * be swapped without a compile error, for example path and md5, or downType and packageType.
     */
    public SoftFileMD5Bean(Long dbid, String userID, String sn, String softCode,
            int downType, String path, String md5, int packageType, String version,
            int currentIndex, String currentFunctionMask) {
        this.dbid = dbid;
        this.userID = userID;
        this.sn = sn;
        this.softCode = softCode;
        this.downType = downType;
        this.path = path;
        this.md5 = md5;
        this.packageType = packageType;
        this.version = version;
        this.currentIndex = currentIndex;
        this.currentFunctionMask = currentFunctionMask;
    }

    /**
     * Leaves every reference field null and every int at 0 until a setter runs.
     */
    public SoftFileMD5Bean() {
    }

    public String getCurrentFunctionMask() {
        return currentFunctionMask;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Long getDbid() {
        return dbid;
    }

    public int getDownType() {
        return downType;
    }

    public String getMd5() {
        return md5;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getPath() {
        return path;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftCode() {
        return softCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getVersion() {
        return version;
    }

    public void setCurrentFunctionMask(String currentFunctionMask) {
        this.currentFunctionMask = currentFunctionMask;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
