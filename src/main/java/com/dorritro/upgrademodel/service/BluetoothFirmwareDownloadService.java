/*
 * IntentService that fetches one firmware package for a record. It asks the server for a download
 * URL, downloads the zip into the download folder, and for records whose soft code contains
 * "FirmwareSW" unpacks it into the Bluetooth firmware folder and deletes the zip. Progress is
 * reported by changing fields on the same RecordsBean and posting it on the default EventBus after
 * each change. Step 0 means downloading, 1 unzipping, 2 done and -100 failed, with current over
 * total giving a percentage. Network, parse, download, cancel and unzip failures all go through
 * markDownloadFailed.
 */
package com.dorritro.upgrademodel.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.common.task.PriorityExecutor;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diag.carpal.tab.download.bean.SoftDownSplitBean;
import com.dorritro.upgrademodel.utils.FilePathType;
import com.dorritro.upgrademodel.utils.HttpUtils;
import com.dorritro.upgrademodel.utils.ULog;
import com.dorritro.upgrademodel.zip.ZipCallback;
import com.dorritro.upgrademodel.zip.ZipUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  : 蓝牙固件下载服务
 */
public class BluetoothFirmwareDownloadService extends IntentService {

    /**
     * Set to the service itself in onCreate, so it is ready by the time onHandleIntent runs on the
     * worker thread.
     */
    public Context context;

    public BluetoothFirmwareDownloadService() {
        // The worker thread is named after the class.
        super(BluetoothFirmwareDownloadService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Intents without an action are dropped silently.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        // Only the action equal to the class's simple name is handled, and the caller must put the
        // record as the Serializable extra "bean".
        if (intent.getAction().equals(BluetoothFirmwareDownloadService.class.getSimpleName())) {
            FirmwareBean.DataBean.RecordsBean recordsBean = (FirmwareBean.DataBean.RecordsBean) intent.getSerializableExtra("bean");
            requestDownloadUrl(recordsBean);
        }
    }

    /**
     * 蓝牙要素包下载地址
     */
    public final void requestDownloadUrl(FirmwareBean.DataBean.RecordsBean recordsBean) {
        // With no network a toast is shown and the record is marked failed at once (step -100), so
        // listeners are told before any request is made.
        if (!NetworkUtil.isConnected(context)) {
            TToast.shortToast(context, R.string.lms_setting_http_error);
            markDownloadFailed(recordsBean);
            return;
        }
        // The URL is looked up by the record's newest soft id and serial number, and the reply
        // arrives later in this callback.
        HttpUtils.getSoftDownloadUrl(recordsBean.getMaxUpdateVersionSoftId(), recordsBean.getSn(), new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    SoftDownSplitBean softDownSplitBean = JSON.parseObject(response, SoftDownSplitBean.class);
                    // Only code 2000 proceeds to download. Any other code marks the record failed
                    // and shows the message resolved for that code.
                    if (softDownSplitBean.getCode() == 2000) {
                        invokeDownload(BluetoothFirmwareDownloadService.this, softDownSplitBean.getData().getDownUrl(), recordsBean);
                        return;
                    }
                    invokeMarkFailed(BluetoothFirmwareDownloadService.this, recordsBean);
                    TToast.shortToast(context, StringUtils.getResString(context, softDownSplitBean.getCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                    invokeMarkFailed(BluetoothFirmwareDownloadService.this, recordsBean);
                }
            }

            @Override
            public void onFail(Exception e) {
                invokeMarkFailed(BluetoothFirmwareDownloadService.this, recordsBean);
            }

            @Override
            public void onFail(String message, String errorCode) {
                // This overload runs the interface's default handling, then logs and shows a
                // toast. An empty errorCode falls back to -500 for the message lookup, and a
                // non-numeric one is caught below.
                IResponseCallback.super.onFail(message, errorCode);
                try {
                    ULog.warn("bcf", "errorCode=" + errorCode + "--" + message);
                    TToast.shortToast(context, StringUtils.getResString(context, TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static forwarders called from the anonymous callbacks. Each one passes its arguments
     * straight to the instance method.
     */
    public static void invokeMarkFailed(BluetoothFirmwareDownloadService instance, FirmwareBean.DataBean.RecordsBean bean) {
        instance.markDownloadFailed(bean);
    }

    public static void invokeDownload(BluetoothFirmwareDownloadService instance, String url, FirmwareBean.DataBean.RecordsBean bean) {
        instance.downloadFirmware(url, bean);
    }

    public static void invokeUnzip(BluetoothFirmwareDownloadService instance, FirmwareBean.DataBean.RecordsBean bean, String zipPath, String targetDir) {
        instance.unzipFirmware(bean, zipPath, targetDir);
    }

    /**
     * 下载蓝牙固件
     * @param url         要素包下载地址
     * @param recordsBean 封装下载要素包
     */
    public final void downloadFirmware(String url, FirmwareBean.DataBean.RecordsBean recordsBean) {
        RequestParams params = new RequestParams();
        // The file is saved as the download directory followed by softName plus ".zip", and
        // auto-resume is enabled for that fixed path.
        params.setSaveFilePath(UpgradeManager.INSTANCE.getFilePath(FilePathType.DOWNLOAD_PATH) + recordsBean.getSoftName() + ".zip");
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(1, true));
        params.setUri(HttpUtils.buildRequestUri(params, url));
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                ULog.warn("bcf", "onWaiting...");
            }

            @Override
            public void onStarted() {
                // Progress is reset to 0 of 0 and posted, so listeners see a fresh start.
                recordsBean.setTotal(0);
                recordsBean.setCurrent(0);
                EventBus.getDefault().post(recordsBean);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Each tick sets step 0 and a scale of 100 again and records the byte size. A
                // total of 0 or less returns before the division, so it never divides by zero.
                recordsBean.setStep(0);
                recordsBean.setTotal(100);
                recordsBean.setSize(total);
                if (total <= 0) {
                    return;
                }
                // Example: current 5,120 of total 20,480 gives 512,000 / 20,480 = 25. Multiplying
                // before dividing, in long, keeps whole-percent precision.
                int progress = (int) ((current * 100) / total);
                ULog.warn("bcf", recordsBean.getSoftName() + " 下载进度：" + progress + "%");
                // An event is posted only when the whole percent changes, not on every chunk.
                if (recordsBean.getCurrent() != progress) {
                    recordsBean.setCurrent(progress);
                    EventBus.getDefault().post(recordsBean);
                }
            }

            @Override
            public void onSuccess(File file) {
                try {
                    // Only soft codes containing "FirmwareSW" are unzipped. For any other record
                    // the zip stays where it is and nothing more is posted here.
                    if (!TextUtils.isEmpty(recordsBean.getSoftCode()) && recordsBean.getSoftCode().contains("FirmwareSW")) {
                        String outputDirectory = UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH);
                        invokeUnzip(BluetoothFirmwareDownloadService.this, recordsBean, file.getPath(), outputDirectory);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download errors are logged, then the record is marked failed.
                ex.printStackTrace();
                ULog.error("bcf", "onError " + ex.getMessage());
                invokeMarkFailed(BluetoothFirmwareDownloadService.this, recordsBean);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled download is treated the same as an error.
                invokeMarkFailed(BluetoothFirmwareDownloadService.this, recordsBean);
                cex.printStackTrace();
                ULog.error("bcf", "onCancelled " + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 标记下载异常
     * @param recordsBean 封装下载要素包
     */
    public final void markDownloadFailed(FirmwareBean.DataBean.RecordsBean recordsBean) {
        // Step -100 is the failure state that listeners read. Current, total and size keep their
        // last values.
        recordsBean.setStep(-100);
        EventBus.getDefault().post(recordsBean);
    }

    public final void unzipFirmware(final FirmwareBean.DataBean.RecordsBean recordsBean, String zipFilePath, String outputDirectory) {
        try {
            // Download is marked complete at 100 of 100 and step 1 is entered before unzipping
            // starts, so listeners see the phase change.
            recordsBean.setTotal(100);
            recordsBean.setCurrent(100);
            recordsBean.setStep(1);
            EventBus.getDefault().post(recordsBean);
            ZipUtils.unzip(zipFilePath, outputDirectory, new ZipCallback() {
                @Override
                public void onResult(boolean success) {
                    ULog.warn("bcf", "解压缩--" + success);
                    if (success) {
                        // On success step 2 is set and the zip is deleted before the final post.
                        recordsBean.setStep(2);
                        //删除压缩文件
                        File file = new File(zipFilePath);
                        file.delete();
                        EventBus.getDefault().post(recordsBean);
                    } else {
                        invokeMarkFailed(BluetoothFirmwareDownloadService.this, recordsBean);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    ULog.warn("bcf", "解压缩--" + progress);
                    // Each unzip progress value replaces current and sets step 1 again.
                    recordsBean.setCurrent(progress);
                    recordsBean.setStep(1);
                    EventBus.getDefault().post(recordsBean);
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
