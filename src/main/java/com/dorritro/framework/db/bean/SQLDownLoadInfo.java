/*
 * Carries the state of one database download task: identity, location, size, region, business-type
 * and function-mask data, plus the list of paths extracted from a zip. It is built empty, with
 * currentFunctionMask preset to "0", or through the 28-argument constructor, and then updated
 * field by field through setters. Three getters, for the file name, task ID and version, turn a
 * null field into an empty string and store it, so those reads never return null.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明: 数据庫下载類
 */
public class SQLDownLoadInfo  implements Serializable {

    private static final String TAG = "SQLDownLoadInfo";
    /**
     * A fixed value, so Java serialization does not compute a version from the class shape.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Boxed, so it can stay null; the no-arg constructor leaves it null.
     */
    public Long dbid;           //数据库主键 ID----业务数据为空用于聚类  不可赋值给它

    private String userID;      //用户ID
    private String taskID;      //任务ID
    private String url;         //下载地址
    private String filePath;    //下载保存路径
    private String fileName;    //下载文件名
    /**
     * Sizes are longs, so values above Integer.MAX_VALUE fit; the bean does not relate fileSize,
     * downloadSize, localFileSize and totalSize to each other.
     */
    private long fileSize;      //文件大小
    private long downloadSize;  //已下载大小

    private int downType;           //0=US;1=China
    private String sn;              //sn序列号
    private String language;        //语言编码
    /**
     * Int codes with no check: only the listed values are described, yet any int is stored.
     */
    private int businessId;         //业务ID： 0=DOOM；1=车辆拆包；2=软件更新；3=车辆升级
    private int count;              //任务数量

    /**
     * Read through both getErrorEx and isErrorEx.
     */
    private boolean errorEx;        //是否异常
    private int packageType;        //0 diagnosis、journey
    private String version;         //Version
    private int dbVersion;          //DB Version
    private int splitType;          // cn=0.1  or  us=0.2
    private String jsonPackageType; //json中下载类型
    private long localFileSize;     //本地文件大小
    private int areaSortValue;      //排序值，用于区分 CN 列表 、保密区域、国际区域
    /**
     * An index into the current download set; no bound check against count is made here.
     */
    private int currentIndex;       //当前下载文件索引
    private String currentFunctionMask; // 当前正在下载的文件函数项
    private String sourceFunctionMask; //  sourceFunctionMask  功能项
    private String labFunctionMask;     // labFunctionMask
    private String langFunctionMask;    // langFunctionMask
    private String downLanguage;     // downLanguage
    private long totalSize;          // totalSize
    /**
     * Neither constructor sets this, so it stays null until setZipPaths is called.
     */
    private List<String> zipPaths;  //解压 zip ，保存包内文件路径

    /**
     * Sets only currentFunctionMask to "0"; every other field keeps its Java default of null, 0 or
     * false.
     */
    public SQLDownLoadInfo() {
        this.currentFunctionMask ="0";
    }

    /**
     * Arguments are positional and follow field order, and zipPaths is not among them.
     * currentFunctionMask is taken as passed, so a null here is not replaced by "0" as in the
     * no-arg constructor.
     */
    public SQLDownLoadInfo( Long dbid,
                            String userID,
                            String taskID,
                            String url,
                            String filePath,
                            String fileName,
                            long fileSize,
                            long downloadSize,
                            int downType,
                            String sn,
                            String language,
                            int businessId,
                            int count,
                            boolean errorEx,
                            int packageType,
                            String version,
                            int dbVersion,
                            int splitType,
                            String jsonPackageType,
                            long localFileSize,
                            int areaSortValue,
                            int currentIndex,
                            String currentFunctionMask,
                            String sourceFunctionMask,
                            String labFunctionMask,
                            String langFunctionMask,
                            String downLanguage,
                            long totalSize) {
        this.dbid = dbid;
        this.userID = userID;
        this.taskID = taskID;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.downloadSize = downloadSize;
        this.downType = downType;
        this.sn = sn;
        this.language = language;
        this.businessId = businessId;
        this.count = count;
        this.errorEx = errorEx;
        this.packageType = packageType;
        this.version = version;
        this.dbVersion = dbVersion;
        this.splitType = splitType;
        this.jsonPackageType =jsonPackageType;
        this.localFileSize =localFileSize;
        this.areaSortValue =areaSortValue;
        this.currentIndex =currentIndex;
        this.currentFunctionMask = currentFunctionMask;
        this.sourceFunctionMask = sourceFunctionMask;
        this.labFunctionMask = labFunctionMask;
        this.langFunctionMask = langFunctionMask;
        this.downLanguage = downLanguage;
        this.totalSize = totalSize;
    }

    public int getAreaSortValue() {
        return areaSortValue;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getCount() {
        return count;
    }

    public String getCurrentFunctionMask() {
        return currentFunctionMask;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public Long getDbid() {
        return dbid;
    }

    public String getDownLanguage() {
        return downLanguage;
    }

    public int getDownType() {
        return downType;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /**
     * Same value as isErrorEx; both names read errorEx.
     */
    public boolean getErrorEx() {
        return errorEx;
    }

    /**
     * Replaces a null fileName with "" and keeps it. After new SQLDownLoadInfo(), the first call
     * stores and returns "", and later calls return that same string until setFileName changes it.
     */
    public String getFileName() {
        if (fileName ==null)
        {
            fileName ="";
        }
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getJsonPackageType() {
        return jsonPackageType;
    }

    public String getLabFunctionMask() {
        return labFunctionMask;
    }

    public String getLangFunctionMask() {
        return langFunctionMask;
    }

    public String getLanguage() {
        return language;
    }

    public long getLocalFileSize() {
        return localFileSize;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getSn() {
        return sn;
    }

    public String getSourceFunctionMask() {
        return sourceFunctionMask;
    }

    public int getSplitType() {
        return splitType;
    }

    /**
     * Same null-to-empty rule as getFileName, applied to taskID; after setTaskID(null), the next
     * call stores "" again.
     */
    public String getTaskID() {
        if (taskID ==null)
        {
            taskID ="";
        }
        return taskID;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Returns "" for a null version and writes that back into the field, so a later serialization
     * sees "" rather than null.
     */
    public String getVersion() {
        if (version ==null)
        {
            version ="";
        }
        return version;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up in this
     * object; returns null if the list was never set.
     */
    public List<String> getZipPaths() {
        return zipPaths;
    }

    /**
     * Boolean-style accessor for the same errorEx field that getErrorEx reads.
     */
    public boolean isErrorEx() {
        return errorEx;
    }

    public void setAreaSortValue(int areaSortValue) {
        this.areaSortValue = areaSortValue;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Accepts null, which then overrides the "0" set by the no-arg constructor.
     */
    public void setCurrentFunctionMask(String currentFunctionMask) {
        this.currentFunctionMask = currentFunctionMask;
    }

    /**
     * Any int is stored, including negatives, with no bound against count.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDownLanguage(String downLanguage) {
        this.downLanguage = downLanguage;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    /**
     * No check against fileSize or totalSize; any long is stored.
     */
    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setErrorEx(boolean errorEx) {
        this.errorEx = errorEx;
    }

    /**
     * Null is accepted; getFileName turns it into "" on its next call.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setJsonPackageType(String jsonPackageType) {
        this.jsonPackageType = jsonPackageType;
    }

    public void setLabFunctionMask(String labFunctionMask) {
        this.labFunctionMask = labFunctionMask;
    }

    public void setLangFunctionMask(String langFunctionMask) {
        this.langFunctionMask = langFunctionMask;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocalFileSize(long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSourceFunctionMask(String sourceFunctionMask) {
        this.sourceFunctionMask = sourceFunctionMask;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    /**
     * Null is accepted and later read back as "" through getTaskID.
     */
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Null is allowed; getVersion returns "" in that case.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Keeps the given list reference, not a copy, so later edits to that list are seen here.
     */
    public void setZipPaths(List<String> zipPaths) {
        this.zipPaths = zipPaths;
    }
}
