/*
 * One entry of a saved report list: a database id, name, brand, VIN, creation date, a checked
 * flag, a file path and the report as a JSON string. Three constructors set different subsets and
 * leave the rest null, and every field also has a setter.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

public class ReportListBean {
    /**
     * Public and boxed, so it can be null, for example after the no-arg constructor; unboxing it
     * to long then throws NullPointerException.
     */
    public Long dbid;

    private String name;
    private String brand;
    private String VIN;
    private String createDate;
    /**
     * Checked state, read through isCheck and written through setCheck.
     */
    private boolean isCheck;
    private String path;
    private String reportJson;

    /**
     * Leaves every object field null and isCheck false.
     */
    public ReportListBean() {
    }

    /**
     * Prints every field, reportJson in full, so the output grows with the stored JSON.
     */
    @Override
    public String toString() {
        return "ReportListBean{" +
                "dbid=" + dbid +
                ", name='" + name + '\'' +
                ", brand='" + brand + '\'' +
                ", VIN='" + VIN + '\'' +
                ", createDate='" + createDate + '\'' +
                ", isCheck=" + isCheck +
                ", path='" + path + '\'' +
                ", reportJson='" + reportJson + '\'' +
                '}';
    }

    /**
     * Sets all eight fields.
     */
    public ReportListBean(Long dbid, String name, String brand, String VIN, String createDate, boolean isCheck, String path, String reportJson) {
        this.dbid = dbid;
        this.name = name;
        this.brand = brand;
        this.VIN = VIN;
        this.createDate = createDate;
        this.isCheck = isCheck;
        this.path = path;
        this.reportJson = reportJson;
    }

    /**
     * Leaves name and path null.
     */
    public ReportListBean(Long dbid, String brand, String VIN, String createDate, boolean isCheck, String reportJson) {
        this.dbid = dbid;
        this.brand = brand;
        this.VIN = VIN;
        this.createDate = createDate;
        this.isCheck = isCheck;
        this.reportJson = reportJson;
    }

    /**
     * Leaves name, path and reportJson null.
     */
    public ReportListBean(Long dbid, String brand, String VIN, String createDate, boolean isCheck) {
        this.dbid = dbid;
        this.brand = brand;
        this.VIN = VIN;
        this.createDate = createDate;
        this.isCheck = isCheck;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Long getDbid() {
        return dbid;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getReportJson() {
        return reportJson;
    }

    public String getVIN() {
        return VIN;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}
