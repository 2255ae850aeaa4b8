/*
 * Runs as a started Android service that downloads vehicle software packages, extracts them,
 * verifies them and registers the result, reporting each stage as EventBus events. Event 1046
 * supplies a record. The record is stored in the static activeRecords map under its soft code and
 * handed to the download manager. The DownloadManagerListener callbacks look records up by the
 * task's file name, so a record is only found when that name equals the soft code it was stored
 * under. When a download completes, preUnzip clears old data and unzipRecord extracts the zip
 * paths one at a time, with an MD5 check between packages, before onUnzipSuccess writes the
 * vehicle info and posts the final state. Event 1051 drops paused tasks, and any failed stage
 * clears temporary files and resets the record.
 */
package com.dorritro.diag.carpal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.tab.download.DownLoadListener;
import com.dorritro.diag.carpal.tab.download.DownLoadManager;
import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diag.carpal.tab.download.DownLoader;
import com.dorritro.diag.carpal.tab.download.DownUtils;
import com.dorritro.diag.carpal.tab.download.db.DownFileStateUtils;
import com.dorritro.diag.carpal.tab.download.db.SoftFileMD5Utils;
import com.dorritro.diag.carpal.utils.SharedPrefUtils;
import com.dorritro.diag.carpal.utils.SoftDownUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.framework.widget.dashboard.tool.NumberTools;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.weiget.TToast;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tracking maps are public static, so code outside the service can read them, while the
 * timers, handler and manager belong to this instance. The inner listener and the unzip callback
 * both use these instance fields.
 */
public class SoftDownloadService extends Service {
    /**
     * Records handed to the download manager, keyed by soft code. A key already present makes a
     * second 1046 for that code return early. Every access in this class locks on the map itself,
     * because the 1046 handler and the listener reach it from other threads.
     */
    public static HashMap<String, VehicleSoftBean.Records> activeRecords = new HashMap<>();
    /**
     * Records whose archives are being extracted, keyed by soft code. unzipRecord adds an entry
     * before each package, and onUnzipSuccess or onUnzipFailed removes it.
     */
    public static HashMap<String, VehicleSoftBean.Records> unzippingRecords = new HashMap<>();
    /**
     * Created in onCreate. It carries the delayed initialisation message and runs toasts on its
     * own thread, because the code that asks for them can run on pool or download threads.
     */
    public Handler handler;
    public Context context;
    /**
     * Stays null until initDownLoadManager obtains it; while it is null a 1046 request first tries
     * to initialise it and is dropped if that fails.
     */
    public DownLoadManager downLoadManager;
    /**
     * elapsedRealtime at which timing of a large package began. It is stored under
     * startDownloadTimeKey and read back at each start callback, and reset to 0 once the time is
     * reported.
     */
    private long downloadStartTime = 0;
    /**
     * elapsedRealtime of the latest progress tick for a large package; the next start callback
     * adds the time since then to the pause total.
     */
    private long lastDownloadTime = 0;
    /**
     * Accumulated milliseconds between a progress tick and a later start callback, subtracted from
     * the elapsed time when reporting.
     */
    private long pauseDownloadTime = 0;
    /**
     * Start time used in place of the three timers above for records whose unzip size is 0.1 or
     * less.
     */
    private long linkStartTime = 0;
    public static String downloadSpeed = "0KB";

    public static List recordList = new ArrayList<>();
    /**
     * Marks the out-of-storage dialog as shown (one entry while it is up); the screens add to it when they show the
     * dialog and clear it when the user confirms.
     */
    public static List<Integer> dialogList = new ArrayList<>();

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents and
     * EventBus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with LanguageUtil before it is attached, so every later resource
        // lookup through this service goes through the wrapped context.
        super.attachBaseContext(LanguageUtil.wrapWithThemeContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LLog.logInfo("bcf", "SoftDownloadService--SoftDownloadService--onCreate");

        context = this;
        // Registration happens here, so 1046 and 1051 events reach the service only after
        // onCreate; events posted earlier are not delivered to it.
        EventBus.getDefault().register(this);
        // The handler must exist before onStartCommand posts message 1 to it.
        handler = new SoftDownloadService.MyHandler(this);
        // Must run before any listener callback reads or writes the timing keys through
        // SharedPrefUtils.
        SharedPrefUtils.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cleared under the same lock the 1046 handler and the listener use, because they may
            // still run on other threads.
            synchronized (activeRecords) {
                activeRecords.clear();
            }
            unzippingRecords.clear();
            // After unregistering, no further 1046 or 1051 events are delivered to this instance.
            EventBus.getDefault().unregister(this);
            if (downLoadManager != null) {
                LLog.logInfo("bcf", "SoftDownloadService--暂停所有下载2");
                // activeRecords is already empty here, so any listener callback that follows finds
                // no record and only logs.
                downLoadManager.stopAllTask();
            }
            LLog.logInfo("bcf", "SoftDownloadService--onDestroy");
        } catch (Exception e) {
            LLog.logInfo("bcf", "SoftDownloadService--onDestroy--" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LLog.logInfo("bcf", "SoftDownloadService--SoftDownloadService--onStartCommand--1");
        // A null intent skips the delayed initialisation; a download request then sets downLoadManager itself.
        // The 50 ms delay runs the setup after this call returns.
        if (intent != null) {
            LLog.logInfo("bcf", "SoftDownloadService--SoftDownloadService--onStartCommand--2");
            handler.sendEmptyMessageDelayed(1, 50);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Delivered through EventBus in BACKGROUND mode, so the manager initialisation and addTask run
     * off the main thread. Only types 1046 and 1051 are handled, and all others fall through.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnMessageEvent(EBConstants messageEvent) {
        switch (messageEvent.getEventType()) {
            case 1046:
                // The payload must be a VehicleSoftBean.Records; any other type throws
                // ClassCastException on this background thread.
                VehicleSoftBean.Records records = (VehicleSoftBean.Records) messageEvent.getPayload();
                LLog.logInfo("bcf", "SoftDownloadService--OnMessageEvent--接收下载--排序--thread=" + Thread.currentThread().getName() +
                        "--step=" + records.getStep() + "--softCode=" + records.getSoftCode());

                if (downLoadManager == null) {
                    // The delayed initialisation would stop the task queued below, so it runs here instead.
                    handler.removeMessages(1);
                    initDownLoadManager();
                    // initDownLoadManager catches its own exceptions, so a null here means no
                    // manager could be obtained. The request is then dropped before anything is
                    // stored or posted.
                    if (downLoadManager == null) {
                        return;
                    }
                }
                synchronized (activeRecords) {
                    // The check and the insert happen under one lock, so two 1046 events for the
                    // same soft code cannot both reach addTask.
                    if (activeRecords.containsKey(records.getSoftCode())) {
                        LLog.logInfo("bcf", "SoftDownloadService--OnMessageEvent-(step=11)--重复下载softCode=" + records.getSoftCode());
                        return;
                    }
                    activeRecords.put(records.getSoftCode(), records);
                }
                // Posts 1006 with arg 9 for the accepted record before the task is queued.
                EventBus.getDefault().post(new EBConstants(1006, records, 0,
                        9, records.getDownType()));
                // A new listener replaces the previous one on every queued task. downLoadManager
                // has been set by initDownLoadManager, either from the delayed message of
                // onStartCommand or above.
                downLoadManager.setDownLoadListener(new DownloadManagerListener());
                // The record is already in activeRecords at this point, so even the first listener
                // callback for the task can find it.
                downLoadManager.addTask(records);
                break;
            case 1051:
                // Unchecked cast to a queue of SQLDownLoadInfo; a null payload skips the loop.
                LinkedBlockingQueue<SQLDownLoadInfo> paused = (LinkedBlockingQueue<SQLDownLoadInfo>) messageEvent.getPayload();
                if (paused != null) {
                    LLog.logInfo("bcf", "SoftDownloadService--停止队列下载--暂停数量=" + paused.size());
                    // Iteration over a LinkedBlockingQueue is weakly consistent, so tasks added
                    // while it runs may or may not be seen.
                    for (SQLDownLoadInfo bean : paused) {
                        if (bean != null) {
                            // Only tasks whose file name matches an active soft code are handled;
                            // any other task is skipped without logging.
                            VehicleSoftBean.Records item = getActiveRecord(bean.getFileName());
                            if (item != null) {
                                removeActiveRecord(bean.getFileName());
                                LLog.logInfo("bcf", "SoftDownloadService--停止队列下载-(step=11)--softCode=" + item.getSoftCode() + "--fileName=" + bean.getFileName());
                                // Restores the step saved before the download and posts 1006 with
                                // arg 11, the same pair the listener posts for a failed download.
                                item.setStep(item.getPreStep());
                                EventBus.getDefault().post(new EBConstants(1006, item, 0,
                                        11, item.getDownType()));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles only message 1, which calls initDownLoadManager on the handler's thread.
     */
    private static class MyHandler extends WeakReferenceHandler<SoftDownloadService> {
        public MyHandler(SoftDownloadService reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SoftDownloadService activity = getReferent();
            // The null check skips the message when getReferent returns no service.
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.initDownLoadManager();
                        break;
                }
            }
        }
    }

    /**
     * Fetches the shared manager from DownLoadService, switches it to the current LMS user and
     * sets it paused. If the fetch throws, downLoadManager keeps its old value. If a later step
     * throws, the field is already set but the user switch or the pause may not have happened.
     */
    private void initDownLoadManager() {
        try {
            downLoadManager = DownLoadService.getDownLoadManager();
            LLog.logInfo("bcf", "SoftDownloadService--changge userID---" + LMS.getInstance().getUserID());
            downLoadManager.changeUser(LMS.getInstance().getUserID());
            downLoadManager.setPaused(true);
        } catch (Exception e) {
            LLog.logInfo("bcf", "SoftDownloadService--下载管理类为null");
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown key; every listener callback treats null as a task without a
     * record and only logs.
     */
    private static VehicleSoftBean.Records getActiveRecord(String key) {
        synchronized (activeRecords) {
            return activeRecords.get(key);
        }
    }

    /**
     * Removing an absent key changes nothing, so callers can remove a record they have already
     * looked up without checking again.
     */
    private static void removeActiveRecord(String key) {
        synchronized (activeRecords) {
            activeRecords.remove(key);
        }
    }

    public static int getMaxDownloadCount() {
        return 3;
    }

    /**
     * Resolves the output folder from the split type, deletes the old vehicle data through
     * DownUtils and removes the temporary file named from the task's file name, sn and version. It
     * then starts extraction of the first zip path. An exception in any of these steps sends the
     * record through onUnzipFailed, which sets step -1 and posts 1006 with arg 7.
     */
    public void preUnzip(VehicleSoftBean.Records records, SQLDownLoadInfo downLoadInfo) {
        try {
            String path = DownUtils.getVehiclePath(records, downLoadInfo.getSplitType());
            DownUtils.delOldVehicle(records);
            LLog.logInfo("bcf", "SoftDownloadService--preUnZipThread--是否关闭预占用isSwitch=" + PreUtil.getInstance(context).getBoolean("BACKDOOR_DOWN_FILE_SWITCH_PRE", false));
            File downTemFile = new File(DownUtils.getDownTemPath(downLoadInfo.getFileName(),
                    downLoadInfo.getSn(), downLoadInfo.getVersion()));
            // The exists check skips deleting a temporary file that was never created.
            if (downTemFile.exists()) {
                downTemFile.delete();
            }
            LLog.logInfo("bcf", "SoftDownloadService--preUnZipThread--正常解压--softCode=" + records.getSoftCode());
            // With a null channel and a total size of 0, dealTempFileSize reports code 0 straight
            // away on every progress tick, so only the storage check and the progress events run.
            unzipRecord(records, downLoadInfo, path, null, 0);
        } catch (Exception e) {
            e.printStackTrace();
            onUnzipFailed(records, downLoadInfo);
            LLog.logInfo("bcf", "SoftDownloadService--preUnZipThread--softCode=" + records.getSoftCode() + "--错误信息=" + e.getMessage());
        }
    }

    /**
     * Wall-clock time of the last storage check during extraction. One value serves every
     * extraction on this instance, so all of them share the 10-second interval.
     */
    public long lastMemoryCheckTime = 0;
    /**
     * Preference keys for the three stored timers. The start callback reads them back, so a
     * resumed download keeps its original start time and its pause total.
     */
    public final String startDownloadTimeKey = "start_download_time";
    public final String pauseDownloadTimeKey = "Pause_Download_Time";
    public final String lastDownloadTimeKey = "Last_Download_Time";

    /**
     * Reports how long a record took as an analytics event map. Records with an unzip size above
     * 0.1 report elapsedRealtime minus the stored start minus the pause total, then zero all three
     * timers in memory and in storage. Smaller records report the time since linkStartTime.
     * Example: a start at 10 000 ms, a pause total of 2 000 ms and a current time of 25 000 ms
     * give (25 000 − 10 000 − 2 000) / 1000 = 13.0 s.
     */
    private void reportDownloadTime(VehicleSoftBean.Records records) {
        float mDownloadTime;
        if (records != null) {
            HashMap<String, String> map = new HashMap<>();
            // Download types 0, 1, 2 and 4 map to names; any other type, including 3, sends an
            // empty string.
            String softwareType = records.getDownType() == 0 ? "CarDiag" :
                    records.getDownType() == 1 ? "IMMO" :
                            records.getDownType() == 2 ? "T-Darts（T-Kunai）" :
                                    records.getDownType() == 4 ? "MotoDiag" : "";
            map.put("SoftwareType", softwareType);
            map.put("SoftwareName", records.getSoftCode());
            map.put("SoftwareVersion", records.getMaxUpdateVersion());
            // The not-unzipped size is sent with an M suffix.
            map.put("SoftwareSize", records.getRenewSoftPackageNotUnZipSize() + "M");
            // The start and progress callbacks use the same 0.1 test to decide which timer to
            // update, so this branch always reads the timer that was filled in.
            if (records.getRenewSoftPackageUnZipSize() > 0.1) {
                mDownloadTime = (SystemClock.elapsedRealtime() - downloadStartTime - pauseDownloadTime) / 1000f;
                downloadStartTime = 0;
                lastDownloadTime = 0;
                pauseDownloadTime = 0;
                SharedPrefUtils.putLong2(startDownloadTimeKey, 0);
                SharedPrefUtils.putLong2(lastDownloadTimeKey, lastDownloadTime);
                SharedPrefUtils.putLong2(pauseDownloadTimeKey, pauseDownloadTime);
                // Rounds to two decimals, half up, so 12.346 becomes 12.35.
                mDownloadTime = NumberTools.roundHalfUp(mDownloadTime, 2);
                LLog.logInfo("bcf", "SoftDownloadService" + "mDownloadTime=" + mDownloadTime);
            } else {
                mDownloadTime = (SystemClock.elapsedRealtime() - linkStartTime) / 1000f;
                mDownloadTime = NumberTools.roundHalfUp(mDownloadTime, 2);
                LLog.logInfo("bcf", "SoftDownloadService" + "mDownloadTime-链接车=" + mDownloadTime);
                linkStartTime = 0;
            }
            // Values below 0.01, including negative ones, are raised to 0.01, so the event never
            // carries zero or a negative time.
            if (mDownloadTime < 0.01) {
                mDownloadTime = 0.01f;
            }
            map.put("DownloadTime", String.valueOf(mDownloadTime));
            // Sent through DCApp under this event name. A null record skips the report and only
            // logs.
            DCApp.reportEventMap(context, "Event_Cus_VehicleDownloadTime", map);
        } else
            LLog.logInfo("bcf", "SoftDownloadService" + "埋点车型为空");
    }

    /**
     * Set just before the final MD5 check, once the last zip path has been extracted.
     */
    public long unzipStartTime = 0;

    /**
     * Shared failure path for extraction and the MD5 checks. It removes the record from
     * unzippingRecords, shows the file-not-exist toast, deletes the download leftovers, sets step
     * -1 and isDeal 0, deletes the extracted vehicle files, then posts 1006 with arg 7.
     */
    private void onUnzipFailed(VehicleSoftBean.Records records, SQLDownLoadInfo downLoadInfo) {
        LLog.logInfo("bcf", "SoftDownloadService--unZipFailed--下载文件失败--解压失败--softCode=" + records.getSoftCode() +
                "--softName=" + records.getSoftName());

        unzippingRecords.remove(records.getSoftCode());
        // The toast goes through the handler because this path runs on a GeekThreadPools worker
        // after onFinish.
        handler.post(() -> showFailureToast());
        clearDownData(records, downLoadInfo);
        // clearDownData runs first, so the posted record carries empty progress maps as well as
        // step -1.
        records.setStep(-1);
        records.setIsDeal(0);
        deleteUnzipFailedFiles(records, downLoadInfo);
        EventBus.getDefault().post(new EBConstants(1006, records, 0,
                7, records.getDownType()));
    }

    /**
     * Deletes the extracted folder of a failed record. If DownUtils can build vehicle info from
     * the download info, it also saves that info through VehicleUtils.saveVehicleInfoList and
     * deletes the record's MD5 entries.
     */
    private void deleteUnzipFailedFiles(VehicleSoftBean.Records records, SQLDownLoadInfo downLoadInfo) {
        String areaStr = DownUtils.getArea(records);

        String vehicleName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
        String folderPath = VehicleUtils.getFolderPathByType(records.getSn(), records.getDownType());
        com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "SoftDownloadService--unZipFailedDeleteFile--解压失败删除车型文件--area=" +
                areaStr + "--vehicleName=" + vehicleName + "--softCode=" + records.getSoftCode() + "--folderPath=" + folderPath);
        // For area All (in any case) and a type other than 2, the five fixed area folders are
        // searched and only the first existing one is deleted. The return then leaves the method,
        // so the info and MD5 cleanup below runs only when no area folder was found or on the else
        // branch.
        if ("All".equalsIgnoreCase(areaStr) && records.getDownType() != 2) {
            String[] areaLists = new String[]{"Asia", "Europe", "America", "China", "Australia"};
            for (int i = 0; i < areaLists.length; i++) {
                // Example: with a normalised name ABC, the first path tried is folderPath +
                // "Asia/ABC/", so folderPath is used exactly as VehicleUtils returns it.
                String rootPath = folderPath + areaLists[i] + "/" + vehicleName + "/";
                if (new File(rootPath).isDirectory()) {
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "SoftDownloadService--unZipFailedDeleteFile--1--删除文件--rootPath=" + rootPath);
                    com.dorritro.diag.carpal.utils.FileUtils.deleteDirectoryByPath(rootPath);
                    return;
                }
            }
        } else {
            String rootPath;
            // Type 2 keeps vehicles directly under the type folder with no area level, while other
            // types use folderPath/area/name/.
            if (records.getDownType() == 2) {
                rootPath = folderPath + vehicleName + "/";
            } else {
                rootPath = folderPath + areaStr + "/" + vehicleName + "/";
            }
            com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "SoftDownloadService--unZipFailedDeleteFile--2--删除文件--rootPath=" + rootPath);
            com.dorritro.diag.carpal.utils.FileUtils.deleteDirectoryByPath(rootPath);
        }
        VehicleInfoBean vehicleInfoBean = DownUtils.getVehicleInfoBean(downLoadInfo);
        if (vehicleInfoBean != null) {
            com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "SoftDownloadService--unZipFailedDeleteFile--删除相关数据库数据");
            List<VehicleInfoBean> vehicleInfoList = new ArrayList<>();
            vehicleInfoList.add(vehicleInfoBean);
            VehicleUtils.saveVehicleInfoList(records.getSn(), vehicleInfoList);
            SoftFileMD5Utils.deleteSoftFileMD5BeanByRecord(records);
        }
    }

    /**
     * Removes what a download leaves behind: the files in the per-sn download folder for this soft
     * code, the preallocated file, the stored download state and both progress maps. Both the
     * success path and the failure path call it.
     */
    public static void clearDownData(VehicleSoftBean.Records records, SQLDownLoadInfo downLoadInfo) {
        boolean isDel = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OPEN_UNZIP_NOT_DEL_TEM", false);
        LLog.logInfo("bcf", "SoftDownloadService" + "--clearDownData--解压不处理临时文件isSwitch=" + isDel);
        // Example: the sn's download folder followed by ABC/ for soft code ABC.
        String downPath = FolderUtil.getDownFolderPath(records.getSn()) + records.getSoftCode() + "/";
        LLog.logInfo("bcf", "SoftDownloadService--clearDownData--删除文件--downPath=" + downPath);
        // deleteFilesInDir empties the folder and keeps the folder itself.
        FileUtils.deleteFilesInDir(downPath);

        DownUtils.deletePreallocatedFile(downLoadInfo.getFileName(), downLoadInfo.getSn(), downLoadInfo.getVersion());
        DownFileStateUtils.deleteDownFileStateByRecords(records);
        // Clearing both maps resets the download and unzip percent sums, so a retried download
        // starts again from 0.
        records.getHashMap().clear();
        records.getZipHashMap().clear();
    }


    /**
     * Uses the application context from BaseApp, so it can be called from a static context with no
     * service reference.
     */
    private static void showFailureToast() {
        TToast.shortToast(BaseApp.getContext(), R.string.file_not_exist);
    }

    /**
     * Receives the manager's callbacks for each task, finds the record by the task's file name and
     * posts the new state as 1006. It is an inner class because it uses the service's timers,
     * handler and context. The private constructor means only this service creates it.
     */
    public class DownloadManagerListener implements DownLoadListener {

        private DownloadManagerListener() {
        }

        /**
         * Ends tracking of the task's record: the record leaves activeRecords before either state
         * is posted, and an unknown file name only logs.
         */
        @Override
        public void onDownLoadProgress(SQLDownLoadInfo task, int what) {
            LLog.logInfo("bcf", "SoftDownloadService--onError--下载错误--网速=" + downloadSpeed
                    + "--what=" + what + "--当前线程=" + Thread.currentThread().getName());
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                removeActiveRecord(task.getFileName());
                // A failed download restores the previous step. Every other error leaves the
                // record at step 4, and the event carries the task's download type instead of the
                // record's.
                if (what == DownLoader.whatDownloadFailed) {
                    LLog.logInfo("bcf", "SoftDownloadService--onError--下载错误--preStep=" + bean.getPreStep());
                    bean.setStep(bean.getPreStep());
                    EventBus.getDefault().post(new EBConstants(1006, bean, 0, 11, bean.getDownType()));
                } else {
                    bean.setStep(4);
                    EventBus.getDefault().post(new EBConstants(1006, bean, 0, 1, task.getDownType()));
                }
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onError--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }

        /**
         * Ends tracking of a paused task: the record leaves activeRecords, moves to step 4 and
         * posts 1006 with arg 1, using the task's download type.
         */
        @Override
        public void onDownLoadPaused(SQLDownLoadInfo task, boolean batch) {
            LLog.logInfo("bcf", "SoftDownloadService--onStop--批量下载暂停--fileName--" + task.getFileName() +
                    "--网速=" + downloadSpeed + "--当前线程=" + Thread.currentThread().getName());
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                // The network check only decides whether a toast is shown; the record is reset
                // either way.
                if (!NetworkUtil.isConnected(context)) {
                    handler.post(() -> showNetworkAbnormalToast());
                }
                removeActiveRecord(task.getFileName());
                bean.setStep(4);
                EventBus.getDefault().post(new EBConstants(1006, bean, 0, 1, task.getDownType()));
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onStop--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }

        private static void showNetworkAbnormalToast() {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
        }

        /**
         * Starts the timers for a record and leaves it in activeRecords. Large records restore the
         * stored start time or set it now. If a last-progress time is stored, the time since then
         * is added to the stored pause total: last progress at 50 000 ms, a pause of 3 000 ms and
         * a current time of 58 000 ms give 58 000 − 50 000 + 3 000 = 11 000 ms. Small records only
         * set linkStartTime.
         */
        @Override
        public void onDownLoadSuccess(SQLDownLoadInfo task) {
            LLog.logInfo("bcf", "SoftDownloadService--onStart--开始下载--当前线程=" + Thread.currentThread().getName());
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                if (bean.getRenewSoftPackageUnZipSize() > 0.1) {
                    downloadStartTime = SharedPrefUtils.getLong(startDownloadTimeKey);
                    // 0 is the value reportDownloadTime stores on reset, so a record without a
                    // stored start begins timing here.
                    if (downloadStartTime == 0) {
                        downloadStartTime = SystemClock.elapsedRealtime();
                        SharedPrefUtils.putLong2(startDownloadTimeKey, downloadStartTime);
                    }
                    lastDownloadTime = SharedPrefUtils.getLong(lastDownloadTimeKey);
                    // A stored last time of 0 means no progress has been recorded since the last
                    // report, so no pause is added.
                    if (lastDownloadTime != 0) {
                        pauseDownloadTime = SharedPrefUtils.getLong(pauseDownloadTimeKey);
                        pauseDownloadTime = SystemClock.elapsedRealtime() - lastDownloadTime + pauseDownloadTime;
                        SharedPrefUtils.putLong2(pauseDownloadTimeKey, pauseDownloadTime);
                    }
                    LLog.logInfo("bcf", "SoftDownloadService" + "--onStart--mPauseDownloadTime=" + pauseDownloadTime);
                } else {
                    LLog.logInfo("bcf", "SoftDownloadService" + "--onStart--mDownloadTime-链接车开始");
                    linkStartTime = SystemClock.elapsedRealtime();
                }
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onStart--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }


        /**
         * Handles a finished download: it reports the elapsed time, removes the record from
         * activeRecords, sets step 1 and percent 0, posts 1006 with arg 3, then calls preUnzip
         * from inside this callback.
         */
        @Override
        public void onDownLoadStart(SQLDownLoadInfo task) {
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            // Called before the null check; a null record makes reportDownloadTime only log.
            reportDownloadTime(bean);
            boolean isSwitch = PreUtil.getInstance(context).getBoolean("BACKDOOR_DOWN_SOFT_INSTALLING", false);
            LLog.logInfo("bcf", "SoftDownloadService--onSuccess--下载完成--fileName=" + task.getFileName() + "--设置下载软件为安装中isSwitch=" + isSwitch + "--当前线程=" + Thread.currentThread().getName() + "--zipPaths=" + GsonUtils.toJson(task.getZipPaths()));
            if (bean != null) {
                removeActiveRecord(task.getFileName());
                // Step and percent are reset before the post, so receivers see extraction start
                // from 0.
                bean.setStep(1);
                bean.setCurrent(0);
                EventBus.getDefault().post(new EBConstants(1006, bean, 0, 3, task.getDownType()));
                preUnzip(bean, task);
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onSuccess--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }

        /**
         * Sets the record to step 7 with the given percent and posts 1006 with arg 13 and that
         * percent. Unlike the callbacks that end a task, it leaves the record in activeRecords, so
         * later callbacks still find it.
         */
        @Override
        public void onDownLoadStop(SQLDownLoadInfo task, int percent) {
            LLogNoWrite.logE("bcf", "SoftDownloadService--onAnalyzing--softCode=" + task.getFileName() + "--percent=" + percent);
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                bean.setCurrent(percent);
                bean.setStep(7);
                EventBus.getDefault().post(new EBConstants(1006, bean, percent, 13, task.getDownType()));
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onAnalyzing--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }

        /**
         * Ends tracking of the record and picks its state from the code. State 12 sets step 2,
         * clears isDeal and isUpdate and posts arg 4, the same values onUnzipSuccess uses for a
         * finished install without a link. Any other code restores the previous step and posts arg
         * 11.
         */
        @Override
        public void onDownLoadFailed(SQLDownLoadInfo task, int state) {
            LLog.logInfo("bcf", "SoftDownloadService--onUrlError--progress="
                    + "--网速=" + downloadSpeed + "--what=" + state + "--FileName=" + task.getFileName() + "--当前线程=" + Thread.currentThread().getName());
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                removeActiveRecord(task.getFileName());
                if (state == 12) {
                    bean.setStep(2);
                    bean.setIsDeal(0);
                    bean.setIsUpdate(0);
                    EventBus.getDefault().post(new EBConstants(1006, bean, 0, 4, bean.getDownType()));
                } else {
                    bean.setStep(bean.getPreStep());
                    EventBus.getDefault().post(new EBConstants(1006, bean, 0, 11, bean.getDownType()));
                }
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onUrlError--bean为空--fileName=" + task.getFileName() + "--当前线程=" + Thread.currentThread().getName());
            }
        }

        /**
         * Marks one package part as complete by setting its entry in the download map to 100, so
         * getPercentByMap counts the part in full. The record stays in activeRecords.
         */
        @Override
        public void onDownLoadCancel(SQLDownLoadInfo task) {
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                // The key is built from the same package type, index and function mask as in the
                // progress callback, so it overwrites that part's last progress entry.
                String key = DownUtils.buildFileKey(task.getPackageType(), task.getCurrentIndex(), task.getCurrentFunctionMask());
                bean.getHashMap().put(key, 100);
                com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "SoftDownloadService--onProgressSuccess--softCode=" + bean.getSoftCode() +
                        "--进度progress=100--hashMap=" + GsonUtils.toJson(bean.getHashMap()) + "--packageType=" + task.getPackageType() +
                        "--currentIndex=" + task.getCurrentIndex() + "--当前线程=" + Thread.currentThread().getName());
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onProgressSuccess--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }

        /**
         * Progress callback. The part's percent is downloadSize × 100 / fileSize, capped at 100,
         * and 0 when fileSize is 0. Example: 3 000 of 12 000 bytes gives 300 000 / 12 000 = 25.
         * The value is stored under the part key, and all parts are combined through
         * getPercentByMap. The callback then sets step 0 and posts 1006 with the combined percent.
         */
        @Override
        public void onDownLoadStateChanged(SQLDownLoadInfo task, boolean success) {
            int progress = 0;
            if (task.getFileSize() != 0) {
                // Multiplying before dividing keeps whole percents. The cast truncates, so 99.9
                // shows as 99.
                progress = (int) ((task.getDownloadSize() * 100) / task.getFileSize());
                if (progress > 100) {
                    LLog.logDebug("bcf", "SoftDownloadService--onProgress--下载文件监听--进度超过100%--异常--softCode=" + task.getFileName() + "--progress=" + progress);
                    progress = 100;
                }
            } else {
                LLog.logDebug("bcf", "SoftDownloadService--onProgress--下载文件监听--文件大小异常--softCode=" + task.getFileName() + "--fileSize=" + task.getFileSize());
            }
            VehicleSoftBean.Records bean = getActiveRecord(task.getFileName());
            if (bean != null) {
                String key = DownUtils.buildFileKey(task.getPackageType(), task.getCurrentIndex(), task.getCurrentFunctionMask());
                bean.getHashMap().put(key, progress);
                int percent = DownUtils.getPercentByMap(bean.getHashMap(), bean, progress, task.getTotalSize());
                if (bean.getRenewSoftPackageUnZipSize() > 0.1) {
                    // The next start callback measures the pause from this timestamp.
                    lastDownloadTime = SystemClock.elapsedRealtime();
                    SharedPrefUtils.putLong2(lastDownloadTimeKey, lastDownloadTime);
                }
                LLog.logInfo("bcf", "SoftDownloadService--onProgress--" + "softCode=" + bean.getSoftCode() + "--下载进度--当前下载进度progress=" + progress + "--总进度percent="
                        + percent + "--原进度percent=" + bean.getCurrent() + "--分包类型packageType=" + task.getPackageType() + "--fileSize=" +
                        task.getFileSize() + "--downloadSize=" + task.getDownloadSize() + "--totalSize=" + task.getTotalSize());
                bean.setCurrent(percent);
                bean.setStep(0);
                EventBus.getDefault().post(new EBConstants(1006, bean, percent, 0, task.getDownType()));
            } else {
                LLog.logInfo("bcf", "SoftDownloadService--onProgress--bean为空--当前线程=" + Thread.currentThread().getName());
            }
        }
    }

    /**
     * Extracts the first remaining zip path into path. getZipArray must split the zip name into
     * exactly five fields, and fields 1, 3 and 4 give the package type, index and function mask
     * that key the progress map. Any other count fails the record. onFinish passes the outcome to
     * a pool thread, which removes the finished path and then finishes, or verifies MD5 and calls
     * this method again, or fails.
     */
    private void unzipRecord(VehicleSoftBean.Records records, SQLDownLoadInfo downLoadInfo, String path, FileChannel fileChannel, long totalSize) {
        // preUnzip's catch handles a failure here on the first call. Later calls come from
        // continueUnzip only after it has found zipPaths not empty.
        String zipPath = downLoadInfo.getZipPaths().get(0);
        LLog.logInfo("bcf", "SoftDownloadService--unzipThread--softCode=" + records.getSoftCode()
                + "--线程=" + Thread.currentThread().getName() + "--zipPath=" + zipPath + "--outFolder=" + path + "--totalSize=" + totalSize);
        String[] array = DownUtils.getZipArray(records.getSoftCode(), zipPath);
        LLog.logInfo("bcf", "SoftDownloadService--unZipThread--array=" + GsonUtils.toJson(array));
        if (array.length != 5) {
            onUnzipFailed(records, downLoadInfo);
            return;
        }
        // A non-numeric field throws NumberFormatException; on the call from preUnzip that
        // exception is caught and becomes a failure.
        int currentPackageType = Integer.parseInt(array[1]);
        int currentIndex = Integer.parseInt(array[3]);
        String currentFunctionMask = array[4];
        // Put again before each package, so the record stays listed for the whole chain until
        // success or failure removes it.
        unzippingRecords.put(records.getSoftCode(), records);
        ZipUtils.unzip(zipPath, path, new ZipCallback() {
            @Override
            public void onStart() {
                LLog.logInfo("bcf", "SoftDownloadService--unzipThread--开始解压缩--packageType=" + currentPackageType
                        + "--currentIndex=" + currentIndex + "--currentFunctionMask=" + currentFunctionMask);
            }

            // Takes the result code from dealTempFileSize. Code 0 goes on to the storage check and
            // a progress event, and any other code cancels extraction and runs onFinish(false).
            private void onUnzipProgress(VehicleSoftBean.Records records, int progress, int code) {
                LLogNoWrite.logD("bcf", "SoftDownloadService--unzipThread--onProgress--code=" + code + "--softCode=" + records.getSoftCode() +
                        "--ThreadName=" + Thread.currentThread().getName());
                if (code == 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    LLogNoWrite.logE("bcf", "SoftDownloadService--unzipThread--onProgress--softCode=" + records.getSoftCode() +
                            "--lastTime=" + lastMemoryCheckTime + "--时间差=" + (currentTimeMillis - lastMemoryCheckTime));
                    // Check free storage at most every 10 seconds and abort when it drops to 500 MB or less
                    if (currentTimeMillis - lastMemoryCheckTime > 10 * 1000) {
                        lastMemoryCheckTime = currentTimeMillis;
                        long ram = Utils.getAvailableStorage();
                        LLogNoWrite.logE("bcf", "SoftDownloadService--unzipThread--onProgress--softCode=" + records.getSoftCode() + "--可用内存=" + ram);
                        // 524288000 is 500 × 1024 × 1024. Event 1065 is posted before extraction
                        // is stopped, and onFinish(false) then runs the normal failure path. The return
                        // skips the progress update for this tick.
                        if (ram <= 524288000) {
                            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "SoftDownloadService--unzipThread--onProgress--内存不够524288000M--softName=" + records.getSoftName() +
                                    "--lastTime=" + lastMemoryCheckTime + "--currentTimeMillis=" + currentTimeMillis);
                            EventBus.getDefault().post(new EBConstants(1065));
                            ZipUtils.cancel();
                            onFinish(false);
                            return;
                        }
                    }
                    // The percent goes into the record; the event's own percent argument stays 0.
                    records.setStep(1);
                    records.setCurrent(progress);
                    EventBus.getDefault().post(new EBConstants(1006, records, 0, 6, records.getDownType()));
                } else {
                    ZipUtils.cancel();
                    onFinish(false);
                }
            }

            @Override
            public void onProgress(int progress) {
                // posted here, in the order the ticks come, so none lands after onFinish's work on the pool
                onUnzipPercent(records, currentPackageType, currentIndex, currentFunctionMask, progress, downLoadInfo);
            }

            // Stores this package's extraction progress under its key in the zip map and asks
            // getPercentByMap for the overall figure, as the download side does. It then sends
            // that percent through dealTempFileSize to onUnzipProgress.
            private void onUnzipPercent(VehicleSoftBean.Records records, int packageType, int currentIndex, String currentFunctionMask, int progress, SQLDownLoadInfo downLoadInfo) {
                String key = DownUtils.buildFileKey(packageType, currentIndex, currentFunctionMask);
                records.getZipHashMap().put(key, progress);
                int percent = DownUtils.getPercentByMap(records.getZipHashMap(), records, progress, downLoadInfo.getTotalSize());
                LLogNoWrite.logD("bcf", "SoftDownloadService--unzipThread--解压缩文件进度percentDone=" + progress + "%--总的进度percent=" + percent + "%--softCode=" + records.getSoftCode() + "--ThreadName=" +
                        Thread.currentThread().getName() + "--分包类型packageType=" + packageType + "--currentIndex=" + currentIndex + "--currentFunctionMask=" + currentFunctionMask);
                dealTempFileSize(percent, new CallBackListener() {
                    @Override
                    public void onCallBack(int code) {
                        onUnzipProgress(records, percent, code);
                    }
                });
            }

            // Without a file channel the listener gets 0 at once. Otherwise the byte position for
            // the percent is computed and DownUtils.setFileChannelTruncate reports back through
            // the listener. An exception reports -1, which onUnzipProgress treats as failure.
            private void dealTempFileSize(int percent, CallBackListener listener) {
                try {
                    if (fileChannel == null) {
                        LLog.logInfo("bcf", "SoftDownloadService--dealTemFileSize--fileChannel is null--");
                        if (listener != null) {
                            listener.onCallBack(0);
                        }
                        return;
                    }
                    boolean isSwitch = PreUtil.getInstance(context).getBoolean("BACKDOOR_DOWN_FILE_SWITCH_PRE", false);
                    LLog.logInfo("bcf", "SoftDownloadService--dealTemFileSize--处理占用内存输出流--是否关闭预占用isSwitch=" + isSwitch);
                    // Computed in long because totalSize is long: 200 000 000 × 40 / 100 = 80 000
                    // 000.
                    long current = totalSize * percent / 100;
                    LLog.logInfo("bcf", "SoftDownloadService--dealTemFileSize--处理占用内存输出流--percent=" + percent + "--totalSize=" + totalSize + "--current="
                            + current + "--ThreadName=" + Thread.currentThread().getName());
                    boolean isSwitch1 = PreUtil.getInstance(context).getBoolean("BACKDOOR_OPEN_UNZIP_NOT_DEL_TEM", false);
                    LLog.logInfo("bcf", "SoftDownloadService" + "--dealTemFileSize--处解压不处理临时文件isSwitch=" + isSwitch1);
                    DownUtils.setFileChannelTruncate(true, fileChannel, totalSize, current, downLoadInfo, listener);
                } catch (Exception e) {
                    LLog.logInfo("bcf", "SoftDownloadService--dealTemFileSize--错误信息=" + e.getMessage());
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallBack(-1);
                    }
                }
            }

            // Runs the rest of the chain on a GeekThreadPools worker, so file deletion, MD5 checks
            // and the next unzipRecord do not run on the thread that called back. The storage
            // check and a non-zero code also end up here, through onFinish(false).
            @Override
            public void onFinish(boolean success) {
                LLog.logInfo("bcf", "SoftDownloadService--unzipThread--onFinish--success=" + success + "--softCode="
                        + records.getSoftCode() + "--packageType=" + currentPackageType + "--currentIndex=" + currentIndex
                        + "--currentFunctionMask=" + currentFunctionMask + "--zipPaths=" + downLoadInfo.getZipPaths().size()
                        + "--splitType=" + downLoadInfo.getSplitType());
                GeekThreadPools.executeWithGeekThreadPool(() -> {
                    onUnzipFinished(zipPath, success, downLoadInfo, records, path);
                });
            }

            // Deletes the extracted archive in every case. On success the path leaves zipPaths:
            // split type 1 finishes at once after deleting the MD5 entries, and other types go
            // through continueUnzip. On failure it runs onUnzipFailed, and for split types other
            // than 1 it also empties the output folder when its path contains /Tem/.
            private void onUnzipFinished(String zipPath, boolean success, SQLDownLoadInfo downLoadInfo, VehicleSoftBean.Records records, String path) {
                FileUtils.delete(zipPath);
                if (success) {
                    // Removing index 0 is what advances the chain, because the next unzipRecord
                    // reads get(0) again.
                    downLoadInfo.getZipPaths().remove(0);
                    if (downLoadInfo.getSplitType() == 1) {
                        SoftFileMD5Utils.deleteSoftFileMD5BeanByRecord(records);
                        onUnzipSuccess();
                    } else {
                        continueUnzip();
                    }
                } else {
                    onUnzipFailed(records, downLoadInfo);
                    com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "SoftDownloadService--unZipThread--onFinish--解压缩失败--outFolder=" + path);
                    if (downLoadInfo.getSplitType() != 1 && path.contains("/Tem/")) {
                        FileUtils.deleteAllInDir(path);
                    }
                }
            }

            // Checks this package's MD5 through DownUtils. If no paths remain, the result goes to
            // onMd5Checked to finish. Otherwise it goes to onPackageMd5Checked to extract the next
            // package. Example: with three zip paths, the first two successful checks continue the
            // chain and the third one finishes it.
            private void continueUnzip() {
                if (downLoadInfo.getZipPaths().isEmpty()) {
                    unzipStartTime = System.currentTimeMillis();
                    DownUtils.checkFileMd5ByPackage(downLoadInfo.getSplitType(), currentPackageType, currentIndex, currentFunctionMask, records,
                            (isCheck, hashMap, code) -> onMd5Checked(records, currentPackageType, currentIndex, downLoadInfo, isCheck, hashMap, code));
                } else {
                    DownUtils.checkFileMd5ByPackage(downLoadInfo.getSplitType(), currentPackageType, currentIndex, currentFunctionMask, records,
                            (isCheck, hashMap, code) -> onPackageMd5Checked(records, currentPackageType, currentIndex, downLoadInfo, path, fileChannel, totalSize, isCheck, hashMap, code));
                }
            }

            // A passed check finishes the record first, then runs checkMergeFileMd5 with the
            // check's code as a separate pool task. A failed check resets the record through
            // onUnzipFailed.
            private void onMd5Checked(VehicleSoftBean.Records records, int packageType, int currentIndex, SQLDownLoadInfo downLoadInfo, boolean isCheckSuccess, HashMap hashMap, int forkError) {
                LLog.logInfo("bcf", "SoftDownloadService--checkUnZipFileMd5--22--校验临时目录--isCheck=" + isCheckSuccess + "--code=" + forkError + "--softCode=" + records.getSoftCode() +
                        "--packageType=" + packageType + "--currentIndex=" + currentIndex);
                if (isCheckSuccess) {
                    onUnzipSuccess();
                    GeekThreadPools.executeWithGeekThreadPool(() -> DownUtils.checkMergeFileMd5(forkError, records));
                } else {
                    onUnzipFailed(records, downLoadInfo);
                }
            }

            // A passed check calls unzipRecord again with the same output path, channel and size
            // for the next zip path; a failed check ends the chain through onUnzipFailed.
            private void onPackageMd5Checked(VehicleSoftBean.Records records, int packageType, int currentIndex, SQLDownLoadInfo downLoadInfo, String path, FileChannel fileChannel, long totalSize, boolean isCheckSuccess, HashMap hashMap, int forkError) {
                LLog.logInfo("bcf", "SoftDownloadService--checkUnZipFileMd5--11--校验临时目录--isCheck=" + isCheckSuccess + "--code=" + forkError + "--softCode=" + records.getSoftCode() +
                        "--packageType=" + packageType + "--currentIndex=" + currentIndex);
                if (isCheckSuccess) {
                    unzipRecord(records, downLoadInfo, path, fileChannel, totalSize);
                } else {
                    onUnzipFailed(records, downLoadInfo);
                }
            }

            // Finishes an installed record. After removing it from unzippingRecords and clearing
            // the download data, it looks up the vehicle info by normalised soft code in the area
            // map from NetSoftUtils. A match stores the publish time, name, size, soft code and
            // split type, inserts the info locally, then posts 1028 followed by a 1006 state. A
            // language mismatch or missing info resets the record to step -1, posts 1006 with arg
            // 8 and shows a toast.
            private void onUnzipSuccess() {
                unzippingRecords.remove(records.getSoftCode());
                clearDownData(records, downLoadInfo);
                LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--softName=" + records.getSoftName() +
                        "--sn=" + records.getSn() + "--areaSortValue=" + records.getAreaSortValue() + "--可用大小=");
                String vehicleName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
                HashMap<String, VehicleInfoBean> lastHashMap = NetSoftUtils.getVehicleInfoMapByArea(records);
                LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--vehicleName=" + vehicleName + "--array=" +
                        lastHashMap.size());
                // Looked up by the same normalised name that deleteUnzipFailedFiles uses for
                // folder names.
                VehicleInfoBean vehicleInfoBean = lastHashMap.get(vehicleName);
                if (vehicleInfoBean != null) {
                    boolean isExist = true;
                    String tempLanguage = LanguageUtil.getLanguageCode();
                    if (TextUtils.isEmpty(vehicleInfoBean.getLink())) {
                        // Example: language code de is checked as DE in this branch and as de in
                        // the link branch. A package that offers English passes in either branch
                        // whatever the current language.
                        String language = tempLanguage.toUpperCase(Locale.ENGLISH);
                        LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--language=" + language + "--txt--listLanguage=" + GsonUtils.toJson(vehicleInfoBean.getListLanguage()));
                        if (!vehicleInfoBean.getListLanguage().contains(language) && !vehicleInfoBean.getListLanguage().contains("EN")) {
                            isExist = false;
                        } else {
                            LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--vehicleName="
                                    + vehicleName + "--编码格式--path=" + vehicleInfoBean.getOriginalPath() + "Diag.ini");
                        }
                    } else {
                        String language = tempLanguage.toLowerCase(Locale.ENGLISH);
                        LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--language=" + language + "--ini--languageNameHashMap=" +
                                GsonUtils.toJson(vehicleInfoBean.getLanguageNameHashMap()));
                        if (!vehicleInfoBean.getLanguageNameHashMap().containsKey(language)
                                && !vehicleInfoBean.getLanguageNameHashMap().containsKey("en")) {
                            isExist = false;
                        }
                    }
                    LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--vehicleName=" + vehicleName + "--isExist=" + isExist + "--link=" +
                            vehicleInfoBean.getLink() + "--ThreadName=" + Thread.currentThread().getName());
                    if (isExist) {
                        vehicleInfoBean.setPublishTime(records.getPublishTime());
                        // Lower-cased with the English locale, so the key does not depend on the
                        // device locale.
                        vehicleInfoBean.getServerNameByLanguage().put(LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH),
                                records.getSoftName());
                        // Records the length of the original path after extraction, as
                        // FileUtils.getLength reports it.
                        long fileLength = FileUtils.getLength(vehicleInfoBean.getOriginalPath());
                        LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--fileLength=" + fileLength);
                        vehicleInfoBean.setFileLength(fileLength);
                        vehicleInfoBean.setSoftCode(records.getSoftCode());
                        vehicleInfoBean.setSplitType(downLoadInfo.getSplitType());
                        // Only split type 4 carries source, lab and language function masks; the
                        // language mask is stored under the code derived from the record's
                        // download language.
                        if (downLoadInfo.getSplitType() == 4) {
                            vehicleInfoBean.setSourceFunctionMask(downLoadInfo.getSourceFunctionMask());
                            vehicleInfoBean.setLabFunctionMask(downLoadInfo.getLabFunctionMask());
                            String languageCode = SoftDownUtils.getLanguageCode(records.getDownloadLanguage());
                            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "SoftDownloadService--unZipSuccess--downLanguage=" + languageCode);
                            vehicleInfoBean.getLangFunctionMask().put(languageCode, downLoadInfo.getLangFunctionMask());
                        }
                        LocalVehicleInfoUtils.insertLocalVehicleInfoBeanList(records.getSn(),
                                records.getDownType(), vehicleInfoBean);
                        // The readers take the record as the payload and the download type from arg3, as on 1006.
                        EventBus.getDefault().post(new EBConstants(1028, records, 100, 0, records.getDownType()));
                        // Info with a link copies the link into the record and posts arg 5 with
                        // the step left unchanged. Info without a link sets step 2, clears isDeal
                        // and isUpdate and posts arg 4.
                        if (!TextUtils.isEmpty(vehicleInfoBean.getLink())) {
                            records.setLink(vehicleInfoBean.getLink());
                            EventBus.getDefault().post(new EBConstants(1006, records, 0,
                                    5, records.getDownType()));
                        } else {
                            records.setStep(2);
                            records.setIsDeal(0);
                            records.setIsUpdate(0);
                            EventBus.getDefault().post(new EBConstants(1006, records, 0,
                                    4, records.getDownType()));
                        }
                    } else {
                        LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--下载文件失败--可能是车型格式不一致或者语言不一致导致--softCode=" +
                                records.getSoftCode());
                        if (vehicleInfoBean != null) {
                            List<VehicleInfoBean> vehicleInfoList = new ArrayList<>();
                            vehicleInfoList.add(vehicleInfoBean);
                            // Saved through the same VehicleUtils call that deleteUnzipFailedFiles
                            // uses, before the original folder is deleted.
                            VehicleUtils.saveVehicleInfoList(records.getSn(), vehicleInfoList);
                            LLog.logInfo("bcf", "SoftDownloadService--车型不存在--softCode=" +
                                    records.getSoftCode() + "--softName=" + records.getSoftName() + "--删除文件--originalPath="
                                    + vehicleInfoBean.getOriginalPath());
                            if (!TextUtils.isEmpty(vehicleInfoBean.getOriginalPath())) {
                                com.dorritro.diag.carpal.utils.FileUtils.deleteDirectoryByPath(vehicleInfoBean.getOriginalPath());
                            }
                        }
                        // Same reset as the missing-info branch: both maps cleared, step -1,
                        // isDeal 0 and event arg 8.
                        records.getHashMap().clear();
                        records.getZipHashMap().clear();
                        records.setStep(-1);
                        records.setIsDeal(0);
                        EventBus.getDefault().post(new EBConstants(1006, records, 0,
                                8, records.getDownType()));
                        handler.post(() -> showFailureToast());
                    }
                } else {
                    LLog.logInfo("bcf", "SoftDownloadService--unZipSuccess--softCode=" + records.getSoftCode() +
                            "--下载文件失败--vehicleInfoBean is null");
                    handler.post(() -> showFailureToast());
                    records.getHashMap().clear();
                    records.getZipHashMap().clear();
                    records.setStep(-1);
                    records.setIsDeal(0);
                    EventBus.getDefault().post(new EBConstants(1006, records, 0,
                            8, records.getDownType()));
                }
            }
        });
    }

}
