/*
 * Serializable description of a vehicle and device for a feedback report: serial number, firmware
 * version, names, VIN, language and versions. It has plain accessors and no checks, and nothing
 * ties fields together, so each setter stands alone.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Vehicle and device facts written into the feedback report (LMS.setMobileInfo).
 */
public class CarInfoBean implements Serializable {
    /**
     * Keeping this at 1L keeps serialized instances readable after compatible changes. Changing it
     * rejects older copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * feedbackType is an int that reads 0 until set. Every string field reads null until set, so
     * code building the report has to handle null.
     */
    private int feedbackType;
    private String sn;
    private String fwVersion;
    private String name;
    private String vinCode;
    private String language;
    private String version;
    /**
     * mainName and mainVersion are a pair kept apart from name and version. Both pairs are set
     * independently, and nothing here keeps them consistent.
     */
    private String mainName;
    private String mainVersion;

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(String mainVersion) {
        this.mainVersion = mainVersion;
    }
}
