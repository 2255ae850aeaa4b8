/*
 * Holds the values a report header is built from: titles for the description, report type and
 * summary boxes, the entered report number, phoneNo, creation date and report name, store name and
 * address, and diagnosis flags and counts. Every member is a private field with a plain getter and
 * setter that store or return the value unchanged, with no validation or conversion. No call order
 * is needed. A caller fills only the fields it uses, and any field left unset keeps the Java
 * default: null for objects, 0 for ints and false for the boolean.
 */
package com.dorritro.diag.carpal.diagnose.report.bean;

import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;

import java.util.Map;

/**
 * 描述 配置报告头部使用的数据
 */
public class ReportHeadBean {

    /**
     * The setter stores this array by reference. Any later change the caller makes to the array
     * elements is therefore seen through getArrDesTitles.
     */
    private String[] arrDesTitles;

    /**
     * 具体说明输入框标题 string describeTitle
     */
    private String describeTitle;
    /**
     * 输入框内容 Map<String, String> describeMap<标题，内容>
     */
    private Map<String, String> describeMap;

    /**
     * 选择报告类型输入框标题 string reportTypeTitle
     */
    private String reportTypeTitle;
    /**
     * 总结框输入标题：summarizeTitle
     */
    private String summarizeTitle;
    /**
     * 总结框：summarizeContent
     */
    private String summarizeContent;
    /**
     * 修理单号右侧输入内容：reportNo
     */
    private String reportNo;
    /**
     * 车牌号右侧输入内容：phoneNo
     */
    private String phoneNo;
    /**
     * 创建日期右侧日期：createDate
     */
    private String createDate;

    /**
     * 公里/英里单位反转 string mMileageUnit
     */
    private String mMileageUnit;

    /**
     * 系统诊断：true 故障诊断：false boolean isHasSystemDiagnose
     */
    private boolean isHasSystemDiagnose;

    /**
     * 系统ID或是故障数量
     */
    private int dtcOrSysNum;

    /**
     * Set only through setDescribeInfoBean and null until then.
     */
    private DescribeInfoBean describeInfoBean;

    /**
     * 用于扫描过程查询待扫描的系统
     * */
    private int systemType;

    /**
     * 报告名右侧输入
     * */
    private String reportName;

    /**
     * An int flag that starts at 0. The setter accepts any int, so no range is enforced here.
     */
    private int isHistoryData = 0;

    public int getIsHistoryData() {
        return isHistoryData;
    }

    public void setIsHistoryData(int isHistoryData) {
        this.isHistoryData = isHistoryData;
    }

    /*
     * 商家名称
     * */
    private String storeName;
    /*
    * 商家地址
    * */
    private String storeAddress;

    /**
     * Both start at the defaults, null and 0, until their setters run.
     */
    private String reportTitle;
    private int reportType;

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String[] getArrDesTitles() {
        return arrDesTitles;
    }

    /**
     * Stores the given array reference itself, not a copy.
     */
    public void setArrDesTitles(String[] arrDesTitles) {
        this.arrDesTitles = arrDesTitles;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     * The setter assigns whatever string it is given, including null or empty.
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescribeTitle() {
        return describeTitle;
    }

    public void setDescribeTitle(String describeTitle) {
        this.describeTitle = describeTitle;
    }

    public Map<String, String> getDescribeMap() {
        return describeMap;
    }

    /**
     * Keeps the caller's map object, so entries the caller adds or removes later appear in
     * getDescribeMap.
     */
    public void setDescribeMap(Map<String, String> describeMap) {
        this.describeMap = describeMap;
    }

    public String getReportTypeTitle() {
        return reportTypeTitle;
    }

    public void setReportTypeTitle(String reportTypeTitle) {
        this.reportTypeTitle = reportTypeTitle;
    }

    public String getSummarizeTitle() {
        return summarizeTitle;
    }

    public void setSummarizeTitle(String summarizeTitle) {
        this.summarizeTitle = summarizeTitle;
    }

    public String getSummarizeContent() {
        return summarizeContent;
    }

    public void setSummarizeContent(String summarizeContent) {
        this.summarizeContent = summarizeContent;
    }

    /**
     * The accessors keep the field's m prefix in their names, so callers must use getmMileageUnit
     * and setmMileageUnit.
     */
    public String getmMileageUnit() {
        return mMileageUnit;
    }

    public void setmMileageUnit(String mMileageUnit) {
        this.mMileageUnit = mMileageUnit;
    }

    /**
     * Read with isHasSystemDiagnose and written with setHasSystemDiagnose. The field starts false,
     * which its comment gives as fault diagnosis.
     */
    public boolean isHasSystemDiagnose() {
        return isHasSystemDiagnose;
    }

    public void setHasSystemDiagnose(boolean hasSystemDiagnose) {
        isHasSystemDiagnose = hasSystemDiagnose;
    }

    public int getDtcOrSysNum() {
        return dtcOrSysNum;
    }

    /**
     * Negative values are stored as given, because nothing here checks the range.
     */
    public void setDtcOrSysNum(int dtcOrSysNum) {
        this.dtcOrSysNum = dtcOrSysNum;
    }

    public int getSystemType() {
        return systemType;
    }

    /**
     * The default is 0 until a caller sets a system type.
     */
    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public DescribeInfoBean getDescribeInfoBean() {
        return describeInfoBean;
    }

    public void setDescribeInfoBean(DescribeInfoBean describeInfoBean) {
        this.describeInfoBean = describeInfoBean;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
