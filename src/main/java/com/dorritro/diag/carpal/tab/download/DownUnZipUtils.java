/*
 * Answers whether a download or an unzip is still in progress. It reads the stored download rows,
 * the running DownLoadManager and SoftDownloadService's map of unzip records.
 */
package com.dorritro.diag.carpal.tab.download;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DownUnZipUtils {
    /**
     * 是否正在下载
     */
    public static boolean isDownloading() {
        String isDownKey = "BACKDOOR_ISDOWN";
        boolean isSwitch = PreUtil.getInstance(BaseApp.getContext()).getBoolean(isDownKey, false);
        LLog.logError("bcf", "DownUnZipUtils--是否正在下载--isSwitch=" + isSwitch);
        // Any stored download row makes the result true. Only when the table is empty, or the
        // query failed and gave an empty list, does it ask the live manager for pending tasks. For
        // example, zero rows and a manager with a pending task give 1, so true.
        int downState;
        ArrayList<SQLDownLoadInfo> sqlDownLoadInfoList = DownLoadDBUtils.getAllDownLoadInfo();
        if (sqlDownLoadInfoList != null && !sqlDownLoadInfoList.isEmpty()) {
            downState = 1;
        } else {
            downState = 0;
        }
        if (downState == 0) {
            // Null while DownLoadService is not running, which leaves the result false.
            DownLoadManager downLoadManager = DownLoadService.getDownLoadManager();
            if (downLoadManager != null) {
                downState = downLoadManager.hasPendingTasks()?1:0;
            }
        }
        return downState == 1;
    }

    /**
     * 是否正在解压
     */
    public static boolean isUnZipping() {
        String isUnzipKey = "BACKDOOR_ISUNZIP";
        boolean isSwitch = PreUtil.getInstance(BaseApp.getContext()).getBoolean(isUnzipKey, false);
        LLog.logError("bcf", "DownUnZipUtils--是否正在解压--isSwitch=" + isSwitch);
        boolean isUnzip = false;

        // Any entry in the shared map counts as an unzip in progress; a null or empty map means
        // none.
        HashMap<?, ?> zipHashMap = SoftDownloadService.unzippingRecords;
        if (zipHashMap != null && !zipHashMap.isEmpty()) {
            isUnzip = true;
        }

        LLog.logError("bcf", "DownUnZipUtils--isUnZip--是否正在解压--isUnzip=" + isUnzip);
        return isUnzip;
    }
}
