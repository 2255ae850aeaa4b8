/*
 * Checks a remote service for a newer app build, shows the update dialogs, downloads the zipped
 * package, unzips it and passes the first extracted file to the installer. checkAppUpdate2 starts
 * a check whose result arrives in onCheckUpdateResult, which reports back through
 * DotIsShowListener. The update dialog's confirm action calls downloadApk, and its success
 * callback runs unzipAndInstall. Every version comparison uses getLocalVersionCode, which is the
 * installed code divided by ten. The preference keys hasNewVersion, newVersionCode and apkPath
 * record a package extracted before app initialization, so checkPendingInstall can install or
 * delete it on a later run; download and unzip failures fall back to showConfirmDialog.
 */
package com.dorritro.diag.carpal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.ParamsUtils;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsUpdateDialog;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class AppVersionUtil {
    public Context context;
    public DotIsShowListener dotListener;
    public boolean checkingUpdate = false;

    /**
     * Holds the text of the last descType 3 description seen by showUpdateDialog, and keeps its
     * old value when a later bean has no such entry.
     */
    public String updateDescription = "";
    /**
     * Set by downloadApk and read by unzipAndInstall, so unzipping finds the zip only after a
     * download started from this instance.
     */
    public String apkFileName = "";

    /**
     * Receives the start and end of a check and its outcome.
     */
    public interface DotIsShowListener {
        /**
         * When updateFlag is true the bean is passed along; every false call passes null.
         */
        void onNewVersionFound(boolean updateFlag,
                               AppInfoBean updateAppInfoBean);

        /**
         * Called with true before the request is sent and with false as soon as a result arrives.
         */
        void onCheckingChanged(boolean checking);
    }

    public AppVersionUtil(Context context, DotIsShowListener dotIsShow) {
        this.context = context;
        this.dotListener = dotIsShow;
    }

    // 获取到本地存的标记，是否有新版本需要更新
    public void checkPendingInstall() {
        // A missing key reads as false, so a fresh install takes the cleanup branch.
        boolean hasNewVersion = (boolean) SPUtils.getInstance(context).get("hasNewVersion", false);
        LLog.logWarn("bcf", "AppVersionUtil--是否有新版本需要更新--==" + hasNewVersion);
        if (hasNewVersion) {
            long newVersionCode = (long) SPUtils.getInstance(context).get("newVersionCode", 0L);
            float locVerCode = getLocalVersionCode();
            LLog.logWarn("bcf", "AppVersionUtil--newVersionCode--==" + newVersionCode + "  --dealVersionCode--==" + locVerCode);
            // The stored code is on the server scale, so it is compared with the scaled local
            // code: stored 123 against installed versionCode 1220 (122.0) means the package is
            // still newer and is installed.
            if (newVersionCode > locVerCode) {
                LLog.logWarn("bcf", "AppVersionUtil--有新版本未升级完成--==");
                String apkName = (String) SPUtils.getInstance(context).get("apkPath");
                LLog.logWarn("bcf", "AppVersionUtil--安装包路径--==" + apkName);
                // The flags are cleared before installing, so a stored package is offered at most
                // once, even if the user dismisses the installer.
                SPUtils.getInstance(context).put("hasNewVersion", false);
                SPUtils.getInstance(context).put("apkPath", "");
                //有新版本未安装，去进行安装
                if (!StringUtils.isEmpty(apkName)) {
                    if (new File(apkName).exists()) {
                        AppUtil.installApk(ActivityUtils.getTopActivity(), new File(apkName));
                    }
                }
            } else {
                // The stored version is not newer than the running one, so the leftover package is
                // deleted.
                String oldApkName = (String) SPUtils.getInstance(context).get("apkPath");
                if (!StringUtils.isEmpty(oldApkName) && new File(oldApkName).exists()) {
                    new File(oldApkName).delete();
                }
                SPUtils.getInstance(context).put("hasNewVersion", false);
                SPUtils.getInstance(context).put("apkPath", "");
            }
        } else {
            //没有新版本，以前存储的安装包需要删除
            String apkName = (String) SPUtils.getInstance(context).get("apkPath");
            LLog.logWarn("bcf", "AppVersionUtil--安装包路径--==" + apkName);
            if (!StringUtils.isEmpty(apkName)) {
                if (new File(apkName).exists()) {
                    new File(apkName).delete();
                }
            }
        }
    }

    /**
     * When offline it only shows a toast and returns, without calling onCheckingChanged.
     */
    public void checkAppUpdate2() {
        if (!NetworkUtil.isNetworkConnected(context)) {
            TToast.shortToast(context, R.string.network_is_abnormal_check_the_network);
            return;
        }
        if (dotListener != null) {
            dotListener.onCheckingChanged(true);
        }
        String verCode = "";
        // The device SN is sent only for a logged-in user; otherwise an empty string goes to the
        // check.
        if (LMS.getInstance().isLogin()) {//如果已登录 就传当前设备SN
            verCode = DBUtils.getVciSn();
        }
        // The result comes back later through onCheckUpdateResult.
        LMS.getInstance().checkAppUpdate(verCode, this::onCheckUpdateResult);
    }

    /**
     * Only code 2000 counts as a successful check; for any other code the toast text is looked up
     * by that code.
     */
    public final void onCheckUpdateResult(CommonBean flag) {
        if (dotListener != null) {
            dotListener.onCheckingChanged(false);
        }
        if (flag.code == 2000) {
            final AppInfoBean updateAppInfoBean = LMS.getInstance().getUpdateAppInfoBean();
            LLog.logWarn("bcf", "AppVersionUtil--app更新信息:" + GsonUtils.toJson(updateAppInfoBean));
            if (updateAppInfoBean != null) {
                LLog.logWarn("bcf", "AppVersionUtil--googleVerCode=" + updateAppInfoBean.googleVerCode + "--本地versionCode=" + AppUtil.getVersionCode(context));
                LLog.logWarn("bcf", "AppVersionUtil--服务器versionCode=" + updateAppInfoBean.getVersionCode() + "--本地versionCode=" + getLocalVersionCode());
                // Both conditions must hold. With installed versionCode 1220 (122.0), a server
                // code of 125 and a googleVerCode of 1240 (124), 125 > 122.0 and 125 >= 124, so
                // the update is offered.
                if (updateAppInfoBean.getVersionCode() > getLocalVersionCode() && updateAppInfoBean.getVersionCode() >= (updateAppInfoBean.googleVerCode / 10)) {
                    // debugFlag is true only when an update is offered; every other path sets it
                    // to false.
                    ConstantUtil.debugFlag = true;
                    if (dotListener != null) {
                        dotListener.onNewVersionFound(true, updateAppInfoBean);
                    }
                } else {
                    ConstantUtil.debugFlag = false;
                    if (dotListener != null) {
                        dotListener.onNewVersionFound(false, null);
                    }
                }
            } else {
                //更新详情也为null
                ConstantUtil.debugFlag = false;
                if (dotListener != null) {
                    dotListener.onNewVersionFound(false, null);
                }
            }
        } else {
            ConstantUtil.debugFlag = false;
            if (dotListener != null) {
                dotListener.onNewVersionFound(false, null);
            }
            // The lookup by code is wrapped so that a failed message lookup does not break result
            // handling.
            try {
                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), flag.code));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 下载APK文件
    public void downloadApk(final AppInfoBean bean) {
        RequestParams params = new RequestParams();
        // The fixed name means each download replaces the previous zip, which is deleted first.
        apkFileName = "carpal_apk.zip";
        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + apkFileName;
        File file1 = new File(path);
        if (file1.exists()) {
            file1.delete();
        }
        LLog.logDebug("bcf", "AppVersionUtil--download path:" + path);
        params.setSaveFilePath(path);
        params.setAutoResume(true);
        params.setUri(ParamsUtils.applyUrlParams(params, bean.downloadPackageUrl));
        params.setCancelFast(true);
        params.setAutoRename(true);
        params.setMaxRetryCount(3);
        params.setConnectTimeout(60 * 1000);
        params.setReadTimeout(60 * 1000);
        // Progress callbacks are throttled so the dialog is not updated on every chunk.
        params.setLoadingUpdateMaxTimeSpan(600);//控制下载进度调用次数,降低频率
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
                LLog.logDebug("bcf", "AppVersionUtil--onCancelled=" + cex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Closes the progress dialog before the retry prompt appears.
                LmsUpdateDialog.Build.INSTANCE.dismiss();
                LLog.logDebug("bcf", "AppVersionUtil--onError=" + ex.getMessage());
                if (!NetworkUtil.isNetworkConnected(context)) {//网络错误
                    LLog.logDebug("bcf", "AppVersionUtil--网络连接异常，请稍后重试");
                    // The toast is posted to the UI thread of the top activity.
                    ActivityUtils.getTopActivity().runOnUiThread(
                            this::showNetworkError);
                }
                // The retry prompt appears whether or not the network is up.
                showConfirmDialog();
            }

            public final void showNetworkError() {
                TToast.shortToast(context, R.string.network_is_abnormal_check_the_network);
            }

            @Override
            public void onFinished() {
                LLog.logDebug("bcf", "AppVersionUtil--onFinished");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                LLog.logWarn("bcf", "AppVersionUtil--onLoading： " + current + "/" + total);
                long all = total;
                // A positive notUnZipSize is read as megabytes and replaces the reported total.
                // For example, 2.0 gives 2,097,152 bytes, so a current value of 1,048,576 gives
                // per = 50 and a progress value of 0.5.
                if (bean.notUnZipSize > 0) {
                    all = (long) (1024 * 1024 * bean.notUnZipSize);
                }
                // Integer division truncates, so the bar moves in whole-percent steps.
                int per = (int) ((current * 100) / all);
                LmsUpdateDialog.Build.INSTANCE.setProgressNum(per / 100f);
            }

            @Override
            public void onStarted() {
                LLog.logDebug("bcf", "AppVersionUtil--onStarted");
            }

            @Override
            public void onWaiting() {
                LLog.logDebug("bcf", "AppVersionUtil--onWaiting");
            }

            @Override
            public void onSuccess(File result) {
                LLog.logDebug("bcf", "AppVersionUtil--onSuccess,start install apk");
                LmsUpdateDialog.Build.INSTANCE.dismiss();
                unzipAndInstall();
            }

        });
    }

    /**
     * 通用
     * 获取app版本号的方法
     *
     * @return app版本号
     */
    public final float getLocalVersionCode() {
        // Divides the installed versionCode by ten to match the server scale; for example, 1220
        // becomes 122.0.
        return AppUtil.getVersionCode(context) / 10f;
    }

    // 解压zip并唤起安装界面
    public void unzipAndInstall() {
        try {
            File sourceFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), apkFileName);

            // Extracts into the same downloads directory that holds the zip.
            List<File> files = ZipUtils.unzipFile(sourceFile, new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()));
            // The zip is removed right after extraction, even when nothing was extracted.
            sourceFile.delete();
            // An empty extraction ends here with no install and no dialog.
            if (files == null || files.size() == 0) {
                return;
            }
            // The package is recorded only while BaseApp is not yet initialized, so that
            // checkPendingInstall can install it on the next run.
            if (!BaseApp.isAppInitialized) {
                SPUtils.getInstance(context).put("hasNewVersion", true);
                SPUtils.getInstance(context).put("newVersionCode", LMS.getInstance().getUpdateAppInfoBean().getVersionCode());
                SPUtils.getInstance(context).put("apkPath", files.get(0).getAbsolutePath());
            }
            // The first extracted file is treated as the package to install.
            AppUtil.installApk(ActivityUtils.getTopActivity(), files.get(0));

        } catch (Exception e) {
            e.printStackTrace();
            // Any unzip or install exception offers the update again through the confirm dialog.
            showConfirmDialog();
        }
    }


    public void showUpdateDialog(AppInfoBean bean, CallBackListener listener) {
        try {
            LLog.logWarn("bcf", "AppVersionUtil--showUpdateDialog--11");
            // Dismisses an open update dialog so that only one is shown.
            if (LmsUpdateDialog.Build.INSTANCE.getDialog() != null && LmsUpdateDialog.Build.INSTANCE.getDialog().isShowing()) {
                LLog.logWarn("bcf", "AppVersionUtil--showUpdateDialog--22");
                LmsUpdateDialog.Build.INSTANCE.dismiss();
            }
            List<AppInfoBean.UpdateDescription> softConfigOtherTypeVOList = bean.softConfigOtherTypeVOList;
            if (softConfigOtherTypeVOList != null) {
                // When several descType 3 entries exist, the last one wins.
                for (AppInfoBean.UpdateDescription description : softConfigOtherTypeVOList) {
                    if (description.descType == 3) {
                        updateDescription = description.textDescription;
                    }
                }
            }
            if (context != null) {
                // Returns without a dialog if the owning activity is finishing or destroyed.
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    LLog.logWarn("bcf", "AppVersionUtil--activity已经销毁");
                    return;
                }
            }

            // A forcedUpgradeFlag that is not numeric makes parseInt throw; the catch below logs
            // it and no dialog is built.
            LmsUpdateDialog.Build.INSTANCE
                    .setVersionStr(bean.versionNo)
                    .setContentStr(updateDescription)
                    .setUpgradeFlag(Integer.parseInt(bean.forcedUpgradeFlag))
                    .setChannel("official")
                    .setSureEvent(() -> onOfficialChannelSure(listener, bean))
                    .setCancelEvent(() -> notifyCancelled(listener))
                    .build(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports progress 0 to the listener, then starts the download. It returns null to satisfy the
     * Kotlin function type of the dialog event.
     */
    public final Unit onOfficialChannelSure(CallBackListener callBackListener, AppInfoBean bean) {
        LLog.logDebug("bcf", "AppVersionUtil--渠道=official");
        if (callBackListener != null) {
            callBackListener.onProgress(0);
        }
        downloadApk(bean);
        return null;
    }

    /**
     * Reports -1 to the listener to signal that the user cancelled.
     */
    public static Unit notifyCancelled(CallBackListener callBackListener1) {
        if (callBackListener1 != null) {
            callBackListener1.onProgress(-1);
        }
        return null;
    }

    /**
     * Uses the bean cached by LMS, so it must be called after a successful check has stored one.
     */
    public final void showConfirmDialog() {
        AppInfoBean updateAppInfoBean = LMS.getInstance().getUpdateAppInfoBean();
        VciClassicDialog vciDialog = new VciClassicDialog(context);
        vciDialog.setMessage(context.getString(R.string.app_new_version));
        // A cancel button is added only when forcedUpgradeFlag is exactly "0"; otherwise the user
        // can only choose to update.
        if (TextUtils.equals(updateAppInfoBean.forcedUpgradeFlag, "0")) {//非强制升级 取消按钮
            vciDialog.setLeftListener(R.string.app_cancel, null);
        }
        vciDialog.setRightListener(R.string.app_update, v -> onUpdateConfirmed(vciDialog, updateAppInfoBean,v));
        vciDialog.show();
    }

    /**
     * Reopens the update dialog without a listener, sets it to step 1 and restarts the download
     * with the bean captured when the confirm dialog was built.
     */
    public final void onUpdateConfirmed(VciClassicDialog vciDialog, AppInfoBean updateAppInfoBean, View v) {
        vciDialog.dismiss();
        showUpdateDialog(LMS.getInstance().getUpdateAppInfoBean(), null);
        LmsUpdateDialog.Build.INSTANCE.setStep(1);
        downloadApk(updateAppInfoBean);
    }
}
