/*
 * Links a live-data file tag to the name shown for it, together with a device serial number and an
 * int unit, under a nullable Long row id. Values pass through the constructor and setters
 * unchanged and without checks, and the class does not implement Serializable.
 */
package com.dorritro.framework.db.bean;

public class LiveDataRecordFileNameTagDB {
    public Long dbid;
    private String showName;// 显示的名字
    private String tagName;// tag
    private String sn;
    /**
     * A plain int that is 0 after the no-arg constructor. Nothing in this class limits its range
     * or gives its values a meaning.
     */
    private int unit;
    
    public LiveDataRecordFileNameTagDB(Long dbid, String showName, String tagName, String sn, int unit) {
        this.dbid = dbid;
        this.showName = showName;
        this.tagName = tagName;
        this.sn = sn;
        this.unit = unit;
    }
    
    public LiveDataRecordFileNameTagDB() {
    }
    
    public Long getDbid() {
        return this.dbid;
    }
    
    public String getShowName() {
        return showName;
    }
    
    public String getSn() {
        return sn;
    }
    
    public String getTagName() {
        return tagName;
    }
    
    public int getUnit() {
        return unit;
    }
    
    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }
	
	public void setShowName(String showName) {
        this.showName = showName;
    }
    
    public void setSn(String sn) {
        this.sn = sn;
    }
    
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
    
    public void setUnit(int unit) {
        this.unit = unit;
    }
    
}
