/*
 * Carries the header data of a diagnostic report: title, numeric type and display type title,
 * report number, store name, address and phone, creation date, vehicle information, a
 * troubleshooting description, a system diagnosis summary and flags. The description is split into
 * arrDesTitles, which fixes the order of the entries, and describeMap, which gives each entry's
 * text keyed by the same title strings. That pair matches what ReportDescribeAdapter takes through
 * its constructor and setDescribeMap. Fields start as null, zero or false and are filled only
 * through setters, with no validation.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;

import java.util.Map;

public class ReportHeadBean {
    /**
     * 报告头标题
     */
    private String reportTitle;
    /**
     * 报告类型
     **/
    private int reportType;
    /**
     * 报告编号
     */
    private String reportNo;
    /**
     * 报告类型
     * 显示在报告上
     */
    private String reportTypeTitle;
    /**
     * 故障排查标题
     */
    private String describeTitle;
    /**
     * 系统数或故障码数
     */
    private int dtcOrSysNum;
    /**
     * 故障排查说明，标题对应内容
     */
    private Map<String, String> describeMap;
    /**
     * 故障排查说明 标题数组
     */
    private String[] arrDesTitles;
    /**
     * 系统诊断 总结标题
     */
    private String summarizeTitle;
    /**
     * 系统诊断 总结内容
     */
    private String summarizeContent;

    /**
     * 系统诊断 系统类型
     */
    private int systemType;

    /**
     * 车辆信息
     */
    private DescribeInfoBean describeInfoBean;
    /**
     * 报告名
     */
    private String reportName;
    /**
     * 电话
     */
    private String phoneNo;
    /**
     * 地址
     */
    private String storeAddress;
    /**
     * 店名
     */
    private String storeName;
    /**
     * 创建时间
     */
    private String createDate;

    /**
     * 是否有系统诊断
     */
    private boolean isHasSystemDiagnose;
    /**
     * 是否是历史数据  0:不是  1：是
     */
    private int isHistoryData;

    /**
     * Mileage unit text, null until set; its accessors keep the m prefix, as getmMileageUnit and
     * setmMileageUnit.
     */
    private String mMileageUnit;

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this bean.
     */
    public String[] getArrDesTitles() {
        return arrDesTitles;
    }

    public String getCreateDate() {
        return createDate;
    }

    public DescribeInfoBean getDescribeInfoBean() {
        return describeInfoBean;
    }

    /**
     * Keys are expected to match the strings in arrDesTitles; a title without a key shows no
     * content in ReportDescribeAdapter.
     */
    public Map<String, String> getDescribeMap() {
        return describeMap;
    }

    public String getDescribeTitle() {
        return describeTitle;
    }

    /**
     * Holds either a system count or a fault code count, as the field comment says; nothing here
     * records which one.
     */
    public int getDtcOrSysNum() {
        return dtcOrSysNum;
    }

    /**
     * Per the field comment, 0 means not history data and 1 means history data.
     */
    public int getIsHistoryData() {
        return isHistoryData;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportNo() {
        return reportNo;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportTypeTitle() {
        return reportTypeTitle;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSummarizeContent() {
        return summarizeContent;
    }

    public String getSummarizeTitle() {
        return summarizeTitle;
    }

    /**
     * A plain int with no constants or range check in this class.
     */
    public int getSystemType() {
        return systemType;
    }

    public String getmMileageUnit() {
        return mMileageUnit;
    }

    /**
     * Getter for the boolean isHasSystemDiagnose; its setter is named setHasSystemDiagnose.
     */
    public boolean isHasSystemDiagnose() {
        return isHasSystemDiagnose;
    }

    public void setArrDesTitles(String[] arrDesTitles) {
        this.arrDesTitles = arrDesTitles;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescribeInfoBean(DescribeInfoBean describeInfoBean) {
        this.describeInfoBean = describeInfoBean;
    }

    /**
     * Stores the caller's map reference as is.
     */
    public void setDescribeMap(Map<String, String> describeMap) {
        this.describeMap = describeMap;
    }

    public void setDescribeTitle(String describeTitle) {
        this.describeTitle = describeTitle;
    }

    public void setDtcOrSysNum(int dtcOrSysNum) {
        this.dtcOrSysNum = dtcOrSysNum;
    }

    public void setHasSystemDiagnose(boolean hasSystemDiagnose) {
        isHasSystemDiagnose = hasSystemDiagnose;
    }

    /**
     * Accepts any int; nothing here limits it to 0 or 1.
     */
    public void setIsHistoryData(int isHistoryData) {
        this.isHistoryData = isHistoryData;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportTypeTitle(String reportTypeTitle) {
        this.reportTypeTitle = reportTypeTitle;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSummarizeContent(String summarizeContent) {
        this.summarizeContent = summarizeContent;
    }

    public void setSummarizeTitle(String summarizeTitle) {
        this.summarizeTitle = summarizeTitle;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setmMileageUnit(String mMileageUnit) {
        this.mMileageUnit = mMileageUnit;
    }
}
