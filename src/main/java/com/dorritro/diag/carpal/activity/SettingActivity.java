/*
 * Runs the settings screen: it shows the cache size, unit, language and connected device serial,
 * and routes row taps to other screens or to cache clearing. initData sums cache sizes on a pool
 * thread and posts the text back through mHandler. Clearing goes from a confirm dialog to
 * clearCache2, which clears web data and then runs clearCacheFiles on a pool thread; that method
 * resets the download state and posts clearCacheRunnable a second later to hide the dialog and
 * show 0MB. The device list filled while measuring is reused when clearing, and EventBus VCI state
 * updates drive the SN row.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FileSizeUtil;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.download.DownLoadManager;
import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diag.carpal.tab.download.DownUnZipUtils;
import com.dorritro.diag.carpal.tab.download.DownUtils;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diag.carpal.tab.me.ContactUsActivity;
import com.dorritro.diag.carpal.tab.me.SafeActivity;
import com.dorritro.diag.carpal.utils.ConstantUtil;
import com.dorritro.diag.carpal.utils.FileUtils;
import com.dorritro.diag.carpal.utils.SNDBUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.SettingItemView;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.HistoryRecordDiagUtils;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.db.bean.DeviceSNBean;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.item_about)
    SettingItemView item_about;
    @BindView(R.id.item_cache)
    SettingItemView item_cache;
    @BindView(R.id.item_contact_us)
    SettingItemView item_contact_us;
    @BindView(R.id.item_language)
    SettingItemView item_language;
    @BindView(R.id.item_sn)
    SettingItemView item_sn;
    @BindView(R.id.item_unit)
    SettingItemView item_unit;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Opens UnitActivity; the result comes back to onUnitResult, which refreshes the unit row only
     * after a save.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onUnitResult(result));
    /**
     * Held in a field so onDestroy can remove the same callback that clearCacheFiles posts.
     */
    public Runnable clearCacheRunnable = this::onClearCacheFinished;
    /**
     * The most recent confirmation dialog; both dialog methods check it so that a second one is
     * not stacked on top of a showing one.
     */
    public CommonDialog commonDialog;
    /**
     * Filled by the measuring task in initData and read by clearCacheFiles; while it is null,
     * clearing skips every per-device folder.
     */
    public List<DeviceSNBean> deviceSNBeans;
    /**
     * Logcat folder path, assigned on the pool thread inside initData.
     */
    public String logcatPath;

    @Override
    public void initData() {
        super.initData();
        // 获取缓存
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            logcatPath = FolderUtil.getAppDataPath() + "logcat";
            long catCacheSize = CacheDiskStaticUtils.getCacheSize();
            long catCacheUtilsSize = CacheDiskUtils.getInstance().getCacheSize();
            long catCacheDoubleSize = CacheDoubleStaticUtils.getCacheDiskSize();
            long logcatSize = FileSizeUtil.getFolderSize(logcatPath);
            deviceSNBeans = SNDBUtils.getDeviceSNBeans();
            long downSize = 0;
            if (null != deviceSNBeans) {
                LLog.logWarn("bcf", TAG + "--initData--deviceSNBeanList=" + deviceSNBeans.size());
                for (DeviceSNBean deviceSNBean : deviceSNBeans) {
                    String path = FolderUtil.getDownloadPath(deviceSNBean.getSn());
                    //下载目录大小。
                    long size = FileSizeUtil.getFolderSize(path);
                    // Each device adds its download folder's size, e.g. two serials with 3 MB and
                    // 5 MB folders give downSize of 8 MB.
                    downSize += size;
                }
            }
            // The total covers the three cache utilities, the logcat folder and all download
            // folders, and is formatted only once, after summing.
            long totalSize = catCacheSize + catCacheUtilsSize + catCacheDoubleSize + logcatSize + downSize;
            String cacheLenth = FileSizeUtil.formatSize(totalSize);
            LLog.logWarn("bcf", TAG + "--initData--filesSize=" + cacheLenth + "--downSize=" + downSize);
            mHandler.post(() -> updateCacheSize(cacheLenth));
        });
        // A "change_language" extra makes this screen post EventBus code 1017 once while its data
        // is set up.
        if (getIntent().hasExtra("change_language")) {
            EventBus.getDefault().post(new EBConstants(1017));
        }
        if (ConstantUtil.debugFlag) {
            item_about.showDebugMark();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        item_sn.setTvTitle("SN");
        titleBar.setLeftOnViewClickListener(() -> {
            finish();
        });
        initUnitItem();
        initLanguageItem();
        // The contact row is hidden when DiagnoseTool.isSecondOemObd() reports true.
        if (DiagnoseTool.isSecondOemObd()) {
            item_contact_us.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_setting);
    }

    /**
     * 功能说明：停止所有任务；然后处理缓存
     */
    public final void resetDownloadAndClearCache() {
        // The stop request is asynchronous; clearing is posted 500 ms later, and nothing here
        // waits for the tasks to end. The try only guards the post.
        DownLoadManager.stopAllTasksAsync();
        try {
            mHandler.postDelayed(() -> clearCache2(), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新缓存尺寸
     *
     * @param filesSize
     */
    public final void updateCacheSize(String filesSize) {
        setCacheSizeText(filesSize);
    }

    /**
     * 功能说明：单元设置页面操作信息回调
     *
     * @param result
     */
    public final void onUnitResult(ActivityResult result) {
        // UnitActivity sets RESULT_OK only after it saves; leaving it with back gives
        // RESULT_CANCELED, and the row then stays as it is.
        if (result.getResultCode() == RESULT_OK) {
            TToast.shortToast(mContext, R.string.tip_save_success);
            initUnitItem();
        }
    }

    /**
     * 功能说明：清除缓存完成后的显示
     */
    public final void onClearCacheFinished() {
        // Runs on the main thread via mHandler, one second after clearCacheFiles ends.
        dialogDismiss();
        setCacheSizeText("0MB");
        TToast.shortToast(mContext, getString(R.string.cache_clearing_completed));
    }

    /**
     * 重置下载(缓存)相关数据
     */
    public final void resetDownloadData() {
        try {
            DownLoadManager downLoadManager = DownLoadService.getDownLoadManager();
            // A running manager stops its own tasks; without one, the static pending map, queue
            // and size are cleared directly.
            if (downLoadManager != null) {
                LLog.logWarn("bcf", TAG + "--resetDownLoadData");
                downLoadManager.stopAllTask();
            } else {
                LLog.logWarn("bcf", TAG + "--resetDownLoadData--manager--is--null");
                DownLoadManager.preHashMap.clear();
                DownLoadManager.preQueue.clear();
                DownLoadManager.preSize = 0;
            }
            //需要停止后台软件下载 并且重置下载状态
            SoftDownloadService.recordList.clear();
            DownLoadService.isUnzipActive = false;
            DownLoadService.isDownloadActive = false;

        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", TAG + "--resetDownLoadData--错误信息=" + e.getMessage());
        }
    }


    /**
     * 初始化显示语言
     */
    public final void initLanguageItem() {


        // The saved key is compared with the literal text "null", in which case "en" is stored and
        // the first entry of language_name is shown.
        String languageTx = (String) SPUtils.getInstance(mContext).get(Config.KEY_LANGUAGE);
        String[] namesArray = getResources().getStringArray(R.array.language_name);
        String[] keysArray = getResources().getStringArray(R.array.language_key);
        if (!languageTx.equals("null")) {
            // Keys and names are parallel arrays. The search runs from the end and stops at the
            // first match, so if a key appears twice the later entry wins; with no match the row
            // text stays unchanged.
            for (int i = keysArray.length - 1; i >= 0; i--) {
                if (keysArray[i].equals(languageTx)) {
                    item_language.setTvRight(namesArray[i]);
                    break;
                }
            }
        } else {
            SPUtils.getInstance(mContext).put(Config.KEY_LANGUAGE, "en");
            item_language.setTvRight(namesArray[0]);
        }

    }

    @OnClick({R.id.item_cache, R.id.item_contact_us, R.id.item_unit, R.id.item_language, R.id.item_about, R.id.ll_safe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_about:
                Intent about = new Intent(mContext, AboutActivity.class);
                startActivity(about);
                break;
            case R.id.item_cache:
                // 正在解压
                if (DownUnZipUtils.isUnZipping()) {
                    TToast.shortToast(mContext, R.string.toast_vehicle_is_unzip);
                } else if (DownUnZipUtils.isDownloading()) {
                    showClearAllDataDialog();
                } else {
                    showClearCacheDialog();
                }
                break;
            case R.id.item_contact_us:
                Intent intent2 = new Intent(mContext, ContactUsActivity.class);
                startActivity(intent2);
                break;
            case R.id.item_unit:
                // Only the unit row uses the result launcher, because its row must refresh after a
                // save.
                activityResultLauncher.launch(new Intent(mContext, UnitActivity.class));
                break;
            case R.id.item_language:
                Intent intent = new Intent(mContext, LanguageActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_safe:
                Intent safe = new Intent(mContext, SafeActivity.class);
                startActivity(safe);
                break;
        }
    }

    /**
     * 功能说明：清除缓存
     */
    public final void clearCache2() {
        // Shows the loading dialog only if it exists and is not already visible, and stops it from
        // closing on an outside touch.
        if (mLoadDialog != null && !mLoadDialog.isShowing()) {
            mLoadDialog.show();
            mLoadDialog.setCancelTouchOutside(false);
        }
        // Web data is cleared on the calling main thread, since a WebView must be created on the
        // UI thread; file deletion is handed to the pool.
        clearWebViewData();

        GeekThreadPools.executeWithGeekThreadPool(() -> {
            clearCacheFiles();
        });
    }

    /**
     * Recursively deletes entries under root whose lastModified is before timeMs and returns how
     * many deletions succeeded; root itself is not deleted. A subfolder is emptied before its own
     * delete is tried, because File.delete removes only empty directories. A null listing makes
     * requireNonNull throw, and the catch then returns the count so far; a null or non-directory
     * root returns 0.
     */
    public final int deleteFilesOlderThan(File root, long timeMs) {
        int count = 0;
        if (root != null && root.isDirectory()) {
            try {
                File[] files = root.listFiles();
                Objects.requireNonNull(files);
                for (File file : files) {
                    if (file.isDirectory()) {
                        count += deleteFilesOlderThan(file, timeMs);
                    }

                    if (file.lastModified() < timeMs && file.delete()) {
                        count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return count;
        } else {
            return 0;
        }


    }

    /**
     * 清除webView App自带的多余的数据
     */
    public final void clearWebViewData() {
        try {
            // WebStorage.deleteAllData removes the data kept by the web storage APIs; cookies and
            // the disk cache are handled in clearWebViewCache.
            WebStorage.getInstance().deleteAllData();
            clearWebViewCache(mContext);
        } catch (Exception e) {
            Log.e(TAG, "clear webview fail " + e.getMessage());
        }
    }

    //清除webview缓存
    public final void clearWebViewCache(Context context) {
        try {
            //清除cookie
            CookieManager.getInstance().removeAllCookies(null);
            //清除网页访问留下的缓存
            WebView webView = new WebView(context);
            //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
            webView.clearCache(true);

            // The parent of the cache directory is the app's data directory, so the path below is
            // its app_webview folder.
            String appCacheDir = context.getCacheDir().getParent();
            //删除 /data/data/<package_name>/app_webview 目录下的文件
            File webviewCacheDir = new File(appCacheDir + "/app_webview");
            // Passing the current time makes every entry last modified before now eligible for
            // deletion.
            deleteFilesOlderThan(webviewCacheDir, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行清除缓存
     */
    public final void clearCacheFiles() {

        // 移除DB反馈诊断记录
        HistoryRecordDiagUtils.deleteAllRecords();
        // 移除sn文件夹
        if (null != deviceSNBeans) {
            // Runs on a pool thread. Per device it removes feedback and archive folders and
            // download DB rows, and empties the Tem and download folders; shared log folders
            // follow, then the download state is reset.
            for (DeviceSNBean deviceSNBean : deviceSNBeans) {
                String sn = deviceSNBean.getSn();
                LLogNoWrite.logE("bcf", TAG + "--clearCache--删除反馈日志--sn=" + sn);
                // Entries with an empty serial are skipped entirely.
                if (!TextUtils.isEmpty(sn)) {
                    //删除反馈的文件夹的内容
                    String ffPath = FolderUtil.getFeedbackPath(sn);
                    FileUtils.deleteDirectoryByPath(ffPath);
                    DownLoadDBUtils.deleteDownLoadInfoBySn(sn);

                    //需要删除归档文件夹
                    String zipDir = FolderUtil.getArchivePath(sn);
                    FileUtils.deleteDirectoryByPath(zipDir);
                    //删除解压的文件夹
                    String temPath = DownUtils.getSnRootPath(sn) + "Tem/";
                    LLog.logWarn("bcf", TAG + "--clearCache--删除Tem文件夹--temPath=" + temPath);
                    // deleteAllInDir from the blankj library deletes the contents but keeps the
                    // folder itself.
                    com.blankj.utilcode.util.FileUtils.deleteAllInDir(temPath);
                    String filterPath = FolderUtil.getDownloadPath(sn);
                    com.blankj.utilcode.util.FileUtils.deleteAllInDir(filterPath);
                }
            }
        }

        //删除btLog的内容
        String btlogPath = FolderUtil.getRootPath() + "Log/BTLog/";
        LLog.logWarn("bcf", TAG + "--clearCache--btlogPath=" + btlogPath);

        FileUtils.deleteDirectoryByPath(btlogPath);

        //删除null/文件夹
        String nullPath = FolderUtil.getRootPath() + "null/";
        LLog.logWarn("bcf", TAG + "--clearCache--删除文件名为null数据--nullPath=" + nullPath);
        FileUtils.deleteDirectoryByPath(nullPath);
        //删除logcat日志数据
        String diagLogPath = FolderUtil.getAppDataPath() + "logcat/";
        FileUtils.deleteDirectoryByPath(diagLogPath);


        LLogNoWrite.logE("bcf", TAG + "--clearCache--删除复制的autovin文件");
        String autoVinPath = FolderUtil.getAutoVinPath();
        FileUtils.deleteDirectoryByPath(autoVinPath);

        // 删除log
        String logcatPath = FolderUtil.getLogPath();
        // This local hides the field of the same name and holds FolderUtil.getLogPath, not the
        // logcat folder measured in initData.
        FileUtils.deleteDirectoryByPath(logcatPath);

        // 删除crash_log
        String crashLogPath = FolderUtil.getCrashLogPath();
        FileUtils.deleteDirectoryByPath(crashLogPath);

        //停止下载任务
        resetDownloadData();
        //延迟1s清除缓存进度框
        mHandler.postDelayed(clearCacheRunnable, 1000);
    }

    /**
     * 功能说明：动态设置缓存显示文本
     *
     * @param text
     */
    public final void setCacheSizeText(String text) {
        // Three spellings of zero collapse to "0MB"; any other text, e.g. "12.50MB", is shown as
        // given.
        if (text.equals("0MB") || text.equals("0.0MB") || text.equals("0.00MB")) {
            item_cache.setTvRight("0MB");
        } else {
            item_cache.setTvRight(text);
        }
    }

    /**
     * 初始化公制和英制
     */
    public final void initUnitItem() {
        // The unit is stored as a string index, with "0" as the default when unset, meaning
        // metric; any other value shows imperial.
        String unit = (String) SPUtils.getInstance(mContext).get("unit", "0");
        if ("0".equals(unit)) {
            item_unit.setTvRight(R.string.metric);
        } else {
            item_unit.setTvRight(R.string.imperial);
        }
    }

    /**
     * 显示清除全部数据信息对话框
     */
    public final void showClearAllDataDialog() {
        // Returns while a dialog is still showing, so repeated taps do not stack dialogs.
        if (commonDialog != null && commonDialog.isShow()) {
            LLog.logWarn("bcf", TAG + "--clearCacheDialog--正在弹框2");
            return;
        }

        // Confirm runs resetDownloadAndClearCache; outside touches and back presses cannot dismiss
        // the popup, so only the dialog's own actions close it.
        commonDialog = new CommonDialog(mContext, this::resetDownloadAndClearCache, getString(R.string.vci_clear_all), getString(R.string.app_cancel), getString(R.string.app_sure));
        new XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .navigationBarColor(ContextCompat.getColor(this, R.color.bg_end))
                .dismissOnBackPressed(false)
                .asCustom(commonDialog)
                .show();
    }

    /**
     * 显示清除缓存信息对话框
     */
    public final void showClearCacheDialog() {
        if (commonDialog != null && commonDialog.isShow()) {
            LLog.logWarn("bcf", TAG + "--clearCacheDialog--正在弹框2");
            return;
        }

        // Confirm goes straight to clearCache2 without stopping downloads; onClick shows this
        // dialog only when no download is active.
        commonDialog = new CommonDialog(mContext, this::clearCache2, getString(R.string.if_clear_cache), getString(R.string.app_cancel), getString(R.string.app_confirm));
        new XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .navigationBarColor(ContextCompat.getColor(this, R.color.bg_end))
                .dismissOnBackPressed(false)
                .asCustom(commonDialog)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean vciStateBean) {
        // Only events whose getBluetooth() is 1 change the SN row. When connected, the serial is
        // shown if the connect type is not 1 and Constants.vciSn is non-empty; when disconnected,
        // the row is cleared.
        if (vciStateBean.getBluetooth() == 1) {
            if (vciStateBean.isConnect()) {
                if (vciStateBean.getConnectType() != 1 && !TextUtils.isEmpty(Constants.vciSn)) {
                    item_sn.setTvRight(Constants.vciSn);
                }
            } else {
                item_sn.setTvRight("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops a pending clear-finished callback so it cannot touch the views after the
            // activity is destroyed.
            mHandler.removeCallbacks(clearCacheRunnable);
        }
    }
}
