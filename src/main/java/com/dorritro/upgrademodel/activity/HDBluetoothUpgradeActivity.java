package com.dorritro.upgrademodel.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.geek.thread.task.GeekRunnable;
import com.lanmenex.iton_ble_dfu.BLEDFUManager;
import com.lanmenex.iton_ble_dfu.tool.ota.ble.interfaces.BleEventCallback;
import com.lanmenex.iton_ble_dfu.tool.ota.ble.model.BleScanInfo;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BleScanMessage;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.upgrademodel.bean.SaveBean;
import com.dorritro.upgrademodel.bean.VciStateBean;
import com.dorritro.upgrademodel.service.BluetoothFirmwareDownloadService;
import com.dorritro.upgrademodel.utils.FilePathType;
import com.dorritro.upgrademodel.utils.FirmwareConstants;
import com.dorritro.upgrademodel.utils.HttpUtils;
import com.dorritro.upgrademodel.utils.ULog;
import com.dorritro.upgrademodel.utils.UpdateHttpUtils;
import com.dorritro.upgrademodel.utils.VersionUtils;
import com.dorritro.upgrademodel.widget.FirmwareUpdatingDialog;
import com.dorritro.upgrademodel.widget.UpgradeDescriptionDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screens are switched only by toggling the visibility of loadingLayout, upgradeLayout,
 * downloadLayout, successLayout and failScrollView; the click listener serves the back, details,
 * retry, upgrade and second back views wired in initListener.
 */
public class HDBluetoothUpgradeActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout loadingLayout;
    private ConstraintLayout upgradeLayout;
    private ConstraintLayout downloadLayout;
    private ConstraintLayout successLayout;
    private TextView versionNoText;
    private TextView versionNoText1;
    private TextView versionTipsText;
    private TextView firmwareNameText;
    private TextView firmwareVersionText;
    private TextView firmwareSizeText;
    private Button retryButton;
    private Button upgradeButton;
    private ProgressBar netProgressBar;
    private ProgressBar loadingProgressBar;
    private ImageView moreImage;
    private TextView loadingSpeedText;
    private TextView progressText;
    private TextView downloadTipText;
    private TextView feedbackTipText;
    private ImageView upgradeImage;
    private NestedScrollView failScrollView;

    /**
     * Initial value only: initListener replaces it with the last version saved under
     * LAST_MBLE_FW_VERSION, and an empty value is turned into V1.00 by showVersionText.
     */
    private String btVersion = "1.00";
    /**
     * Server version with everything up to and including the first V removed, set in
     * requestFirmwareInfo and compared with the device after flashing in processMsg.
     */
    private String firmwareVersion;
    /**
     * Text of the first otherExplain entry with valueType 3; while empty the details arrow is
     * hidden and tapping the details row does nothing.
     */
    private String updateDescription = "";

    private UpgradeDescriptionDialog descriptionDialog;
    private FirmwareBean.DataBean.RecordsBean firmwareRecord;
    private FirmwareDetailBean.DataBean.SoftConfigBean softConfig;
    private VciClassicDialog classicDialog;

    /**
     * Read from the main_enter extra with default 0. Zero means the device is checked and put into
     * update mode from here; any other value starts from the local package and only lets the user
     * leave after upgradeDone.
     */
    private int enterMode;

    private boolean exitPending = false;
    /**
     * Keeps requestFirmwareInfo from sending overlapping requests; cleared in onResponse and in
     * onFail(String, String).
     */
    private boolean requesting = false;
    /**
     * Set by the first progress callback and by failure or success, cleared when the upgrade
     * button is tapped; while true, btEventCallback ignores every connection change.
     */
    private boolean stopped = false;
    /**
     * True from startBleConnect or onFirmwareFound until failure, success or the failure view;
     * while true exitActivity refuses to leave and a lost link starts a fresh scan.
     */
    private boolean upgrading = false;
    /**
     * Set by the 11118 reply; it makes the next TYPE 9 message query the version and the next
     * 11113 reply be judged as the result of the flash.
     */
    private boolean btExitUpdate = false;
    /**
     * Set once a connection reports status 4 or 1 and OTA is being started; a retry while it is
     * still true calls startOta directly instead of scanning.
     */
    private boolean bleConnecting = false;
    /**
     * Set only on success; in a non-zero enterMode exitActivity lets the user leave only after it.
     */
    private boolean upgradeDone;
    /**
     * Tracks whether sendStartLog was issued so that sendStopLog follows once, either after the
     * verdict in processMsg or in onDestroy.
     */
    private boolean upgradeLogOpened;

    private long nowRxBytes = 0, rxSinceLast = 0, startRxBytes = 0;
    /**
     * Previous sample for calculateSpeed; both start at 0, so the first sample covers every byte
     * received since boot over the time since the epoch.
     */
    private long lastRxBytes = 0, lastSpeedTime = 0;
    /**
     * Set when the failure view is shown; from then on VCI disconnect events no longer raise the
     * disconnect dialog.
     */
    private boolean contentShown;
    /**
     * Counts reconnects after status 0 events in onBleConnection; reset when the limit is passed
     * or the failure view is shown.
     */
    private int connectAttempts = 0;

    /**
     * 是否已经请求固件信息
     */
    private boolean requestSuccess = false;

    /**
     * Can be released and replaced by a new BLEDFUManager.getInstance result after a lost link;
     * bleEventCallback has to be registered on each new instance.
     */
    private BLEDFUManager bleDfuManager;

    /**
     * Path of the first .ufw file whose name contains JB6321 in the firmware directory; every
     * startOta call uses it.
     */
    private String firmwarePath;
    /**
     * Saved device record from UpgradeManager; scanned device names are matched against its name,
     * which initData fills from the bonded devices by MAC when it is empty.
     */
    private SaveBean saveBean;

    private FirmwareUpdatingDialog updatingDialog;
    /**
     * At most one timer exists: startScheduled does nothing while this is non-null, and
     * stopScheduled shuts it down and clears it.
     */
    private ScheduledThreadPoolExecutor scheduledExecutor;
    private ScheduledFuture scheduledFuture;


    /**
     * Scan and connection events from BLEDFUManager: a scanned device whose name contains
     * saveBean's name is connected to, and status 0 connection events are retried a limited number
     * of times.
     */
    private final BleEventCallback bleEventCallback = new BleEventCallback() {


        @Override
        public void onAdapterStatus(boolean enable) {
            super.onAdapterStatus(enable);
        }

        //发现设备
        @Override
        public void onDiscoveryBle(BluetoothDevice device, BleScanInfo info) {
            super.onDiscoveryBle(device, info);
            ULog.warn("bcf", "onDiscoveryBle------" + device.getAddress() + "------" + device.getName());
            // Unnamed devices are skipped, so only a named device can match saveBean.
            if (!TextUtils.isEmpty(device.getName())) {
                if (device.getName().contains(saveBean.getName())) {
                    ULog.warn("bcf", "onDiscoveryBle------开始连接设备");
                    // The button is disabled and relabelled so it cannot be tapped again while the
                    // connection is being made.
                    upgradeButton.setEnabled(false);
                    upgradeButton.setText(R.string.ble_connecting);
                    // Scanning stops before connecting, and btEventCallback is registered after
                    // connectBle so the following connection changes reach the OTA logic.
                    bleDfuManager.stopScan();
                    bleDfuManager.connectBle(device);
                    bleDfuManager.registerBtEventCallback(btEventCallback);
                }
            }
        }

        @Override
        public void onBleConnection(BluetoothDevice device, int status) {
            super.onBleConnection(device, status);
            ULog.warn("bcf", "onBleConnection------" + device.getAddress() + "------" + device.getName());
            ULog.warn("bcf", "STATE_CONNECTED------" + status);
            // Events from unnamed devices return before any retry counting.
            if (TextUtils.isEmpty(device.getName())) {
                return;
            }
            if (status == 0) {
                // The count is checked before it is raised: counts 0 to 3 each retry, so four
                // reconnects are tried and the fifth status 0 event shows the failure view.
                if (connectAttempts > 3) {
                    postFailureView();
                    upgrading = false;
                    connectAttempts = 0;
                    return;
                }
                connectAttempts++;
                bleDfuManager.connectBle(device);
            }
        }

        @Override
        public void onDiscoveryBleChange(boolean enable) {
            super.onDiscoveryBleChange(enable);
        }

    };

    /**
     * Connection and error events from the OTA layer; connection changes are acted on only while
     * stopped is false, that is before the first progress callback of the current attempt.
     */
    private BtEventCallback btEventCallback = new BtEventCallback() {
        @Override
        public void onConnectionChanged(BluetoothDevice device, int status) {
            ULog.warn("bcf", "onConnection----device: " + device.getName() + "----status: " + status );
            if (bleDfuManager == null) {
                return;
            }
            ULog.warn("bcf", "bleDFUManager不为空--isUpgrade = " + stopped);
            if (!stopped) {
                ULog.warn("bcf", "onConnection----device: zhangsan-----" + bleDfuManager.isOtaInProgress());
                // 未固件升级中
                if (!bleDfuManager.isOtaInProgress()) {
                    ULog.warn("bcf", "onConnection----device: zhangsan--" + device.getName() + "----status: " + status + "---" );
                    // 连接成功 拿到升级句柄  升级设备
                    if (status == 4 || status == 1) {
                        bleConnecting = true;
                        // OTA starts on its own thread so the 2 s sleep in waitAndStartUpgrade
                        // does not hold up the callback that delivered the connection.
                        new Thread(()-> this.waitAndStartUpgrade()).start();
                    }
                    // 升级中设备断开  重新连接
                    if (status == 2 || status == 0) {
                        ULog.warn("bcf", "BLE未连接" );
                        bleConnecting = false;
                        // Only during an upgrade is the manager released and a fresh instance set
                        // scanning; btEventCallback is registered again when onDiscoveryBle finds
                        // the device.
                        if (upgrading) {
                            ULog.warn("bcf", "BLE未连接,停止搜索蓝牙");
                            bleDfuManager.release();
                            bleDfuManager = null;
                            bleDfuManager = BLEDFUManager.getInstance(getApplication());
                            bleDfuManager.registerBleEventCallback(bleEventCallback);
                            bleDfuManager.startScan();
                        }
                    }
                } else {
                    // 升级过程中 设备连接成功  开始升级
                    if (status == 4 || status == 1) {

                        // Reaching this needs isOtaInProgress true while stopped is still false,
                        // so a reconnect before the first progress callback restarts OTA at once
                        // without the 2 s wait.
                        bleDfuManager.startOta(firmwarePath, upgradeCallback);
                    }
                }
            }

        }

        /**
         * 连接成功后等待2S再开始升级
         */
        private void waitAndStartUpgrade() {
            try {
                ULog.warn("bcf", "BLE已连接，等待2S之后开始升级");
                Thread.sleep(2000);
                ULog.warn("bcf", "BLE已连接，等待完成开始升级");
                ULog.warn("bcf", "蓝牙升级包路径==" + firmwarePath);
                bleDfuManager.startOta(firmwarePath, upgradeCallback);

            } catch (InterruptedException e) {
                // An interrupt during the sleep ends this thread through an unchecked exception,
                // so startOta is not called.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onCommandResponse(BluetoothDevice device, CommandBase responseCmd) {

        }


        @Override
        public void onDeviceStateChanged(BluetoothDevice device, int reason) {

        }

        @Override
        public void onError(BaseError error) {
            ULog.warn("bcf", "ble---onError：" + error);
            // Any OTA-layer error takes the same failure path as an upgrade callback error, run on
            // the UI thread.
            postUpgradeFailed();
        }

        @Override
        public void onDeviceStatusChanged(BluetoothDevice device, int mtu) {

        }

        @Override
        public void onDeviceScanned(BluetoothDevice device, BleScanMessage error) {

        }

        @Override
        public void onBluetoothEnableChanged(boolean isOnlyFilterBleDevice, boolean isScanning) {

        }

        @Override
        public void onBleEnableChanged(boolean isBt8003, boolean isUpdateWithWhiteList) {

        }

        @Override
        public void onDeviceBondChanged(BluetoothDevice device, int codecType) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {

        }

        @Override
        public void onDeviceProgress(BluetoothDevice device, int dataType, int dataLength) {

        }
    };

    /**
     * Flash lifecycle: onStartOTA swaps the connect timer for the 100 s flash timer and shows the
     * dialog, onProgress updates it, and onStopOTA leaves the verdict to processMsg.
     */
    private IUpgradeCallback upgradeCallback = new IUpgradeCallback() {
        @Override
        public void onError(BaseError error) {
            ULog.warn("bcf", "ble---onError:" + error.getMessage());
            postUpgradeFailed();
        }

        @Override
        public void onProgress(int type, float progress) {
            // Stores type + 1 under BLUETOOTH_UPGRADE_STEP, so type 0 stores 1; onUpgradeSuccess
            // resets it to 0, as does showFailureView in enterMode 0.
            SPUtils.getInstance(activity).put(BLUETOOTH_UPGRADE_STEP, type + 1);
            ULog.info("bcf", "onProgress----type: " + type + "----progress: " + progress);
            if (updatingDialog != null) {
                // Type 0 shows the verify title, any other type the upgrading title.
                updatingDialog.setTitleText(getString(type == 0 ? R.string.ble_upgreade_result_verify
                        : R.string.ble_upgrading));
                int percent = (int) progress;
                // Truncated and capped at 99: 45.9 shows 45 and 100.0 shows 99, so this dialog
                // never reaches 100 through progress.
                updatingDialog.setProgress(percent >= 99 ? 99 : percent);
            }
            // From the first progress event on, btEventCallback ignores connection changes for
            // this attempt.
            stopped = true;
        }

        // This does not show success. It shows 99 %, calls disconnect() and release(), and sets poll interval 1;
        // success is decided later in processMsg.
        @Override
        public void onStopOTA() {
            ULog.info("bcf", "ble---onStopOTA");
            if (updatingDialog != null) {
                updatingDialog.setTitleText(getString(R.string.ble_upgreade_result_verify));
                updatingDialog.setProgress(99);
            }
            bleDfuManager.disconnect();
            bleDfuManager.release();
            UpgradeManager.INSTANCE.setPollInterval(1);
        }

        @Override
        public void onCancelOTA() {
            ULog.warn("bcf", "ble---onCancelOTA");
        }

        @Override
        public void onStartOTA() {
            ULog.warn("bcf", "ble---onStartOTA");
            // startScheduled ignores calls while a timer exists, so the 60 s connect timer has to
            // be stopped first for the 100 s flash timer to start.
            stopScheduled();
            showUpgradingState();
            Log.e("bcf", "ble---开始倒计时");
            startScheduled(1);
        }

        @Override
        public void onNeedReconnect(String address, boolean isNewReconnectWay) {
            ULog.warn("bcf", "ble---onNeedReconnect");
        }
    };

    /**
     * Counts how often the disconnect dialog was built; it is built on the first event only and
     * reused after.
     */
    private int disconnectTipCount = 0;
    /**
     * Set when the exit confirm dialog is raised after the Home event, so confirming posts event
     * 3333 before finishing.
     */
    private boolean pendingVciExit = false;



    private void postFailureView() {
        // Lets the timer thread and BLE callbacks switch to the failure view on the UI thread.
        runOnUiThread(() -> showFailureView());
    }

    /**
     * Order of checks: a running upgrade blocks with a toast, an unfinished download asks for
     * confirmation, and otherwise a non-zero enterMode needs upgradeDone; event 3333 is posted
     * before finishing only when the Home event started the exit.
     */
    private void exitActivity() {
        if (upgrading) {
            TToast.shortToast(activity, getString(R.string.updating_no_out_tips, getString(R.string.func_ble_mode)));
            return;
        }
        // A null firmwareRecord skips the confirmation; a record at step 0 or 1 asks first, while
        // steps -1, 2 and -100 do not.
        if (firmwareRecord != null && (firmwareRecord.getStep() != -1 &&
                firmwareRecord.getStep() != 2 && firmwareRecord.getStep() != -100)) {
            showExitConfirm(getString(R.string.download_Exit));
        } else {
            if (enterMode != 0) {
                if (upgradeDone) {
                    if (homeKeyPressed) {
                        EventBus.getDefault().post(new FirmwareConstants(3333));
                        // Cleared after posting so event 3333 is sent once.
                        homeKeyPressed = false;
                    }
                    finish();
                } else {
                    TToast.shortToast(activity, R.string.firmware_version_low);
                }
            } else {
                if (homeKeyPressed) {
                    EventBus.getDefault().post(new FirmwareConstants(3333));
                    homeKeyPressed = false;
                }
                finish();
            }
        }
    }

    /**
     * 初始化ＬＯＧ
     */
    private void initUpgradeLog() {
        // Set before the start log is sent so later taps on the upgrade button do not start
        // another log.
        upgradeLogOpened = true;
        UpgradeManager instance = UpgradeManager.INSTANCE;
        instance.sendStartLog();
        instance.setSelectedIndex(1);
    }

    /**
     * Builds the failure tip with the feedback label coloured, underlined and clickable; the label
     * must occur in the combined tip, or indexOf gives -1 and setSpan rejects the range.
     */
    private void setupFeedbackLink() {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        String tips = getString(R.string.ble_connect_fail_tip_more_new, "VCI") + getString(R.string.ble_connect_fail_tip_feed);
        spanStr.append(tips);
        String feedback = getString(com.dorritro.lms.sdk.R.string.mine_feedback);

        int feedbackIndex = spanStr.toString().indexOf(feedback);
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_progress)), feedbackIndex, feedbackIndex + feedback.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The click only posts event 100015, from a worker thread run by threadManager.
                threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new FirmwareConstants(100015));
                    }

                }, ThreadType.NORMAL_THREAD);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.text_color_progress));
                ds.setUnderlineText(true); //设置下划线
            }
        }, feedbackIndex, feedbackIndex + feedback.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackTipText.setText(spanStr);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        feedbackTipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Keeps the loading card but swaps its spinner for the retry button and the error tip.
     */
    private void showRequestErrorView() {
        netProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE); // 显示重试按钮
        versionTipsText.setText(R.string.firmware_checking_error_tips);
    }

    private void refreshVersionText() {
        // Can be called from any thread; the labels are set on the UI thread.
        runOnUiThread(() -> showVersionText());
    }

    private void showCheckingUpgrading() {
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failScrollView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        netProgressBar.setVisibility(View.VISIBLE);
        versionTipsText.setText(R.string.firmware_checking_upgrading);
    }

    private void postCheckingUpgrading() {
        runOnUiThread(() -> showCheckingUpgrading());
    }

    private void showVersionText() {
        // The V1.00 fallback is written into the field itself, so later version comparisons also
        // see it.
        if (StringUtils.isEmpty(btVersion)) {
            btVersion = "V1.00";
        }
        versionNoText.setText(getString(R.string.setting_firmware_update_version) + btVersion);
        versionNoText1.setText(getString(R.string.setting_firmware_update_version) + btVersion);
    }

    /**
     * Asks the device to enter update mode; scanning starts only when processMsg gets a true
     * result in TYPE 11114. Poll interval 0 is set here, and onStopOTA later sets 1.
     */
    private void resetUpgradeManager() {
        UpgradeManager instance = UpgradeManager.INSTANCE;
        instance.sendBtEnterUpdate();
        instance.setPollInterval(0);
    }
    /**
     * Status 0 arms a 60 s connect timeout, any other value a 100 s flash timeout;
     * startScheduled(1) calls onTimeout(1) after 100 s, which reports the upgrade as failed.
     */
    private void startScheduled(int status) {
        if (scheduledExecutor != null) {
            return;
        }
        ULog.warn("bcf", "ble---startScheduled");
        scheduledExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledFuture = scheduledExecutor.schedule(() -> onTimeout(status),
                status == 0 ? 60 : 100, TimeUnit.SECONDS);
    }

    private void stopScheduled() {
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            return;
        }
        ULog.warn("bcf", "ble---stopScheduled");
        // cancel(true) interrupts onTimeout if it is already running; clearing the field lets a
        // later startScheduled create a new timer.
        scheduledFuture.cancel(true);
        scheduledExecutor.shutdown();
        scheduledExecutor = null;
    }

    /**
     * 定时器到点后，说明升级已经超时
     *
     */
    private void onTimeout(int status) {
        // Runs on the timer thread, so both outcomes are posted to the UI thread.
        if (status == 0) {
            ULog.warn("bcf", "ble---bleConnectTimeOut");
            postFailureView();
        } else {
            postTimeoutFailed();
            ULog.warn("bcf", "ble---upgradeTimeOut");
        }
    }

    private void onTimeoutFailed() {
        // Already on the UI thread here, yet it posts once more through postUpgradeFailed.
        postUpgradeFailed();
    }

    /**
     * Without a network the retry state shows; when NetworkUtil reports Wi-Fi the download starts
     * at once; on any other connection the user confirms it first.
     */
    private void checkNetworkForDownload() {
        if (!NetworkUtil.isConnected(this)) {
            showRequestError();
            TToast.shortToast(this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        if (NetworkUtil.isWifiConnected(activity)) {
            ULog.warn("bcf", "BluetoothUpgradeActivity--wifi--或者以太网");
            startDownloadService();
        } else {
            ULog.warn("bcf", "BluetoothUpgradeActivity--移动网络");
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(R.string.app_tip);
            classicDialog.setMessage(R.string.firmware_update_tip);
            classicDialog.setLeftListener(R.string.app_cancel, null);
            classicDialog.setRightListener(R.string.app_confirm, this::onDownloadConfirm);
            classicDialog.show();
        }
    }

    /**
     * Deletes only the first file that matches the same .ufw and JB6321 rule as findFirmwareFile,
     * then returns; an unreadable directory lists as null and nothing is deleted. Exceptions are
     * only printed.
     */
    private void deleteOldFirmware() {
        try {
            File firmwareDir = new File(UpgradeManager.INSTANCE.getFilePath(FilePathType.FIRMWARE_PATH));
            File[] files = firmwareDir.listFiles();
            if (files != null) {
                for (File firmwareFile : files) {
                    if (firmwareFile.getName().endsWith(".ufw") && firmwareFile.getName().contains("JB6321")) {
                        if (firmwareFile.exists()) {
                            firmwareFile.delete();
                        }
                        return;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startDownloadService() {
        // The firmware directory is emptied first, so findFirmwareFile later finds only the newly
        // downloaded package.
        FileUtils.deleteAllInDir(UpgradeManager.INSTANCE.getFilePath(FilePathType.FIRMWARE_PATH));
        Intent intent = new Intent(activity, BluetoothFirmwareDownloadService.class);
        intent.setAction(BluetoothFirmwareDownloadService.class.getSimpleName());
        intent.putExtra("bean", firmwareRecord);
        activity.startService(intent);
        // The button stays hidden while the download card shows; OnMessageEvent brings it back at
        // step 2 or -100.
        upgradeButton.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
        downloadTipText.setText(R.string.firmware_downloading);
        progressText.setText("0%");
        loadingProgressBar.setProgress(0);
    }

    private void showUpgradingState() {
        ULog.debug("bcf", "BluetoothUpgradeActivity--升级中---");
        downloadLayout.setVisibility(View.GONE);
        upgradeButton.setVisibility(View.GONE);
        showUpdatingDialog();
    }

    /**
     * One dialog is reused across progress updates until a failure or success dismisses it and
     * clears the field.
     */
    private void showUpdatingDialog() {
        if (updatingDialog == null) {
            updatingDialog = new FirmwareUpdatingDialog(activity);
        }
        updatingDialog.showDialog();
    }

    /**
     * Entered when the download reaches step 2; marks the upgrade as running before the package is
     * looked up on a worker thread.
     */
    private void startBleConnect() {
        upgradeButton.setText(R.string.ble_connecting);
        upgrading = true;
        searchLocalFirmware();
    }

    /**
     * The result callback runs on the worker thread. The button text doubles as state: the retry
     * label means an earlier attempt failed. On a first attempt in enterMode 0, the device is
     * asked to enter update mode, and scanning waits for message 11114. Otherwise this method
     * scans here with the 60 s timer, or calls startOta directly if bleConnecting is set.
     */
    private void searchLocalFirmware() {
        threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                findFirmwareFile((step, file) -> {
                    // Only a found package continues; step -1 does nothing here.
                    if (step == 0) {
                        firmwarePath = file.getPath();

                        if (!upgradeButton.getText().equals(getString(R.string.firmware_update_retry)) &&
                                enterMode == 0) {
                            resetUpgradeManager();
                        } else {
                            if (bleDfuManager == null) {
                                bleDfuManager = BLEDFUManager.getInstance(getApplication());
                                bleDfuManager.registerBleEventCallback(bleEventCallback);
                            }
                            if (bleConnecting) {
                                bleDfuManager.startOta(firmwarePath, upgradeCallback);
                            } else {
                                startScheduled(0);
                                bleDfuManager.startScan();
                            }
                        }
                    }
                });
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Finds the first file in the firmware directory whose name ends in .ufw and contains JB6321
     * and reports it synchronously on the caller's thread: 0 with the file, or -1 with null when
     * the directory cannot be listed or nothing matches. A null listener makes it do nothing.
     */
    private void findFirmwareFile(@Nullable CallBackListener callBackListener) {
        File filePath = new File(UpgradeManager.INSTANCE.getFilePath(FilePathType.FIRMWARE_PATH));
        File[] files = filePath.listFiles();
        if (files == null) {
            if (callBackListener != null) {
                callBackListener.onResult(-1, null);
            }
            return;
        }

        File targetFile = null;
        for (File firmwareFile : files) {
            if (firmwareFile.getName().endsWith(".ufw") && firmwareFile.getName().contains("JB6321")) {
                targetFile = firmwareFile;
                break;
            }
        }

        if (targetFile != null && targetFile.exists()) {
            if (callBackListener != null) {
                callBackListener.onResult(0, targetFile);
            }
        } else {
            if (callBackListener != null) {
                callBackListener.onResult(-1, null);
            }
        }
    }

    /**
     * Start from a local package: on 0 it restores the record that updateVersionState saved under
     * BLUETOOTH_UPGRADE_INFO to fill the upgrade card, then scans with the 60 s connect timer; on
     * -1 it downloads again, but only when LMS reports a login.
     */
    private void onFirmwareFound(int status, File file) {
        if (status == 0) {
            UpgradeManager instance = UpgradeManager.INSTANCE;
            instance.setPollInterval(0);
            String firmwareBeanJson = (String) SPUtils.getInstance(activity).get(BLUETOOTH_UPGRADE_INFO, "");
            if (!StringUtils.isEmpty(firmwareBeanJson)) {
                firmwareRecord = GsonUtils.fromJson(firmwareBeanJson, FirmwareBean.DataBean.RecordsBean.class);
                softConfig = firmwareRecord.getMaxVersionDetailResVO().getSoftConfig();
                parseOtherExplain(firmwareRecord.getMaxVersionDetailResVO().getOtherExplain());
                showUpgradeInfo();
            }
            upgrading = true;
            firmwarePath = file.getPath();
            startScheduled(0);
            bleDfuManager.startScan();
            upgradeButton.setText(R.string.ble_connecting);
            upgradeButton.setEnabled(false);
        } else {
            if (LMS.getInstance().isLogin()) {
                btVersion = "11V1.00";
                ULog.error("bcf", "BluetoothUpgradeActivity--BtVersion：" + btVersion);
                checkNetworkForDownload();
            }
        }
    }

    /**
     * Ends the attempt: clears upgrading and the reconnect count, sets contentShown so disconnect
     * prompts stop, stops the timer, and in enterMode 0 resets the saved step to 0.
     */
    private void showFailureView() {
        upgrading = false;
        contentShown = true;
        connectAttempts = 0;
        if (enterMode == 0) {
            SPUtils.getInstance(activity).put(BLUETOOTH_UPGRADE_STEP, 0);
        }
        failScrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        upgradeLayout.setVisibility(View.GONE);
        setupFeedbackLink();
        stopScheduled();
    }

    /**
     * Reuses the loading card with the no-update tip and without the spinner.
     */
    private void showNoUpdateView() {
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        netProgressBar.setVisibility(View.GONE);
        versionTipsText.setText(R.string.ble_upgrade_no);
        if (enterMode == 0) {
            SPUtils.getInstance(activity).put(BLUETOOTH_UPGRADE_STEP, 0);
        }
    }

    private void showNoUpdate() {
        runOnUiThread(()-> showNoUpdateView());
    }

    private void showUpgradeInfo() {
        // Posted to the UI thread; a field that is still null leaves its label unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netProgressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.VISIBLE);
                if (softConfig != null) {
                    firmwareVersionText.setText(getString(R.string.versions) + softConfig.getVersionNo());
                }
                if (firmwareRecord != null) {
                    firmwareNameText.setText(firmwareRecord.getSoftName());
                    // Size is shown with an MB suffix exactly as the record gives it.
                    firmwareSizeText.setText(getString(R.string.vehicle_size) + "：" + firmwareRecord.getRenewSoftPackageNotUnZipSize() + "MB");
                }
                if (TextUtils.isEmpty(updateDescription)) {
                    moreImage.setVisibility(View.INVISIBLE);
                } else {
                    moreImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Cancel only dismisses, Exit finishes; when the Home event raised the dialog, Exit also posts
     * event 3333.
     */
    private void showExitConfirm(String ret) {
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setMessage(ret);
        dialog.setLeftListener(R.string.app_cancel, view -> onExitCancel(dialog, view));
        dialog.setRightListener(R.string.app_exit, view -> onExitConfirm(dialog, view));
        if (homeKeyPressed) {
            pendingVciExit = true;
        }
        dialog.show();
    }

    private void onExitCancel(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        if (homeKeyPressed) {
            pendingVciExit = false;
        }
    }

    private void onExitConfirm(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        if (pendingVciExit) {
            EventBus.getDefault().post(new FirmwareConstants(3333));
        }
        if (homeKeyPressed) {
            pendingVciExit = true;
        }
        finish();
    }

    private void onBluetoothDialogConfirm(View v) {
        // Confirming the disconnect dialog closes the screen.
        classicDialog.dismiss();
        finish();
    }

    private void onDownloadConfirm(View v) {
        startDownloadService();
    }

    /**
     * Turns the upgrade button into the retry button, whose label onClick and searchLocalFirmware
     * read as state, and tears down the link with cancelOta, disconnect and release. bleConnecting
     * is cleared so the retry scans again instead of calling startOta.
     */
    private void onUpgradeFailed() {
        stopScheduled();
        upgrading = false;

        if (updatingDialog != null) {
            updatingDialog.dismissDialog();
            updatingDialog = null;
        }
        bleConnecting = false;
        TToast.shortToast(activity, R.string.ble_update_fail);
        upgradeButton.setVisibility(View.VISIBLE);
        upgradeButton.setText(R.string.firmware_update_retry);
        upgradeButton.setEnabled(true);
        upgradeImage.setImageResource(R.mipmap.upgrade_pic_bluetooth_faild);
        Log.e("bcf", "取消OTA");
        bleDfuManager.cancelOta();
        bleDfuManager.disconnect();
        bleDfuManager.release();
        // stopped stays true until the next tap, so connection events from the torn-down link are
        // ignored.
        stopped = true;
    }

    private void postUpgradeFailed() {
        runOnUiThread(() -> onUpgradeFailed());
    }
    
    /**
     * Clears the saved step, sets upgradeDone so a non-zero enterMode may exit, posts event 100006
     * and deletes the flashed package before switching to the success card.
     */
    private void onUpgradeSuccess() {
        upgrading = false;
        SPUtils.getInstance(activity).put(BLUETOOTH_UPGRADE_STEP, 0);
        upgradeDone = true;
        stopScheduled();
        EventBus.getDefault().post(new FirmwareConstants(100006));
        ULog.warn("bcf", "ble---onStopOTA");
        stopped = true;
        deleteOldFirmware();

        if (updatingDialog != null) {
            updatingDialog.dismissDialog();
            updatingDialog = null;
        }
        successLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        upgradeLayout.setVisibility(View.GONE);
        failScrollView.setVisibility(View.GONE);
    }

    private void postTimeoutFailed() {
        runOnUiThread(() -> onTimeoutFailed());
    }

    /**
     * Called with the server version first and the device version second. The record is saved
     * before comparing so a later local-package start in onFirmwareFound can restore it; the
     * upgrade card shows when isNewerVersion returns true for that order.
     */
    private void updateVersionState(String btVersion, String serialVersion) {
        SPUtils.getInstance(UpgradeManager.INSTANCE.getContext()).put(BLUETOOTH_UPGRADE_INFO, GsonUtils.toJson(firmwareRecord));
        // 比较版本
        if (VersionUtils.isNewerVersion(btVersion, serialVersion)) {
            showUpgradeInfo();
        } else {
            ULog.error("bcf", "BluetoothUpgradeActivity--noUpdateshow：4");
            showNoUpdate();
        }
    }
    
    private void showRequestError() {
        runOnUiThread(() -> showRequestErrorView());
    }

    /**
     * Requests records of type 1 for the VCI_SN extra with the UpgradeManager token and uses only
     * the first record. Code 2000 sets requestSuccess, which keeps processMsg from requesting
     * again.
     */
    public void requestFirmwareInfo() {
        ULog.warn("bcf", "BluetoothUpgradeActivity--请求固件信息");
        if (!NetworkUtil.isConnected(activity)) {
            TToast.shortToast(activity, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            showRequestError();
            return;
        }

        // A request already in flight makes this call return at once.
        if (requesting) {
            ULog.warn("bcf", "BluetoothUpgradeActivity--正在请求");
            return;
        }
        requesting = true;
        String sn = getIntent().getStringExtra("VCI_SN");
        List<Integer> types = new ArrayList<>();
        types.add(1);
        HttpUtils.requestFirmwareList(sn, types, UpgradeManager.INSTANCE.getToken(), new IResponseCallback() {
            @Override
            public void onResponse(String s) {
                try {
                    requesting = false;
                    ULog.warn("bcf", "BluetoothUpgradeActivity--请求固件返回信息");
                    FirmwareBean firmwareBean = JSON.parseObject(s, FirmwareBean.class);
                    if (firmwareBean.getCode() == 2000) {
                        requestSuccess = true;
                        if (firmwareBean.getData() != null && firmwareBean.getData().getRecords() != null &&
                                firmwareBean.getData().getRecords().size() > 0) {
                            firmwareRecord = firmwareBean.getData().getRecords().get(0);
                            if (firmwareRecord.getMaxVersionDetailResVO() != null
                                    && firmwareRecord.getMaxVersionDetailResVO().getSoftConfig() != null) {
                                softConfig = firmwareRecord.getMaxVersionDetailResVO().getSoftConfig();
                                parseOtherExplain(firmwareRecord.getMaxVersionDetailResVO().getOtherExplain());
                                if (!TextUtils.isEmpty(softConfig.getVersionNo()) && !TextUtils.isEmpty(btVersion)) {
                                    // Keeps the text after the first V: V2.10 gives 2.10, and with
                                    // no V indexOf gives -1, so the whole string is kept.
                                    firmwareVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
                                    String bt = btVersion.substring(btVersion.indexOf("V") + 1);
                                    // enterMode 0 compares with the device version; any other mode
                                    // shows the upgrade card without comparing.
                                    if (enterMode == 0) {
                                        updateVersionState(firmwareVersion, bt);
                                    } else {
                                        showUpgradeInfo();
                                    }
                                }
                            } else {
                                ULog.error("bcf", "BluetoothUpgradeActivity--noUpdateshow：2");
                                showNoUpdate();
                            }
                        } else {
                            ULog.error("bcf", "BluetoothUpgradeActivity--noUpdateshow：3");
                            showNoUpdate();
                        }
                    } else {
                        // Other codes become a message through the SDK's StringUtils.getResString
                        // and lead to the retry state.
                        TToast.shortToast(activity, com.dorritro.lms.sdk.utils.StringUtils.getResString(activity, firmwareBean.getCode()));
                        showRequestError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and missing fields also end in the retry state.
                    showRequestError();
                }
            }

            @Override
            public void onFail(Exception e) {
                showRequestError();
            }

            @Override
            public void onFail(String errMessage, String errCode) {
                try {
                    requesting = false;
                    ULog.warn("bcf", "BluetoothUpgradeActivity--" + errMessage + "--errorCode=" + errCode);
                    // An empty errCode maps to -500; a non-numeric one throws in parseInt and is
                    // caught below, so no toast is shown.
                    TToast.shortToast(activity, com.dorritro.lms.sdk.utils.StringUtils.getResString(activity,
                            TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the first entry with valueType 3. A null list clears the description; a list without
     * such an entry keeps the previous value.
     */
    private void parseOtherExplain(List<FirmwareDetailBean.DataBean.OtherExplainBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FirmwareDetailBean.DataBean.OtherExplainBean bean = list.get(i);
                if (bean.getValueType() == 3) {
                    updateDescription = bean.getTextDescription();
                    break;
                }
            }
        } else {
            updateDescription = "";
        }
    }

    /**
     * SharedPreferences keys: the JSON of the chosen record, the OTA step (0 after success or
     * failure, 1 after 11114, type + 1 while flashing), and the last device version string.
     */
    private static final String BLUETOOTH_UPGRADE_INFO = "BLUETOOTH_UPGRADE_INFO";
    private static final String BLUETOOTH_UPGRADE_STEP = "bluetooth_upgrade_step";
    private static final String LAST_MBLE_FW_VERSION = "last_mBleFwVersion";
    
    /**
     * State 0 comes with the found file, -1 with null.
     */
    public interface CallBackListener {
        void onResult(int state, File file);
    }

    // 获取速度
    public String calculateSpeed() {
        // Uses the device-wide TrafficStats counter since the previous call. Bytes are divided by
        // 1024 in long arithmetic before scaling: 5120 bytes in 500 ms gives 5 * 1000 / 500.0 =
        // 10.0, shown as 10.0KB/s. From 1024 KB/s up the value is divided by 1024, rounded by
        // VersionUtils.roundToTwoDecimals and shown in M/s.
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        long currentTime = System.currentTimeMillis();
        long rxBytesDiff = rxSinceLast = currentRxBytes - lastRxBytes;
        long timeDiffMillis = currentTime - lastSpeedTime;
        BigDecimal kilobytes = BigDecimal.valueOf(rxBytesDiff / 1024 * 1000 / (timeDiffMillis * 1.0))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        lastRxBytes = currentRxBytes;
        lastSpeedTime = currentTime;
        double kilobytesPerSecond = kilobytes.doubleValue();

        String speedStr = "";
        if (kilobytesPerSecond < 1024) {
            speedStr = kilobytesPerSecond + "KB/s";
        } else {
            speedStr = VersionUtils.roundToTwoDecimals(kilobytesPerSecond / 1024) + "M/s";
        }
        return speedStr;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareBean.DataBean.RecordsBean bean) {
        ULog.warn("bcf", "BluetoothUpgradeActivity--bcf--Step =" + bean.getStep());
        int step = bean.getStep();
        // The step is copied onto firmwareRecord so exitActivity can tell whether a download is
        // still running.
        if (firmwareRecord != null) {
            firmwareRecord.setStep(step);
        }
        if (step == 0) {//下载中..
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.upgrade_icon_download);
            downloadTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            downloadTipText.setText(R.string.firmware_downloading);
            loadingSpeedText.setText(calculateSpeed());
            // Percentage from current over total, so 300 of 1200 gives 25.
            int progress = (int) (bean.getCurrent() * 100 / bean.getTotal());
            loadingProgressBar.setProgress(progress);
            progressText.setText(progress + "%");
        } else if (step == 1) {//解压中..
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.upgrade_icon_unzip);
            downloadTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            downloadTipText.setText(R.string.firmware_unziping);
            loadingProgressBar.setProgress(100);
            progressText.setText("100%");
            loadingSpeedText.setText("");
        }else if (step ==  2) {//下载完成
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setEnabled(false);
            downloadLayout.setVisibility(View.GONE);
            bean.setStep(3);
            ULog.warn("bcf", "BluetoothUpgradeActivity--固件下载成功--" + GsonUtils.toJson(bean));
            // A finished download goes straight into the BLE phase without another tap.
            startBleConnect();
        } else if (step == -100){
            upgradeButton.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            upgradeButton.setEnabled(true);
            upgradeImage.setImageResource(R.mipmap.upgrade_pic_bluetooth_faild);
            // The retry label makes the next tap look for a package on disk first and download
            // only if none is found.
            upgradeButton.setText(R.string.firmware_update_retry);
            loadingProgressBar.setProgress(0);
            progressText.setText("0%");
            loadingSpeedText.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean bean) {
        if (bean.getBluetooth() == 1) {
            if (!bean.isConnect() && !upgrading && !contentShown && enterMode == 0) {
                if (disconnectTipCount == 0) {
                    classicDialog = new VciClassicDialog(this);
                    classicDialog.setMessage(R.string.bluetooth_disconnect_tips);
                    classicDialog.setRightListener(R.string.app_confirm, this::onBluetoothDialogConfirm);
                    disconnectTipCount++;
                }
                classicDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareConstants constants) {
        if (constants.getCode() == 3082) {
            ULog.warn("bcf", "BluetoothUpgradeActivity--点击Home");
            // Code 3082 is handled as a Home press: the flag makes exitActivity post 3333 before
            // it finishes.
            homeKeyPressed = true;
            exitActivity();
        }

    }

    /**
     * Set by event 3082 and cleared once 3333 has been posted.
     */
    private boolean homeKeyPressed = false;

    @Override
    public void init() {
        setTheme(R.style.Theme_ArtiDiag900);
        setContentView(R.layout.lib_activity_bluetooth_upgrade_hd);
        UpgradeManager.INSTANCE.resetUpgrade();
    }

    @Override
    public void initData() {
        super.initData();
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);
        saveBean = GsonUtils.fromJson(UpgradeManager.INSTANCE.getLatestVersion(), SaveBean.class);
        // Scanning matches by name, so a nameless saved record takes the name of the bonded device
        // with the saved MAC.
        if (saveBean != null && TextUtils.isEmpty(saveBean.getName())) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                for (BluetoothDevice bt : bondedDevices) {
                    ULog.error("bcf", "系统配对数据=" + bt.getAddress() + ",名称：" + bt.getName());
                    if (bt.getAddress().equals(saveBean.getMac())) {
                        saveBean.setName(bt.getName());
                    }
                }
            }
        }
        // Cleared so the next version reply on a fresh screen is treated as a plain version check.
        btExitUpdate = false;
        enterMode = getIntent().getIntExtra("main_enter", 0);
        ULog.warn("bcf", "BluetoothUpgradeActivity--isMainEnter=" + enterMode);

        if (enterMode != 0) {
            VciClassicDialog dialog = new VciClassicDialog(this);
            dialog.setMessage(getString(R.string.the_boot_model));
            dialog.setRightListener(R.string.app_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming the boot-mode dialog starts from the local package.
                    handleLocalFirmware();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            UpgradeManager instance = UpgradeManager.INSTANCE;
            instance.sendBtVersion();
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
        loadingLayout = findViewById(R.id.cl_loading);
        upgradeLayout = findViewById(R.id.cl_upgrade);
        versionNoText = findViewById(R.id.tv_version_no);
        versionNoText1 = findViewById(R.id.tv_version_no1);
        versionTipsText = findViewById(R.id.tv_version_tips);
        netProgressBar = findViewById(R.id.pb_net);
        retryButton = findViewById(R.id.btn_retry);
        upgradeButton = findViewById(R.id.btn_upgrade);
        firmwareNameText = findViewById(R.id.tv_firmware_name);
        firmwareVersionText = findViewById(R.id.tv_firmware_version);
        firmwareSizeText = findViewById(R.id.tv_firmware_version_size);
        moreImage = findViewById(R.id.iv_more);
        loadingSpeedText = findViewById(R.id.tv_loading_speed);
        progressText = findViewById(R.id.tv_progress);
        downloadTipText = findViewById(R.id.tv_download_tips);
        loadingProgressBar = findViewById(R.id.pb_loading);
        downloadLayout = findViewById(R.id.cl_download);
        upgradeImage = findViewById(R.id.iv_upgrade1);
        failScrollView = findViewById(R.id.sv_faild);
        successLayout = findViewById(R.id.cl_success);
        feedbackTipText = findViewById(R.id.tv_fail_tip_feed);
        initListener();
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_firmware_details).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Read after the views exist so refreshVersionText can fill both version labels.
        btVersion = (String) SPUtils.getInstance(activity).get(LAST_MBLE_FW_VERSION, "");
        refreshVersionText();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            exitActivity();
        } else if (id == R.id.cl_firmware_details) {
            if (TextUtils.isEmpty(updateDescription)) {
                ULog.warn("bcf", "BluetoothUpgradeActivity--更新内容为空不弹框");
                return;
            }
            if (descriptionDialog == null) {
                descriptionDialog = new UpgradeDescriptionDialog(this);
                // Filled only when first built; later taps show the same dialog as it is.
                descriptionDialog.setContent(softConfig.getVersionNo(), updateDescription);
            }
            descriptionDialog.showDialog();
        } else if (id == R.id.btn_retry) {
            // Repeats the version query; its reply starts the server request again while
            // requestSuccess is still false.
            postCheckingUpgrading();
            UpgradeManager instance = UpgradeManager.INSTANCE;
            instance.sendBtVersion();
        }  else if (id == R.id.btn_upgrade) {
            int soc = UpdateHttpUtils.getBatteryCapacity(this);
            // Below 10 the tap is refused: 9 blocks, 10 goes on.
            if (soc < 10) {
                TToast.shortToast(this, R.string.low_battery_warning);
                return;
            }

            ULog.warn("bcf", "BluetoothUpgradeActivity--下载固件事件");
            // Cleared so btEventCallback handles connection changes for this attempt.
            stopped = false;
            if (!upgradeLogOpened) {
                initUpgradeLog();
            }
            // After a failure the package may already be on disk, so retry looks locally first.
            if (upgradeButton.getText().equals(getString(R.string.firmware_update_retry))) {
                handleLocalFirmware();
            } else {
                checkNetworkForDownload();
            }
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    private void handleLocalFirmware() {
        // The lookup runs on the calling thread, which for the button and the boot-mode dialog is
        // the UI thread.
        findFirmwareFile((step, file) -> this.onFirmwareFound(step, file));
    }

    @Override
    public void onDestroy() {
        // All steps share one try so an exception still lets super.onDestroy run; a running OTA is
        // cancelled before disconnecting.
        try{
            if (upgradeLogOpened) {
                UpgradeManager instance = UpgradeManager.INSTANCE;
                instance.sendStopLog();
            }
            if (exitPending) {
                EventBus.getDefault().post(new FirmwareConstants(100016));
                exitPending = false;
            }
            stopScheduled();
            if (bleDfuManager != null) {
                if (bleDfuManager.isOtaInProgress()) {
                    bleDfuManager.cancelOta();
                }
                bleDfuManager.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(@NonNull Message message) {
        Bundle bundle = message.getData();
        if (bundle.getInt("TYPE") == 11113) {
            String bt = bundle.getString("BtVersion");
            if (btExitUpdate) {
                // The reported string must contain "V". Everything before the last "V" is dropped
                // and the "V" is kept, so "BT_V2.05" becomes "V2.05". An empty reply keeps the
                // version read before.
                if (!TextUtils.isEmpty(bt)) {
                    btVersion = bt.substring(bt.lastIndexOf("V"));
                    SPUtils.getInstance(activity).put(LAST_MBLE_FW_VERSION, btVersion);
                }
                String a = firmwareVersion;
                String b = btVersion;
                ULog.warn("bcf", "版本比较：" + a + "---" + b + "，是否需要更新= " + VersionUtils.isNewerVersion(firmwareVersion, btVersion.substring(btVersion.indexOf("V") + 1)));
                // True from isNewerVersion for (server version, device digits) is reported as
                // failure, false as success; V2.05 is compared as 2.05.
                if (VersionUtils.isNewerVersion(firmwareVersion, btVersion.substring(btVersion.indexOf("V") + 1))) {
                    ULog.warn("bcf", "版本比较：升级失败");
                    postUpgradeFailed();
                } else {
                    ULog.warn("bcf", "版本比较：升级完成");
                    onUpgradeSuccess();
                }
                // Cleared so later 11113 replies are handled as plain version checks.
                btExitUpdate = false;
                // 升级完 停止写入日志文件操作
                if (upgradeLogOpened) {
                    ULog.warn("bcf", "BluetoothUpgradeActivity升级完成结束写入日志");
                    upgradeLogOpened = false;
                    UpgradeManager instance = UpgradeManager.INSTANCE;
                    instance.sendStopLog();
                    instance.startUpgrade();
                }
            } else {

                if (!TextUtils.isEmpty(bt)) {
                    btVersion = bt.substring(bt.lastIndexOf("V"));
                    SPUtils.getInstance(activity).put(LAST_MBLE_FW_VERSION, btVersion);
                    ULog.warn("bcf", "BluetoothUpgradeActivity----isRequestSuccess=" + requestSuccess);
                    // After requestSuccess is set, further version replies only refresh the label.
                    if (!requestSuccess) {
                        requestFirmwareInfo();
                    }
                } else {
                    // Saves V1.00 but leaves the field as is; showVersionText shows an empty field
                    // as V1.00.
                    SPUtils.getInstance(activity).put(LAST_MBLE_FW_VERSION, "V1.00");
                    // 为空 比较版本显示不升级
                    if (!upgrading) {
                        ULog.error("bcf", "BluetoothUpgradeActivity--noUpdateshow：5");
                        showNoUpdate();
                    }
                }
                refreshVersionText();
            }
        } else if (bundle.getInt("TYPE") == 11114) {
            boolean result = bundle.getBoolean("result");
            ULog.warn("bcf", "btEnterUpdate--" + result);
            if (result) {
                if (bleDfuManager == null) {
                    bleDfuManager = BLEDFUManager.getInstance(getApplication());
                    bleDfuManager.registerBleEventCallback(bleEventCallback);
                }
                // In enterMode 0 scanning starts here with the 60 s connect timer, and the saved
                // step becomes 1; a false result does nothing.
                startScheduled(0);
                bleDfuManager.startScan();
                SPUtils.getInstance(activity).put(BLUETOOTH_UPGRADE_STEP, 1);
            }
        } else if (bundle.getInt("TYPE") == 11117) {
            boolean result = bundle.getBoolean("result");
            ULog.warn("bcf", "BtReset--" + result);
            if (result) {
                // A successful reset repeats the package lookup and connect steps.
                searchLocalFirmware();
            }
        } else if (bundle.getInt("TYPE") == 9) {
            //退出OTA
            if (btExitUpdate) {
                // Once the exit is acknowledged, any TYPE 9 message sends the version query
                // instead of being parsed.
                UpgradeManager instance = UpgradeManager.INSTANCE;
                instance.sendBtVersion();
                return;
            }
                String data = bundle.getString("Data");
                ULog.warn("bcf", "BluetoothUpgradeActivity--固件信息--" + data);
                // Data must be JSON with an ACTION string; a missing ACTION gives null and the
                // equals call throws.
                String action = JSON.parseObject(data).getString("ACTION");
                if (action.equals("GetInfo")) {
                    // A GetInfo action while the updating dialog exists sends the exit-update
                    // request; the 11118 result then sets btExitUpdate.
                    if (updatingDialog != null) {
                        UpgradeManager instance = UpgradeManager.INSTANCE;
                        instance.sendBtExitUpdate();
                    }
                }
        } else if (bundle.getInt("TYPE") == 11118) {
            boolean result = bundle.getBoolean("result");
            ULog.warn("bcf", "BtExitUpdate--" + result);
            btExitUpdate = true;
        }
    }

}
