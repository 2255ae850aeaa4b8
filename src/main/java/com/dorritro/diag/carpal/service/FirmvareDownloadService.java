/*
 * Downloads a firmware package for one record and, for firmware software, unpacks it, reporting
 * every stage by changing the same RecordsBean and posting it on EventBus. An intent carrying the
 * record starts checkNetworkAndDownload, which asks the server for a download URL; download then
 * saves a zip to the download folder, and unzipFirmware extracts it into the firmware folder.
 * Subscribers read the step field: 0 while downloading, 1 while unzipping, 2 when finished and
 * -100 on any failure, with current and total as progress. Each request runs asynchronously, so
 * onHandleIntent returns before the work ends.
 */
package com.dorritro.diag.carpal.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.ParamsUtils;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diag.carpal.tab.download.bean.SoftDownSplitBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.common.task.PriorityExecutor;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;
import com.dorritro.upgrademodel.utils.HttpUtils;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 软件下载类
 *
 */

public class FirmvareDownloadService extends IntentService {

    /**
     * Set to the service itself in onCreate.
     */
    public Context context;

    public FirmvareDownloadService() {
        super(FirmvareDownloadService.class.getSimpleName());
    }

    /**
     * 按地址下载
     */
    public final void download(String url, final FirmwareBean.DataBean.RecordsBean bean) {
        // The file lands at the download folder plus softName plus .zip, and auto resume lets an
        // interrupted transfer continue from the partial file.
        final RequestParams params = new RequestParams();
        params.setSaveFilePath(FolderUtil.getDownloadPath() + bean.getSoftName() + ".zip");
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(1, true));
        // applyUrlParams returns the URL that is then requested.
        final String finalUrl = ParamsUtils.applyUrlParams(params, url);
        params.setUri(finalUrl);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
				try {
					// Only records whose softCode contains FirmwareSW are unpacked; any other
					// download ends without a further post, leaving the bean at step 0, and
					// exceptions here are only printed.
					if (!TextUtils.isEmpty(bean.getSoftCode()) && bean.getSoftCode().contains("FirmwareSW")) {
						String fileDirPath = FolderUtil.getFirmwarePath();
						unzipFirmware(bean, result.getPath(), fileDirPath);
					}
				}catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancel and error both end at step -100.
                markStepFailed(bean);
                cex.printStackTrace();
                LLog.logError("bcf", "onCancelled " + cex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LLog.logError("bcf", "onError " + ex.getMessage());
                markStepFailed(bean);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                bean.setStep(0);
                bean.setTotal(100L);
                bean.setSize(total);
                // Multiplies in long before dividing, so large byte counts do not overflow an int;
                // e.g. 500000 of 2000000 bytes gives 25, and an unknown or zero total gives 0.
                // Total is fixed at 100, while size keeps the byte count.
                int i = total > 0 ? (int) (current * 100L / total) : 0;
                LLog.logWarn("bcf", bean.getSoftName() + " 下载进度：" + i + "%");
                // Posts only when the whole percentage changes, so one download sends at most 101
                // progress events from here.
                if (bean.getCurrent() != i) {
                    bean.setCurrent(i);
                    EventBus.getDefault().post(bean);
                }
            }

            @Override
            public void onStarted() {
                // Resets progress to zero before the first post.
                bean.setTotal(0L);
                bean.setCurrent(0L);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onWaiting() {
                LLog.logWarn("bcf", "onWaiting...");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public final void checkNetworkAndDownload(final FirmwareBean.DataBean.RecordsBean bean) {
        // With no network the record fails at once and no request is made.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            markStepFailed(bean);
            return;
        }
        HttpUtils.getSoftDownloadUrl(bean.getMaxUpdateVersionSoftId(), bean.getSn(), new IResponseCallback() {

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String response) {

                // Only code 2000 leads to the download; any other code fails the record and shows
                // a message looked up from that code.
                SoftDownSplitBean bean1 = JSON.parseObject(response, SoftDownSplitBean.class);
                if (bean1.getCode() == 2000) {
                    download( bean1.getData().getUrl(),bean);
                } else {
                    markStepFailed(bean);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(),bean1.getCode()));
                }
            }

            @Override
            public void onFail(String error, String errorCode) {
                IResponseCallback.super.onFail(error, errorCode);
                try {
                    LLog.logWarn("bcf","errorCode="+errorCode+"--"+error);
                    // The record is marked failed before parsing, so a non-numeric errorCode skips
                    // only the toast; an empty one is shown as -500.
                    markStepFailed(bean);
                    int errorCodeInt;
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCodeInt = -500;
                    } else {
                        errorCodeInt = Integer.parseInt(errorCode);
                    }
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(),errorCodeInt));
                }catch (Exception  e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 失败通知
     */
    public final void markStepFailed(FirmwareBean.DataBean.RecordsBean bean) {
        // Step -100 is the failure marker that subscribers check.
        bean.setStep(-100);
        EventBus.getDefault().post(bean);
    }



    /**
     * 解压缩
     */
    public final void unzipFirmware(final FirmwareBean.DataBean.RecordsBean bean, final String zipFile, String outPath) {

        try {
            //开始解压
            bean.setTotal(100L);
            bean.setCurrent(100L);
            bean.setStep(1);
            EventBus.getDefault().post(bean);


            ZipUtils.unzip(zipFile, outPath, new ZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(boolean result) {
                    LLog.logWarn("bcf", "解压缩--" + result);
                    // On success the zip is deleted and step 2 is posted; on failure the record
                    // goes to step -100 and the zip stays.
                    if (result) {
                        //完成
                        bean.setStep(2);
                        //删除源文件
                            new File(zipFile).delete();
                        EventBus.getDefault().post(bean);
                    } else {
                        markStepFailed(bean);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    LLog.logWarn("bcf", "解压缩--" + progress);
                    // Unzip progress goes into current against the total of 100 set above.
                    bean.setCurrent(progress);
                    bean.setStep(1);
                    EventBus.getDefault().post(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }


    /**
     * The static helpers only forward to the instance methods on the given service.
     */
    public static void startDownload(FirmvareDownloadService firmvareDownloadService, String url, FirmwareBean.DataBean.RecordsBean bean) {
        firmvareDownloadService.download(url, bean);
    }

    public static void reportDownloadFailure(FirmvareDownloadService firmvareDownloadService, FirmwareBean.DataBean.RecordsBean bean) {
        firmvareDownloadService.markStepFailed(bean);
    }

    public static void startUnzip(FirmvareDownloadService firmvareDownloadService, FirmwareBean.DataBean.RecordsBean bean, String path, String outPath) {
        firmvareDownloadService.unzipFirmware(bean, path, outPath);
    }


    @Override
    public void onHandleIntent(Intent intent) {
        // Only intents whose action is the class's simple name are handled, and the record is read
        // from the bean extra.
        if (intent.getAction().equals(FirmvareDownloadService.class.getSimpleName())) {
            FirmwareBean.DataBean.RecordsBean bean = (FirmwareBean.DataBean.RecordsBean) intent.getSerializableExtra("bean");
            checkNetworkAndDownload(bean);
        }

    }


}
