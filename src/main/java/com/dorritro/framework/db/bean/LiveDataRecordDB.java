/*
 * Carries one stored live-data record: a nullable Long row id, the data file name, an int sort
 * column and a list kept as a raw JSON string. Nothing here parses that string, and the class does
 * not implement Serializable.
 */
package com.dorritro.framework.db.bean;

//本地存储数据流  集合的表
public class LiveDataRecordDB {
    public Long dbid;
    private String fileName;// 数据流文件名称
    private int sort;// 标识列
    private String jsonListStr;
    
    /**
     * The constructor takes sort before fileName, the reverse of the field order, so positional
     * arguments must follow this signature.
     */
    public LiveDataRecordDB(Long dbid, int sort, String fileName, String jsonListStr) {
        this.dbid = dbid;
        this.sort = sort;
        this.fileName = fileName;
        this.jsonListStr = jsonListStr;
    }
    
    public LiveDataRecordDB() {
    }
    
    public Long getDbid() {
        return this.dbid;
    }
    
    public String getFileName() {
        return this.fileName;
    }
    
    public String getJsonListStr() {
        return this.jsonListStr;
    }
    
    public int getSort() {
        return this.sort;
    }
    
    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setJsonListStr(String jsonListStr) {
        this.jsonListStr = jsonListStr;
    }
    
    public void setSort(int sort) {
        this.sort = sort;
    }
}
