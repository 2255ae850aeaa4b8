/*
 * Downloads one software package for a device serial number and reports every outcome as a Message
 * to a Handler on the supplied HandlerThread. `start` first tries to reuse zips that are already
 * on disk. If there are none, it asks the server for download URLs and turns the reply into an
 * ordered list of part records. The first part preallocates a `.tem` file once, and the parts then
 * download one after another through xutils, each checked by MD5. The handler forwards each event
 * to the `DownLoadListener` map, the `DownLoadSuccess` listener and `DownLoadManager`'s queue. The
 * maps passed to the constructor are shared with the caller and keyed by file name. They guard
 * against duplicate URL requests and duplicate downloads, and hold the cancel handles that
 * `stopDownLoad` uses. The static `DownLoadManager.preSize` flag, together with `preQueue`, makes
 * a new first part wait while another preallocation is marked active.
 */
package com.dorritro.diag.carpal.tab.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.ParamsUtils;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.download.bean.PreBean;
import com.dorritro.diag.carpal.tab.download.bean.SoftDownSplitBean;
import com.dorritro.diag.carpal.tab.download.db.DownFileStateUtils;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.db.bean.DownFileStateBean;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.LoginInfo;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class DownLoader {

    /**
     * Used for `PreUtil` preference reads, the connectivity check in the download `onError`, and
     * `Utils.startScanVehicleService` after an MD5 failure.
     */
    private final Context context;
    /**
     * Created per instance and keyed by caller-chosen strings; values are cast to
     * `DownLoadListener` by the notify methods, which iterate the live map on the handler thread,
     * so a listener must not add or remove entries from inside a callback.
     */
    private final HashMap listenerMap;
    /**
     * Shared map whose entries mean a URL request is in flight for that file name; `fetchDownUrl`
     * adds the entry and the request's `onFinished` removes it, and a second `fetchDownUrl` for
     * the same name returns silently while it is present.
     */
    private final HashMap urlRequestMap;
    /**
     * Cancel handles of in-flight URL requests keyed by file name; `stopDownLoad` checks this map
     * before `downCancelables`, so cancelling during URL lookup never touches a file download.
     */
    private final HashMap urlCancelables;
    /**
     * Shared map of active file downloads keyed by `getSoftMapKey` (the file name); `downSoftFile`
     * refuses to start a second download for a key already present, and `onLoading` drops progress
     * once the key is gone.
     */
    private final HashMap downInfoMap;
    /**
     * Cancel handles of running xutils downloads keyed by file name, removed by `stopDownLoad`
     * before cancelling and again in the download's `onFinished`.
     */
    private final HashMap downCancelables;
    /**
     * The record this loader was built for; `prepareTask` and `checkLocalZip` copy the task ID,
     * package type and sizes of the current part into it, and `notifyDownloadOpenListeners` hands
     * it to listeners.
     */
    private final SQLDownLoadInfo downLoadInfo;
    /**
     * Runs on the looper of the thread passed in, so listener callbacks, database deletes in
     * `handleMessage` and queue advancement happen one at a time in posting order.
     */
    private final Handler handler;
    /**
     * Message codes read by `handleMessage`; each is a distinct value, and the code itself is also
     * passed to listeners on error paths.
     */
    private int whatStart = 0;
    private int whatPause = 1;
    private int whatProgress = 2;
    private int whatError = 3;
    private int whatSuccess = 4;
    private int whatOccupiedDeleted = 5;//占用文件察觉被删除
    private int whatBlocked = 6;//未执行前拦截
    /**
     * Public and static so other classes can compare it against the `what` value that
     * `onDownLoadProgress` receives after `handleDownloadError`.
     */
    public static int whatDownloadFailed = 9;//下载失败
    private int whatVerified = 10;//校验通过
    private int whatPreallocateError = 11;//预分配下载失败
    private int whatUrlError = 12;//获取文件下载链接错误
    /**
     * Used twice: as xutils' own retry count on the request, and as the limit on the manual
     * resubmissions that `onFinished` makes based on `info.getCount()`.
     */
    private final int maxRetryCount = 3;
    private final int maxUrlRetryCount = 3;
    /**
     * Set true in `prepareTask` once URLs arrive and the download is not blocked; cleared on
     * success and in `pause`.
     */
    private boolean isUrlReady = false;
    private DownLoadSuccess successListener;
    private String sn;
    /**
     * Gates `saveDbInfo` and is passed to listeners with progress and pause events; it can be
     * changed later through `setSaveToDb`.
     */
    private boolean saveToDb;
    /**
     * Static, so the free-storage check in `onLoading` runs at most once per 10 seconds across all
     * `DownLoader` instances, not per download.
     */
    private static long lastLoadingTime;//最新时间
    /**
     * Static throttle for the generic failure toast in `handleMessage`: a second toast within 500
     * ms of the last one is suppressed.
     */
    private static long lastToastTime;
    /**
     * Set only when a token refresh succeeds; `fetchDownUrl` refreshes again once more than
     * 1,800,000 ms (30 minutes) have passed, so a failed refresh is retried on the next URL
     * request.
     */
    public static long lastTokenRefreshTime;

    /**
     * The four maps are stored by reference, so loaders built with the same maps see each other's
     * in-flight requests and downloads; the listener map is the only private one.
     */
    public DownLoader(Context context, SQLDownLoadInfo sqlDownLoadInfo, String sn, boolean saveToDb, HashMap urlRequestMap, HashMap urlCancelables, HashMap downInfoMap, HashMap downCancelables, HandlerThread thread) {
        this.context = context;
        this.saveToDb = saveToDb;
        this.sn = sn;
        this.downLoadInfo = sqlDownLoadInfo;
        listenerMap = new HashMap();
        this.urlRequestMap = urlRequestMap;
        this.urlCancelables = urlCancelables;
        this.downInfoMap = downInfoMap;
        this.downCancelables = downCancelables;
        // Dispatches on `msg.what` and reads the `SQLDownLoadInfo` from `msg.obj`; every
        // `obtainMessage` call in this class passes one, so the cast in the first line holds for
        // messages posted here.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final SQLDownLoadInfo info = (SQLDownLoadInfo) msg.obj;
                // Listeners receive this loader's own `downLoadInfo`, which `prepareTask` has just
                // updated with the first part's task ID and package type, not the part record in
                // the message.
                if (msg.what == whatStart) {//下载开始
                    LLog.logInfo("bcf", "DownLoader--下载文件开始" + "ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    notifyDownloadOpenListeners();
                } else if (msg.what == whatPause) {//下载暂停
                    LLog.logInfo("bcf", "DownLoader--下载文件暂停" + "ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    notifyStartListeners(info);
                    executeQueue(info);
                } else if (msg.what == whatProgress) {//下载进度
                    notifyDownloadedListeners(info);
                } else if (msg.what == whatVerified) {//校验通过
                    notifyVerifiedListeners(info);
                } else if (msg.what == whatError) {//下载出错
                    LLog.logInfo("bcf", "DownLoader--下载文件出错--ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    notifyErrorListeners(info, msg.what);
                    DownLoadDBUtils.deleteDownLoadInfo(info);
                } else if (msg.what == whatSuccess) {//下载成功
                    LLog.logInfo("bcf", "DownLoader--下载文件成功--ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    info.setErrorEx(false);
                    isUrlReady = false;
                    executeQueue(info);
                    notifySuccessListeners(info);
                    DownLoadDBUtils.deleteDownLoadInfo(info);
                    DownFileStateUtils.saveDownFileStateByInfo(info);
                } else if (msg.what == whatOccupiedDeleted || msg.what == whatDownloadFailed) {//有数据库，没有文件
                    LLog.logInfo("bcf", "DownLoader--下载占用文件途中被删除--what=" + msg.what + "ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    notifyErrorListeners(info, msg.what);
                    executeQueue(info);
                    deleteDbAndTemFilesAsync(info);
                    DownUtils.deletePreallocatedFile(info.getFileName(), info.getSn(), info.getVersion());
                } else if (msg.what == whatBlocked || msg.what == whatUrlError) {//获取下载地址失败
                    LLog.logInfo("bcf", "DownLoader--获取下载地址错误--下载文件失败--arg1=" + msg.arg1 + "--arg2=" + msg.arg2 + "--ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    if (msg.arg1 == 0 && msg.arg2 == 0 && System.currentTimeMillis() - lastToastTime > 500) {
                        lastToastTime = System.currentTimeMillis();
                        TToast.shortToast(BaseApp.getContext(), R.string.download_failure);
                    }
                    notifyUrlErrorListeners(info, msg.what);
                    executeQueue(info);
                } else if (msg.what == whatPreallocateError) {//优化预分配错误
                    LLog.logInfo("bcf", "DownLoader--优化预分配错误" + "ThreadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName());
                    notifyUrlErrorListeners(info, msg.what);
                    executeQueue(info);
                }
            }
        };
    }

    /**
     * 停止下载：取消获取下载地址或取消文件下载
     */
    public void stopDownLoad(SQLDownLoadInfo info) {
        // Only one kind of work is cancelled per call. A pending URL request takes precedence.
        // Otherwise a running file download is cancelled, provided the passed record has a task
        // ID. With neither, the call does nothing.
        LLog.logInfo("bcf", "DownLoader--stopDownLoad--停止所有下载任务9--fileName=" + info.getFileName() + "--taskId=" + info.getTaskID() + "--fileSize=" + info.getFileSize() + "--packageType=" + info.getPackageType());
        Callback.Cancelable cancelable = (Callback.Cancelable) urlCancelables.get(info.getFileName());
        if (cancelable != null) {
            LLog.logInfo("bcf", "DownLoader--stopDownLoad--停止所有下载任务10--停止获取下载地址=--fileName=" + info.getFileName());
            cancelable.cancel();
        } else if (!TextUtils.isEmpty(info.getTaskID())) {
            // The record in `downInfoMap` replaces the caller's copy when present, so the log
            // shows the part actually downloading; its handle is removed before `cancel`, so a
            // repeated stop finds nothing to cancel.
            Callback.Cancelable cancelable1 = (Callback.Cancelable) downCancelables.get(info.getFileName());
            SQLDownLoadInfo downLoadInfo = (SQLDownLoadInfo) downInfoMap.get(info.getFileName());
            if (downLoadInfo != null) {
                LLog.logInfo("bcf", "DownLoader--stopDownLoad--停止所有下载任务12--fileName=" + downLoadInfo.getFileName() + "--taskId=" + downLoadInfo.getTaskID() + "--fileSize=" + info.getFileSize() + "--packageType=" + downLoadInfo.getPackageType());
                info = downLoadInfo;
            }
            if (cancelable1 != null) {
                LLog.logInfo("bcf", "DownLoader--stopDownLoad--停止所有下载任务11--fileName=" + info.getFileName() + "--taskid=" + info.getTaskID() + "--fileName=" + info.getFileName() + "--isCancel=" + cancelable1.isCancelled());
                downCancelables.remove(info.getFileName());
                cancelable1.cancel();
            }
        }
    }

    /**
     * Moves the database delete and folder cleanup onto the `GeekThreadPools` pool so the handler
     * thread that calls it is not held up by disk I/O.
     */
    public void deleteDbAndTemFilesAsync(SQLDownLoadInfo info) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            deleteDbAndTemFiles(info);
        });
    }

    private void deleteDbAndTemFiles(SQLDownLoadInfo info) {
        LLog.logInfo("bcf", "DownLoader--deleteDBBySqlDownLoadInfo--删除本地下载数据和临时文件--fileName=" + info.getFileName() + "--packageType=" + info.getPackageType() + "--currentIndex=" + info.getCurrentIndex() + "--currentFunctionMask=" + info.getCurrentFunctionMask() + "--ThreadName=" + Thread.currentThread().getName());
        DownLoadDBUtils.deleteDownLoadInfo(info);
        deleteTemFileBySqlDownLoadInfo(info);
    }

    /**
     * Empties `<downloadDir(sn)><fileName>/`, the folder that holds downloaded zips for this file.
     * Any exception is printed and swallowed, so callers get no failure signal.
     */
    public void deleteTemFileBySqlDownLoadInfo(SQLDownLoadInfo info) {
        try {
            String sn = info.getSn();
            String softCode = info.getFileName();
            LLog.logDebug("bcf", "DownLoader--deleteTemFileBySqlDownLoadInfo--sn=" + sn + "--softCode=" + softCode + "--version=" + info.getVersion() + "--packageType=" + info.getPackageType() + "--language=" + info.getLanguage() + "--currentIndex=" + info.getCurrentIndex() + "--currentFunctionMask=" + info.getCurrentFunctionMask());
            String downPath = FolderUtil.getDownloadDir(sn) + softCode + "/";
            LLog.logDebug("bcf", "DownLoader--deleteTemFileBySqlDownLoadInfo--downPath=" + downPath);
            File downPathFile = new File(downPath);
            if (downPathFile.exists()) {
                FileUtils.deleteFilesInDir(downPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the `whatVerified` event, sent after a part passes MD5 in `onSuccess` or
     * `checkLocalZip`, to every listener through `onDownLoadCancel`.
     */
    private void notifyVerifiedListeners(SQLDownLoadInfo info) {
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadCancel(info);
            }
        }
    }


    /**
     * 下载进度
     */
    private void notifyDownloadedListeners(SQLDownLoadInfo info) {
        // Progress path: forwards the part record, whose `downloadSize` was just set in
        // `onLoading`, through `onDownLoadStateChanged` together with the current `saveToDb` flag.
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadStateChanged(info, saveToDb);
            }
        }
    }

    /**
     * 暂停
     */
    private void notifyStartListeners(SQLDownLoadInfo info) {
        // Pause path: listeners receive `onDownLoadPaused` with the record and `saveToDb`; the
        // handler then advances the queue.
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadPaused(info, saveToDb);
            }
        }
    }

    /**
     * 百分比
     */
    private void notifyPercentListeners(SQLDownLoadInfo info, int percent) {
        // Preallocation progress from `DownUtils.preallocateFileSize`, delivered via
        // `onPreallocatePercent` on the preallocating pool thread rather than through the handler,
        // to each listener's `onDownLoadStop`.
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadStop(info, percent);
            }
        }
    }

    /**
     * 任务获取下载地址成功
     */
    private void notifyDownloadOpenListeners() {
        // Called for `whatStart` after URLs are fetched and the download is not blocked; listeners
        // receive `onDownLoadSuccess` with this loader's record.
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadSuccess(getDownLoadInfo());
            }
        }
    }

    /**
     * 下载出错
     */
    private void notifyErrorListeners(SQLDownLoadInfo info, int what) {
        // Error path for failed or occupied-deleted downloads: listeners get `onDownLoadProgress`
        // with the `what` code, and the `DownLoadSuccess` listener is told the file has finished
        // so the caller can release it.
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadProgress(info, what);
            }
        }
        if (successListener != null) {
            successListener.onDownloadFinished(info.getFileName(), info.getDownType());
        }
    }

    /**
     * 任务获取下载地址错误、网络不正常，获取失败
     */
    private void notifyUrlErrorListeners(SQLDownLoadInfo info, int what) {
        // URL and preallocation failures: listeners receive `onDownLoadFailed` with the code, then
        // the `DownLoadSuccess` listener is told the file has finished.
        LLog.logInfo("bcf", "DownLoader--urlErrorNotice" + "---fileName=" + info.getFileName() + "--what=" + what);
        if (!listenerMap.isEmpty()) {
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                downLoadListener.onDownLoadFailed(info, what);
            }
        }
        if (successListener != null) {
            successListener.onDownloadFinished(info.getFileName(), info.getDownType());
        }
    }

    /**
     * 下载成功
     */
    private void notifySuccessListeners(SQLDownLoadInfo info) {
        // Final success: listeners receive `onDownLoadStart` with the last part's record, which
        // now carries the list of every part's zip path. The `DownLoadSuccess` listener is called
        // last, as on the error paths.
        LLog.logInfo("bcf", "DownLoader--successNotice" + "--下载成功1" + "--listenerMap=" + listenerMap.size());
        if (!listenerMap.isEmpty()) {
            LLog.logInfo("bcf", "DownLoader--successNotice" + "--下载成功2");
            for (Object o : listenerMap.values()) {
                DownLoadListener downLoadListener = (DownLoadListener) o;
                LLog.logInfo("bcf", "DownLoader--successNotice" + "--下载成功3");
                downLoadListener.onDownLoadStart(info);
            }
        }
        if (successListener != null) {
            successListener.onDownloadFinished(info.getFileName(), info.getDownType());
        }
    }

    /**
     * 结束预分配任务，出错时执行下载队列，否则取出下一个预分配任务
     */
    private void executePreallocateQueue(SQLDownLoadInfo info, boolean isError) {
        // Releases the preallocation slot for everyone by resetting the static `preSize` under the
        // class lock. On failure it advances the main queue. On success it starts the oldest
        // waiting `PreBean`, whose stored total is 0, so it passes through preallocation again.
        // The slot is released even when the manager is null, but queued work is only resumed when
        // a manager exists.
        LLog.logInfo("bcf", "DownLoader--excutePreallocateQueue--isError=" + isError + "--TheadName=" + Thread.currentThread().getName() + "--fileName=" + info.getFileName() + "--preSize=" + DownLoadManager.preSize);
        synchronized (DownLoader.class) {
            DownLoadManager.preSize = 0;
        }
        if (DownLoadService.getDownLoadManager() != null) {
            if (isError) {
                executeQueue(info);
            } else {
                LLog.logInfo("bcf", "DownLoader--excutePreallocateQueue--preQueue=" + DownLoadManager.preQueue.size() + "--fileName=" + info.getFileName() + "--preSize=" + DownLoadManager.preSize);
                PreBean preBean = (PreBean) DownLoadManager.preQueue.poll();
                if (preBean != null) {
                    submitDownloadTask(preBean.getSqlDownLoadInfoList(), preBean.getZipPaths(), preBean.getAllTotalSize(), preBean.getFileChannel(), preBean.isDownLanguage(), preBean.getDownSoftCallBackListener());
                }
            }
        }
    }

    /**
     * Queue advancement is delegated entirely to the manager; when the service has no manager,
     * nothing is started and only a debug line is written.
     */
    private void executeQueue(SQLDownLoadInfo info) {
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        if (manager != null) {
            LLog.logDebug("bcf", "DownLoader--excuteQueue--fileName=" + info.getFileName());
            manager.startDownQueue();
        } else {
            LLog.logDebug("bcf", "DownLoader--excuteQueue--manager is null");
        }
    }

    /**
     * Called once per terminal outcome (success, download error, URL or preallocation error) with
     * the file name and the record's download type.
     */
    public interface DownLoadSuccess {
        void onDownloadFinished(String softCode, int downType);
    }

    public SQLDownLoadInfo getDownLoadInfo() {
        return downLoadInfo;
    }

    public String getTaskId() {
        return downLoadInfo.getTaskID();
    }

    public boolean isUrlReady() {
        return isUrlReady;
    }

    public void removeListener(String key) {
        if (listenerMap.containsKey(key)) {
            listenerMap.remove(key);
        }
    }

    public void setSuccessListener(DownLoadSuccess downloadListener) {
        this.successListener = downloadListener;
    }

    public void setSaveToDb(boolean saveToDb) {
        this.saveToDb = saveToDb;
    }

    /**
     * Passing null is the same as `removeListener`; registering under an existing key replaces
     * that listener.
     */
    public void setListener(String key, DownLoadListener listener) {
        if (listener == null) {
            removeListener(key);
        } else {
            listenerMap.put(key, listener);
        }
    }

    /**
     * Tries two kinds of reuse before any network access. For whole packages (`splitType` 1) it
     * checks the first zip found. For other types it checks the saved file-state paths. If either
     * is reusable, a success message is posted directly. Otherwise URLs are fetched, and the
     * result is handed to `prepareAndDownload` on the UI thread.
     */
    public void start() {
        LLog.logWarn("bcf", "DownLoader--start" + "--开始下载" + "--fileName=" + downLoadInfo.getFileName() + "--sqlDownLoadInfo=" + GsonUtils.toJson(downLoadInfo) + "--ThreadName=" + Thread.currentThread().getName());
        List<DownFileStateBean> downFileStateBeanList = DownFileStateUtils.getDownFileStateList(downLoadInfo);
        LLog.logInfo("bcf", "DownLoader--start" + "--开始下载--判断是否有解压包数据--downFileStateBeanList=" + downFileStateBeanList.size() + "--language=" + LanguageUtil.getLanguageCode() + "--sn=" + downLoadInfo.getSn());
        boolean isSuccess = false;
        if (downLoadInfo.getSplitType() == 1) {//整包
            List<String> zipList = DownUtils.getZipFilePaths(downLoadInfo.getFileName(), downLoadInfo.getSn());
            // Only the first zip path is considered. For a record with version V, `packageType` 4,
            // `currentIndex` 1 and mask M, the name array must be exactly [V, "4", current
            // language code, "1", M]. Any mismatch deletes that zip and falls through to a fresh
            // download.
            if (!zipList.isEmpty()) {
                String zipStr = zipList.get(0);
                LLog.logInfo("bcf", "DownLoader--start" + "--整包" + "--zipStr=" + zipStr + "--version=" + downLoadInfo.getVersion());
                String[] array = DownUtils.getZipArray(downLoadInfo.getFileName(), zipStr);
                LLog.logInfo("bcf", "DownLoader--start" + "--整包" + "--array=" + GsonUtils.toJson(array));
                if (array.length == 5 && array[0].equalsIgnoreCase(downLoadInfo.getVersion())
                        && array[1].equalsIgnoreCase(String.valueOf(downLoadInfo.getPackageType()))
                        && array[2].equalsIgnoreCase(LanguageUtil.getLanguageCode())
                        && array[3].equalsIgnoreCase(String.valueOf(downLoadInfo.getCurrentIndex()))
                        && array[4].equalsIgnoreCase(String.valueOf(downLoadInfo.getCurrentFunctionMask()))) {
                    LLog.logInfo("bcf", "DownLoader--start" + "--整包" + "--校验通过");
                    isSuccess = true;
                    downLoadInfo.setZipPaths(zipList);
                    handler.sendMessage(handler.obtainMessage(whatSuccess, downLoadInfo));
                } else {
                    FileUtils.delete(zipStr);
                }
            }
        } else {
            // Reuse needs a saved state whose version equals the record's version
            // (case-insensitive) and every recorded path still on disk; one missing file sends the
            // whole package back to download.
            if (!downFileStateBeanList.isEmpty()) {
                DownFileStateBean downFileStateBean = downFileStateBeanList.get(0);
                if (downFileStateBean != null && downFileStateBean.getVersion().equalsIgnoreCase(downLoadInfo.getVersion())) {
                    List<String> zipPaths = GsonUtils.fromJson(downFileStateBean.getPathJson(), new TypeToken<List<String>>() {
                    }.getType());
                    LLog.logInfo("bcf", "DownLoader--start" + "--分包" + "--zipPaths=" + zipPaths.size());
                    if (!zipPaths.isEmpty()) {
                        boolean isExists = true;
                        for (String zipPath : zipPaths) {
                            LLog.logInfo("bcf", "DownLoader--start" + "--分包" + "--zipPath=" + zipPath);
                            File temFile = new File(zipPath);
                            if (!temFile.exists()) {
                                isExists = false;
                                break;
                            }
                        }
                        LLog.logInfo("bcf", "DownLoader--start" + "--分包" + "--isExists=" + isExists);
                        if (isExists) {
                            isSuccess = true;
                            downLoadInfo.setZipPaths(zipPaths);
                            handler.sendMessage(handler.obtainMessage(whatSuccess, downLoadInfo));
                        }
                    }
                }
            }
        }
        if (!isSuccess) {
            LLog.logInfo("bcf", "DownLoader--start" + "--开始获取下载链接--fileName=" + downLoadInfo.getFileName() + "--splitType=" + downLoadInfo.getSplitType());
            // A local vehicle entry for the same version sends the request with `isDownLanguage`
            // true and that bean, so `fetchDownUrl` can skip parts whose function-mask bits are
            // already installed. Without one, every part returned is downloaded. The
            // `open_publishtime` preference is only logged.
            VehicleInfoBean bean = DownUtils.getVehicleInfoBean(downLoadInfo);
            //本地同版本有车型
            if (bean != null) {
                boolean isSwitchPublishtime = PreUtil.getInstance(context).getBoolean("open_publishtime", false);
                LLog.logInfo("bcf", "DownLoader--start" + "--本地同版本有车型--isSwitch=" + isSwitchPublishtime);
                fetchDownUrl(true, bean, downLoadInfo, 0, (what, info, isDownLanguage) -> {
                    LLog.logInfo("bcf", "DownLoader--start" + "--接口返回--2--ThreadName=" + Thread.currentThread().getName());
                    ThreadUtils.runOnUiThread(() -> {
                        prepareAndDownload(info, isDownLanguage);
                    });
                });
            } else {
                //本地没车型
                fetchDownUrlSimple(downLoadInfo, (what, info, isDownLanguage) -> {
                    LLog.logInfo("bcf", "DownLoader--start" + "--接口返回--3--ThreadName=" + Thread.currentThread().getName());
                    ThreadUtils.runOnUiThread(() -> {
                        prepareAndDownload(info, isDownLanguage);
                    });
                });
            }
        }
    }

    /**
     * Starts with an empty zip list and a total of 0, so `submitDownloadTask` treats the head part
     * as a first part and preallocates storage; the completion callback only logs.
     */
    private void prepareAndDownload(List<SQLDownLoadInfo> sqlDownLoadInfoList, boolean isDownLanguage) {
        //准备进度状态
        prepareTask(sqlDownLoadInfoList);
        //开始下载
        submitDownloadTask(sqlDownLoadInfoList, new ArrayList<>(), 0, null, isDownLanguage, (i, info) -> {
            LLog.logInfo("bcf", "DownLoader--执行完1111" + info.getFileName() + "--packageType=" + info.getPackageType());
        });
    }

    /**
     * Copies the head part's task ID and package type into this loader's record before checking
     * `DownLoadService.isDownloadActive`. When batch pausing is active, it posts `whatBlocked`
     * with 1,1 and leaves `isUrlReady` false. The list must not be empty, because `get(0)` would
     * throw.
     */
    private void prepareTask(List<SQLDownLoadInfo> sqlDownLoadInfoList) {
        SQLDownLoadInfo info = sqlDownLoadInfoList.get(0);
        downLoadInfo.setTaskID(info.getTaskID());
        downLoadInfo.setPackageType(info.getPackageType());
        if (DownLoadService.isDownloadActive) {
            LLog.logInfo("bcf", "DownLoader--下载地址批量暂停拦截1--fileName=" + info.getFileName());
            handler.sendMessage(handler.obtainMessage(whatBlocked, 1, 1, info));
            return;
        }
        //下载地址获取成功，页面初始化
        LLog.logInfo("bcf", "DownLoader--获取下载地址返回成功---保存数据");
        isUrlReady = true;
        handler.sendMessage(handler.obtainMessage(whatStart, info));
        LLog.logInfo("bcf", "DownLoader--核心线程数=" + "fileName=" + info.getFileName() + "--ThreadName=" + Thread.currentThread().getName() + "--packageType=" + info.getPackageType());
    }

    /**
     * 获取文件下载地址
     *
     */
    private void fetchDownUrlSimple(SQLDownLoadInfo sqlDownLoadInfo, DownUrlCallBackListener listener) {
        // Entry used when no local vehicle entry exists: no bean, `isDownLanguage` false, and a
        // retry count of 0.
        fetchDownUrl(false, null, sqlDownLoadInfo, 0, listener);
    }

    /**
     * 获取文件下载地址
     *
     */
    private void fetchDownUrl(boolean isDownLanguage, VehicleInfoBean bean, SQLDownLoadInfo sqlDownLoadInfo, int count, DownUrlCallBackListener listener) {
        // The guards run in order: no network, then `businessId` -1 (both post `whatBlocked` 0,0
        // so the generic toast shows), then a URL request or download already running for this
        // file name (silent return). Only after all four does the file name enter `urlRequestMap`.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logInfo("bcf", "DownLoader--无网络不可下载-1不可下载");
            handler.sendMessage(handler.obtainMessage(whatBlocked, 0, 0, sqlDownLoadInfo));
            return;
        }
        if (sqlDownLoadInfo.getBusinessId() == -1) {
            LLog.logInfo("bcf", "DownLoader--该车型软件编码为-1不可下载");
            handler.sendMessage(handler.obtainMessage(whatBlocked, 0, 0, sqlDownLoadInfo));
            return;
        }
        if (urlRequestMap.containsKey(sqlDownLoadInfo.getFileName())) {
            LLog.logInfo("bcf", "DownLoader--获取下载地址---重复请求下载地址getSoftUrl--" + sqlDownLoadInfo.getFileName());
            return;
        }
        if (downInfoMap.containsKey(sqlDownLoadInfo.getFileName())) {
            LLog.logInfo("bcf", "DownLoader--获取下载地址softMap---已经在下载--正在下载--" + sqlDownLoadInfo.getFileName());
            return;
        }
        urlRequestMap.put(sqlDownLoadInfo.getFileName(), sqlDownLoadInfo);
        LLog.logInfo("bcf", "DownLoader--获取下载地址getSoftUrl--开始" + "--SoftCode=" + sqlDownLoadInfo.getFileName() + "--businessId=" + sqlDownLoadInfo.getBusinessId() + "--thread=" + Thread.currentThread().getName() + "--isDownLanguage=" + isDownLanguage + "--count=" + count);
        // The 401 retry below is allowed only while `finalCount` < 2. The first call (count 0) may
        // refresh and retry once with count 1; a second 401 then leads to the login page.
        int finalCount = count + 1;
        // 30 * 60 * 1000 = 1,800,000 ms. Because `lastTokenRefreshTime` starts at 0, the first
        // request after process start always refreshes.
        boolean needsRefresh = (System.currentTimeMillis() - lastTokenRefreshTime) > 30 * 60 * 1000L;
        if (needsRefresh) {
            // The latch makes this thread wait, with no timeout, until `refreshToken` reports
            // success or failure, so the URL request below uses the refreshed token; an exception
            // while waiting just releases the latch and continues.
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                LMS.getInstance().refreshToken(new IResponseCallback() {
                    @Override
                    public void onResponse(String json) {
                        LLog.logWarn("DownLoader", "下载软件前刷新token: 完成");
                        latch.countDown();
                        lastTokenRefreshTime = System.currentTimeMillis();
                    }
                    @Override
                    public void onFail(Exception e) {
                        LLog.logInfo("DownLoader", "下载软件前刷新token异常: " + e.getMessage());
                        latch.countDown();
                    }
                });
                latch.await();
            } catch (Exception e) {
                latch.countDown();
            }
        } else {
            LLogNoWrite.logD("DownLoader", "下载软件前, 仍在有效期内不需要刷新 " + (System.currentTimeMillis() - lastTokenRefreshTime) + "ms");
        }

        // `onSuccess` hands its parsing to the pool. `onError` and `onCancelled` post
        // `whatBlocked` with 1,1. `onFinished` clears this file's entries from both URL maps,
        // which allows a later fetch.
        Callback.Cancelable cancelable = HttpUtils.getSoftUrlCancelable(sqlDownLoadInfo.getBusinessId(), sqlDownLoadInfo.getSn(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The `BACKDOOR_DOWN_URL_TOKEN_OVERDUE` flag is only written to the log; it does
                // not change the flow.
                boolean isSwitch = PreUtil.getInstance(context).getBoolean("BACKDOOR_DOWN_URL_TOKEN_OVERDUE", false);
                LLog.logWarn("bcf", "DownLoader--下载地址--返回--getSoftUrl--ThreadName=" + Thread.currentThread().getName() + "--finalCount=" + finalCount + "--SoftCode=" + sqlDownLoadInfo.getFileName() + "--设置获取下载地址Token过期isSwitch=" + isSwitch);
                GeekThreadPools.executeWithGeekThreadPool(() -> {
                    BaseResponseBean responseBean = JSON.parseObject(result, BaseResponseBean.class);
                    // Response code 2000 is the only one treated as usable; any other code goes to
                    // the token/error branch on the UI thread.
                    if (responseBean.getCode() == 2000) {
                        SoftDownSplitBean softDownSplitBean = JSON.parseObject(result, SoftDownSplitBean.class);
                        if (softDownSplitBean.getData() != null) {
                            // The request record is serialised once, and each part is built from a
                            // fresh `fromJson` copy, so parts never share state with one another
                            // or with the caller's record.
                            String s = GsonUtils.toJson(sqlDownLoadInfo);
                            // No package list means one whole download. Its task ID is the URL cut
                            // before the last '?', for example `dir/pkg.zip?k=1` → `dir/pkg.zip`.
                            // It is given package type 4 and index 1, and the file size equals the
                            // total size.
                            if (softDownSplitBean.getData().getPackageDownloadInfo() == null) {
                                SQLDownLoadInfo info = GsonUtils.fromJson(s, SQLDownLoadInfo.class);
                                List<SQLDownLoadInfo> sqlDownLoadInfoList = new ArrayList<>();
                                String downUrl = softDownSplitBean.getData().getDownUrl();
                                String taskId = downUrl.substring(0, downUrl.lastIndexOf("?"));
                                info.setTaskID(taskId);
                                info.setUrl(downUrl);
                                info.setPackageType(4);
                                info.setCurrentIndex(1);
                                info.setFileSize(softDownSplitBean.getData().getSize());
                                info.setTotalSize(softDownSplitBean.getData().getSize());
                                LLog.logInfo("bcf", "DownLoader--下载地址结束--全包下载" + "--taskId=" + taskId + "--packageType=" + info.getPackageType() + "--isDownLanguage=" + isDownLanguage);
                                sqlDownLoadInfoList.add(info);
                                if (listener != null) {
                                    listener.onUrlResult(0, sqlDownLoadInfoList, isDownLanguage);
                                }
                            } else {
                                // The first three masks accumulate what will be installed after
                                // this update. The three local copies keep the on-device state the
                                // server's parts are compared with. Both start at 0, and are taken
                                // from the bean only for `splitType` 4 with a local vehicle entry.
                                BigInteger sourceFunctionMask = new BigInteger("0");
                                BigInteger labFunctionMask = new BigInteger("0");
                                BigInteger langFunctionMask = new BigInteger("0");
                                // 本地已有的功能掩码，用于判断哪些分包需要更新
                                BigInteger localSourceFunctionMask = new BigInteger("0");
                                BigInteger localLabFunctionMask = new BigInteger("0");
                                BigInteger localLangFunctionMask = new BigInteger("0");
                                if (sqlDownLoadInfo.getSplitType() == 4) {
                                    if (bean != null) {
                                        sourceFunctionMask = new BigInteger(bean.getSourceFunctionMask());
                                        labFunctionMask = new BigInteger(bean.getLabFunctionMask());
                                        // The language mask is chosen by the record's download
                                        // language; a missing or empty entry counts as 0, so every
                                        // language part is then seen as new.
                                        String downLangFunctionMask = (String) bean.getLangFunctionMask().get(sqlDownLoadInfo.getDownLanguage());
                                        if (TextUtils.isEmpty(downLangFunctionMask)) {
                                            langFunctionMask = new BigInteger("0");
                                        } else {
                                            langFunctionMask = new BigInteger(downLangFunctionMask);
                                        }
                                        LLog.logWarn("bcf", "DownLoader--getSoftUrl--存在车型--sourceFunctionMask=" + sourceFunctionMask + "--labFunctionMask=" + labFunctionMask + "--downLangFunctionMask=" + downLangFunctionMask + "--langFunctionMask=" + langFunctionMask + "--本地localSourceFunctionMask=" + sourceFunctionMask + "--本地localLabFunctionMask=" + labFunctionMask + "--本地localLangFunctionMask=" + langFunctionMask);
                                        localLangFunctionMask = langFunctionMask;
                                        localSourceFunctionMask = sourceFunctionMask;
                                        localLabFunctionMask = labFunctionMask;
                                    } else {
                                        LLog.logInfo("bcf", "DownLoader--getSoftUrl--不存在车型");
                                    }
                                } else {
                                    LLog.logInfo("bcf", "DownLoader--getSoftUrl--非功能包");
                                }
                                List<SoftDownSplitBean.DataBean.PackageDownloadInfo> needUpdateList = new ArrayList<>();
                                long totalSize = 0;
                                // Decides which server parts to download and sums their sizes. For
                                // `splitType` 4 with a bean, only types 1, 2 and 3 are considered.
                                // For `splitType` 4 without a bean, every part is taken. For other
                                // split types, `isDownLanguage` keeps only type 3 parts, and
                                // otherwise every part is taken.
                                for (SoftDownSplitBean.DataBean.PackageDownloadInfo info : softDownSplitBean.getData().getPackageDownloadInfo()) {
                                    if (sqlDownLoadInfo.getSplitType() == 4) {
                                        if (bean != null) {
                                            int packageType = info.getPackageType();
                                            if (packageType == 2) {
                                                BigInteger bigInteger = new BigInteger(info.getCurrentFunctionMask());
                                                BigInteger bigInteger1 = localLabFunctionMask.not();
                                                // A part is needed when its mask has a bit the local
                                                // mask lacks: mask AND NOT local ≠ 0. With a local
                                                // mask of 5 (0101), a part mask of 6 (0110) leaves
                                                // 0010, so the part is kept; a part mask of 4 (0100)
                                                // leaves 0, so it is skipped. Kept masks are ORed
                                                // into the accumulator.
                                                if (!bigInteger.and(bigInteger1).equals(BigInteger.ZERO)) {
                                                    needUpdateList.add(info);
                                                    if (info.getData() != null) {
                                                        totalSize += info.getData().getSize();
                                                    }
                                                    labFunctionMask = labFunctionMask.or(new BigInteger(info.getCurrentFunctionMask()));
                                                }
                                            } else if (packageType == 3) {
                                                BigInteger bigInteger = new BigInteger(info.getCurrentFunctionMask());
                                                BigInteger bigInteger1 = localLangFunctionMask.not();
                                                if (!bigInteger.and(bigInteger1).equals(BigInteger.ZERO)) {
                                                    needUpdateList.add(info);
                                                    if (info.getData() != null) {
                                                        totalSize += info.getData().getSize();
                                                    }
                                                    langFunctionMask = langFunctionMask.or(new BigInteger(info.getCurrentFunctionMask()));
                                                }
                                            } else if (packageType == 1) {
                                                BigInteger bigInteger = new BigInteger(info.getCurrentFunctionMask());
                                                BigInteger bigInteger1 = localSourceFunctionMask.not();
                                                if (!bigInteger.and(bigInteger1).equals(BigInteger.ZERO)) {
                                                    needUpdateList.add(info);
                                                    if (info.getData() != null) {
                                                        totalSize += info.getData().getSize();
                                                    }
                                                    sourceFunctionMask = sourceFunctionMask.or(new BigInteger(info.getCurrentFunctionMask()));
                                                }
                                            }
                                        } else {
                                            // Without a local vehicle entry there is nothing to
                                            // compare with, so each part is taken and its mask
                                            // ORed into the accumulator for its package type.
                                            needUpdateList.add(info);
                                            if (info.getData() != null) {
                                                totalSize += info.getData().getSize();
                                            }
                                            int packageType = info.getPackageType();
                                            if (packageType == 2) {
                                                labFunctionMask = labFunctionMask.or(new BigInteger(info.getCurrentFunctionMask()));
                                            } else if (packageType == 3) {
                                                langFunctionMask = langFunctionMask.or(new BigInteger(info.getCurrentFunctionMask()));
                                            } else if (packageType == 1) {
                                                sourceFunctionMask = sourceFunctionMask.or(new BigInteger(info.getCurrentFunctionMask()));
                                            }
                                        }
                                    } else {
                                        if (isDownLanguage) {
                                            if (info.getPackageType() == 3) {
                                                needUpdateList.add(info);
                                                if (info.getData() != null) {
                                                    totalSize += info.getData().getSize();
                                                }
                                            }
                                        } else {
                                            needUpdateList.add(info);
                                            if (info.getData() != null) {
                                                totalSize += info.getData().getSize();
                                            }
                                        }
                                    }
                                }
                                LLog.logWarn("bcf", "DownLoader--getSoftUrl--需要更新--needUpdateList=" + needUpdateList.size() + "--totalSize=" + totalSize + "--sourceFunctionMask=" + sourceFunctionMask + "--labFunctionMask=" + labFunctionMask + "--langFunctionMask=" + langFunctionMask);
                                // Nothing new to download: a "no new version" toast is shown, and
                                // `whatUrlError` 1,1 advances the queue without the generic
                                // failure toast.
                                if (needUpdateList.isEmpty()) {
                                    LLog.logWarn("bcf", "DownLoader--getSoftUrl--没更新的数据");
                                    TToast.shortToast(BaseApp.getContext(), R.string.no_new_vesion);
                                    handler.sendMessage(handler.obtainMessage(whatUrlError, 1, 1, sqlDownLoadInfo));
                                } else {
                                    List<SQLDownLoadInfo> sqlDownLoadInfoList = new ArrayList<>();
                                    // A single part without data aborts the whole batch with
                                    // `whatUrlError`, even if earlier parts were already built, so
                                    // partial lists never reach the listener.
                                    for (SoftDownSplitBean.DataBean.PackageDownloadInfo info : needUpdateList) {
                                        LLogNoWrite.logW("bcf", "DownLoader--getSoftUrl--fileName=" + sqlDownLoadInfo.getFileName() + "--splitType=" + sqlDownLoadInfo.getSplitType() + "--packageType=" + info.getPackageType() + "--currentIndex=" + info.getCurrentIndex() + "--currentFunctionMask=" + info.getCurrentFunctionMask());
                                        if (info.getData() == null) {
                                            handler.sendMessage(handler.obtainMessage(whatUrlError, 1, 1, sqlDownLoadInfo));
                                            return;
                                        }
                                        SQLDownLoadInfo myInfo = GsonUtils.fromJson(s, SQLDownLoadInfo.class);
                                        String downUrl = info.getData().getDownUrl();
                                        String taskId = downUrl.substring(0, downUrl.lastIndexOf("?"));
                                        myInfo.setTaskID(taskId);
                                        myInfo.setUrl(downUrl);
                                        myInfo.setPackageType(info.getPackageType());
                                        myInfo.setCurrentIndex(info.getCurrentIndex());
                                        myInfo.setFileSize(info.getData().getSize());
                                        // Each part records its own `fileSize` but the summed
                                        // `totalSize` of all needed parts; `dealPreFileSize` reads
                                        // from the head part to size the preallocated file.
                                        myInfo.setTotalSize(totalSize);
                                        // Only function-mask packages carry masks. Every part gets
                                        // the same accumulated source, lab and lang masks, meaning
                                        // the union after the whole update, while
                                        // `currentFunctionMask` stays per part.
                                        if (sqlDownLoadInfo.getSplitType() == 4) {
                                            myInfo.setCurrentFunctionMask(info.getCurrentFunctionMask());
                                            myInfo.setSourceFunctionMask(sourceFunctionMask.toString());
                                            myInfo.setLabFunctionMask(labFunctionMask.toString());
                                            myInfo.setLangFunctionMask(langFunctionMask.toString());
                                        }
                                        sqlDownLoadInfoList.add(myInfo);
                                        LLog.logInfo("bcf", "DownLoader--getSoftUrl--分包下载--下载地址结束--packageType=" + myInfo.getPackageType() + "--isDownLanguage=" + isDownLanguage + "--taskId=" + taskId);
                                    }
                                    LLog.logWarn("bcf", "DownLoader--getSoftUrl--分包下载--下载地址结束--sqlDownLoadInfoList=" + sqlDownLoadInfoList.size() + "--isDownLanguage=" + isDownLanguage);
                                    // Sorted by package type in descending order, so parts of
                                    // types [1, 3, 2] download as [3, 2, 1]; `submitDownloadTask`
                                    // always takes index 0 and `onPartSuccess` removes it.
                                    sqlDownLoadInfoList.sort(Comparator.comparing(SQLDownLoadInfo::getPackageType).reversed());
                                    if (listener != null) {
                                        listener.onUrlResult(0, sqlDownLoadInfoList, isDownLanguage);
                                    }
                                }
                            }
                        } else {
                            // An empty data block shows the message that `StringUtils` resolves
                            // for code -1000 and posts `whatBlocked` 1,1, so the queue moves on
                            // without the generic toast.
                            ThreadUtils.runOnUiThread(() -> {
                                LLog.logWarn("bcf", "DownLoader--getSoftUrl--getData为空");
                                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), -1000));
                                handler.sendMessage(handler.obtainMessage(whatBlocked, 1, 1, sqlDownLoadInfo));
                            });
                        }
                    } else {
                        ThreadUtils.runOnUiThread(() -> {
                            // First 401: refresh the token. A non-null `LoginInfo` retries
                            // `fetchDownUrl` with count + 1. A null one, or a failed refresh,
                            // stops all tasks, shows the server code's message and opens login on
                            // the main thread.
                            if (responseBean.getCode() == 401 && finalCount < 2) {//token不可用
                                LLog.logWarn("bcf", "DownLoader--getSoftUrl--刷新token");
                                LMS.getInstance().refreshToken(new IResponseCallback() {
                                    @Override
                                    public void onResponse(String response) {
                                        LLog.logWarn("bcf", "DownLoader--getSoftUrl--刷新token--返回--ThreadName=" + Thread.currentThread().getName());
                                        LoginInfo loginInfo = GsonUtils.fromJson(response, LoginInfo.class);
                                        if (loginInfo != null) {
                                            fetchDownUrl(isDownLanguage, bean, sqlDownLoadInfo, count + 1, listener);
                                        } else {
                                            DownLoadManager.stopAllTasksAsync();
                                            if (ThreadUtils.isMainThread()) {
                                                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), responseBean.getCode()));
                                                LoginUtils.login();
                                            } else {
                                                ThreadUtils.runOnUiThread(() -> {
                                                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), responseBean.getCode()));
                                                    LoginUtils.login();
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception exception) {
                                        LLog.logWarn("bcf", "DownLoader--getSoftUrl--刷新token--失败--跳转登录页面--ThreadName=" + Thread.currentThread().getName());
                                        DownLoadManager.stopAllTasksAsync();
                                        if (ThreadUtils.isMainThread()) {
                                            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), responseBean.getCode()));
                                            LoginUtils.login();
                                        } else {
                                            ThreadUtils.runOnUiThread(() -> {
                                                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), responseBean.getCode()));
                                                LoginUtils.login();
                                            });
                                        }
                                    }
                                });
                            } else {
                                // Any other code, or a 401 on the retry, shows the message for
                                // that code and posts `whatUrlError` 1,1; only the 401 case also
                                // opens the login page.
                                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), responseBean.getCode()));
                                handler.sendMessage(handler.obtainMessage(whatUrlError, 1, 1, sqlDownLoadInfo));
                                if (responseBean.getCode() == 401) {
                                    LLog.logWarn("bcf", "DownLoader--getSoftUrl--二次刷新token还是401--跳转登录页面");
                                    LoginUtils.login();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LLog.logDebug("bcf", "DownLoader--下载地址--错误--getSoftUrl--SoftCode=" + sqlDownLoadInfo.getFileName() + "--message=" + ex.getMessage() + "--isDownLanguage=" + isDownLanguage);
                // -1000 is the default message code; a message equal to "timeout" (ignoring case)
                // switches to 100001, and the resolved message is toasted before `whatBlocked` 1,1
                // is posted.
                int errorCode = -1000;
                try {
                    if (!TextUtils.isEmpty(ex.getMessage()) && "timeout".equalsIgnoreCase(ex.getMessage().toLowerCase(Locale.ENGLISH))) {
                        errorCode = 100001;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), errorCode));
                handler.sendMessage(handler.obtainMessage(whatBlocked, 1, 1, sqlDownLoadInfo));
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {
                LLog.logInfo("bcf", "DownLoader--下载地址--取消--getSoftUrl--SoftCode=" + sqlDownLoadInfo.getFileName() + "--isDownLanguage=" + isDownLanguage);
                // Cancellation through `stopDownLoad` ends up here, so the handler still advances
                // the queue and listeners receive `onDownLoadFailed`.
                handler.sendMessage(handler.obtainMessage(whatBlocked, 1, 1, sqlDownLoadInfo));
            }

            @Override
            public void onFinished() {
                LLog.logInfo("bcf", "DownLoader--下载地址--完成--getSoftUrl--SoftCode=" + sqlDownLoadInfo.getFileName() + "--isDownLanguage=" + isDownLanguage);
                // Removing both entries is what lets a later `start` for the same file pass the
                // duplicate-request guard.
                urlRequestMap.remove(sqlDownLoadInfo.getFileName());
                urlCancelables.remove(sqlDownLoadInfo.getFileName());
            }
        });
        // Stored after the request is issued so `stopDownLoad` can cancel the pending URL lookup
        // by file name.
        urlCancelables.put(sqlDownLoadInfo.getFileName(), cancelable);
    }

    /**
     * 提交下载任务
     */
    private void submitDownloadTask(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipFilePaths, long allTotalSize, FileChannel fileChannel, boolean isDownLanguage, DownSoftCallBackListener callBackListener) {
        // Runs on the pool. A total of 0 marks a part that still needs preallocation. Under the
        // class lock, if another preallocation holds `preSize`, the work is queued as a `PreBean`.
        // Otherwise this call claims the slot by setting it to 1. Preallocation itself runs
        // outside the lock. Later parts, and retries after preallocation, carry a non-zero total
        // and go straight to `downSoftFile` with the shared channel.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            SQLDownLoadInfo info = sqlDownLoadInfoList.get(0);
            LLog.logInfo("bcf", "DownLoader--downloadSoft" + "--fileName=" + info.getFileName() + "--taskId=" + info.getTaskID() + "--packageType=" + info.getPackageType() + "--allTotalSize=" + allTotalSize + "--localFileSize=" + info.getLocalFileSize() + "--isDownLanguage=" + isDownLanguage + "--preSize=" + DownLoadManager.preSize + "--preQueue=" + DownLoadManager.preQueue.size() + "--ThreadName=" + Thread.currentThread().getName());
            if (allTotalSize == 0) {//首个包才进行预占存储
                boolean startNow = false;
                synchronized (DownLoader.class) {
                    if (DownLoadManager.preSize > 0) {//还有存储预分配任务执行
                        //加入队列，
                        PreBean preBean = new PreBean(sqlDownLoadInfoList, zipFilePaths, allTotalSize, fileChannel, isDownLanguage, info, callBackListener);
                        DownLoadManager.preQueue.offer(preBean);
                    } else {
                        //开始执行
                        DownLoadManager.preSize = 1;
                        startNow = true;
                    }
                }
                if (startNow) {
                    dealPreFileSize(sqlDownLoadInfoList, zipFilePaths, isDownLanguage, info, callBackListener);
                }
            } else {//后续包不需要预分配
                downSoftFile(sqlDownLoadInfoList, zipFilePaths, allTotalSize, fileChannel, info, isDownLanguage, callBackListener);
            }
        });
    }

    /**
     * Gets a writable `.tem` channel and the total size, then downloads the head part. Every
     * branch ends with `executePreallocateQueue`. Success frees the slot and starts the next
     * queued preallocation; failure frees the slot and advances the main queue. The opened channel
     * is then owned by the part chain, which closes it on final success, error or cancel.
     */
    private void dealPreFileSize(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipFilePaths, boolean isDownLanguage, SQLDownLoadInfo info, DownSoftCallBackListener callBackListener) {
        //0，判断：当前文件是否最后一次下载完整存在
        boolean isTemExists = DownUtils.isTemExists(info.getFileName(), info.getSn(), info.getVersion());
        // A `.tem` file left by an earlier attempt is reused as is, with its current length as the
        // total, instead of preallocating again.
        if (isTemExists) {
            try {
                LLog.logWarn("bcf", "DownLoader--dealPreFileSize--本地有临时存储文件--fileName=" + info.getFileName());
                String temFilePath = DownUtils.getDownTemPath(info.getFileName(), info.getSn(), info.getVersion());
                File temFile = new File(temFilePath);
                if (temFile.exists()) {
                    long totalSize = temFile.length();
                    LLog.logWarn("bcf", "DownLoader--dealPreFileSize--本地有临时存储文件--temFile=" + temFile.getPath() + "--totalSize=" + totalSize);
                    FileChannel fileChannel = new RandomAccessFile(temFile, "rw").getChannel();
                    //1.开始执行
                    executePreallocateQueue(info, false);
                    //2.下载
                    downSoftFile(sqlDownLoadInfoList, zipFilePaths, totalSize, fileChannel, info, isDownLanguage, callBackListener);
                } else {
                    LLog.logWarn("bcf", "DownLoader--dealPreFileSize--本地有临时存储文件--不存在");
                    executePreallocateQueue(info, true);
                }
            } catch (Exception e) {
                LLog.logWarn("bcf", "DownLoader--dealPreFileSize--本地有临时存储文件--错误");
                e.printStackTrace();
                executePreallocateQueue(info, true);
            }

        } else {
            //1，预分配计算：解析json对象，计算其中文件总大小finalAllTotalSize
            List<FirmwareDetailBean.DataBean.PackageInfo> packageInfos = GsonUtils.fromJson(info.getJsonPackageType(), new TypeToken<List<FirmwareDetailBean.DataBean.PackageInfo>>() {
            }.getType());
            // `getCalcSubPackageInfoSize` derives the total from the head part's package-info
            // JSON, the local file size and the language flag; if the JSON parses to null, the
            // slot is freed and nothing is downloaded.
            if (null != packageInfos) {
                long finalAllTotalSize = DownUtils.getCalcSubPackageInfoSize(packageInfos, info.getLocalFileSize(), isDownLanguage, info);
                //2，读取后门预占用开关，仅用于日志
                boolean isSwitch = PreUtil.getInstance(context).getBoolean("BACKDOOR_DOWN_FILE_SWITCH_PRE", false);
                LLog.logWarn("bcf", "DownLoader--dealPreFileSize--开始预分配存储--fileName=" + info.getFileName() + "--finalAllTotalSize=" + finalAllTotalSize + "--转换大小=" + Utils.bytesToMb(finalAllTotalSize) + "--是否关闭预占用isSwitch=" + isSwitch + "--TheadName=" + Thread.currentThread().getName());
                //3，开始或执行
                DownLoadManager.preHashMap.put(info.getFileName(), info);
                // 预分空间占用
                boolean preSuccess = DownUtils.preallocateFileSize(finalAllTotalSize, info, (percent) -> {
                    onPreallocatePercent(info, percent);
                });
                LLog.logInfo("bcf", "DownLoader--dealPreFileSize--预占用" + (preSuccess ? "成功" : "失败"));
                // 预分配： 判断是否预分配成功，成功则重命名为 xxx.tem
                if (preSuccess) {
                    // 仍在预分配管理集合中
                    if (DownLoadManager.preHashMap.containsKey(info.getFileName())) {
                        DownLoadManager.preHashMap.remove(info.getFileName());
                        String temPath = DownUtils.getDealTemPath(info.getFileName(), info.getSn());
                        // The reserved file is renamed to `<fileName>_<version>.tem`, e.g. file
                        // `ABC` at version `2` becomes `ABC_2.tem`, so `isTemExists` and
                        // `getDownTemPath` can find it on a later attempt.
                        String newName = info.getFileName() + "_" + info.getVersion() + ".tem";
                        boolean isRenameSuccess = FileUtils.rename(temPath, newName);
                        LLog.logInfo("bcf", "DownLoader--dealPreFileSize--下载预分配存储成功--isRename=" + isRenameSuccess + "--fileName=" + info.getFileName() + "--newName=" + newName + "--temPath=" + temPath);
                        if (isRenameSuccess) {
                            //重命名tem文件成功，成功则执行下载
                            String temFilePath = DownUtils.getDownTemPath(info.getFileName(), info.getSn(), info.getVersion());
                            File temFile = new File(temFilePath);
                            if (temFile.exists()) {
                                try {
                                    FileChannel fileChannel = new RandomAccessFile(temFile, "rw").getChannel();
                                    //1.开始执行
                                    executePreallocateQueue(info, false);
                                    LLog.logWarn("bcf", "DownLoader--dealPreFileSize--下载预分配存储成功--2");
                                    //2.下载
                                    downSoftFile(sqlDownLoadInfoList, zipFilePaths, finalAllTotalSize, fileChannel, info, isDownLanguage, callBackListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    executePreallocateQueue(info, true);
                                    LLog.logWarn("bcf", "DownLoader--dealPreFileSize--预占用文件异常");
                                }
                            } else {
                                executePreallocateQueue(info, true);
                                LLog.logWarn("bcf", "DownLoader--dealPreFileSize--预占用文件不存在");
                            }
                        } else {
                            // A failed rename also deletes the working file via `deleteTemFileAt`,
                            // so the next attempt does not find a half-prepared file.
                            executePreallocateQueue(info, true);
                            DownUtils.deleteTemFileAt(info.getFileName(), info.getSn());
                            LLog.logWarn("bcf", "DownLoader--dealPreFileSize--开始预分配存储--preHashMap--重命名失败");
                        }
                    } else {
                        executePreallocateQueue(info, true);
                        LLog.logWarn("bcf", "DownLoader--dealPreFileSize--开始预分配存储--preHashMap--不在集合当中管理");
                    }
                } else {
                    // Preallocation failed: the partial file is removed, and the slot is freed
                    // before listeners are told. The EventBus event carries the needed size plus
                    // 500 × 1024 × 1024 = 524,288,000 bytes in MB, e.g. a 1 GiB total gives
                    // `bytesToMb(1,598,029,824)`.
                    DownUtils.deleteTemFileAt(info.getFileName(), info.getSn());
                    LLog.logWarn("bcf", "DownLoader--dealPreFileSize--开始预分配存储失败--fileName=" + info.getFileName());
                    executePreallocateQueue(info, true);
                    //通知外需要更改数据状体
                    handler.sendMessage(handler.obtainMessage(whatPreallocateError, 0, 0, info));
                    //报警
                    String size = Utils.bytesToMb(finalAllTotalSize + (500 * 1024 * 1024));
                    EventBus.getDefault().post(new EBConstants(1117, size));
                }

            } else {
                LLog.logWarn("bcf", "DownLoader--dealPreFileSize--packageInfos is null");
                executePreallocateQueue(info, true);
            }
        }
    }


    /**
     * 下载软件之前，占用空间回调
     */
    private void onPreallocatePercent(final SQLDownLoadInfo info, int percent) {
        // Wrapper that logs without persisting each percent step and then forwards it to
        // listeners.
        LLogNoWrite.logW("bcf", "DownLoader--dealPreFileSize--percent=" + percent + "--fileName=" + info.getFileName());
        notifyPercentListeners(info, percent);
    }

    /**
     * A verified local zip for this part short-circuits the request. Otherwise the file is saved
     * at the `buildDownPath` name with no extension, while `filePath` already holds the `.zip`
     * name that `renameDownloadedFile` moves it to after success.
     */
    private void downSoftFile(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipFilePaths, long allTotalSize, FileChannel fileChannel, SQLDownLoadInfo info, boolean isDownLanguage, DownSoftCallBackListener callBackListener) {
        //开始校验本地文件
        if (checkLocalZip(sqlDownLoadInfoList, zipFilePaths, allTotalSize, fileChannel, info, isDownLanguage, callBackListener))
            return;

        RequestParams params = new RequestParams();
        String url = info.getUrl();
        // `ParamsUtils.applyUrlParams` may rewrite the URL and fill in `params`, so the returned
        // URL, not `info.getUrl()`, is the one requested.
        url = ParamsUtils.applyUrlParams(params, url);

        String downFilePath = buildDownPath(info);
        info.setFilePath(downFilePath + ".zip");
        LLog.logInfo("bcf", "DownLoader--downSoftFile" + "--下载文件路径--downFilePath=" + downFilePath + "--filePath=" + info.getFilePath() + "--TheadName=" + Thread.currentThread().getName());
        File file = new File(downFilePath);
        if (file.exists()) {
            LLog.logInfo("bcf", "DownLoader--downSoftFile" + "--文件已存在--fileName=" + info.getFileName());
        }
        params.setSaveFilePath(downFilePath);
        // Auto-resume continues a partly saved file on retry, xutils retries up to `maxRetryCount`
        // times itself, both timeouts are 60 s, and progress callbacks are spaced by at most 600
        // ms.
        params.setAutoResume(true);
        params.setUri(url);
        params.setCancelFast(true);
        params.setAutoRename(true);
        params.setMaxRetryCount(maxRetryCount);
        params.setConnectTimeout(60 * 1000);
        params.setReadTimeout(60 * 1000);
        params.setLoadingUpdateMaxTimeSpan(600);
        String softMapKey = getSoftMapKey(info);
        // Starts a request only if no download with this key is active; otherwise this part is
        // skipped with a log line and no message is posted.
        if (!downInfoMap.containsKey(softMapKey)) {//不在集合中重新发起下载请求
            downInfoMap.put(softMapKey, info);
            saveInfoAsync(info);
            LLog.logInfo("bcf", "DownLoader--downSoftFile" + "--开始下载文件--packageType=" + info.getPackageType() + "--softMapKey=" + softMapKey + "--downloadSoft=" + info.getFileName() + "--下载地址=" + info.getUrl());
            Callback.Cancelable cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onWaiting() {
                    LLog.logInfo("bcf", "DownLoader--downSoftFile" + "--下载等待--onWaiting--");
                }

                @Override
                public void onStarted() {
                    LLog.logInfo("bcf", "DownLoader--downSoftFile" + "--下载开始---onStarted");
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress work moves to the pool and is dropped once the key leaves
                    // `downInfoMap`. The downloaded size is the real file length from
                    // `getDownFileLength`, or the reported `current` when that length is 0 or
                    // less. `dealTemFileSize` then adjusts the preallocated `.tem` file to match;
                    // any non-zero result code is treated as the reserved file having disappeared.
                    LLogNoWrite.logW("bcf", "DownLoader--onLoading" + "--fileName=" + info.getFileName() + "--下载文件进度" + "onLoading： " + current + "/" + total + "--进度=" + ((100 * current) / total) + "%" + "----allTotalSize=" + allTotalSize + "--packageType=" + info.getPackageType() + "--currentIndex=" + info.getCurrentIndex() + "--TheadName=" + Thread.currentThread().getName());
                    GeekThreadPools.executeWithGeekThreadPool(() -> {
                        final long finalDownSize; //已下载
                        if (DownLoader.this.downInfoMap.containsKey(softMapKey)) {
                            long realSize = DownUtils.getDownFileLength(info);
                            if (realSize <= 0) {
                                finalDownSize = current;
                            } else {
                                finalDownSize = realSize;
                            }

                            LLogNoWrite.logW("bcf", "DownLoader--onLoading" + "--在集合中--fileName=" + info.getFileName() + "--allTotalSize=" + allTotalSize + "--downSize=" + finalDownSize);

                            DownUtils.dealTemFileSize(fileChannel, allTotalSize, finalDownSize, info, (code) -> {
                                LLogNoWrite.logD("bcf", "DownLoader--onLoading--根据已下载的大小调整文件大小--code=" + code + "--fileName=" + info.getFileName() + "--packageType=" + info.getPackageType() + "--ThreadName=" + Thread.currentThread().getName());
                                if (code == 0) {
                                    //定时检查可用存储
                                    long currentTimeMillis = System.currentTimeMillis();
                                    LLogNoWrite.logW("bcf", "DownLoader--onLoading--fileName=" + info.getFileName() + "--lastTime=" + lastLoadingTime);
                                    LLogNoWrite.logW("bcf", "DownLoader--onLoading--fileName=" + info.getFileName() + "--时间差=" + (currentTimeMillis - lastLoadingTime));
                                    // The storage check is throttled to once per 10,000 ms across
                                    // all loaders. At 524,288,000 bytes (500 MiB) free or less, an
                                    // EventBus event is posted, the download is cancelled and
                                    // `whatPause` is sent, and the batch-pause check below is
                                    // skipped.
                                    if (currentTimeMillis - lastLoadingTime > 1000 * 10) {
                                        lastLoadingTime = currentTimeMillis;
                                        long nowAvailableStorage = Utils.getAvailableStorage();
                                        LLog.logInfo("bcf", "DownLoader--onLoading--fileName=" + info.getFileName() + "--可用内存=" + nowAvailableStorage);
                                        if (nowAvailableStorage <= (500 * 1024 * 1024)) {
                                            LLog.logInfo("bcf", "DownLoader--onLoading--内存不够524288000M--下载地址批量暂停拦截2--fileName=" + info.getFileName() + "--lastTime=" + lastLoadingTime + "--currentTimeMillis=" + currentTimeMillis);
                                            EventBus.getDefault().post(new EBConstants(1065));
                                            stopDownLoad(info);
                                            handler.sendMessage(handler.obtainMessage(whatPause, info));
                                            return;
                                        }
                                    }

                                    // While `DownLoadService.isDownloadActive` is set, each
                                    // progress tick cancels this download instead of reporting
                                    // progress; otherwise the size is stored on the record and
                                    // `whatProgress` lets listeners update.
                                    if (DownLoadService.isDownloadActive) {
                                        LLog.logInfo("bcf", "DownLoader--onLoading" + "--下载地址批量暂停拦截2--fileName=" + info.getFileName());
                                        stopDownLoad(info);
                                        handler.sendMessage(handler.obtainMessage(whatPause, info));
                                    } else {
                                        LLogNoWrite.logW("bcf", "DownLoader--onLoading" + "--finalDownSize=" + finalDownSize + "--fileName=" + info.getFileName());
                                        info.setDownloadSize(finalDownSize);
                                        handler.sendMessage(handler.obtainMessage(whatProgress, info));
                                    }
                                } else {
                                    // The error flag is cleared first so `onFinished` does not
                                    // resubmit a download whose reserved file is gone.
                                    info.setErrorEx(false);
                                    stopDownLoad(info);
                                    handler.sendMessage(handler.obtainMessage(whatOccupiedDeleted, info));
                                    TToast.shortToast(BaseApp.getContext(), R.string.download_failure);
                                    LLog.logInfo("bcf", "DownLoader--onLoading" + "--下载文件失败--fileName=" + info.getFileName());
                                }
                            });
                        } else {
                            LLog.logInfo("bcf", "DownLoader--onLoading" + "--不在集合中--fileName=" + info.getFileName());
                        }
                    });
                }

                @Override
                public void onSuccess(File file) {
                    // The key is removed at once so any queued `onLoading` work stops adjusting
                    // the `.tem` file. The file is then renamed to `.zip` and checked by MD5 on
                    // the pool. A pass sends `whatVerified` and continues with the next part; a
                    // failed rename, a failed MD5 or a missing file goes to `handleDownloadError`.
                    LLog.logInfo("bcf", "DownLoader--onSuccess" + "--sqlDownLoadInfo=" + GsonUtils.toJson(info) + "--TheadName=" + Thread.currentThread().getName());
                    downInfoMap.remove(softMapKey);
                    GeekThreadPools.executeWithGeekThreadPool(() -> {
                        if (file.exists()) {
                            boolean isSuccess = renameDownloadedFile(info);
                            LLog.logInfo("bcf", "DownLoader--onSuccess" + "--文件下载成功--renameResult=" + isSuccess + "--TheadName=" + Thread.currentThread().getName());
                            if (!isSuccess) {
                                LLog.logInfo("bcf", "DownLoader--onSuccess" + "--下载文件失败--文明重命名失败");
                                handleDownloadError();
                            } else {
                                if (DownUtils.checkZipFileMd5(info.getFilePath())) {
                                    handler.sendMessage(handler.obtainMessage(whatVerified, info));
                                    onPartSuccess(sqlDownLoadInfoList, zipFilePaths, allTotalSize, fileChannel, info, isDownLanguage, callBackListener);
                                } else {
                                    // On MD5 failure `Utils.startScanVehicleService` is started
                                    // with `del_vehicle_feedback`, 7 and the file name before the
                                    // shared error cleanup runs.
                                    Utils.startScanVehicleService(context, "del_vehicle_feedback", 7, info.getFileName());
                                    LLog.logInfo("bcf", "DownLoader--onSuccess" + "--下载文件失败--文件MD5校验失败");
                                    handleDownloadError();
                                }
                            }
                        } else {
                            LLog.logInfo("bcf", "DownLoader--onSuccess" + "--下载文件失败--文件不存在");
                            handleDownloadError();
                        }
                    });
                }

                // Shared failure cleanup. It empties the file's download folder and deletes the
                // database row and file-state record. It clears the cached maps of this file's
                // entry in `SoftDownloadService.activeRecords` and closes the channel.
                // `whatDownloadFailed` then makes the handler delete the preallocated file as
                // well.
                private void handleDownloadError() {
                    TToast.shortToast(BaseApp.getContext(), R.string.download_failure);
                    String downPath = FolderUtil.getDownloadDir(info.getSn()) + info.getFileName() + "/";
                    LLog.logInfo("bcf", "DownLoader--downFileError" + "--删除文件--downPath=" + downPath);
                    FileUtils.deleteFilesInDir(downPath);
                    DownLoadDBUtils.deleteDownLoadInfo(info);
                    DownFileStateUtils.deleteDownFileStateByInfo(info);
                    HashMap activeRecords = SoftDownloadService.activeRecords;
                    if (activeRecords != null) {
                        VehicleSoftBean.Records records = (VehicleSoftBean.Records) activeRecords.get(info.getFileName());
                        if (records != null) {
                            LLog.logInfo("bcf", "DownLoader--downFileError" + "--records");
                            records.getHashMap().clear();
                            records.getZipHashMap().clear();
                        }
                    }
                    closeChannel(fileChannel);
                    handler.sendMessage(handler.obtainMessage(whatDownloadFailed, info));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Marks the part as failed so `onFinished` can resubmit it. Three cases are
                    // final: no network, `getCount()` already at `maxRetryCount`, or a "Not Found"
                    // message. These clear the flag, cancel, close the channel and post
                    // `whatPause`. Only "Not Found" also shows the failure toast.
                    LLog.logInfo("bcf", "DownLoader--下载错误" + "--fileName=" + info.getFileName() + "--onError线程数=" + ex.getMessage() + "--TheadName=" + Thread.currentThread().getName());
                    info.setErrorEx(true);
                    if (!NetworkUtil.isConnected(context) || info.getCount() >= maxRetryCount || "Not Found".equalsIgnoreCase(ex.getMessage())) {
                        info.setErrorEx(false);
                        stopDownLoad(info);
                        closeChannel(fileChannel);
                        handler.sendMessage(handler.obtainMessage(whatPause, info));
                        if ("Not Found".equalsIgnoreCase(ex.getMessage())) {
                            TToast.shortToast(BaseApp.getContext(), R.string.download_failure);
                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // Cancellation closes the shared channel, posts `whatPause` and saves the
                    // record (when `saveToDb` is set) so progress can be resumed later.
                    cex.printStackTrace();
                    LLog.logWarn("bcf", "DownLoader--onCancelled" + "--fileName=" + info.getFileName() + "--下载文件取消" + "--onCancelled线程数= " + cex.getMessage());
                    closeChannel(fileChannel);
                    handler.sendMessage(handler.obtainMessage(whatPause, info));
                    saveInfoAsync(info);
                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel. It clears both download maps, which
                    // allows a new request for this file, and reports to the callback. If the
                    // error flag is still set and fewer than `maxRetryCount` resubmissions were
                    // made, it increments the count and submits the same parts again with the same
                    // total and channel.
                    LLog.logDebug("bcf", "DownLoader--onFinished" + "--线程数=" + info.getFileName() + "--packageType=" + info.getPackageType() + "--softMapKey=" + softMapKey);
                    downInfoMap.remove(softMapKey);
                    downCancelables.remove(info.getFileName());
                    if (callBackListener != null) {
                        callBackListener.onSoftDownloadResult(0, info);
                    }

                    // 下载出错，且小于最大重复下载次数
                    if (info.isErrorEx()) {
                        if (info.getCount() < maxRetryCount) {
                            info.setCount(info.getCount() + 1);
                            info.setErrorEx(false);
                            LLog.logInfo("bcf", "DownLoader--onError线程数--下载失败重复下载Count=" + info.getCount() + "--fileName=" + info.getFileName() + "--url=" + info.getUrl());
                            submitDownloadTask(sqlDownLoadInfoList, zipFilePaths, allTotalSize, fileChannel, isDownLanguage, callBackListener);
                        }
                    }
                }
            });
            // Stored after the request is created so `stopDownLoad` can find and cancel it by file
            // name.
            downCancelables.put(info.getFileName(), cancelable);
        } else {
            LLog.logInfo("bcf", "DownLoader--downSoftFile" + "--重复下载--fileName=" + info.getFileName() + "--softMapKey=" + softMapKey);
        }
    }

    /**
     * Records the finished part's zip path and drops the part from the head of the shared list.
     * When parts remain, the next head is prepared and submitted with the finished part's size
     * subtracted, e.g. a total of 300 minus a 100 part leaves 200. After the last part, the
     * channel is closed and `whatSuccess` is posted with every path.
     */
    private void onPartSuccess(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipFilePaths, long allTotalSize, FileChannel fileChannel, SQLDownLoadInfo info, boolean isDownLanguage, DownSoftCallBackListener callBackListener) {
        zipFilePaths.add(info.getFilePath());
        sqlDownLoadInfoList.remove(0);
        if (sqlDownLoadInfoList.size() > 0) {//还有zip需要下载
            prepareTask(sqlDownLoadInfoList);
            LLog.logWarn("bcf", "DownLoader--dealDownSuccess--allTotalSize=" + allTotalSize + "--fileSize=" + info.getFileSize());
            submitDownloadTask(sqlDownLoadInfoList, zipFilePaths, allTotalSize - info.getFileSize(), fileChannel, isDownLanguage, callBackListener);
        } else {
            closeChannel(fileChannel);
            info.setZipPaths(zipFilePaths);
            handler.sendMessage(handler.obtainMessage(whatSuccess, info));
        }
    }

    /**
     * Any existing file at the `.zip` target is deleted first, the parent folder is created if
     * missing, and the extension-less download is renamed onto the target. The method returns
     * whether `File.renameTo` succeeded.
     */
    public boolean renameDownloadedFile(SQLDownLoadInfo sqlDownLoadInfo) {
        File oldFile = new File(sqlDownLoadInfo.getFilePath());
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File nowFile = new File(buildDownPath(sqlDownLoadInfo));
        String filePath = sqlDownLoadInfo.getFilePath();
        LLog.logInfo("bcf", "DownLoader--RenameFile--下载完成路径filePath=" + filePath + "--正在下载路径oldFile--filePath=" + nowFile.getPath());
        // The parent folder is taken from `filePath` up to its last '/', which assumes '/'
        // separators as produced by `buildDownPath`.
        filePath = filePath.substring(0, filePath.lastIndexOf("/"));
        LLog.logInfo("bcf", "DownLoader--RenameFile--filePath=" + filePath);
        File parentFile = new File(filePath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return nowFile.renameTo(oldFile);
    }

    private String buildDownPath(SQLDownLoadInfo info) {
        return FolderUtil.getDownloadDir(info.getSn()) + info.getFileName() +
                "/" + info.getFileName() +
                "_" + info.getVersion() +
                "_" + info.getPackageType() +
                "_" + LanguageUtil.getLanguageCode() +
                "_" + info.getCurrentIndex() +
                "_" + info.getCurrentFunctionMask();
    }

    /**
     * Accepts null and swallows close errors; several paths may close the same channel, and
     * closing an already closed `FileChannel` has no effect.
     */
    private void closeChannel(FileChannel fileChannel) {
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveInfoAsync(SQLDownLoadInfo info) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            saveDbInfo(info);
        });
    }

    /**
     * Writes nothing when `saveToDb` is false; it is called from the pool by `saveInfoAsync` when
     * a download starts or is cancelled.
     */
    private void saveDbInfo(SQLDownLoadInfo info) {
        LLog.logWarn("bcf", "DownLoader--保存数据信息----threadName=" + Thread.currentThread().getName() + "--下载的size=fileSize=" + info.getFileSize());
        if (saveToDb) {
            DownLoadDBUtils.saveDownLoadInfo(info);
        }
    }

    /**
     * Scans every zip in the file's folder. A zip whose five name fields match this part is used
     * only if its MD5 passes. It then sets the part's path and sizes, adjusts the `.tem` file
     * without a callback, sends `whatVerified`, continues through `onPartSuccess` and returns
     * true. A matching zip that fails MD5 is deleted; non-matching zips are left alone.
     */
    private boolean checkLocalZip(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipFilePaths, long allTotalSize, FileChannel fileChannel, SQLDownLoadInfo info, boolean isDownLanguage, DownSoftCallBackListener callBackListener) {
        LLog.logInfo("bcf", "DownLoader--checkLocalZip" + "--softCode=" + info.getFileName() + "--sn=" + info.getSn() + "--version=" + info.getVersion() + "--packageType=" + info.getPackageType());
        List<String> zipList = DownUtils.getZipFilePaths(info.getFileName(), info.getSn());
        LLog.logInfo("bcf", "DownLoader--checkLocalZip" + "--zipList=" + zipList.size() + "--ThredName=" + Thread.currentThread().getName());
        for (String zipStr : zipList) {
            LLog.logInfo("bcf", "DownLoader--checkLocalZip" + "--zipStr=" + zipStr + "--version=" + info.getVersion() + "--packageType=" + info.getPackageType());
            String[] array = DownUtils.getZipArray(info.getFileName(), zipStr);
            LLog.logInfo("bcf", "DownLoader--checkLocalZip" + "--array=" + GsonUtils.toJson(array) + "--packageType=" + info.getPackageType());
            if (array.length == 5) {
                if (array[0].equalsIgnoreCase(info.getVersion())
                        && array[1].equalsIgnoreCase(String.valueOf(info.getPackageType()))
                        && array[2].equalsIgnoreCase(LanguageUtil.getLanguageCode())
                        && array[3].equalsIgnoreCase(String.valueOf(info.getCurrentIndex()))
                        && array[4].equalsIgnoreCase(String.valueOf(info.getCurrentFunctionMask()))) {
                    boolean isSuccess = DownUtils.checkZipFileMd5(zipStr);
                    if (isSuccess) {
                        LLog.logInfo("bcf", "DownLoader--checkLocalZip--校验通过--packageType=" + info.getPackageType());
                        info.setFilePath(zipStr);
                        info.setDownloadSize(info.getFileSize());
                        getDownLoadInfo().setDownloadSize(info.getFileSize());//恢复
                        getDownLoadInfo().setFileSize(info.getFileSize());
                        DownUtils.dealTemFileSize(fileChannel, allTotalSize, info.getFileSize(), info, null);
                        handler.sendMessage(handler.obtainMessage(whatVerified, info));
                        onPartSuccess(sqlDownLoadInfoList, zipFilePaths, allTotalSize, fileChannel, info, isDownLanguage, callBackListener);
                        return true;
                    } else {
                        FileUtils.delete(zipStr);
                        LLog.logWarn("bcf", "DownLoader--checkLocalZip--MD5校验不通过--packageType=" + info.getPackageType());
                    }
                }
            } else {
                LLog.logWarn("bcf", "DownLoader--checkLocalZip--array长度问题--packageType=" + info.getPackageType());
            }
        }
        LLog.logWarn("bcf", "DownLoader--checkLocalZip--校验不通过--packageType=" + info.getPackageType());
        return false;
    }

    /**
     * 暂停下载
     */
    public void pause(SQLDownLoadInfo info) {
        // Cancels whatever stage is running and clears `isUrlReady`; the cancel callbacks then
        // post the pause or blocked message.
        LLog.logInfo("bcf", "DownLoader--stop" + "--暂停下载--stopDownLoad--停止所有下载任务7" + "--切换sn----1=" + info.getFileName());
        stopDownLoad(info);
        isUrlReady = false;
    }

    /**
     * The key is the bare file name, so all parts of one package share it and only one of them can
     * be downloading at a time; `downCancelables` and `stopDownLoad` use the same name.
     */
    private String getSoftMapKey(SQLDownLoadInfo info) {
        String softMapKey = info.getFileName();
        LLog.logInfo("bcf", "DownLoader--getSoftMapKey" + "--softMapKey=" + softMapKey);
        return softMapKey;
    }
}
