/*
 * Describes one app product inside a BaseResponseBean response: two names, a deviceType code, a
 * package name and two URLs. They are filled by one of three constructors or afterwards through
 * setters.
 */
package com.dorritro.diag.carpal.tab.bean;

public class AppProductBean extends BaseResponseBean {

    private String productName;
    private String appName;
    private int deviceType;
    private String pkgName;
    private String googleUrl;
    private String officialUrl;

    /**
     * Sets only the two names. deviceType stays 0, and pkgName, googleUrl and officialUrl stay
     * null until their setters run.
     */
    public AppProductBean(String productName, String appName) {
        this.productName = productName;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGoogleUrl() {
        return googleUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getProductName() {
        return productName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGoogleUrl(String googleUrl) {
        this.googleUrl = googleUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Fills all six own fields at once. The inherited response fields keep their defaults: code 0
     * and the rest null.
     */
    public AppProductBean(String productName, String appName, int deviceType, String pkgName, String googleUrl, String officialUrl) {
        this.productName = productName;
        this.appName = appName;
        this.deviceType = deviceType;
        this.pkgName = pkgName;
        this.googleUrl = googleUrl;
        this.officialUrl = officialUrl;
    }

    /**
     * Leaves every field at its default, for code that creates the object first and fills it
     * through setters.
     */
    public AppProductBean() {
    }
}
