/*
 * Keeps one DownLoadManager in a public static field so other classes reach it through
 * getDownLoadManager without binding. onCreate builds the manager, and onStart builds it again
 * only if the field is null; each build posts an EBConstants(1043) event on the default EventBus.
 * onDestroy stops all its tasks and clears the field, so callers must handle a null manager while
 * the service is not running.
 */
package com.dorritro.diag.carpal.tab.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.utils.EBConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载Service, 为了后台下载
 */
public class DownLoadService extends Service {

    /**
     * Shared with DownUnZipUtils and other callers; it is null before onCreate and after
     * onDestroy.
     */
    public static DownLoadManager downLoadManager;

    public static boolean isDownloadActive = false;
    public static boolean isUnzipActive=false;

    public static DownLoadManager getDownLoadManager() {
        return downLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LLogNoWrite.logW("bcf", "DownLoadService--onCreate");
        downLoadManager = new DownLoadManager(this);
        //初始化变化
        EventBus.getDefault().post(new EBConstants(1043));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LLog.logError("bcf","DownLoadService--onDestroy");
        try {
            if (downLoadManager != null) {
                LLogNoWrite.logW("bcf", "暂停所有下载3");
                //暂停所有下载
                downLoadManager.stopAllTask();
                // Cleared so that getDownLoadManager returns null once the service is gone.
                downLoadManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LLogNoWrite.logW("bcf", "DownLoadService--onStart1");
        // Builds a manager only when the field is null, so repeated starts keep the running
        // manager and its tasks.
        if (downLoadManager == null) {
            LLogNoWrite.logW("bcf", "DownLoadService--onStart2");
            downLoadManager = new DownLoadManager(this);
            //初始化变化
            EventBus.getDefault().post(new EBConstants(1043));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the manager is shared through the static field instead.
        return null;
    }

}
