/*
 * Holds one report record as stored locally, grouping report identity, vehicle, customer,
 * diagnosis and output-file data into flat fields. It is built either in one call through the
 * 39-argument constructor, or empty and then filled through setters. Every getter returns its
 * field as stored, with no defaults or parsing. toString gives a text dump for logging, and the
 * fixed serialVersionUID lets the object pass through Java serialization.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

/**
 * 说明: 测试报告表----本地数据库
 */
public class ReportDBBean implements Serializable {

    /**
     * Java serialization compares this fixed value instead of a hash of the class shape, so adding
     * fields does not make older streams unreadable.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Public and boxed, so it can be null and can be read or written without the accessors.
     */
    public Long dbid; //自增ID

    
    /**
     * Titles are free text; the two title fields are independent, and nothing here derives one
     * from the other.
     */
    private String reportTitle;     //报告标题 默认填充
    private String reportTypeTitle; //报告类型 手记报告输入的列表标题
    
    /**
     * Plain int code: no enum or check limits it, so any value passed in is stored.
     */
    private int reportType;         //报告类型 0=诊路宝；1=手记；默认填充 0
    
    private String reportVersion;   //报告版本
    private String reportNumber;    //报告编号
    
    private String softLanguage;    //软件语言 默认填充 - 可能是区域
    private String appVersion;      //APP版本 默认填充-----日志
    private String vciVersion;      //VCI版本（序列号）默认填充
    private String vehicleName;     //车辆系统 默认填充
    private String vehicleVersion;  //车辆版本
    private String vehicleVIN;      //车辆VIN码
    /**
     * Separate from vciVersion, so the two can hold different values; nothing links them.
     */
    private String sn;              //盒子SN
    private String describeTitle;   //描述标题 手记报告
    private String plateNumber;     //车牌号
    
    private String brand;           //车辆品牌 默认填充-厂商名称
    private String model;           //车辆车型 默认填充
    private String year;            //车辆年款 默认填充
    
    /**
     * Kept as text, like year, so no unit or numeric format is enforced; any parsing is up to the
     * reader.
     */
    private String mileage;         //里程
    private String engine;          //发动机
    private String engineSubType;   //发动机子类型  冲表那款发动机  例如  自然吸气
    
    /**
     * A string, not a timestamp; it is paired with diagnosisTimeZone below, and the bean never
     * converts between them.
     */
    private String diagnosisTime;           //诊断时间
    private String diagnosisTimeZone;       //诊断时间时区   区分时区生产报告时间使用UTC时间
    private String modelSoftVersion;        //车型软件版本
    private String diagnosisSoftVersion;    //诊断软件版本
    /**
     * Separate from vehicleVIN above, so the typed VIN and the vehicle's VIN can differ; nothing
     * here compares them.
     */
    private String userVIN;         //用户界面输入的VIN码
    private String diagnosisPath;   //诊断路径  手记报告诊断路径例如：车辆信息->厂商->车型->年款->诊断系统
    /**
     * Customer fields are plain strings, and no phone format check is made on customerCall.
     */
    private String customerName;    //客户名称
    private String customerCall;    //客户手机号

    private String maintenanceNo;   //维修号 手记报告输入的维修单号

    /**
     * Only 0 and 1 are described, yet any int is accepted.
     */
    private int systemType;         //报告类型 系统数据 0=全车；1=单系统；

    private String summarizeTitle;  //报告总结标题 手记报告
    private String summarizeContent;//报告总结内容 手记报告

    /**
     * An int rather than a boolean, so the flag can hold any int; nothing here maps it to true or
     * false.
     */
    private int isHistoryData;      //是否是历史数据
    
    /**
     * A path string only; the bean does not check that the file exists.
     */
    private String reportPath;      //报告文件路径 带文件名
    
    /**
     * The whole report payload as one string; neither this bean nor its getters parse it.
     */
    private String reportJson;      //生产报告需要的 JSON 数据

    /**
     * Stored as text, with no URL parsing or check here.
     */
    private String reportQrCodeUrl; //报告二维码URL   用于提供用户扫码下载 PDF 报告

    private String note;            //备注 输入 用逗号拼接

    /**
     * Image descriptions as one JSON string, separate from reportJson.
     */
    private String imagesJson;      //图片描述 JSON

    /**
     * Arguments must follow field order exactly: 35 of the 39 are String, so swapping two of them
     * compiles silently and stores the values in the wrong fields.
     */
    public ReportDBBean(Long dbid,
                        String reportTitle,
                        String reportTypeTitle,
                        int reportType,
                        String reportVersion,
                        String reportNumber,
                        String softLanguage,
                        String appVersion,
                        String vciVersion,
                        String vehicleName,
                        String vehicleVersion,
                        String vehicleVIN,
                        String sn,
                        String describeTitle,
                        String plateNumber,
                        String brand,
                        String model,
                        String year,
                        String mileage,
                        String engine,
                        String engineSubType,
                        String diagnosisTime,
                        String diagnosisTimeZone,
                        String modelSoftVersion,
                        String diagnosisSoftVersion,
                        String userVIN,
                        String diagnosisPath,
                        String customerName,
                        String customerCall,
                        String maintenanceNo,
                        int systemType,
                        String summarizeTitle,
                        String summarizeContent,
                        int isHistoryData,
                        String reportPath,
                        String reportJson,
                        String reportQrCodeUrl,
                        String note,
                        String imagesJson) {
        // Each argument is stored as given, with no null check, and the assignments run in
        // declaration order.
        this.dbid = dbid;
        this.reportTitle = reportTitle;
        this.reportTypeTitle = reportTypeTitle;
        this.reportType = reportType;
        this.reportVersion = reportVersion;
        this.reportNumber = reportNumber;
        this.softLanguage = softLanguage;
        this.appVersion = appVersion;
        this.vciVersion = vciVersion;
        this.vehicleName = vehicleName;
        this.vehicleVersion = vehicleVersion;
        this.vehicleVIN = vehicleVIN;
        this.sn = sn;
        this.describeTitle = describeTitle;
        this.plateNumber = plateNumber;
        this.brand = brand;
        this.model = model;
        this.year = year;
        this.mileage = mileage;
        this.engine = engine;
        this.engineSubType = engineSubType;
        this.diagnosisTime = diagnosisTime;
        this.diagnosisTimeZone = diagnosisTimeZone;
        this.modelSoftVersion = modelSoftVersion;
        this.diagnosisSoftVersion = diagnosisSoftVersion;
        this.userVIN = userVIN;
        this.diagnosisPath = diagnosisPath;
        this.customerName = customerName;
        this.customerCall = customerCall;
        this.maintenanceNo = maintenanceNo;
        this.systemType = systemType;
        this.summarizeTitle = summarizeTitle;
        this.summarizeContent = summarizeContent;
        this.isHistoryData = isHistoryData;
        this.reportPath = reportPath;
        this.reportJson = reportJson;
        this.reportQrCodeUrl = reportQrCodeUrl;
        this.note = note;
        this.imagesJson = imagesJson;
    }

    /**
     * Leaves dbid and every String null, and reportType, systemType and isHistoryData at 0, until
     * the setters run.
     */
    public ReportDBBean() {
    }

    /**
     * Getters return their fields as stored; a field that was never set comes back null, or 0 for
     * the int fields.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCustomerCall() {
        return customerCall;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns null for a report whose dbid was never set.
     */
    public Long getDbid() {
        return dbid;
    }

    public String getDescribeTitle() {
        return describeTitle;
    }

    public String getDiagnosisPath() {
        return diagnosisPath;
    }

    public String getDiagnosisSoftVersion() {
        return diagnosisSoftVersion;
    }

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    /**
     * Returns the zone string stored alongside diagnosisTime; the time getter does not apply it.
     */
    public String getDiagnosisTimeZone() {
        return diagnosisTimeZone;
    }

    public String getEngine() {
        return engine;
    }

    public String getEngineSubType() {
        return engineSubType;
    }

    public String getImagesJson() {
        return imagesJson;
    }

    /**
     * Returns the raw int flag; callers decide which values count as history.
     */
    public int getIsHistoryData() {
        return isHistoryData;
    }

    public String getMaintenanceNo() {
        return maintenanceNo;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModel() {
        return model;
    }

    public String getModelSoftVersion() {
        return modelSoftVersion;
    }

    public String getNote() {
        return note;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * Returns the stored JSON text unparsed; null means it was never set.
     */
    public String getReportJson() {
        return reportJson;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public String getReportPath() {
        return reportPath;
    }

    public String getReportQrCodeUrl() {
        return reportQrCodeUrl;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    /**
     * Returns the int code given to the constructor or to setReportType, and 0 if neither set it.
     */
    public int getReportType() {
        return reportType;
    }

    public String getReportTypeTitle() {
        return reportTypeTitle;
    }

    public String getReportVersion() {
        return reportVersion;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftLanguage() {
        return softLanguage;
    }

    public String getSummarizeContent() {
        return summarizeContent;
    }

    public String getSummarizeTitle() {
        return summarizeTitle;
    }

    public int getSystemType() {
        return systemType;
    }

    /**
     * Returns the VIN as typed by the user, which may differ from getVehicleVIN.
     */
    public String getUserVIN() {
        return userVIN;
    }

    public String getVciVersion() {
        return vciVersion;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    /**
     * Returns the VIN stored in vehicleVIN, independent of the user-typed one.
     */
    public String getVehicleVIN() {
        return vehicleVIN;
    }

    public String getVehicleVersion() {
        return vehicleVersion;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters assign with no validation or side effects, and none of them touches any other field.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCustomerCall(String customerCall) {
        this.customerCall = customerCall;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Replaces the public dbid; the same field can also be written directly.
     */
    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDescribeTitle(String describeTitle) {
        this.describeTitle = describeTitle;
    }

    public void setDiagnosisPath(String diagnosisPath) {
        this.diagnosisPath = diagnosisPath;
    }

    public void setDiagnosisSoftVersion(String diagnosisSoftVersion) {
        this.diagnosisSoftVersion = diagnosisSoftVersion;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public void setDiagnosisTimeZone(String diagnosisTimeZone) {
        this.diagnosisTimeZone = diagnosisTimeZone;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setEngineSubType(String engineSubType) {
        this.engineSubType = engineSubType;
    }

    public void setImagesJson(String imagesJson) {
        this.imagesJson = imagesJson;
    }

    /**
     * Accepts any int; no mapping to a boolean happens here.
     */
    public void setIsHistoryData(int isHistoryData) {
        this.isHistoryData = isHistoryData;
    }

    public void setMaintenanceNo(String maintenanceNo) {
        this.maintenanceNo = maintenanceNo;
    }

    /**
     * Any text is accepted, for example with or without a unit suffix.
     */
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelSoftVersion(String modelSoftVersion) {
        this.modelSoftVersion = modelSoftVersion;
    }

    /**
     * Stores the note string as given; joining several notes is up to the caller.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Replaces the whole JSON text; there is no merge with the old value.
     */
    public void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public void setReportQrCodeUrl(String reportQrCodeUrl) {
        this.reportQrCodeUrl = reportQrCodeUrl;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    /**
     * No check against the listed codes, so an unexpected value is stored unchanged.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportTypeTitle(String reportTypeTitle) {
        this.reportTypeTitle = reportTypeTitle;
    }

    public void setReportVersion(String reportVersion) {
        this.reportVersion = reportVersion;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftLanguage(String softLanguage) {
        this.softLanguage = softLanguage;
    }

    public void setSummarizeContent(String summarizeContent) {
        this.summarizeContent = summarizeContent;
    }

    public void setSummarizeTitle(String summarizeTitle) {
        this.summarizeTitle = summarizeTitle;
    }

    /**
     * Any int is stored; the listed 0 and 1 are not enforced.
     */
    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setUserVIN(String userVIN) {
        this.userVIN = userVIN;
    }

    public void setVciVersion(String vciVersion) {
        this.vciVersion = vciVersion;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehicleVIN(String vehicleVIN) {
        this.vehicleVIN = vehicleVIN;
    }

    public void setVehicleVersion(String vehicleVersion) {
        this.vehicleVersion = vehicleVersion;
    }

    /**
     * Takes the year as text, so a value such as "unknown" is accepted as readily as digits.
     */
    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Lists the fields from dbid through reportJson in declaration order; reportQrCodeUrl,
        // note and imagesJson are not part of the text, and reportJson is printed in full.
        return "ReportDBBean{" +
                "dbid=" + dbid +
                ", reportTitle='" + reportTitle + '\'' +
                ", reportTypeTitle='" + reportTypeTitle + '\'' +
                ", reportType=" + reportType +
                ", reportVersion='" + reportVersion + '\'' +
                ", reportNumber='" + reportNumber + '\'' +
                ", softLanguage='" + softLanguage + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", vciVersion='" + vciVersion + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", vehicleVersion='" + vehicleVersion + '\'' +
                ", vehicleVIN='" + vehicleVIN + '\'' +
                ", sn='" + sn + '\'' +
                ", describeTitle='" + describeTitle + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", year='" + year + '\'' +
                ", mileage='" + mileage + '\'' +
                ", engine='" + engine + '\'' +
                ", engineSubType='" + engineSubType + '\'' +
                ", diagnosisTime='" + diagnosisTime + '\'' +
                ", diagnosisTimeZone='" + diagnosisTimeZone + '\'' +
                ", modelSoftVersion='" + modelSoftVersion + '\'' +
                ", diagnosisSoftVersion='" + diagnosisSoftVersion + '\'' +
                ", userVIN='" + userVIN + '\'' +
                ", diagnosisPath='" + diagnosisPath + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerCall='" + customerCall + '\'' +
                ", maintenanceNo='" + maintenanceNo + '\'' +
                ", systemType=" + systemType +
                ", summarizeTitle='" + summarizeTitle + '\'' +
                ", summarizeContent='" + summarizeContent + '\'' +
                ", isHistoryData=" + isHistoryData +
                ", reportPath='" + reportPath + '\'' +
                ", reportJson='" + reportJson + '\'' +
                '}';
    }
}
