package com.dorritro.diag.carpal.tab.download;

import com.dorritro.framework.db.bean.SQLDownLoadInfo;

/**
 * 下载进度回调给上层调用者
 */
public interface DownLoadListener {

    /**
     * 下载进度回调，上层调用者的代码可以一般在这里更新进度条
     */
    public void onDownLoadProgress(SQLDownLoadInfo sqlDownLoadInfo, int anInt);

    /**
     * 下载失败时调用
     */
    public void onDownLoadFailed(SQLDownLoadInfo sqlDownLoadInfo, int anInt);

    /**
     * 下载成功时调用
     */
    public void onDownLoadSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    /**
     * 下载任务从队列中取出各并开始下载时回调
     */
    public void onDownLoadStart(SQLDownLoadInfo sqlDownLoadInfo);

    /**
     * 强行停止下载任务时回调
     */
    public void onDownLoadStop(SQLDownLoadInfo sqlDownLoadInfo, int anInt);

    /**
     * 取消下载任务回调，界面通常可移除当前TASK ITEM
     */
    public void onDownLoadCancel(SQLDownLoadInfo sqlDownLoadInfo);

    /**
     * 包括缺省逻辑，恢复下载队列历史任务时，对应某个暂停下载任务时回调
     */
    public void onDownLoadPaused(SQLDownLoadInfo sqlDownLoadInfo, boolean value);

    /**
     * 下载状态改变时回调
     */
    public void onDownLoadStateChanged(SQLDownLoadInfo sqlDownLoadInfo, boolean value);
}
