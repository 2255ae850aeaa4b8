/*
 * Holds one saved test report: a user name and ID, a creation time in two forms, a unit flag and
 * the report body as JSON text. Values come in through the full constructor or the setters, and
 * nothing here converts the timestamp into its display text or back. Unlike the other beans in
 * this package, it does not implement Serializable, so Java serialization would reject it.
 */
package com.dorritro.framework.db.bean;

public class PerTestingReportDBBean {

    /**
     * Boxed Long, so it can be null, which the primitive fields cannot.
     */
    public Long dbid;           //自增ID

    private String userName;    //用户名
    private String dorritroId;    //DorritroID
    /**
     * Kept apart from timeStr, and setting one does not update the other, so callers must keep the
     * two in step.
     */
    private long currTime;      //创建时间--时间戳
    private String timeStr;     //创建时间--显示
    private int saveUnit;       //单位，1=英制；0=公制
    private String reportJson;  //报告JSON

    public PerTestingReportDBBean(Long dbid, String userName, String dorritroId, long currTime, String timeStr, int saveUnit, String reportJson) {
        this.dbid = dbid;
        this.userName = userName;
        this.dorritroId = dorritroId;
        this.currTime = currTime;
        this.timeStr = timeStr;
        this.saveUnit = saveUnit;
        this.reportJson = reportJson;
    }

    public PerTestingReportDBBean() {
    }

    public long getCurrTime() {
        return currTime;
    }

    public Long getDbid() {
        return dbid;
    }

    public String getReportJson() {
        return reportJson;
    }

    public int getSaveUnit() {
        return saveUnit;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getDorritroId() {
        return dorritroId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    public void setSaveUnit(int saveUnit) {
        this.saveUnit = saveUnit;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "PerTestingReportDBBean{" +
                "dbid=" + dbid +
                ", userName='" + userName + '\'' +
                ", currTime=" + currTime +
                ", timeStr='" + timeStr + '\'' +
                ", saveUnit=" + saveUnit +
                ", reportJson='" + reportJson + '\'' +
                '}';
    }
}
