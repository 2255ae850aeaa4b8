/*
 * Holds the download state of one software package for a device, user and app language. The state
 * is given by an int state and downType, a version string and a path list kept as a string. Every
 * getter returns its field exactly as stored, so unset strings come back null and unset ints as 0
 * after the no-arg constructor.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

public class DownFileStateBean implements Serializable {
    private static final long serialVersionUID = -1L;
    public Long dbid;
    private String sn;//设备序列号
    private String userID;//登录人
    private String  language;//app的语言
    private String softCode;//软件唯一编码
    private int downType;//下载软件的类型
    /**
     * Kept as a raw string. Nothing here parses or checks it, so its format is whatever the code
     * that writes it chooses.
     */
    private String pathJson;
    /**
     * Plain int with no range check. Its meaning is not fixed by this class.
     */
    private int state;
    private String version;
    /**
     * The parameter order differs from the field order: userID and language come before sn.
     * Arguments passed in field order would put the serial number into userID and the user into
     * language.
     */
    public DownFileStateBean(Long dbid, String userID, String language, String sn, String softCode,
                             int downType, String pathJson, int state, String version) {
      this.dbid = dbid;
      this.userID = userID;
      this.language = language;
      this.sn = sn;
      this.softCode = softCode;
      this.downType = downType;
      this.pathJson = pathJson;
      this.state = state;
      this.version = version;
    }
    public DownFileStateBean() {
    }
    public Long getDbid() {
      return this.dbid;
    }
    public int getDownType() {
      return this.downType;
    }
    public String getLanguage() {
      return this.language;
    }
    public String getPathJson() {
      return this.pathJson;
    }
    public String getSn() {
      return this.sn;
    }
    public String getSoftCode() {
      return this.softCode;
    }
    public int getState() {
      return this.state;
    }
    public String getUserID() {
      return this.userID;
    }
    public String getVersion() {
      return this.version;
    }
    public void setDbid(Long dbid) {
      this.dbid = dbid;
    }
    public void setDownType(int downType) {
      this.downType = downType;
    }
    public void setLanguage(String language) {
      this.language = language;
    }
    public void setPathJson(String pathJson) {
      this.pathJson = pathJson;
    }
    public void setSn(String sn) {
      this.sn = sn;
    }
    public void setSoftCode(String softCode) {
      this.softCode = softCode;
    }
    public void setState(int state) {
      this.state = state;
    }
    public void setUserID(String userID) {
      this.userID = userID;
    }
    public void setVersion(String version) {
      this.version = version;
    }

}
