/*
 * Carries one entry of a report list: a database id, name, brand, VIN, creation date, a checked
 * flag, a PDF path and the report's JSON content. Three constructors fill different subsets of
 * these fields and leave the rest null or false. The no-argument constructor leaves all of them
 * unset.
 */
package com.dorritro.diag.carpal.diagnose.report.bean;

/**
 * 描述 报告列表使用的数据
 */
public class ReportListBean {

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null instead of failing. The
        // reportJson text is printed in full.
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
     * 报告名称 name
     */
    private String name;

    /**
     * 汽车品牌 brand
     */
    private String brand;
    /**
     * 汽车的VIN
     * **/
    private String VIN;

    /**
     * 创建时间
     */
    private String createDate;

    /**
     * 是否选中
     */
    private boolean isCheck;
    /**
     * PDF生成目录
     * */
    private String path;
    /**
     *   生成报告的内容json
     * */
    private String reportJson;
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getReportJson() {
        return reportJson;
    }

    public void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    /**
     * Sets all eight fields from the arguments, in the order they are given.
     */
    public ReportListBean(Long dbid, String name, String brand, String VIN, String createDate,
            boolean isCheck, String path, String reportJson) {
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
    public ReportListBean(Long dbid, String brand, String VIN, String createDate, boolean isCheck,
            String reportJson) {
        this.dbid = dbid;
        this.brand = brand;
        this.VIN = VIN;
        this.createDate = createDate;
        this.isCheck = isCheck;
        this.reportJson = reportJson;
    }

    /**
     * Leaves name, path and reportJson null, so getReportJson returns null for objects built this
     * way.
     */
    public ReportListBean(Long dbid, String brand, String VIN, String createDate, boolean isCheck) {
        this.dbid = dbid;
        this.brand = brand;
        this.VIN = VIN;
        this.createDate = createDate;
        this.isCheck = isCheck;
    }

    /**
     * Every object field is null and isCheck is false until the setters run.
     */
    public ReportListBean() {
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter is named check but writes the isCheck field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }


    public Long getDbid() {
        return dbid;
    }

    /**
     * The parameter is named id but writes the dbid field.
     */
    public void setDbid(Long id) {
        this.dbid = id;
    }

    /**
     * A public Long, so it can be read or replaced directly as well as through getDbid and
     * setDbid. It may be null, for example after the no-argument constructor.
     */
    public Long dbid;

}
