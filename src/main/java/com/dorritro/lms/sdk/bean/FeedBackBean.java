/*
 * Serializable carrier of feedback and log-upload data: device and vehicle identifiers, version
 * strings, file paths and remark text, all as strings except the integer downType. Only
 * appDeviceInfo, logPath and sn can be set through a constructor. Every other field stays null, or
 * 0 for downType, until its setter is called. Being Serializable, an instance can travel in Intent
 * extras or a Bundle. With no serialVersionUID declared, the JVM derives one from the class's
 * shape, so adding or removing a field makes previously serialized instances unreadable.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

public class FeedBackBean implements Serializable {
    private String sn;
    private String appDeviceInfo;
    /**
     * The only numeric field. It defaults to 0 when never set.
     */
    private int downType;
    private String logPath;
    private String vin;
    private String name;
    private String modelName;//设备唯一标识
    private String snNachine;//机器码
    private String firmwareVersion;//固件版本
    private String mainCarVersion;//车型主版本号
    private String linkCarVersion;//车型客制化版本号
    private String carModelSourceVersion;//车型源版本号
    private String carSoftCode;//软件编码
    private String phabletSn;//平板Sn
    private String appInfo;
    private String carBrandName;
    private String carLanguageId;
    private String lastConnectFirmwareVersion;//上一次连接时间固件版本
    private String lastConnectSn;//上一次连接时时的Sn
    private String carYear;
    private String functionMask;//功能掩码
    private String bootVersion;
    private String configClass;//配置类别
    private String titleType;//标题类型
    private String hardwareVersion;//硬件版本
    private String carModelPath;//车型json主文件原始保存在设备中的目录
    private String uploadType;//日志类型
    /**
     * Held as a raw string. Nothing here parses or checks it as JSON.
     */
    private String remarkJson;//备注
    private String logFileSecret;//日志加密
    private String logType;//日志类型
    private String zipLogFolderPath;//原始app端日志的zip路径
    private String destinationFilePath;//原始文件上传路径
    private String feedbackFolderPath;//原始文件上传对应上传文件夹路径
    private String emailTitle;//原始邮件主题

    /**
     * Leaves every field at its default. Callers fill it through the setters.
     */
    public FeedBackBean() {
    }

    /**
     * Sets only these three fields. The rest stay null and downType stays 0.
     */
    public FeedBackBean(String appDeviceInfo, String logPath, String sn) {
        this.appDeviceInfo = appDeviceInfo;
        this.logPath = logPath;
        this.sn = sn;
    }

    public String getAppDeviceInfo() {
        return appDeviceInfo;
    }

    public void setAppDeviceInfo(String appDeviceInfo) {
        this.appDeviceInfo = appDeviceInfo;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Accessors below store and return values as given, with no validation, copying or null
     * checks.
     */
    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSnNachine() {
        return snNachine;
    }

    public void setSnNachine(String snNachine) {
        this.snNachine = snNachine;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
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

    public String getCarModelSourceVersion() {
        return carModelSourceVersion;
    }

    public void setCarModelSourceVersion(String carModelSourceVersion) {
        this.carModelSourceVersion = carModelSourceVersion;
    }

    public String getCarSoftCode() {
        return carSoftCode;
    }

    public void setCarSoftCode(String carSoftCode) {
        this.carSoftCode = carSoftCode;
    }

    public String getPhabletSn() {
        return phabletSn;
    }

    public void setPhabletSn(String phabletSn) {
        this.phabletSn = phabletSn;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarLanguageId() {
        return carLanguageId;
    }

    public void setCarLanguageId(String carLanguageId) {
        this.carLanguageId = carLanguageId;
    }

    public String getLastConnectFirmwareVersion() {
        return lastConnectFirmwareVersion;
    }

    public void setLastConnectFirmwareVersion(String lastConnectFirmwareVersion) {
        this.lastConnectFirmwareVersion = lastConnectFirmwareVersion;
    }

    public String getLastConnectSn() {
        return lastConnectSn;
    }

    public void setLastConnectSn(String lastConnectSn) {
        this.lastConnectSn = lastConnectSn;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getFunctionMask() {
        return functionMask;
    }

    public void setFunctionMask(String functionMask) {
        this.functionMask = functionMask;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    public String getConfigClass() {
        return configClass;
    }

    public void setConfigClass(String configClass) {
        this.configClass = configClass;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getCarModelPath() {
        return carModelPath;
    }

    public void setCarModelPath(String carModelPath) {
        this.carModelPath = carModelPath;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getRemarkJson() {
        return remarkJson;
    }

    public void setRemarkJson(String remarkJson) {
        this.remarkJson = remarkJson;
    }

    public String getLogFileSecret() {
        return logFileSecret;
    }

    public void setLogFileSecret(String logFileSecret) {
        this.logFileSecret = logFileSecret;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getZipLogFolderPath() {
        return zipLogFolderPath;
    }

    public void setZipLogFolderPath(String zipLogFolderPath) {
        this.zipLogFolderPath = zipLogFolderPath;
    }

    public String getDestinationFilePath() {
        return destinationFilePath;
    }

    public void setDestinationFilePath(String destinationFilePath) {
        this.destinationFilePath = destinationFilePath;
    }

    public String getFeedbackFolderPath() {
        return feedbackFolderPath;
    }

    public void setFeedbackFolderPath(String feedbackFolderPath) {
        this.feedbackFolderPath = feedbackFolderPath;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

}
