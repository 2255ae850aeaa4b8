/*
 * Holds the header of a diagnostic report: title, type title, type, version, number, name, QR code
 * URL, a function code and two IDs. Fastjson maps each field to the JSON key named in its
 * @JSONField, so those key strings, not the Java names, decide what a payload must contain and
 * what serializing produces. The same ten fields also travel between Android components as a
 * Parcelable. writeToParcel writes them, the Parcel constructor reads them back in the same order,
 * and the framework reaches that constructor through CREATOR.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ReportInfoBean implements Parcelable {
    @JSONField(name = "report_title")
    private String reportTitle;


    @JSONField(name = "report_type_title")
    private String reportTypeTitle;

    @JSONField(name = "report_type")
    private int reportType;

    @JSONField(name = "report_version")
    private String reportVersion;
    @JSONField(name = "report_number")
    private String reportNumber;
    @JSONField(name = "report_name")
    private String reportName;
    @JSONField(name = "report_qrcode_url")
    private String reportQrcodeUrl;
    /**
     * Mapped from the key report_fuction exactly as written. It is the only field the
     * nine-argument constructor leaves unset.
     */
    @JSONField(name = "report_fuction")
    private int reportFuntion;
    @JSONField(name = "report_userID")
    private String reportUserId;
    @JSONField(name = "report_DorriTroID")
    private String reportDorritroId;

    public int getReportFuntion() {
        return reportFuntion;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public String getReportQrcodeUrl() {
        return reportQrcodeUrl;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public String getReportDorritroId() {
        return reportDorritroId;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportTypeTitle() {
        return reportTypeTitle;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public String getReportVersion() {
        return reportVersion;
    }

    public void setReportFuntion(int reportFuntion) {
        this.reportFuntion = reportFuntion;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public void setReportQrcodeUrl(String reportQrcodeUrl) {
        this.reportQrcodeUrl = reportQrcodeUrl;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setReportDorritroId(String reportDorritroId) {
        this.reportDorritroId = reportDorritroId;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportTypeTitle(String reportTypeTitle) {
        this.reportTypeTitle = reportTypeTitle;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setReportVersion(String reportVersion) {
        this.reportVersion = reportVersion;
    }

    /**
     * Strings are wrapped in quotes and ints are not. A null string concatenates as the text null
     * inside quotes, so it prints the same as a field holding the word null.
     */
    @Override
    public String toString() {
        return "ReportInfoBean{" +
                "reportTitle='" + reportTitle + '\'' +
                ", reportTypeTitle='" + reportTypeTitle + '\'' +
                ", reportType=" + reportType +
                ", reportVersion='" + reportVersion + '\'' +
                ", reportNumber='" + reportNumber + '\'' +
                ", reportName='" + reportName + '\'' +
                ", reportQrcodeUrl='" + reportQrcodeUrl + '\'' +
                ", reportFuntion=" + reportFuntion +
                ", reportUserId='" + reportUserId + '\'' +
                ", reportDorritroId='" + reportDorritroId + '\'' +
                '}';
    }

    /**
     * Parcelable requires this creator. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<ReportInfoBean> CREATOR = new Creator<ReportInfoBean>() {
        @Override
        public ReportInfoBean createFromParcel(Parcel in) {
            return new ReportInfoBean(in);
        }

        @Override
        public ReportInfoBean[] newArray(int size) {
            return new ReportInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    /**
     * Write order is title, type title, type, version, number, name, QR URL, function, user ID,
     * DorriTro ID. The two ints sit between strings, so any reordering here must be mirrored in the
     * Parcel constructor or later fields will be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportTitle);
        dest.writeString(reportTypeTitle);
        dest.writeInt(reportType);
        dest.writeString(reportVersion);
        dest.writeString(reportNumber);
        dest.writeString(reportName);
        dest.writeString(reportQrcodeUrl);
        dest.writeInt(reportFuntion);
        dest.writeString(reportUserId);
        dest.writeString(reportDorritroId);
    }

    /**
     * Leaves every string null and both ints at 0 until setters or fastjson fill them.
     */
    public ReportInfoBean() {
    }

    /**
     * Sets nine of the ten fields. reportFuntion stays at 0, so a caller that needs it must call
     * setReportFuntion afterwards.
     */
    public ReportInfoBean(String reportTitle, String reportTypeTitle, int reportType, String reportVersion, String reportNumber, String reportName, String reportQrcodeUrl, String reportUserId, String reportDorritroId) {
        this.reportTitle = reportTitle;
        this.reportTypeTitle = reportTypeTitle;
        this.reportType = reportType;
        this.reportVersion = reportVersion;
        this.reportNumber = reportNumber;
        this.reportName = reportName;
        this.reportQrcodeUrl = reportQrcodeUrl;
        this.reportUserId = reportUserId;
        this.reportDorritroId = reportDorritroId;
    }

    /**
     * Reads in the exact write order of writeToParcel. readString returns null where null was
     * written, so null fields survive the round trip.
     */
    public ReportInfoBean(Parcel in) {
        reportTitle = in.readString();
        reportTypeTitle = in.readString();
        // The first int comes after two strings. Reading it earlier or later would shift every
        // field that follows.
        reportType = in.readInt();
        reportVersion = in.readString();
        reportNumber = in.readString();
        reportName = in.readString();
        reportQrcodeUrl = in.readString();
        reportFuntion = in.readInt();
        reportUserId = in.readString();
        reportDorritroId = in.readString();
    }
}
