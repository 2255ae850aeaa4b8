/*
 * A plain Serializable holder for the fields of one log-file upload: twenty-five String fields and
 * one long, each with a getter and setter that store and return the value unchanged. Nothing here
 * checks, trims or links the values, so a caller fills the fields it needs and the rest stay null,
 * or 0 for localTime. Because the class is Serializable with a fixed serialVersionUID, an instance
 * can be written to a stream and read back for as long as that id is left the same.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Fields of a log-file upload (HttpProxyRe.uploadLogFile and uploadLogFileV2).
 */
public class LogFileParamsBean implements Serializable {
    /**
     * Fixed at 1L so that a stream written by one build of this class can be read by another;
     * changing the value makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Path of the file to upload, kept as a plain string; this class neither checks that the file
     * exists nor opens it.
     */
    private String filePath;
    private String sn;
    private String carType;
    private String carYear;
    private String modelName;
    private String problem;
    private String otherDescription;
    /**
     * logGenerationTime is free text, separate from the numeric localTime below; no code here
     * converts one into the other or keeps the two in step.
     */
    private String logGenerationTime;
    private String submitUserName;
    private String remark;
    private String carSoftCode;
    private String carBrandName;
    private String carModelPath;
    private String carLanguageId;
    private String carModelSourceVersion;
    private String mainCarVersion;
    private String linkCarVersion;
    /**
     * Stored as given, with no length or character check.
     */
    private String vin;
    private String firmwareVersion;
    private String bootVersion;
    private String hardwareVersion;
    /**
     * uploadType, logType and titleType are free strings; this class defines no allowed values, so
     * any value a caller sets is kept.
     */
    private String uploadType;
    private String logType;
    /**
     * The only primitive field, so it reads 0 rather than null when never set, and a caller cannot
     * tell an unset time from a real 0.
     */
    private long localTime;
    private String appInfo;
    private String titleType;

    public String getFilePath() {
        return filePath;
    }

    /**
     * Like every setter here, it accepts null and replaces the previous value without validation.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

    public String getLogGenerationTime() {
        return logGenerationTime;
    }

    public void setLogGenerationTime(String logGenerationTime) {
        this.logGenerationTime = logGenerationTime;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarSoftCode() {
        return carSoftCode;
    }

    public void setCarSoftCode(String carSoftCode) {
        this.carSoftCode = carSoftCode;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarModelPath() {
        return carModelPath;
    }

    public void setCarModelPath(String carModelPath) {
        this.carModelPath = carModelPath;
    }

    public String getCarLanguageId() {
        return carLanguageId;
    }

    public void setCarLanguageId(String carLanguageId) {
        this.carLanguageId = carLanguageId;
    }

    public String getCarModelSourceVersion() {
        return carModelSourceVersion;
    }

    public void setCarModelSourceVersion(String carModelSourceVersion) {
        this.carModelSourceVersion = carModelSourceVersion;
    }

    public String getMainCarVersion() {
        return mainCarVersion;
    }

    public void setMainCarVersion(String mainCarVersion) {
        this.mainCarVersion = mainCarVersion;
    }

    public String getLinkCarVersion() {
        return linkCarVersion;
    }

    public void setLinkCarVersion(String linkCarVersion) {
        this.linkCarVersion = linkCarVersion;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public long getLocalTime() {
        return localTime;
    }

    /**
     * Takes the raw long; the class fixes no unit or epoch for it.
     */
    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }
}
