/*
 * Bundles the state that travels with one download: the records of its parts, the zip paths, a
 * combined total size, an open FileChannel, the language flag, the current record and the callback
 * to report to. It is a plain holder with getters and setters and does no checks. It can be filled
 * through the full constructor, or through the empty constructor followed by setters.
 */
package com.dorritro.diag.carpal.tab.download.bean;

import com.dorritro.diag.carpal.tab.download.DownSoftCallBackListener;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;

import java.nio.channels.FileChannel;
import java.util.List;

public class PreBean {
    private List<SQLDownLoadInfo> sqlDownLoadInfoList;
    private List<String> zipPaths;
    /**
     * Combined size as given by the caller; the class never recomputes it from the list.
     */
    private long allTotalSize;
    /**
     * Held by reference only; this class neither opens nor closes the channel, so whoever creates
     * the bean is responsible for closing it.
     */
    private FileChannel fileChannel;
    private boolean isDownLanguage;
    /**
     * The single record being handled, kept next to the full list in sqlDownLoadInfoList.
     */
    private SQLDownLoadInfo sqlDownLoadInfo;
    private DownSoftCallBackListener downSoftCallBackListener;

    public PreBean(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipPaths, long allTotalSize, FileChannel fileChannel, boolean isDownLanguage, SQLDownLoadInfo sqlDownLoadInfo, DownSoftCallBackListener downSoftCallBackListener) {
        this.sqlDownLoadInfoList = sqlDownLoadInfoList;
        this.zipPaths = zipPaths;
        this.allTotalSize = allTotalSize;
        this.fileChannel = fileChannel;
        this.isDownLanguage = isDownLanguage;
        this.sqlDownLoadInfo = sqlDownLoadInfo;
        this.downSoftCallBackListener = downSoftCallBackListener;
    }

    public List<SQLDownLoadInfo> getSqlDownLoadInfoList() {
        return sqlDownLoadInfoList;
    }

    public void setSqlDownLoadInfoList(List<SQLDownLoadInfo> sqlDownLoadInfoList) {
        this.sqlDownLoadInfoList = sqlDownLoadInfoList;
    }

    public List<String> getZipPaths() {
        return zipPaths;
    }

    public void setZipPaths(List<String> zipPaths) {
        this.zipPaths = zipPaths;
    }

    public long getAllTotalSize() {
        return allTotalSize;
    }

    public void setAllTotalSize(long allTotalSize) {
        this.allTotalSize = allTotalSize;
    }

    public FileChannel getFileChannel() {
        return fileChannel;
    }

    public void setFileChannel(FileChannel fileChannel) {
        this.fileChannel = fileChannel;
    }

    public SQLDownLoadInfo getSqlDownLoadInfo() {
        return sqlDownLoadInfo;
    }

    public void setSqlDownLoadInfo(SQLDownLoadInfo sqlDownLoadInfo) {
        this.sqlDownLoadInfo = sqlDownLoadInfo;
    }

    public DownSoftCallBackListener getDownSoftCallBackListener() {
        return downSoftCallBackListener;
    }

    public void setDownSoftCallBackListener(DownSoftCallBackListener downSoftCallBackListener) {
        this.downSoftCallBackListener = downSoftCallBackListener;
    }

    public boolean isDownLanguage() {
        return isDownLanguage;
    }

    public void setDownLanguage(boolean downLanguage) {
        isDownLanguage = downLanguage;
    }

    /**
     * Leaves every field at its default (null, 0 or false) until setters fill it.
     */
    public PreBean() {
    }
}
