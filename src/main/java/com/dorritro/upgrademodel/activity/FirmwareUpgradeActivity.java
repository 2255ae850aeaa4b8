/*
 * Runs a staged firmware upgrade of the connected VCI from one screen. It reads the device's
 * firmware info and compares the bundled or downloaded packages with what the device reports. It
 * then works through up to five steps in order, tracked by upgradeType: VCI main firmware, the
 * Bluetooth module, then the WiFi module's OS, app and lib images. Device replies arrive through
 * EventBus in processMsg, which dispatches on a TYPE code and moves the flow on using shared
 * fields such as updating, btExitPending, isUpgrade and writeIndex. VCI and WiFi images are sent
 * as acknowledged JSON packets, while Bluetooth firmware goes through one of two DFU libraries
 * chosen by the module type. Timeouts use handler runnables plus a one-shot scheduler, and UI
 * updates go through post* helpers that switch to the UI thread.
 */
package com.dorritro.upgrademodel.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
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
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.diagnose.core.bean.BinDao;
import com.dorritro.upgrademodel.bean.ConnectDevice;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.upgrademodel.bean.SaveBean;
import com.dorritro.upgrademodel.bean.VciInfoBean;
import com.dorritro.upgrademodel.bean.VciStateBean;
import com.dorritro.diag.carpal.service.FirmvareDownloadService;
import com.dorritro.upgrademodel.utils.ActivityUtil;
import com.dorritro.upgrademodel.utils.FilePathType;
import com.dorritro.upgrademodel.utils.FileSizeUtil;
import com.dorritro.upgrademodel.utils.FirmwareConstants;
import com.dorritro.upgrademodel.utils.MFIInfoUtils;
import com.dorritro.upgrademodel.utils.SettingsHelperKt;
import com.dorritro.upgrademodel.utils.ULog;
import com.dorritro.upgrademodel.utils.UpdateHttpUtils;
import com.dorritro.upgrademodel.utils.VCIUtils;
import com.dorritro.upgrademodel.utils.VersionUtils;
import com.dorritro.upgrademodel.widget.FirmwareUpdatingDialog;
import com.dorritro.upgrademodel.widget.UpgradeDescriptionDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Members such as handler, threadManager, activity, loadDialog, setFlags and hasFlag are not
 * declared here and come from BaseActivity. The activity also acts as the click listener for the
 * back, details, retry and upgrade views wired in initListener.
 */
public class FirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener {
    public ConstraintLayout layoutLoading;
    public ConstraintLayout layoutUpgrade;
    public ConstraintLayout layoutDownload;
    public TextView tvTitle;
    public TextView tvVersionNo;
    public TextView tvVersionNo1;
    public TextView tvVersionTips;
    public TextView tvFirmwareStep;
    public TextView tvFirmwareStep1;
    public TextView tvFirmwareStep2;
    public TextView tvFirmwareName;
    public TextView tvFirmwareVersion;
    public TextView tvFirmwareSize;
    public TextView tvLoadingSpeed;
    public TextView tvProgress;
    public TextView tvDownloadTips;
    public TextView tvFailTipFeed;
    public TextView tvFailTipMore;
    public ProgressBar progressNet;
    public ProgressBar progressLoading;
    public Button btnRetry;
    public Button btnUpgrade;
    public ImageView ivMore;
    public ImageView ivUpgrade;
    public UpgradeDescriptionDialog descriptionDialog;
    public VciClassicDialog classicDialog;
    public FirmwareUpdatingDialog updatingDialog;

    /**
     * Server record for the newest firmware, set by onFirmwareInfoResult. It stays null when no
     * server data arrived, and the fallback paths create an empty one so showUpdateInfo can read a
     * name and size from it.
     */
    public FirmwareBean.DataBean.RecordsBean recordsBean;
    /**
     * Name and version shown for the package being offered. It is taken from the server record,
     * rebuilt from the bin header in startFirmwareWrite, or created with just a version by the
     * fallback paths.
     */
    public FirmwareDetailBean.DataBean.SoftConfigBean softConfig;
    /**
     * Device firmware version. It starts from UpgradeManager.vciInfo and is replaced on every
     * valid GetInfo reply with the text from the last 'V' onward. For example, a reply "XX V2.3.1"
     * gives "V2.3.1".
     */
    public String fwVersion;
    public String fwType;
    /**
     * FwBoot value from the last GetInfo reply. openBootMode sends OpenBootMode only when it is 0;
     * any other value means the code only schedules the boot-state check.
     */
    public int runMode;
    /**
     * Parsed header of the package being flashed. binStrBody is cut into packets, binHead must
     * match the device type before writing, and binTotal and checkSum go into every packet and the
     * final checksum request.
     */
    public BinDao binDao;
    public boolean logStarted;
    public boolean vciUpdateSuccess;//vci升级成功
    /**
     * Holds the Bluetooth name to look for during scanning. onDiscoveryBle matches on it, so
     * startGattUpgrade or startTcUpgrade must fill it before any scan starts.
     */
    public SaveBean saveBean;
    /**
     * Marks a pending verification after a module restart. It is set by the BtExitUpdate reply
     * (11118) and by a successful WiFi reset (11126). While it is set, the next version reply is
     * checked against the target versions instead of driving the normal flow, and the handler that
     * checks it clears it.
     */
    public boolean btExitPending;
    /**
     * Version strings taken from the packages before flashing, with any leading text up to 'V'
     * removed. They are compared with what the device reports after it comes back. retryBleConnect
     * also uses the three WiFi targets to decide whether a WiFi reset is needed.
     */
    public String targetVersion;
    public String targetBtVersion;
    public String targetOsVersion;
    public String targetAppVersion;
    public String targetLibVersion;
    /**
     * Makes sure the capability query chain (Bluetooth type, then WiFi support and versions)
     * starts only on the first valid GetInfo reply while no upgrade is running.
     */
    public boolean upgradeTriggered;
    /**
     * In boot-entry mode (enterMode 1), GetInfo replies are ignored until the user confirms the
     * boot dialog and this is set.
     */
    public boolean bootUpgradeStarted;
    /**
     * True when the server returned usable firmware data. The upgrade button then downloads the
     * server package. Otherwise it uses the built-in package and downloads only if that package
     * cannot be extracted.
     */
    public boolean useServerPackage;
    public VciStateBean vciState;
    /**
     * DFU adapter used when vciInfo.btType is 1. It is created lazily in startGattUpgrade and
     * reports through dfuCallback.
     */
    public GattDfuAdapter gattDfuAdapter;//高盛达升级接口
    /**
     * Bluetooth DFU manager used for scanning and, when btType is 0, for the OTA itself. Each
     * retry path disconnects and releases the old instance before getting a new one and
     * re-registering bleCallback.
     */
    public BLEDFUManager bleDfuManager; //蓝牙升级接口
    public DfuConfig dfuConfig;
    public BluetoothDevice bluetoothDevice;
    public OtaDeviceInfo otaDeviceInfo;
    public String firmwarePath;
    /**
     * Highest progress shown so far for the btType 0 OTA. It only rises within one attempt and is
     * reset to 0 when the upgrade button is pressed.
     */
    public float progressPercent;
    /**
     * Executor for the single pending Bluetooth timeout. While it is non-null, startScheduler does
     * nothing, so a new window starts only after stopScheduler.
     */
    public ScheduledThreadPoolExecutor scheduler;
    public ScheduledFuture timeoutFuture;
    /**
     * Start time and versions stored by reportUpgradeStart. The failure and success reports send
     * them again, so a report made before any start carries a startTime of 0.
     */
    public long startTime;
    public String oldVersion;
    public String latestVersion;

    public final long bootTimeout = 60000L;
    /**
     * Packets for the current VCI or WiFi image, built by splitFirmwarePackets. A packet's list
     * index equals the PackNo it carries.
     */
    public List<JSONObject> packets = new ArrayList<>();
    /**
     * Number of characters of binStrBody per packet. For example, a 20000-character body gives
     * three packets of 8192, 8192 and 3616 characters.
     */
    public int chunkSize = 8192;
    /**
     * PackNo of the packet last sent. An acknowledgement moves the transfer on only if its PackNo
     * equals this value, so repeated or stale acknowledgements send nothing.
     */
    public int writeIndex = 0;
    /**
     * Counts CheckBootMode retries after the device reports it is not yet in boot mode. When it
     * exceeds 3, the code resets it and sends OpenBootMode again.
     */
    public int tryOpenBootCount = 0;
    public int mTryGetBtType = 0;
    /**
     * Last CheckSum result from the device. A value of 1 means the written image verified, and any
     * other value fails the step.
     */
    public int checkResult = -1;
    /**
     * True while an upgrade runs. It blocks leaving the screen, makes version replies count as
     * verification rather than discovery, and keeps the disconnect dialog from appearing.
     */
    public boolean updating = false;
    /**
     * handleResultMessage switches on the literal numbers, and these constants name the cases. For
     * example, 1 refreshes and requests server info, 3 fails on boot timeout, and 6 continues
     * after a checksum success.
     */
    public final int WHAT_LOCAL_VERSION = 1;
    public final int WHAT_NET_ERROR = 2;
    public final int WHAT_NET_NODATA = 5;
    public final int WHAT_BOOT_MODEL_TIME_OUT = 3;
    public final int WHAT_READ_INFO_TIME_OUT = 4;
    public final int WHAT_UPGRADE_SUCCESS = 6;
    /**
     * Number of GetInfo retries after a read timeout. Case 4 retries while it is 2 or less, so at
     * most four GetInfo requests go out before the check-error screen appears.
     */
    public int readFirmwareCount = 0;
    /**
     * Server firmware version with everything up to and including the first 'V' removed. For
     * example, "V3.0.2" becomes "3.0.2".
     */
    public String serverVersion = "";//服务器版本号
    /**
     * Set when the server version check starts. requestFirmwareInfo returns early while it is set,
     * so only one check is sent.
     */
    public boolean requesting = false;
    /**
     * Set once any server answer arrives. After that, handleResultMessage case 1 only refreshes
     * the shown version.
     */
    public boolean requestSuccess = false;
    public String ownVersion = "0";
    /**
     * Launch mode from the "main_enter" extra. 1 is boot-mode entry with auto-start, 2 requires
     * the upgrade before leaving, 3 resumes a Bluetooth upgrade, and 0 is the default check.
     */
    public int enterMode = 0;//启动参数 main_enter
    /**
     * Release notes from the server. When empty, the more icon is hidden and tapping the details
     * row does nothing.
     */
    public String updateDescription = "";
    /**
     * Previous TrafficStats sample for getDownloadSpeed. Both start at 0, so the first reading
     * spreads all bytes received since boot over all milliseconds since the epoch.
     */
    public long lastTotalRxBytes = 0L;
    public long lastTimeStamp = 0L;
    /**
     * Time of the first "not in boot mode" reply in the current attempt, or 0 before any. Boot
     * entry gives up once more than 60 s have passed since it. The upgrade button resets it.
     */
    public long bootCheckStart = 0L;
    //0--vci固件、1--BLE蓝牙、2--wifi os固件、3--wifi app固件、4--wifi lib固件
    public int upgradeType = 0;
    /**
     * Set by the home-button event (code 3082). When the screen closes, a FirmwareConstants(3333)
     * event is posted and the flag is cleared.
     */
    public boolean returnHome = false;
    /**
     * Number of MT7628 readiness polls in the current round. readyCheckTask stops after 10 polls
     * when idle or 20 while updating.
     */
    public int readyCount = 0;
    public boolean inBootMode = false;
    /**
     * Counts disconnect dialogs shown. setVciState shows one only while this is 0, so it appears
     * at most once per screen.
     */
    public int disconnectPrompts = 0;
    /**
     * Last process state from the GATT DFU callback. GATT progress is shown only while it equals
     * 521.
     */
    public int dfuState = 0;
    /**
     * Set by the first btType 0 OTA progress callback. When the VCI reconnects, it decides between
     * sending BtExitUpdate (true) and moving to the next step (false). It also keeps
     * onConnectionChanged from acting once set.
     */
    public boolean isUpgrade = false;
    public boolean bleConnected = false;
    /**
     * Bluetooth connection failures during an update. The code rescans while it is 2 or less, so
     * three rescans are tried before the step fails.
     */
    public int bleFailCount = 0;//ble连接失败次数
    /**
     * OTA error retries used by retryBleUpgrade. After three retries, the next error fails the
     * upgrade.
     */
    public int bleRetryCount = 0;

    /**
     * Sends case 4 (WHAT_READ_INFO_TIME_OUT). It is posted 1.5 s after each GetInfo and removed
     * when a type 9 reply is handled.
     */
    public Runnable readInfoTimeoutTask = () -> handler.sendEmptyMessage(4);

    //MT7628 准备阶段轮询，超时停止
    public Runnable readyCheckTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 10 s and resends the readiness query each time, until a type
            // 11121 reply with result 1 removes it. For example, while idle the 10th run gives up,
            // about 100 s after the first post. On giving up it marks MT7628 unsupported. If
            // updating, it reports a failure and skips the WiFi step; otherwise case 1 finishes
            // the check.
            readyCount++;
            ULog.info("bcf", "FirmwareUpgradeActivity--getIsReadyCounts=" + readyCount);
            if (readyCount < (updating ? 20 : 10)) {
                UpgradeManager.INSTANCE.sendMt7628IsReady();
                handler.postDelayed(readyCheckTask, 10000L);
            } else {
                ULog.info("bcf", "FirmwareUpgradeActivity--isReadyMT7628\u83b7\u53d6\u8d85\u65f6");
                UpgradeManager.vciInfo.isSupportedMT7628 = false;
                if (updating) {
                    reportUpgradeFailure("wifi\u5347\u7ea7\uff0c\u542f\u52a8\u8d85\u65f6#3002");
                    skipCurrentStep();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    //vci升级后等待回连超时
    public Runnable upgradeTimeoutTask = () -> {
        // Posted 60 s after a VCI checksum success and removed when the VCI answers GetInfo during
        // the update. If no reply comes in time, it reports a failure and shows the failure
        // screen.
        reportUpgradeFailure("\u56fa\u4ef6\u5347\u7ea7\uff0c\u5347\u7ea7\u5b8c\u6210\uff0c\u91cd\u8fde\u5931\u8d25\uff0c\u6709\u53ef\u80fd\u5df2\u6210\u529f#1005");
        postUpgradeFailure();
    };

    /**
     * Sends case 3, which shows the failure screen. Packet acknowledgements reschedule it, so it
     * limits the gap between replies rather than the total transfer time.
     */
    public Runnable bootTimeoutTask = () -> handler.sendEmptyMessage(3);

    public Runnable bootCheckTask = new Runnable() {
        @Override
        public void run() {
            // Sends CheckBootMode, and the answer arrives as type 11. Removing its own callbacks
            // afterwards also drops any copy of it that is still pending.
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u6821\u9a8cboot\u6a21\u5f0f---readBootState--1");
            JSONObject request = new JSONObject();
            request.put("Firmware", "CheckBootMode");
            UpgradeManager.INSTANCE.sendCommand(request);
            handler.removeCallbacks(bootCheckTask);
        }
    };

    /**
     * Callbacks from the GATT DFU adapter used when btType is 1. Each one logs, then moves its
     * work to the UI thread because the state fields and dialogs below are touched there.
     */
    public final DfuAdapter.DfuHelperCallback dfuCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onError(int type, int errorCode) {
            super.onError(type, errorCode);
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onError--code==" + errorCode + " --type=" + type);
            // The error is acted on only when BaseActivity.hasFlag() holds. It clears the device
            // info and runs the failure path on the UI thread.
            if (FirmwareUpgradeActivity.this.hasFlag()) {
                otaDeviceInfo = null;
                FirmwareUpgradeActivity.this.runOnUiThread(() -> onUpgradeFailed());
            }
        }

        @Override
        public void onProcessStateChanged(int state) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onProcessStateChanged--state==" + state);
            super.onProcessStateChanged(state);
            FirmwareUpgradeActivity.this.runOnUiThread(() -> handleProcessStateChanged(state));
        }

        @Override
        public void onProgressChanged(DfuProgressInfo info) {
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--DfuHelperCallback.onProgressChanged--dfuProgressInfo==" + info.getProgress()
                    + "%");
            super.onProgressChanged(info);
            FirmwareUpgradeActivity.this.runOnUiThread(() -> onProgressUpdated(info));
        }

        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onStateChanged=" + state);
            FirmwareUpgradeActivity.this.runOnUiThread(() -> onStateUpdated(state));
        }

        // Shows the failure screen, reports the failure and sets FLAG_BIT_2049.
        private void onUpgradeFailed() {
            postUpgradeFailure();
            reportUpgradeFailure("\u84dd\u7259\u5347\u7ea7\uff0c\u5347\u7ea7\u5931\u8d25#2102");
            FirmwareUpgradeActivity.this.setFlags(BaseActivity.FLAG_BIT_2049);
        }

        private void handleProcessStateChanged(int state) {
            // State 258 is handled as completion. It clears the OTA state and device info, sets
            // FLAG_BIT_2048 and restores the poll interval that startBtUpgradeFlow set to 0. In
            // resume mode 3 it goes straight to success; other modes wait for the VCI's GetInfo
            // reply to verify.
            dfuState = state;
            if (state == 258) {
                UpgradeManager manager = UpgradeManager.INSTANCE;
                manager.setOtaState(0);
                otaDeviceInfo = null;
                FirmwareUpgradeActivity.this.setFlags(BaseActivity.FLAG_BIT_2048);
                manager.setPollInterval(1);
                if (enterMode == 3) {
                    postUpgradeSuccess();
                }
            }
        }

        private void onProgressUpdated(DfuProgressInfo info) {
            //高盛达蓝牙的升级进度
            if (dfuState == 521) {
                updating = true;
                updatingDialog.setProgress(Math.min(info.getProgress(), 99));
            }
        }

        private void onFileReady(int code, File file, int fileType) {
            // Runs after the Bluetooth package is extracted (code 0). It configures dfuConfig,
            // then starts the OTA. If the adapter refuses, only FLAG_BIT_2050 is set; otherwise
            // the OTA state becomes 1.
            if (code == 0) {
                configureDfuConfig(file);
                if (!gattDfuAdapter.startOtaProcedure(dfuConfig, otaDeviceInfo, true)) {
                    FirmwareUpgradeActivity.this.setFlags(BaseActivity.FLAG_BIT_2050);
                } else {
                    UpgradeManager.INSTANCE.setOtaState(1);
                }
            }
        }

        private void retryBleScan() {
            // Starts a 60 s connect window first; the call does nothing if one is already running.
            // It then counts the failure and rescans with a fresh manager, so onDiscoveryBle can
            // reconnect when the device advertises again.
            startScheduler(0);
            bleFailCount++;
            ULog.warn("bcf", "FirmwareUpgradeActivity--BLE\u672a\u8fde\u63a5,\u91cd\u65b0\u641c\u7d22\u84dd\u7259");
            if (bleDfuManager != null) {
                bleDfuManager.release();
                bleDfuManager = null;
            }
            bleDfuManager = BLEDFUManager.getInstance(FirmwareUpgradeActivity.this.getApplication());
            bleDfuManager.registerBleEventCallback(bleCallback);
            bleDfuManager.startScan();
        }

        private void onStateUpdated(int state) {
            // State 527 means preparation is done. The scheduler stops, the device info is saved
            // and the Bluetooth package is extracted for onFileReady. States 4097 and 4098 are
            // handled as connection errors.
            if (state != 258) {
                if (state == 527) {
                    //准备阶段完成
                    stopScheduler();
                    bleConnected = true;
                    otaDeviceInfo = gattDfuAdapter.getOtaDeviceInfo();
                    FirmwareUpgradeActivity.this.setFlags(BaseActivity.FLAG_BIT_1024);
                    VCIUtils.unzipFirmwareByType(1, (code, file, fileType) -> onFileReady(code, file, fileType));
                } else if (state == 4097 || state == 4098) {
                    // Without the flag, the error is only reported. With it, a failure during an
                    // update triggers a rescan 10 s later, up to the bleFailCount limit.
                    if (!FirmwareUpgradeActivity.this.hasFlag()) {
                        reportUpgradeFailure("\u84dd\u7259\u5347\u7ea7\uff0c\u51c6\u5907\u5931\u8d25#2101");
                        otaDeviceInfo = null;
                    } else {//BLE重连错误
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE\u672a\u8fde\u63a5");
                        stopScheduler();
                        bleConnected = false;
                        if (updating) {
                            // bleFailCount rises in retryBleScan. Failures seen at counts 0, 1 and
                            // 2 each trigger a rescan, and the failure at count 3 ends the
                            // upgrade.
                            if (bleFailCount > 2) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity--BLE3\u6b21\u672a\u8fde\u63a5\u4e0a\uff0c\u663e\u793a\u5347\u7ea7\u5931\u8d25");
                                postUpgradeFailure();
                                if (bleDfuManager != null) {
                                    bleDfuManager.disconnect();
                                    bleDfuManager.release();
                                }
                                bleFailCount = 0;
                            } else {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity--BLE\u8fde\u63a5\u8d85\u65f6\uff0c\u7b49\u5f8510S\u4e4b\u540e\u91cd\u65b0\u641c\u7d20");
                                new Handler().postDelayed(() -> retryBleScan(), 10000L);
                            }
                        }
                    }
                }
            }
        }
    };

    public final BleEventCallback bleCallback = new BleEventCallback() {
        @Override
        public void onAdapterStatus(boolean enable) {
            super.onAdapterStatus(enable);
        }

        @Override
        public void onBleConnection(BluetoothDevice device, int state) {
            super.onBleConnection(device, state);
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--onBleConnection------" + device.getAddress() + "------"
                    + device.getName());
            ULog.warn("bcf", "FirmwareUpgradeActivity--STATE_CONNECTED------" + state);
        }

        /**
         * 搜索到蓝牙广播
         */
        @Override
        public void onDiscoveryBle(BluetoothDevice device, BleScanInfo info) {
            super.onDiscoveryBle(device, info);
            // While BluetoothDiagnosisActivity is still open, discoveries are ignored so the two
            // screens do not fight over the connection.
            if (ActivityUtil.getInstance().getActivity(BluetoothDiagnosisActivity.class) != null) {
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--onDiscoveryBle------BluetoothDiagnosisActivity\u9875\u9762\u672a\u5173\u95ed");
                return;
            }
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--onDiscoveryBle------" + device.getAddress() + "------"
                    + device.getName());
            // Devices are matched when their name contains saveBean's name. Unnamed devices are
            // skipped, and the first match stops the scan.
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains(saveBean.getName())) {
                // Stopping and restarting the scheduler gives the connect phase a fresh 60 s
                // window, because startScheduler does nothing while a window is active.
                stopScheduler();
                ULog.warn("bcf", "FirmwareUpgradeActivity--onDiscoveryBle------\u5f00\u59cb\u8fde\u63a5\u8bbe\u5907");
                btnUpgrade.setEnabled(false);
                btnUpgrade.setText(R.string.ble_connecting);
                bleDfuManager.stopScan();
                startScheduler(0);
                // With btType 0, the DFU manager connects and btCallback receives the result. Any
                // other btType goes through the GATT adapter with three reconnect tries. That path
                // uses dfuConfig, so startGattUpgrade must have created it.
                if (UpgradeManager.vciInfo.btType == 0) {
                    //中易腾达蓝牙
                    bleDfuManager.connectBle(device);
                    bleDfuManager.registerBtEventCallback(btCallback);
                } else {
                    bluetoothDevice = device;
                    ConnectParams.Builder builder = new ConnectParams.Builder().address(device.getAddress()).reconnectTimes(3)
                            .channelType(dfuConfig.getChannelType()).batteryCheckLevel(1);
                    builder.connectOption(SettingsHelperKt.getConnectOption());
                    gattDfuAdapter.connectDevice(builder.build());
                }
            }
        }

        @Override
        public void onDiscoveryBleChange(boolean enable) {
            super.onDiscoveryBleChange(enable);
        }
    };

    /**
     * Connection and error callbacks from the DFU manager used when btType is 0. Only onError and
     * onConnectionChanged do anything.
     */
    public final BtEventCallback btCallback = new BtEventCallback() {
        @Override
        public void onError(BaseError error) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---IBluetoothCallback.onError\uff1a" + error);
            // Moves the retry onto the UI thread and reports the failure; retryBleUpgrade decides
            // whether to try again.
            postRetryBleUpgrade();
            reportUpgradeFailure("\u84dd\u7259\u5347\u7ea7\uff0c\u5347\u7ea7\u5931\u8d25#2102");
        }

        @Override
        public void onConnectionChanged(BluetoothDevice device, int status) {
            if (ActivityUtil.getInstance().getActivity(BluetoothDiagnosisActivity.class) != null) {
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--onDiscoveryBle------BluetoothDiagnosisActivity\u9875\u9762\u672a\u5173\u95ed");
                return;
            }
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--onConnection----device: " + device.getName() + "----status: " + status);
            if (bleDfuManager == null) {
                return;
            }
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--bleDFUManager\u4e0d\u4e3a\u7a7a--isUpgrade = " + isUpgrade);
            // Acts only before OTA progress has started. If no OTA is running, statuses 4 and 1
            // count as connected and 2 and 0 as disconnected. If an OTA is running and the link
            // comes back, the OTA restarts.
            if (!isUpgrade) {
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--onConnection----device: alexkim-----" + bleDfuManager.isOtaInProgress());
                if (!bleDfuManager.isOtaInProgress()) {
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--onConnection----device: alexkim--" + device.getName()
                            + "----status: " + status + "---");
                    if (status == 4 || status == 1) {
                        stopScheduler();
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE\u5df2\u8fde\u63a5");
                        bleConnected = true;
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--BLE\u5df2\u8fde\u63a5\uff0c\u7b49\u5f852S\u4e4b\u540e\u5f00\u59cb\u5347\u7ea7");
                        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                            updatingDialog.setTitleText(FirmwareUpgradeActivity.this.getString(R.string.firmware_version_updating)
                                    + "(2/5)");
                        }
                        // A fresh connection extracts the Bluetooth package, then onBtFileUnzipped
                        // waits 2 s before starting the OTA.
                        VCIUtils.unzipFirmwareByType(1, (code, file, fileType) -> onBtFileUnzipped(code, file, fileType));
                    }
                    if (status == 2 || status == 0) {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE\u672a\u8fde\u63a5");
                        stopScheduler();
                        bleConnected = false;
                        if (updating) {
                            // Same limit as the GATT path: three rescans 10 s apart, then failure.
                            if (bleFailCount > 2) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity--BLE3\u6b21\u672a\u8fde\u63a5\u4e0a\uff0c\u663e\u793a\u5347\u7ea7\u5931\u8d25");
                                postUpgradeFailure();
                                bleFailCount = 0;
                            } else {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity--BLE\u8fde\u63a5\u8d85\u65f6\uff0c\u7b49\u5f8510S\u4e4b\u540e\u91cd\u65b0\u641c\u7d20");
                                new Handler().postDelayed(() -> retryBleScan(), 10000L);
                            }
                        }
                    }
                } else if (status == 4 || status == 1) {
                    stopScheduler();
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--BLE\u5df2\u8fde\u63a5\uff0c\u91cd\u65b0\u5f00\u59cb\u5347\u7ea7");
                    if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                        updatingDialog.setTitleText(FirmwareUpgradeActivity.this.getString(R.string.firmware_version_updating)
                                + "(2/5)");
                    }
                    // A reconnect while the OTA is running starts the 180 s upgrade window before
                    // re-extracting and restarting the OTA.
                    startScheduler(1);
                    VCIUtils.unzipFirmwareByType(1, (code, file, fileType) -> onReconnectFileReady(code, file, fileType));
                }
            }
        }

        @Override
        public void onCommandResponse(BluetoothDevice device, CommandBase command) {}

        @Override
        public void onBluetoothEnableChanged(boolean isOn, boolean userCtrl) {}

        @Override
        public void onDeviceStateChanged(BluetoothDevice device, int status) {}

        @Override
        public void onDeviceScanned(BluetoothDevice device, BleScanMessage message) {}

        @Override
        public void onDeviceStatusChanged(BluetoothDevice device, int status) {}

        @Override
        public void onBleEnableChanged(boolean isEnable, boolean userCtrl) {}

        @Override
        public void onDeviceConnected(BluetoothDevice device) {}

        @Override
        public void onDeviceBondChanged(BluetoothDevice device, int status) {}

        @Override
        public void onDeviceProgress(BluetoothDevice device, int progress, int maxProgress) {}

        private void startBtOta(File file) {
            // The path is saved so reconnectBle can restart the OTA from the same file. The 180 s
            // upgrade window starts before the OTA begins.
            firmwarePath = file.getPath();
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--BLE\u5df2\u8fde\u63a5\uff0c\u7b49\u5f85\u5b8c\u6210\u5f00\u59cb\u5347\u7ea7");
            ULog.warn("bcf",
                    "FirmwareUpgradeActivity--\u84dd\u7259\u5347\u7ea7\u5305\u8def\u5f84==" + firmwarePath);
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---\u5f00\u59cb\u5012\u8ba1\u65f6");
            startScheduler(1);
            bleDfuManager.startOta(firmwarePath, upgradeCallback);
        }

        private void onBtFileUnzipped(int code, File file, int fileType) {
            // Only a successful extraction (code 0) starts the delayed OTA; otherwise the connect
            // window set earlier eventually fails the upgrade.
            if (code == 0) {
                new Handler().postDelayed(() -> startBtOta(file), 2000L);
            }
        }

        private void retryBleScan() {
            startScheduler(0);
            bleFailCount++;
            ULog.warn("bcf", "FirmwareUpgradeActivity--BLE\u672a\u8fde\u63a5,\u91cd\u65b0\u641c\u7d22\u84dd\u7259");
            if (bleDfuManager != null) {
                bleDfuManager.release();
                bleDfuManager = null;
            }
            bleDfuManager = BLEDFUManager.getInstance(FirmwareUpgradeActivity.this.getApplication());
            bleDfuManager.registerBleEventCallback(bleCallback);
            bleDfuManager.startScan();
        }

        private void onReconnectFileReady(int code, File file, int fileType) {
            if (code == 0) {
                // Restarts the OTA with the freshly extracted file and does not update
                // firmwarePath.
                bleDfuManager.startOta(file.getPath(), upgradeCallback);
            }
        }
    };

    public IUpgradeCallback upgradeCallback = new IUpgradeCallback() {
        @Override
        public void onError(BaseError error) {
            // Any OTA error routes through retryBleUpgrade (up to three retries) and reports a
            // failure.
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---IUpgradeCallback.onError:" + error.getMessage());
            postRetryBleUpgrade();
            reportUpgradeFailure("\u84dd\u7259\u5347\u7ea7\uff0cBLE\u8fde\u63a5\u5931\u8d25#2001");
        }

        @Override
        public void onProgress(int type, float progress) {
            // The OTA state sent to UpgradeManager is the phase type plus one.
            UpgradeManager.INSTANCE.setOtaState(type + 1);
            ULog.info("bcf", "FirmwareUpgradeActivity--onProgress----type: " + type + "----progress: " + progress);
            if (updatingDialog != null) {
                // Phase 0 fills the first half of the bar and any other phase the second half,
                // capped at 99 and never moving backwards. For example, phase 0 at 60 shows 30,
                // and phase 1 at 20 shows 60.
                if (type == 0) {
                    progressPercent = Math.max(progress / 2.0F, progressPercent);
                    updatingDialog.updateProgress(Math.min(progressPercent, 99.0F));
                } else {
                    progressPercent = Math.max(progress / 2.0F + 50.0F, progressPercent);
                    updatingDialog.updateProgress(Math.min(progressPercent, 99.0F));
                }
            }
            isUpgrade = true;
        }

        @Override
        public void onStopOTA() {
            // Treated as the end of the OTA. It shows 99, releases the DFU manager and restores
            // the poll interval. It then replaces the upgrade window with a 60 s window while
            // waiting for the VCI to come back. In resume mode 3 it goes straight to success;
            // otherwise the GetInfo and BtExitUpdate replies finish the step.
            ULog.info("bcf", "FirmwareUpgradeActivity--ble---onStopOTA");
            UpgradeManager manager = UpgradeManager.INSTANCE;
            manager.setOtaState(0);
            if (updatingDialog != null) {
                updatingDialog.setProgress(99);
            }
            if (bleDfuManager != null) {
                bleDfuManager.disconnect();
                bleDfuManager.release();
            }
            stopScheduler();
            manager.setPollInterval(1);
            startScheduler(0);
            if (enterMode == 3) {
                postUpgradeSuccess();
            }
        }

        @Override
        public void onCancelOTA() {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---onCancelOTA");
        }

        @Override
        public void onStartOTA() {
            UpgradeManager.INSTANCE.setOtaState(1);
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---onStartOTA");
        }

        @Override
        public void onNeedReconnect(String message, boolean needReScan) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---onNeedReconnect");
        }
    };

    /**
     * The Intent is built from the top activity with FLAG_ACTIVITY_NEW_TASK, so it works when the
     * given context is not an activity. initData reads the "main_enter" extra.
     */
    public static void start(Context context, int enterMode, String vciSn) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), FirmwareUpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("main_enter", enterMode);
        intent.putExtra("VCI_SN", vciSn);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // requestWindowFeature must run before setContentView, and the theme is also set first, so
        // the order of these calls matters.
        if (LoginTypeToolKt.isArtiDiag800() || LoginTypeToolKt.isArtiDiag500() || LoginTypeToolKt.isDorritroOne()) {
            //设置全屏显示
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (LoginTypeToolKt.isDorritroOne() || LoginTypeToolKt.isUltraDiag()) {
            setTheme(R.style.Theme_ArtiDiag900);
        }
        setContentView(R.layout.lib_activity_firmware_upgrade);
        // Tells UpgradeManager that the upgrade screen is in front.
        UpgradeManager.INSTANCE.markForeground();
    }

    @Override
    public void initData() {
        super.initData();
        // Chooses the start-up path. Mode 1 waits for user confirmation and then reads firmware
        // info. Mode 3 resumes a Bluetooth upgrade. Otherwise the code reads info if the VCI is
        // connected; in mode 2 without a connection it asks the user to connect and offers the
        // built-in package.
        enterMode = getIntent().getIntExtra("main_enter", 0);
        fwVersion = UpgradeManager.vciInfo.fwVersion;
        postLocalVersion();
        ULog.warn("bcf", "FirmwareUpgradeActivity------isMainEnter=" + enterMode);
        if (enterMode == 1) {
            inBootMode = true;
            classicDialog = new VciClassicDialog(this);
            classicDialog.setMessage(getString(R.string.the_boot_model));
            classicDialog.setRightListener(R.string.app_confirm, view -> {
                classicDialog.dismiss();
                bootUpgradeStarted = true;
                loadDialog.show();
                // Setting bootUpgradeStarted first lets the GetInfo reply through processMsg's
                // boot-mode filter.
                readFirmwareInfo();
            });
            classicDialog.show();
        } else if (enterMode == 3) {//蓝牙升级
            continueBtUpgrade();
        } else {
            if (enterMode == 2) {
                UpgradeManager.INSTANCE.setUpdateEnabled(true);
            }
            // Modes 0 and 1 are not reached in this branch, so mode 0 without a connected VCI only
            // shows the local version.
            if (UpgradeManager.INSTANCE.getConnectDevice().isVCIConnectDevice()) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--showLocalVersionData");
                readFirmwareInfo();
            } else if (enterMode == 2) {
                showConnectDialog(1);
                fallbackToOwnVersion();
            }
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
        layoutLoading = findViewById(R.id.cl_loading);
        layoutUpgrade = findViewById(R.id.cl_upgrade);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setSelected(true);
        tvVersionNo = findViewById(R.id.tv_version_no);
        tvVersionNo1 = findViewById(R.id.tv_version_no1);
        tvVersionTips = findViewById(R.id.tv_version_tips);
        tvFirmwareStep = findViewById(R.id.tv_firmware_step);
        tvFirmwareStep1 = findViewById(R.id.tv_firmware_step1);
        tvFirmwareStep2 = findViewById(R.id.tv_firmware_step2);
        progressNet = findViewById(R.id.pb_net);
        btnRetry = findViewById(R.id.btn_retry);
        btnUpgrade = findViewById(R.id.btn_upgrade);
        tvFirmwareName = findViewById(R.id.tv_firmware_name);
        tvFirmwareVersion = findViewById(R.id.tv_firmware_version);
        tvFirmwareSize = findViewById(R.id.tv_firmware_version_size);
        ivMore = findViewById(R.id.iv_more);
        tvLoadingSpeed = findViewById(R.id.tv_loading_speed);
        tvProgress = findViewById(R.id.tv_progress);
        tvDownloadTips = findViewById(R.id.tv_download_tips);
        progressLoading = findViewById(R.id.pb_loading);
        layoutDownload = findViewById(R.id.cl_download);
        ivUpgrade = findViewById(R.id.iv_upgrade1);
        tvFailTipFeed = findViewById(R.id.tv_fail_tip_feed);
        tvFailTipMore = findViewById(R.id.tv_fail_tip_more);
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_firmware_details).setOnClickListener(this);
        btnUpgrade.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void handleResultMessage(Message message) {
        super.handleResultMessage(message);
        // Cases 1 to 6 match the WHAT_* constants. Some are sent by the timeout runnables and some
        // by processMsg.
        switch (message.what) {
            case 1:
                // Case 1 ends the local checks. It refreshes the shown version and, on the first
                // pass only, asks the server for firmware info.
                postLocalVersion();
                ULog.warn("bcf", "FirmwareUpgradeActivity----isRequestSuccess=" + requestSuccess);
                if (!requestSuccess) {
                    requestFirmwareInfo();
                }
                break;
            case 2:
                {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---isMainEnter=" + enterMode);
                    // Network error handling depends on the mode. Mode 1 falls back to the default
                    // package, mode 2 to the built-in one, and other modes show the check error
                    // with the device version.
                    int mode = enterMode;
                    if (mode == 1) {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---mFwVersion=" + fwVersion);
                        try {
                            VCIUtils.unzipDefaultFirmware((code, file) -> onDefaultFirmwareForNetError(code, file));
                        } catch (Exception e) {
                            ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR-=" + e.getMessage());
                        }
                        break;
                    }
                    if (mode == 2) {
                        fallbackToOwnVersion();
                        break;
                    }
                    if (softConfig == null) {
                        softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                    }
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---mFwVersion=" + fwVersion);
                    softConfig.setVersionNo(fwVersion);
                    postCheckError();
                    break;
                }
            case 3:
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u6821\u9a8cboot\u6a21\u5f0f\u8d85\u65f6");
                // Boot-mode timeout, or a write failure reported by a packet acknowledgement.
                postUpgradeFailure();
                break;
            case 4:
                {
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u8bfb\u53d6\u56fa\u4ef6\u4fe1\u606f\u5931\u8d25--readFirmwareCount="
                            + readFirmwareCount);
                    // Retries GetInfo while the count is 0, 1 or 2. On the fourth timeout the
                    // check-error screen appears.
                    int count = readFirmwareCount;
                    if (count > 2) {
                        postCheckError();
                        break;
                    }
                    readFirmwareCount = count + 1;
                    readFirmwareInfo();
                    break;
                }
            case 5:
                {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_NODATA---isMainEnter=" + enterMode);
                    // No server data. Mode 1 and the default mode show "no update" with the device
                    // version, and mode 2 offers the built-in package.
                    int mode = enterMode;
                    if (mode == 1) {
                        softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                        softConfig.setVersionNo(fwVersion);
                        ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_NODATA---mFwVersion=" + fwVersion);
                        postNoUpdateInfo();
                        break;
                    }
                    if (mode == 2) {
                        fallbackToOwnVersion();
                        break;
                    }
                    if (softConfig == null) {
                        softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                    }
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_NODATA---mFwVersion=" + fwVersion);
                    softConfig.setVersionNo(fwVersion);
                    postNoUpdateInfo();
                    break;
                }
            case 6:
                {
                    // Checksum success for the current image. VCI waits up to 60 s for
                    // reconnection, each WiFi step starts the next (OS, then app, then lib), and
                    // after lib the WiFi module is reset and its versions are checked.
                    if (updatingDialog != null) {
                        updatingDialog.setProgress(99);
                    }
                    reportUpgradeSuccess();
                    int type = upgradeType;
                    if (type == 0) {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--vci\u5347\u7ea7\u6210\u529f\uff0c\u7b49\u5f85\u56de\u8fde\u6210\u529f\u6267\u884c\u4e0b\u4e00\u6b65");
                        // The VCI restarts after flashing, so success is confirmed by the GetInfo
                        // reply in processMsg, which removes this timeout.
                        handler.postDelayed(upgradeTimeoutTask, 60000L);
                        break;
                    }
                    if (type == 2) {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--wifi os\u5347\u7ea7\u6210\u529f\uff0c\u6267\u884cwifi app\u5347\u7ea7");
                        startUpdateStep(++upgradeType);
                        break;
                    }
                    if (type == 3) {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--wifi app\u5347\u7ea7\u6210\u529f\uff0c\u6267\u884cwifi lib\u5347\u7ea7");
                        startUpdateStep(++upgradeType);
                        break;
                    }
                    if (type == 4) {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--wifi lib\u5347\u7ea7\u6210\u529f\uff0c\u8bbe\u7f6ewifi\u6a21\u7ec4\u590d\u4f4d\uff0c\u6821\u9a8c\u7248\u672c\u53f7\u662f\u5426\u5339\u914d");
                        startWifiReset();
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message message) {
        // Device replies posted through EventBus on the main thread. TYPE selects the reply: 9 is
        // GetInfo, 11 boot state, 12 and 11125 checksums, 10 and 11124 packet acknowledgements,
        // and the 111xx codes are the Bluetooth and WiFi module replies.
        Bundle data = message.getData();
        int type = data.getInt("TYPE");
        if (type == 9) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--isMainEnter==" + enterMode + "--startBootUpgrade=" + bootUpgradeStarted);
            // In boot-entry mode, replies are dropped until the user has confirmed the boot
            // dialog.
            if (enterMode == 1 && !bootUpgradeStarted) {
                return;
            }
            // While btExitPending is set, any GetInfo reply means the VCI is back. The code stops
            // the timeout window and asks for the Bluetooth version, and the 11113 handler does
            // the verification.
            if (btExitPending) {
                stopScheduler();
                UpgradeManager.INSTANCE.sendBtVersion();
                return;
            }
            // A reply arrived, so the 1.5 s read timeout is cancelled before parsing.
            handler.removeCallbacks(readInfoTimeoutTask);
            String result = data.getString("Data");
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f--" + result);
            JSONObject json = JSON.parseObject(result);
            if (json.getString("ACTION").equals("GetInfo")) {
                String version = json.getString("FwVersion");
                String deviceType = json.getString("FwType");
                runMode = json.getIntValue("FwBoot");
                // A version of exactly "V1.0" or a type of "-1" counts as an invalid reply and is
                // only logged.
                if (!version.equals("V1.0") && !"-1".equals(deviceType)) {
                    fwType = deviceType;
                    fwVersion = version.substring(version.lastIndexOf("V"));
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u8bf7\u6c42\u56fa\u4ef6\u63a5\u53e3---isRequest=" + requesting
                            + "---mFwVersion=" + fwVersion + "--isUpdating=" + updating);
                    UpgradeManager manager = UpgradeManager.INSTANCE;
                    manager.setFwType(fwType);
                    VciInfoBean info = UpgradeManager.vciInfo;
                    info.fwVersion = fwVersion;
                    info.fwType = fwType;
                    // FwBoot 1 is stored on the shared vciInfo as being in boot mode.
                    info.fwBoot = runMode == 1;
                    if (updating) {
                        // During boot-mode writing, GetInfo replies do not move the step on.
                        if (!inBootMode) {
                            if (upgradeType == 0) {
                                handler.removeCallbacks(upgradeTimeoutTask);
                            }
                            if (upgradeType == 0) {
                                //校验最新版本信息进行比较
                                String currentVersion = fwVersion.substring(fwVersion.lastIndexOf("V") + 1);
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity--vci\u5f53\u524d\u7248\u672c\u53f7=" + currentVersion
                                        + ",\u9700\u5347\u7ea7\u7684\u7248\u672c\u53f7=" + targetVersion);
                                if (currentVersion.equals(targetVersion)) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity--vci\u5347\u7ea7\u6210\u529f\uff0c\u8fdb\u884c\u4e0b\u4e00\u6b65");
                                    reportUpgradeSuccess();
                                    //处理接下来的升级
                                    startUpdateStep(++upgradeType);
                                } else {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity--vci\u5347\u7ea7\u5b8c\u6210\uff0c\u7248\u672c\u53f7\u6821\u9a8c\u5931\u8d25\uff0c\u5347\u7ea7\u5931\u8d25");
                                    postUpgradeFailure();
                                }
                            } else if (upgradeType == 1) {
                                // isUpgrade true means the Bluetooth OTA just finished. The module
                                // is asked to leave update mode, and the later GetInfo and 11113
                                // replies verify the version. Without OTA progress the step counts
                                // as done.
                                if (isUpgrade) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity--\u84dd\u7259\u5347\u7ea7\u6210\u529f\u65f6\uff0c\u9700\u8c03\u7528btExitUpdate\u9000\u51fable\u6a21\u5f0f");
                                    manager.sendBtExitUpdate();
                                    isUpgrade = false;
                                } else {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity--\u84dd\u7259\u5347\u7ea7\u6210\u529f\u56de\u8fde\uff0c\u8fdb\u884c\u4e0b\u4e00\u6b65");
                                    reportUpgradeSuccess();
                                    stopScheduler();
                                    startUpdateStep(++upgradeType);
                                }
                            }
                        }
                    } else if (enterMode == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (!upgradeTriggered) {
                        // Starts the capability chain once: Bluetooth type (11119), Bluetooth
                        // version (11113), MT7628 support (11120), readiness polls (11121), app
                        // version (11122), OS version (11123), and then case 1.
                        upgradeTriggered = true;
                        if (manager.isFeatureSupported(0)) {
                            //查询蓝牙类型
                            manager.sendBtType();
                        } else if (manager.isFeatureSupported(1)) {
                            manager.sendMt7628IsSupported();
                        } else {
                            UpgradeManager.vciInfo.isSupportedMT7628 = false;
                            handler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--GetInfo\u65e0\u6548\u6570\u636e");
                }
            }
        } else if (type != 10 && type != 11124) {
            if (type == 11) {
                try {
                    int bootState = data.getInt("BootState");
                    ULog.debug("bcf", "FirmwareUpgradeActivity--\u68c0\u6d4bVCI\u8fd0\u884c\u6a21\u5f0f---bootState=" + bootState);
                    // A boot-state reply ends both the pending check and its timeout. Each branch
                    // below schedules new ones if it needs them.
                    handler.removeCallbacks(bootTimeoutTask);
                    handler.removeCallbacks(bootCheckTask);
                    ULog.debug("bcf",
                            "FirmwareUpgradeActivity--bootState=" + bootState
                            + "--\u68c0\u6d4bVCI\u8fd0\u884c\u6a21\u5f0f---mTryOpenBoot=" + tryOpenBootCount
                            + "---checkBootTime=" + bootCheckStart);
                    // Not in boot mode yet. The check repeats every 1.5 s with a fresh 60 s
                    // timeout, and after more than 3 checks OpenBootMode is sent again. More than
                    // 60 s after the first such reply, the code gives up and fails.
                    if (bootState == 0) {//进入boot模式失败，继续重试
                        if (bootCheckStart == 0L) {//记录第一次失败的时间
                            bootCheckStart = System.currentTimeMillis();
                        }
                        if (System.currentTimeMillis() - bootCheckStart > 60000L) {
                            bootCheckStart = 0L;
                            ULog.warn("bcf",
                                    "FirmwareUpgradeActivity--\u8d85\u8fc760\u79d2\u63d0\u793a\u5347\u7ea7\u5931\u8d25");
                            updatingDialog.dismissDialog();
                            handler.removeCallbacks(bootTimeoutTask);
                            handler.removeCallbacks(bootCheckTask);
                            handler.sendEmptyMessage(3);
                            reportUpgradeFailure("\u56fa\u4ef6\u5347\u7ea7\uff0c\u8fdb\u5165BOOT\u5931\u8d25");
                            return;
                        }
                        if (tryOpenBootCount > 3) {
                            tryOpenBootCount = 0;
                            openBootMode();
                            return;
                        }
                        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5ef6\u8fdf\u53d1\u9001\u8d85\u65f63");
                        handler.postDelayed(bootTimeoutTask, 60000L);
                        handler.postDelayed(bootCheckTask, 1500L);
                        tryOpenBootCount++;
                    } else if (bootState == 1) {
                        inBootMode = true;
                        ULog.debug("bcf",
                                "FirmwareUpgradeActivity--\u5199\u5165\u6570\u636e--mBinDao.binHead=" + binDao.binHead
                                + "---mFwDeviceType=" + fwType);
                        if (!binDao.binHead.equals(VCIUtils.getDeviceType(fwType))) {
                            ULog.debug("bcf",
                                    "FirmwareUpgradeActivity--\u56fa\u4ef6\u4e0eVCI\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u65e0\u6cd5\u8fdb\u884c\u5347\u7ea7\uff1f\n");
                            postUpgradeFailure();
                            reportUpgradeFailure("\u56fa\u4ef6\u5347\u7ea7\uff0c\u56fa\u4ef6\u4e0eVCI\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u65e0\u6cd5\u8fdb\u884c\u5347\u7ea7");
                            return;
                        }
                        markUpgrading();
                        writeIndex = 0;
                        ULog.debug("bcf", "FirmwareUpgradeActivity--\u53d1\u9001\u5199\u5165\u6570\u636e\u6307\u4ee4");
                        handler.postDelayed(bootTimeoutTask, 60000L);
                        UpgradeManager.INSTANCE.sendCommand(packets.get(0));
                    }
                } catch (Exception e) {
                    ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
                }
            } else if (type == 12) {
                handler.removeCallbacks(bootTimeoutTask);
                // VCI checksum result. On success, boot mode is cleared and case 6 waits for the
                // VCI to reconnect.
                checkResult = data.getInt("CheckSum");
                ULog.debug("bcf",
                        "FirmwareUpgradeActivity--vci\u5347\u7ea7\u5b8c\u6bd5\uff0c\u6821\u9a8c\u7ed3\u679c\uff1a "
                        + (checkResult == 1 ? "\u6210\u529f" : "\u5931\u8d25"));
                if (checkResult == 1) {
                    inBootMode = false;
                    handler.sendEmptyMessage(6);
                } else {
                    postUpgradeFailure();
                    if (upgradeType == 0) {
                        reportUpgradeFailure("\u56fa\u4ef6\u5347\u7ea7\uff0c\u4f20\u8f93\u5b8c\u6210\u6821\u9a8c\u5931\u8d25");
                    } else {
                        reportUpgradeFailure("wifi\u5347\u7ea7\uff0c\u4f20\u8f93\u5b8c\u6210\u6821\u9a8c\u5931\u8d25");
                    }
                }
            } else if (type == 11113) {
                //获取蓝牙模组版本号
                String result = data.getString("result");
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u84dd\u7259\u4fe1\u606f22222--result=" + result);
                if (btExitPending) {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--\u84dd\u7259\u5347\u7ea7\u7248\u672c\u6821\u9a8c\u4e2d");
                    // Verifies the Bluetooth version after BtExitUpdate. For example, "BT V1.2"
                    // becomes "1.2". If the target is still newer than the device version, the
                    // step fails; otherwise the next step starts. The flag is cleared whatever the
                    // outcome.
                    if (result != null && !TextUtils.isEmpty(result)) {
                        String version = result.substring(result.lastIndexOf("V"));
                        String currentVersion = version.substring(version.indexOf("V") + 1);
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--\u84dd\u7259\u5f53\u524d\u7248\u672c\u53f7=" + currentVersion
                                + ",\u9700\u5347\u7ea7\u7684\u7248\u672c\u53f7=" + targetBtVersion);
                        if (VersionUtils.isNewerVersion(targetBtVersion, currentVersion)) {
                            ULog.warn("bcf",
                                    "FirmwareUpgradeActivity--\u7248\u672c\u6bd4\u8f83\uff1a\u84dd\u7259\u5347\u7ea7\u5931\u8d25");
                            postUpgradeFailure();
                        } else {
                            ULog.warn("bcf",
                                    "FirmwareUpgradeActivity--\u7248\u672c\u6bd4\u8f83\uff1a\u84dd\u7259\u5347\u7ea7\u5b8c\u6210\uff0c\u8fdb\u884c\u4e0b\u4e00\u6b65");
                            reportUpgradeSuccess();
                            startUpdateStep(++upgradeType);
                        }
                    } else {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--\u84dd\u7259\u5347\u7ea7\u4e2d\uff0c\u7248\u672c\u6821\u9a8c\u5931\u8d25");
                        postUpgradeFailure();
                    }
                    btExitPending = false;
                    return;
                }
                if (result != null && !TextUtils.isEmpty(result)) {
                    // Math.max keeps the whole string when it has no 'V', because lastIndexOf then
                    // returns -1.
                    String btVersion = result.substring(Math.max(0, result.lastIndexOf("V")));
                    UpgradeManager.vciInfo.btVersion = btVersion;
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u83b7\u53d6\u84dd\u7259\u6a21\u7ec4\u7248\u672c\u53f7--btVersion="
                            + btVersion);
                    // During an update, a version reply moves on to extracting and checking the
                    // Bluetooth package. When idle, the chain moves on to the WiFi queries.
                    if (updating) {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--\u83b7\u53d6\u84dd\u7259\u6a21\u7ec4\u7248\u672c\u53f7--btVersion="
                                + btVersion + "\uff0c\u53bb\u5347\u7ea7\u84dd\u7259");
                        checkFirmwareFile();
                    } else {
                        tryNextUpgrade();
                    }
                } else if (updating) {
                    skipCurrentStep();
                } else {
                    tryNextUpgrade();
                }
            } else if (type == 11114) {
                boolean result = data.getBoolean("result");
                ULog.warn("bcf", "FirmwareUpgradeActivity--btEnterUpdate--" + result);
                // The module accepted update mode, so scanning starts with a 60 s connect window.
                // If it declines, nothing happens here and the window opened by startBtUpgradeFlow
                // ends in failure.
                if (result) {
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--bleDFUManager\u662f\u5426\u4e3anull==" + (bleDfuManager == null));
                    if (bleDfuManager == null) {
                        bleDfuManager = BLEDFUManager.getInstance(getApplication());
                        bleDfuManager.registerBleEventCallback(bleCallback);
                    }
                    startScheduler(0);
                    bleDfuManager.startScan();
                }
            } else if (type == 11118) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--BtExitUpdate--" + data.getBoolean("result"));
                // BtExitUpdate was answered. The next GetInfo reply triggers the Bluetooth version
                // verification.
                btExitPending = true;
            } else if (type == 11119) {
                int result = data.getInt("result");
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--\u5f53\u524d\u8fde\u63a5\u7684VCI\u84dd\u7259\u6a21\u7ec4\u7c7b\u578b--result="
                        + result + "--resultType=" + (result == 0 ? "\u4e2d\u6613\u817e\u8fbe"
                        : result == 1 ? "\u9ad8\u76db\u8fbe" : result == 2 ? "BM78" : "\u672a\u77e5"));
                // Only module types 0 and 1 are supported. Other values mark Bluetooth as
                // unsupported and skip the step or go on to the WiFi queries; a supported type is
                // stored and its version is requested.
                if (result != 0 && result != 1) {
                    UpgradeManager.vciInfo.isSupportedBT = false;
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity-\u83b7\u53d6\u84dd\u7259\u6a21\u7ec4\u5931\u8d25\uff0c\u5c1d\u8bd5\u8c03\u7528\u4e00\u6b21\u9000\u51fable\u6307\u4ee4-mTryGetBtType="
                            + mTryGetBtType);
                    if (updating) {
                        skipCurrentStep();
                    } else {
                        tryNextUpgrade();
                    }
                } else {
                    VciInfoBean info = UpgradeManager.vciInfo;
                    info.btType = result;
                    info.isSupportedBT = true;
                    UpgradeManager.INSTANCE.sendBtVersion();
                }
            } else if (type == 11120) {
                boolean result = data.getBoolean("result");
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--\u5f53\u524d\u8fde\u63a5\u7684VCI\u7c7b\u578b\u662f\u5426\u652f\u6301MT7628--result="
                        + result);
                UpgradeManager.vciInfo.isSupportedMT7628 = result;
                // If MT7628 is supported, readiness polling restarts from 0 with the first
                // re-check 10 s later. If not, the WiFi step is skipped when updating, or the
                // check ends with case 1.
                if (result) {
                    //查询MT7628是否已经准备好
                    UpgradeManager.INSTANCE.sendMt7628IsReady();
                    readyCount = 0;
                    handler.removeCallbacks(readyCheckTask);
                    handler.postDelayed(readyCheckTask, 10000L);
                } else if (updating) {
                    skipCurrentStep();
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else if (type == 11121) {
                int result = data.getInt("result");
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--\u83b7\u53d6MT7628\u662f\u5426\u5df2\u7ecf\u51c6\u5907\u597d--result="
                        + (result == 1));
                // Any result other than 1 leaves readyCheckTask polling.
                if (result == 1) {
                    handler.removeCallbacks(readyCheckTask);
                    UpgradeManager.INSTANCE.sendMt7628AppVersion();
                }
            } else if (type == 11122) {
                String result = data.getString("result");
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--\u83b7\u53d6WiFi\u6a21\u7ec4MT7628\u5e94\u7528\u8f6f\u4ef6\u7248\u672c\u53f7--result="
                        + result);
                if (result != null && !TextUtils.isEmpty(result)) {
                    // Expects at least two "name:value" lines, the first holding the app version
                    // and the second the lib version. For example, "app:V1.2\nlib:V3.4" gives
                    // "V1.2" and "V3.4".
                    String[] lines = result.split("\n");
                    // Fewer than two "name:value" lines leave the app and lib versions unknown.
                    // That fails an upgrade that is running; otherwise the scan continues with the
                    // OS version.
                    if (lines.length < 2 || lines[0].split(":").length < 2 || lines[1].split(":").length < 2) {
                        if (updating) {
                            postUpgradeFailure();
                            ULog.warn("bcf",
                                    "FirmwareUpgradeActivity--WiFi\u6a21\u7ec4MT7628\u5e94\u7528\u8f6f\u4ef6\u7248\u672c\u53f7\u7f3a\u5c11\u6570\u636e");
                        } else {
                            UpgradeManager.INSTANCE.sendMt7628OsVersion();
                        }
                        return;
                    }
                    String appVersion = lines[0].split(":")[1];
                    String libVersion = lines[1].split(":")[1];
                    VciInfoBean info = UpgradeManager.vciInfo;
                    info.appVersion = appVersion;
                    info.libVersion = libVersion;
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u83b7\u53d6WiFi\u6a21\u7ec4MT7628\u5e94\u7528\u8f6f\u4ef6\u7248\u672c\u53f7--appVersion="
                            + appVersion + "--libVersion=" + libVersion);
                }
                //查询MT7628系统版本号
                UpgradeManager.INSTANCE.sendMt7628OsVersion();
            } else if (type == 11123) {
                String result = data.getString("result");
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--\u83b7\u53d6WiFi\u6a21\u7ec4MT7628\u7cfb\u7edf\u7248\u672c\u53f7--result="
                        + result);
                // Only the value after the first ':' on the first line is used. A reply without
                // ':' leaves the stored OS version unchanged.
                if (result != null && result.split("\n")[0].split(":").length > 1) {
                    String osVersion = result.split("\n")[0].split(":")[1];
                    UpgradeManager.vciInfo.osVersion = osVersion;
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u83b7\u53d6WiFi\u6a21\u7ec4MT7628\u7cfb\u7edf\u7248\u672c\u53f7--osVersion="
                            + osVersion);
                }
                if (updating) {
                    // btExitPending here means the WiFi module was reset after flashing. Each
                    // version is cut to the text after its last 'V', and the step succeeds only if
                    // none of the three targets is newer than what the device reports.
                    if (btExitPending) {
                        btExitPending = false;
                        VciInfoBean info = UpgradeManager.vciInfo;
                        String currentOsVersion = info.osVersion;
                        String currentAppVersion = info.appVersion;
                        String currentLibVersion = info.libVersion;
                        if (currentOsVersion.contains("V")) {
                            currentOsVersion = currentOsVersion.substring(currentOsVersion.lastIndexOf("V") + 1);
                        }
                        if (currentAppVersion.contains("V")) {
                            currentAppVersion = currentAppVersion.substring(currentAppVersion.lastIndexOf("V") + 1);
                        }
                        if (currentLibVersion.contains("V")) {
                            currentLibVersion = currentLibVersion.substring(currentLibVersion.lastIndexOf("V") + 1);
                        }
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--wifi os\u5f53\u524d\u7248\u672c\u53f7=" + currentOsVersion
                                + ",\u9700\u5347\u7ea7\u7684\u7248\u672c\u53f7=" + targetOsVersion);
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--wifi app\u5f53\u524d\u7248\u672c\u53f7=" + currentAppVersion
                                + ",\u9700\u5347\u7ea7\u7684\u7248\u672c\u53f7=" + targetAppVersion);
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--wifi lib\u5f53\u524d\u7248\u672c\u53f7=" + currentLibVersion
                                + ",\u9700\u5347\u7ea7\u7684\u7248\u672c\u53f7=" + targetLibVersion);
                        if (!VersionUtils.isNewerVersion(targetOsVersion, currentOsVersion)
                                && !VersionUtils.isNewerVersion(targetAppVersion, currentAppVersion)
                                && !VersionUtils.isNewerVersion(targetLibVersion, currentLibVersion)) {
                            ULog.warn("bcf", "FirmwareUpgradeActivity--wifi\u5347\u7ea7\u6210\u529f");
                            postUpgradeSuccess();
                        } else {
                            postUpgradeFailure();
                            ULog.warn("bcf",
                                    "FirmwareUpgradeActivity-wifi\u5347\u7ea7\u5b8c\u6210\uff0c\u7248\u672c\u53f7\u6821\u9a8c\u5931\u8d25\uff0c\u5347\u7ea7\u5931\u8d25");
                        }
                    } else {
                        // Without a pending reset, the versions are fresh, so the WiFi package for
                        // the current step is extracted and checked.
                        checkFirmwareFile();
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
                ULog.warn("bcf", "FirmwareUpgradeActivity--VCI\u4fe1\u606f====" + GsonUtils.toJson(UpgradeManager.vciInfo));
            } else if (type == 11125) {
                // WiFi image checksum. Success goes through case 6 to the next WiFi step or the
                // reset.
                handler.removeCallbacks(bootTimeoutTask);
                checkResult = data.getInt("CheckSum");
                ULog.debug("bcf",
                        "FirmwareUpgradeActivity--wifi\u5347\u7ea7\u5b8c\u6bd5\uff0c\u6821\u9a8c\u7ed3\u679c\uff1a "
                        + (checkResult == 1 ? "\u6210\u529f" : "\u5931\u8d25"));
                if (checkResult == 1) {
                    handler.sendEmptyMessage(6);
                } else {
                    postUpgradeFailure();
                    reportUpgradeFailure("wifi\u5347\u7ea7\uff0c\u5347\u7ea7\u5b8c\u6210\uff0c\u7248\u672c\u6821\u9a8c\u5931\u8d25");
                }
            } else if (type == 11126) {
                //wifi模组复位结果
                boolean result = data.getBoolean("result");
                ULog.debug("bcf",
                        "FirmwareUpgradeActivity--wifi\u6a21\u7ec4\u590d\u4f4dresult=" + (result ? "\u6210\u529f" : "\u5931\u8d25"));
                // After a successful reset, btExitPending makes the coming OS-version reply a
                // verification. Readiness polling restarts so the module is queried again once it
                // is up.
                if (result) {
                    btExitPending = true;
                    UpgradeManager.INSTANCE.sendMt7628IsReady();
                    readyCount = 0;
                    handler.removeCallbacks(readyCheckTask);
                    handler.postDelayed(readyCheckTask, 10000L);
                } else {
                    postUpgradeFailure();
                }
            }
        } else {
            try {
                // Every acknowledgement also restarts the 60 s timeout, so the timeout limits the
                // gap between packets.
                updating = true;
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u8fd4\u56de\u6570\u636e--bundle=" + data);
                int dataVal = data.getInt("Data");
                int packNo = data.getInt("PackNo");
                handler.removeCallbacks(bootTimeoutTask);
                handler.postDelayed(bootTimeoutTask, 60000L);
                // Data 0 means the device rejected a packet. The transfer is failed through case
                // 3, not restarted.
                if (dataVal == 0) {
                    ULog.debug("bcf",
                            "FirmwareUpgradeActivity--\u8fd4\u56de\u6570\u636e--\u5728\u7b2c [" + packNo
                            + "] \u5e27\u5199\u5165\u5931\u8d25\uff0c\u9700\u8981\u91cd\u65b0\u4ece0\u5e27\u5f00\u59cb\u5199\u5165...");
                    ULog.debug("bcf",
                            "FirmwareUpgradeActivity--\u8fd4\u56de\u6570\u636e--\u84dd\u7259\u8fde\u63a5\u72b6\u6001\u503c--"
                            + UpgradeManager.INSTANCE.getConnectDevice().getmCurrentBTConnType());
                    handler.removeCallbacks(bootTimeoutTask);
                    handler.sendEmptyMessage(3);
                    if (upgradeType == 0) {
                        reportUpgradeFailure("\u56fa\u4ef6\u5347\u7ea7\uff0c\u4f20\u8f93\u4e2d\u5931\u8d25");
                    } else {
                        reportUpgradeFailure("wifi\u5347\u7ea7\uff0c\u4f20\u8f93\u4e2d\u5931\u8d25");
                    }
                } else {
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u8fd4\u56de\u6570\u636e--packNo=" + packNo + "--mCurrentWriteIndex="
                            + writeIndex);
                    int nextIndex = packNo + 1;//下一包
                    // Example with 3 packets: acknowledging 0 sends packet 1 (33.3%),
                    // acknowledging 1 sends packet 2 (66.7%), and acknowledging 2 finds no packet
                    // 3 and asks for the checksum. The progress shown is never below 1.
                    if (nextIndex < packets.size() && packNo == writeIndex) {
                        writeIndex = nextIndex;
                        UpgradeManager.INSTANCE.sendCommand(packets.get(nextIndex));
                        float percent = (float) (writeIndex * 100) / packets.size();
                        ULog.debug("bcf",
                                "FirmwareUpgradeActivity--\u8fd4\u56de\u6570\u636e--mCurrentWriteIndex=" + writeIndex
                                + "--percent=" + percent);
                        if (updatingDialog != null) {
                            updatingDialog.updateProgress(Math.max(percent, 1.0F));
                        }
                    } else if (nextIndex >= packets.size()) {
                        ULog.debug("bcf",
                                "FirmwareUpgradeActivity--\u8fd4\u56de\u6570\u636e-\u6240\u6709\u56fa\u4ef6\u6570\u636e\u5df2\u53d1\u9001\u5b8c\u6bd5\uff0c\u5f00\u59cb\u6821\u9a8c\u56fa\u4ef6\u6b63\u786e\u6027");
                        sendChecksum();
                    }
                }
            } catch (Exception e) {
                ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean bean) {
        // Only Bluetooth-link states (getBluetooth() == 1) are stored; exitActivity reads them in
        // mode 2. A disconnect shows one dialog that closes the screen, but not during an update
        // or in mode 2.
        if (bean.getBluetooth() == 1) {
            vciState = bean;
            if (!bean.isConnect() && !updating && enterMode != 2 && disconnectPrompts == 0) {
                classicDialog = new VciClassicDialog(this);
                classicDialog.setMessage(R.string.bluetooth_disconnect_tips);
                classicDialog.setRightListener(com.dorritro.lms.sdk.R.string.app_confirm, view -> onConnectDialogCancel(view));
                disconnectPrompts++;
                classicDialog.show();
                reportUpgradeFailure("\u56fa\u4ef6\u5347\u7ea7\uff0c\u4f20\u8f93\u4e2d\u84dd\u7259\u65ad\u5f00");
            }
        }
    }

    /**
     * Confirming the disconnect dialog closes the screen.
     */
    public final void onConnectDialogCancel(View view) {
        classicDialog.dismiss();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareConstants firmwareConstants) {
        // Code 3082 is the home-button event. Leaving goes through exitActivity's checks, so it
        // may be refused during an update.
        if (firmwareConstants.getCode() == 3082) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u70b9\u51fbHome");
            returnHome = true;
            exitActivity();
        }
    }

    /**
     * 处理接下来的升级步骤
     */
    public final void startUpdateStep(int type) {
        // upgradeType is set before the UI-thread hop, so the report methods and handlers tag the
        // new step even before it starts.
        try {
            upgradeType = type;
            btnUpgrade.setVisibility(View.INVISIBLE);
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u5f00\u59cb\u5347\u7ea7startUpdate=" + type);
            runOnUiThread(() -> startUpdateByType(type));
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--error==" + e.getMessage());
        }
    }

    public final void startWifiUpdate(int type) {
        // For example, type 2 shows "(3/5)". The WiFi step then starts by asking whether MT7628 is
        // supported, and the reply chain ends in checkFirmwareFile.
        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
            updatingDialog.setTitleText(getString(R.string.firmware_version_updating) + "(" + (type + 1) + "/5)");
            updatingDialog.setProgress(1);
        }
        UpgradeManager manager = UpgradeManager.INSTANCE;
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5f00\u59cb\u5347\u7ea7startUpdate--isSupportedWifi=" + manager.isFeatureSupported(1));
        if (manager.isFeatureSupported(1)) {
            manager.sendMt7628IsSupported();
        } else {
            skipCurrentStep();
        }
    }

    public final void startUpdateByType(int type) {
        // Type 0 checks the VCI package directly. Type 1 first asks for the Bluetooth module type,
        // or skips if Bluetooth is not supported. The WiFi types wait 500 ms before starting.
        btnUpgrade.setText(R.string.firmware_version_updating);
        updating = true;
        switch (type) {
            case 0:
                checkFirmwareFile();
                break;
            case 1:
                //蓝牙升级
                if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                    updatingDialog.setTitleText(getString(R.string.firmware_version_updating) + "(" + (type + 1) + "/5)");
                    updatingDialog.setProgress(0);
                }
                UpgradeManager manager = UpgradeManager.INSTANCE;
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u5f00\u59cb\u5347\u7ea7startUpdate--isSupportedBT=" + manager.isFeatureSupported(0));
                if (manager.isFeatureSupported(0)) {
                    manager.sendBtType();
                } else {
                    skipCurrentStep();
                }
                break;
            case 2://wifi系统
            case 3://wifi app
            case 4://wifi lib
                handler.postDelayed(() -> startWifiUpdate(type), 500L);
                break;
        }
    }

    public final void nextUpdateStep() {
        // Every skip ends here. The dialog is created if missing, and 500 ms later retryBleConnect
        // moves to the next step.
        try {
            if (updatingDialog == null) {
                showUpdatingDialog();
            }
            handler.postDelayed(() -> retryBleConnect(), 500L);
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
        }
    }

    /**
     * 进入蓝牙升级模式并开始倒计时
     */
    private void startBtUpgradeFlow() {
        // Opens a 60 s window covering the enter-update reply and the scan, and asks the module to
        // enter update mode. GATT preparation runs only for btType 1. Poll interval 0 stays until
        // a completion path sets it back to 1.
        startScheduler(0);
        UpgradeManager manager = UpgradeManager.INSTANCE;
        manager.sendBtEnterUpdate();
        if (UpgradeManager.vciInfo.btType == 1) {
            manager.prepareGattUpdate();
        }
        manager.setPollInterval(0);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back) {
            exitActivity();
        } else if (vId == R.id.cl_firmware_details) {
            // Details open only when there are release notes. The dialog's content is set once,
            // when it is first created.
            if (TextUtils.isEmpty(updateDescription)) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u66f4\u65b0\u5185\u5bb9\u4e3a\u7a7a\u4e0d\u5f39\u6846");
                return;
            }
            if (descriptionDialog == null) {
                descriptionDialog = new UpgradeDescriptionDialog(this);
                descriptionDialog.setContent(softConfig.getVersionNo(), updateDescription);
            }
            descriptionDialog.showDialog();
        } else if (vId == R.id.btn_retry) {
            showCheckingUi();
            readFirmwareInfo();
        } else if (vId == R.id.btn_upgrade) {
            try {
                // Proceeds only when SystemUtil.isFastClick(view) returns true.
                if (!SystemUtil.isFastClick(view)) {
                    return;
                }
                UpgradeManager manager = UpgradeManager.INSTANCE;
                if (!manager.getConnectDevice().isVCIConnectDevice()) {
                    showConnectDialog(1);
                    return;
                }
                // Starting needs a connected VCI and a battery level of at least 10.
                if (UpdateHttpUtils.getBatteryCapacity(this) < 10) {
                    TToast.shortToast(this, R.string.low_battery_warning);
                    return;
                }
                //释放蓝牙资源
                if (bleDfuManager != null) {
                    bleDfuManager.disconnect();
                    bleDfuManager.release();
                    bleDfuManager = null;
                }
                progressPercent = 0.0F;
                reportUpgradeClick();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u56fa\u4ef6\u5347\u7ea7");
                bootCheckStart = 0L;
                // The firmware log starts first; logStarted then makes onDestroy send a second
                // stop.
                startFirmwareLog();
                updating = true;
                manager.setUpdateEnabled(true);
                // The server package is downloaded when the server had data. Otherwise the
                // built-in VCI package is extracted and onBuiltInFileChecked continues.
                if (useServerPackage) {
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u4f7f\u7528\u670d\u52a1\u5668\u7248\u672c\uff0c\u6821\u9a8c\u4e0b\u8f7d");
                    confirmDownloadFirmware();
                } else {
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity--\u4f7f\u7528\u5185\u7f6e\u5305\uff0c\u6821\u9a8c\u5185\u7f6e\u5305\u6587\u4ef6");
                    VCIUtils.unzipFirmwareByType(0, (code, file, fileType) -> onBuiltInFileChecked(code, file, fileType));
                }
            } catch (Exception e) {
                ULog.warn("bcf", "FirmwareUpgradeActivity\u56fa\u4ef6\u5347\u7ea7\u5f02\u5e38--" + e);
            }
        }
    }

    public final void onBuiltInFileChecked(int code, File file, int fileType) {
        // A built-in package that extracts (code 0) starts step 0. Any other code falls back to
        // downloading from the server.
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7--code=" + code + "--newVersion=" + serverVersion + "--ownVersion=" + ownVersion);
        if (code == 0) {
            startUpdateStep(0);
        } else {
            confirmDownloadFirmware();
        }
    }

    /**
     * 展示需更新UI
     */
    public final void showUpdateInfo() {
        // Shows the update card, using the built-in package when there is no server record or when
        // the built-in version is newer than the server's. For example, built-in "3.1" against
        // server "3.0" shows the built-in name, size and version.
        try {
            ULog.warn("bcf", "FirmwareUpgradeActivity--showUpdateInfo--vciUpdateSuccess=" + vciUpdateSuccess);
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u7ed3\u679c==" + vciUpdateSuccess);
            // Once the flow has ended with success or "no update", this method no longer changes
            // the screen.
            if (vciUpdateSuccess) {
                return;
            }
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7--");
            UpgradeManager manager = UpgradeManager.INSTANCE;
            tvTitle.setVisibility(manager.getStatusCode() == 0 ? View.VISIBLE : View.GONE);
            layoutLoading.setVisibility(View.GONE);
            btnUpgrade.setVisibility(View.VISIBLE);
            layoutUpgrade.setVisibility(View.VISIBLE);
            tvFirmwareStep.setText(getString(R.string.firmware_update_step_title_new, getString(R.string.func_firmware)));
            tvFirmwareStep1.setText(getString(R.string.firmware_update_steps1_new, "VCI"));
            tvFirmwareStep2.setText(getString(R.string.firmware_update_steps2_new, getString(R.string.func_firmware)));
            String versions = VCIUtils.getUpgradePackVersion();
            if (recordsBean == null) {
                updateDescription = "";
                tvFirmwareName.setText(getString(R.string.firmware_upgrade_package));
                String fileSize = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(manager.getFirmwarePath()), 3));
                tvFirmwareSize.setText(getString(R.string.vehicle_size) + "\uff1a" + fileSize + "MB");
                tvFirmwareVersion.setText(getString(R.string.versions) + versions);
            } else {
                softConfig = recordsBean.getMaxVersionDetailResVO().getSoftConfig();
                if (!TextUtils.isEmpty(softConfig.getVersionNo())) {
                    serverVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
                }
                if (VersionUtils.isNewerVersion(versions, serverVersion)) {
                    updateDescription = "";
                    tvFirmwareName.setText(getString(R.string.firmware_upgrade_package));
                    String fileSize = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(manager.getFirmwarePath()), 3));
                    tvFirmwareSize.setText(getString(R.string.vehicle_size) + "\uff1a" + fileSize + "MB");
                    tvFirmwareVersion.setText(getString(R.string.versions) + versions);
                } else {
                    parseDescription(recordsBean.getMaxVersionDetailResVO().getOtherExplain());
                    tvFirmwareName.setText(recordsBean.getSoftName());
                    tvFirmwareVersion.setText(getString(R.string.versions) + serverVersion);
                    tvFirmwareSize.setText(getString(R.string.vehicle_size) + "\uff1a" + recordsBean.getRenewSoftPackageNotUnZipSize() + "MB");
                }
            }
            if (TextUtils.isEmpty(updateDescription)) {
                ivMore.setVisibility(View.INVISIBLE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }
            // Boot-entry mode does not wait for the user: it closes the loading dialog and presses
            // upgrade itself.
            if (enterMode == 1) {
                lmsDialogDismiss();
                btnUpgrade.performClick();
            }
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--error==" + e.getMessage());
        }
    }

    /**
     * 升级失败UI
     */
    public final void showUpgradeFailUi() {
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u7ed3\u679c==" + vciUpdateSuccess);
        // The failure screen is never shown after a success has been recorded.
        if (vciUpdateSuccess) {
            return;
        }
        // In mode 2, update mode stays enabled so the user can retry before leaving.
        if (enterMode != 2) {
            UpgradeManager.INSTANCE.setUpdateEnabled(false);
        }
        updating = false;
        isUpgrade = false;
        TToast.shortToast(activity, R.string.ble_update_fail);
        layoutLoading.setVisibility(View.GONE);
        layoutUpgrade.setVisibility(View.VISIBLE);
        btnUpgrade.setVisibility(View.VISIBLE);
        btnUpgrade.setText(R.string.firmware_update_retry);
        btnUpgrade.setEnabled(true);
        ivUpgrade.setImageResource(R.mipmap.upgrade_pic_firmware_faild);
        // The dialog is closed and dropped only while the activity is alive, so the next run
        // builds a new one at step (1/5).
        if (updatingDialog != null && !isFinishing() && !isDestroyed()) {
            updatingDialog.dismissDialog();
            updatingDialog = null;
        }
    }

    /**
     * 升级成功UI
     */
    public final void showUpgradeSuccessUi() {
        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
            updatingDialog.dismissDialog();
        }
        isUpgrade = false;
        // Recording success stops later failure paths and server requests from changing the screen
        // before it finishes.
        vciUpdateSuccess = true;
        UpgradeManager manager = UpgradeManager.INSTANCE;
        manager.setUpdateEnabled(false);
        if (!TextUtils.isEmpty(targetVersion)) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u6210\u529f\u56fa\u4ef6\u7248\u672c=" + targetVersion);
            manager.setFwVersion(targetVersion);
        }
        // Posts the Bluetooth connection state as a Boolean event for other subscribers.
        EventBus.getDefault().post(manager.getConnectDevice().isBTBlueConnectDevice());
        manager.setOtaEnabled(false);
        startActivity(new Intent(this, FirmwareUpgradeSuccessActivity.class));
        finish();
    }

    private void showCheckingUi() {
        // Returns to the checking screen before retry reads firmware info again.
        tvTitle.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutUpgrade.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        progressNet.setVisibility(View.VISIBLE);
        tvVersionTips.setText(R.string.firmware_checking_upgrading);
    }

    private void continueBtUpgrade() {
        // Resume path for mode 3. The Bluetooth package is extracted first, and onBtFileReady
        // picks the DFU library.
        ULog.warn("bcf", "FirmwareUpgradeActivity----retryUpgrading= \u7ee7\u7eed\u5347\u7ea7");
        VCIUtils.unzipFirmwareByType(1, (code, file, fileType) -> onBtFileReady(code, file, fileType));
    }

    public final void onBtFileReady(int code, File file, int fileType) {
        // The DFU library is chosen from the stored BLUETOOTH_UPGRADE_TYPE, which startGattUpgrade
        // or startTcUpgrade saved before, with 0 as the default. A failed extraction fails the
        // upgrade.
        if (code == 0) {
            if (updatingDialog == null) {
                updatingDialog = new FirmwareUpdatingDialog(activity);
                updatingDialog.setTitleText(getString(R.string.firmware_version_updating));
                updatingDialog.setProgress(0);
                updatingDialog.showDialog();
            }
            updating = true;
            UpgradeManager.INSTANCE.setUpdateEnabled(true);
            int btType = (Integer) SPUtils.getInstance(activity).get("BLUETOOTH_UPGRADE_TYPE", 0);
            UpgradeManager.vciInfo.btType = btType;
            if (btType == 0) {
                handler.postDelayed(() -> startTcUpgrade(), 100L);
            } else {
                handler.postDelayed(() -> startGattUpgrade(), 100L);
            }
        } else {
            postUpgradeFailure();
        }
    }

    /**
     * 解析服务器下发的更新内容
     */
    private void parseDescription(List otherExplain) {
        // Uses the text of the first entry whose valueType is 3. If the list has no such entry,
        // the previous description is kept.
        if (otherExplain != null) {
            for (int i = 0; i < otherExplain.size(); i++) {
                FirmwareDetailBean.DataBean.OtherExplainBean explainBean = (FirmwareDetailBean.DataBean.OtherExplainBean) otherExplain.get(i);
                if (explainBean.getValueType() == 3) {
                    updateDescription = explainBean.getTextDescription();
                    break;
                }
            }
        } else {
            updateDescription = "";
        }
    }

    /**
     * 重新连接蓝牙
     */
    private void reconnectBle() {
        // Starts over with a fresh manager. If it already reports a connected device, the OTA
        // restarts from firmwarePath; otherwise it scans with a 60 s connect window.
        Log.e("bcf", "\u91cd\u65b0\u5347\u7ea7");
        if (bleDfuManager != null) {
            bleDfuManager.disconnect();
            bleDfuManager.release();
            bleDfuManager = null;
        }
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleCallback);
        ULog.warn("bcf", "ble-- bleDFUManager.releaseOTA()==\u91ca\u653e\u84dd\u7259\u8d44\u6e90");
        if (bleDfuManager.getConnectedDevice() != null) {
            ULog.warn("bcf", "ble---bleDFUManager.getConnectedDevice()==" + bleDfuManager.getConnectedDevice().getName());
            bleDfuManager.startOta(firmwarePath, upgradeCallback);
        } else {
            startScheduler(0);
            bleDfuManager.startScan();
        }
    }

    private void postRetryBleUpgrade() {
        // OTA error callbacks are not on the UI thread, so the retry is posted there.
        runOnUiThread(() -> retryBleUpgrade());
    }

    /**
     * 蓝牙升级出错后重试，最多3次
     */
    public final void retryBleUpgrade() {
        // With the Bluetooth adapter off, the upgrade fails at once. Otherwise it retries after 3
        // s with a fresh manager, and the fourth error fails the upgrade.
        bleConnected = false;
        isUpgrade = false;
        stopScheduler();
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            postUpgradeFailure();
            return;
        }
        if (bleRetryCount < 3) {
            if (bleDfuManager != null) {
                bleDfuManager.disconnect();
                bleDfuManager.release();
                bleDfuManager = null;
            }
            bleDfuManager = BLEDFUManager.getInstance(getApplication());
            bleDfuManager.registerBleEventCallback(bleCallback);
            bleRetryCount++;
            if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                updatingDialog.setTitleText(getString(R.string.firmware_ble_upgrade_failure_tips) + "(2/5)");
            }
            Log.e("bcf", "\u91cd\u8bd5\u7b2c" + bleRetryCount + "\u6b21\u6d4b\u8bd5");
            Log.e("bcf", "3S\u540e\u91cd\u65b0\u5347\u7ea7");
            new Handler().postDelayed(() -> reconnectBle(), 3000L);
        } else {
            postUpgradeFailure();
        }
    }

    public final void reportUpgradeClick() {
        HashMap<String, Object> params = new HashMap<>();
        // Analytics event for pressing upgrade, carrying only the account ID.
        params.put("DorritroID", LMS.getInstance().getDorritroId());
        UpgradeManager.INSTANCE.postEvent("Event_Cus_ClickFirmwareUpgrade", JSON.toJSONString(params));
    }

    private void startFirmwareLog() {
        // Sets the flag, sends StartFirmwareLog to the device and resets the selected index to 0.
        logStarted = true;
        ULog.warn("bcf", "FirmwareUpgradeActivity--cmd=StartLog");
        JSONObject request = new JSONObject();
        request.put("Firmware", "StartFirmwareLog");
        UpgradeManager manager = UpgradeManager.INSTANCE;
        manager.sendCommand(request);
        manager.setSelectedIndex(0);
    }

    public final void stopFirmwareLog() {
        ULog.warn("bcf", "FirmwareUpgradeActivity--cmd=StopLog");
        JSONObject request = new JSONObject();
        request.put("Firmware", "StopLog");
        UpgradeManager.INSTANCE.sendCommand(request);
    }

    /**
     * Report the firmware upgrade start event
     */
    public final void reportUpgradeStart(String oldVersion, String latestVersion) {
        // Stores the start time and versions that the failure and success reports send again. The
        // Type label comes from upgradeType, and values outside 0 to 4 get no Type.
        startTime = System.currentTimeMillis();
        this.oldVersion = oldVersion;
        this.latestVersion = latestVersion;
        HashMap<String, Object> params = new HashMap<>();
        params.put("StartUpgrade", startTime);
        params.put("OldVersion", this.oldVersion);
        params.put("LatestVersion", this.latestVersion);
        if (upgradeType == 0) {
            params.put("Type", "VCI");
        } else if (upgradeType == 1) {
            params.put("Type", "BLE");
        } else if (upgradeType == 2) {
            params.put("Type", "WiFiSystem");
        } else if (upgradeType == 3) {
            params.put("Type", "WiFiAPP");
        } else if (upgradeType == 4) {
            params.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_StartFirmwareUpgrade", JSON.toJSONString(params));
    }

    /**
     * Report a firmware upgrade failure event
     */
    public final void reportUpgradeFailure(String errorMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("StartUpgrade", startTime);
        params.put("OldVersion", oldVersion);
        // LatestVersion here is the device's current fwVersion, not the stored target.
        params.put("LatestVersion", fwVersion);
        params.put("ErrorInfo", errorMsg);
        if (upgradeType == 0) {
            params.put("Type", "VCI");
        } else if (upgradeType == 1) {
            params.put("Type", "BLE");
        } else if (upgradeType == 2) {
            params.put("Type", "WiFiSystem");
        } else if (upgradeType == 3) {
            params.put("Type", "WiFiAPP");
        } else if (upgradeType == 4) {
            params.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_FirmwareUpgradeFail", JSON.toJSONString(params));
    }

    /**
     * Report a firmware upgrade success event
     */
    public final void reportUpgradeSuccess() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("StartUpgrade", startTime);
        params.put("OldVersion", oldVersion);
        params.put("LatestVersion", latestVersion);
        // Elapsed milliseconds since reportUpgradeStart. If no start was reported, startTime is 0
        // and this equals the current epoch time.
        params.put("Time", System.currentTimeMillis() - startTime);
        params.put("MissionsRetry", "0");
        if (upgradeType == 0) {
            params.put("Type", "VCI");
        } else if (upgradeType == 1) {
            params.put("Type", "BLE");
        } else if (upgradeType == 2) {
            params.put("Type", "WiFiSystem");
        } else if (upgradeType == 3) {
            params.put("Type", "WiFiAPP");
        } else if (upgradeType == 4) {
            params.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_FirmwareUpgradeSuccess", JSON.toJSONString(params));
    }

    /**
     * Report that the firmware file failed to verify
     */
    public final void callVerificationFail(String oValue, String nValue, long fileLength) {
        // Sent when a package is not newer than the device or does not match the VCI type. The
        // hash fields are sent empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("OldVersion", oValue);
        params.put("LatestVersion", nValue);
        params.put("MD5", "");
        params.put("FirmwareString", "");
        params.put("FileLength", fileLength);
        params.put("VerificationValue", "");
        if (upgradeType == 0) {
            params.put("Type", "VCI");
        } else if (upgradeType == 1) {
            params.put("Type", "BLE");
        } else if (upgradeType == 2) {
            params.put("Type", "WiFiSystem");
        } else if (upgradeType == 3) {
            params.put("Type", "WiFiAPP");
        } else if (upgradeType == 4) {
            params.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_FirmwareVerificationFail", JSON.toJSONString(params));
    }

    public final void startBootFlow() {
        // Disables the button, shows the updating dialog and enters boot mode. The type 11 replies
        // then drive the packet writing.
        btnUpgrade.setEnabled(false);
        btnUpgrade.setVisibility(View.INVISIBLE);
        markUpgrading();
        openBootMode();
    }

    public final void openBootMode() {
        ULog.debug("bcf", "FirmwareUpgradeActivity--openBootMode mRunMode: " + runMode);
        // With runMode 0, the code marks the connection as a boot-mode device, posts that state,
        // sends OpenBootMode and schedules the first check 2 s later with a 60 s timeout.
        // Otherwise it only schedules the check.
        if (runMode == 0) {
            threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    try {
                        UpgradeManager manager = UpgradeManager.INSTANCE;
                        manager.setConnectDevice(new ConnectDevice(false, false, 0));
                        inBootMode = true;
                        EventBus.getDefault().post(manager.getConnectDevice().isBTBlueConnectDevice());
                        JSONObject request = new JSONObject();
                        request.put("Firmware", "OpenBootMode");
                        manager.sendCommand(request);
                        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5ef6\u8fdf\u53d1\u9001\u8d85\u65f61");
                        handler.postDelayed(bootTimeoutTask, 60000L);
                        handler.postDelayed(bootCheckTask, 2000L);
                    } catch (Exception e) {
                        ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        } else {
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u5ef6\u8fdf\u53d1\u9001\u8d85\u65f62");
            try {
                handler.postDelayed(bootTimeoutTask, 60000L);
                handler.postDelayed(bootCheckTask, 2000L);
            } catch (Exception e) {
                ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
            }
        }
    }

    /**
     * 读取固件信息
     */
    public final void readFirmwareInfo() {
        ULog.warn("bcf",
                "FirmwareUpgradeActivity--readFirmwareInfo---\u8bfb\u53d6\u56fa\u4ef6\u4fe1\u606f--\u5e76\u4e14\u53d1\u9001\u8d85\u65f6\u6761\u4ef6\u9650\u5236");
        try {
            // The 1.5 s timeout goes out before the request, so a slow reply leads to case 4's
            // retry.
            handler.postDelayed(readInfoTimeoutTask, 1500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject request = new JSONObject();
        request.put("Firmware", "GetInfo");
        UpgradeManager.INSTANCE.sendCommand(request);
    }

    public final void startFirmwareWrite() {
        // Rebuilds softConfig from the bin version text, read as "name version". For example, "APP
        // V2.0" gives name "APP" and version "V2.0"; text without a space becomes the name with an
        // empty version. VCI images then enter boot mode, and WiFi images send packet 0 at once
        // with a 60 s timeout.
        String binVersion = binDao.binVersion;
        ULog.warn("bcf", "FirmwareUpgradeActivity--mBinDao.binVersion=" + binVersion);
        String version = binVersion.substring(binVersion.indexOf("V") + 1);
        ULog.warn("bcf",
                "FirmwareUpgradeActivity--\u670d\u52a1\u5668\u7248\u672c\u7248\u672c\u4fe1\u606f--newVersion=" + serverVersion
                + "--bin\u6587\u4ef6\u7248\u672cversion--" + version);
        BinDao dao = binDao;
        if (dao != null) {
            String fullVersion = dao.binVersion;
            if (fullVersion != null) {
                String[] strings = fullVersion.split(" ");
                FirmwareDetailBean.DataBean.SoftConfigBean bean = new FirmwareDetailBean.DataBean.SoftConfigBean();
                softConfig = bean;
                if (strings.length >= 2) {
                    bean.setSoftName(strings[0]);
                    softConfig.setVersionNo(strings[1]);
                } else {
                    bean.setSoftName(binDao.binVersion);
                    softConfig.setVersionNo("");
                }
                if (upgradeType == 0) {
                    startBootFlow();
                } else {
                    writeIndex = 0;
                    ULog.debug("bcf", "FirmwareUpgradeActivity--\u53d1\u9001\u5199\u5165\u6570\u636e\u6307\u4ee4");
                    handler.postDelayed(bootTimeoutTask, 60000L);
                    UpgradeManager.INSTANCE.sendCommand(packets.get(0));
                }
            }
        }
    }

    private void exitActivity() {
        try {
            // Mode 2 refuses to leave until the upgrade succeeds, unless the battery is below 10
            // or the Bluetooth link was last reported disconnected. Other modes refuse only while
            // updating. A pending home request is passed on before closing.
            if (enterMode == 2) {
                if (!vciUpdateSuccess && UpdateHttpUtils.getBatteryCapacity(this) >= 10) {
                    //蓝牙已断开时允许退出
                    if (vciState == null || vciState.getBluetooth() != 1 || vciState.isConnect()) {
                        TToast.shortToast(activity, R.string.firmware_version_low);
                        return;
                    }
                }
                if (returnHome) {
                    EventBus.getDefault().post(new FirmwareConstants(3333));
                    returnHome = false;
                }
                finish();
            } else if (updating) {
                TToast.shortToast(activity, getString(R.string.updating_no_out_tips, getString(R.string.func_firmware)));
            } else {
                if (returnHome) {
                    EventBus.getDefault().post(new FirmwareConstants(3333));
                    returnHome = false;
                }
                finish();
            }
        } catch (Exception e) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--exitActivity\u5f02\u5e38");
        }
    }

    public final void configureDfuConfig(File file) {
        // bluetoothDevice must already be set by onDiscoveryBle. The work mode is the adapter's
        // priority mode for 16, and automatic activation is turned off.
        ULog.info("bcf", "FirmwareUpgradeActivity--filePath=" + file.getPath());
        dfuConfig.setFilePath(file.getPath());
        dfuConfig.setFileLocation(0);
        dfuConfig.setAddress(bluetoothDevice.getAddress());
        OtaModeInfo firstOtaModeInfo = gattDfuAdapter.getPriorityWorkMode(16);
        dfuConfig.setOtaWorkMode(firstOtaModeInfo.getWorkMode());
        dfuConfig.setAutomaticActiveEnabled(false);
        dfuConfig.setDfuOption(SettingsHelperKt.getDfuOption());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit checks as the back icon.
        exitActivity();
    }

    private void startScheduler(int type) {
        // Only one window at a time; a call while one is running is ignored. Type 0 gives 60 s to
        // connect, and any other type gives 180 s for the OTA.
        if (scheduler != null) {
            return;
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--ble---startScheduled");
        ScheduledThreadPoolExecutor executor = scheduler = new ScheduledThreadPoolExecutor(1);
        timeoutFuture = executor.schedule(() -> onScheduledTimeout(type), type == 0 ? 60L : 180L, TimeUnit.SECONDS);
    }

    public final void onScheduledTimeout(int type) {
        // Runs on the scheduler thread. Both kinds of timeout end the same way, with the failure
        // screen posted to the UI thread.
        if (type == 0) {//连接超时
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---bleConnectTimeOut");
            postUpgradeFailure();
        } else {//升级超时
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---upgradeTimeOut");
            postUpgradeFailure();
        }
        stopScheduler();
    }

    private void stopScheduler() {
        // Cancels the pending timeout and shuts the executor down. Clearing the field lets the
        // next startScheduler open a new window.
        if (scheduler != null) {
            if (scheduler.isShutdown()) return;
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---stopScheduled");
            timeoutFuture.cancel(true);
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public final void skipCurrentStep() {
        // The UI-thread hop lets worker-thread callers, such as checkFirmwareFile, skip safely.
        ULog.debug("bcf", "FirmwareUpgradeActivity--\u5ffd\u7565\u5f53\u524d\u8fdb\u5ea6   \u6267\u884c\u4e0b\u4e00\u6b65");
        runOnUiThread(() -> nextUpdateStep());
    }

    public final void tryNextUpgrade() {
        // Next link in the idle capability chain: ask about MT7628 support, or end the check with
        // case 1 if WiFi is not supported.
        UpgradeManager manager = UpgradeManager.INSTANCE;
        if (manager.isFeatureSupported(1)) {
            manager.sendMt7628IsSupported();
        } else {
            UpgradeManager.vciInfo.isSupportedMT7628 = false;
            handler.sendEmptyMessage(1);
        }
    }

    public final void sendChecksum() {
        JSONObject request = new JSONObject();
        // Asks the device to verify the whole image. WiFi images add Type 0, 1 or 2 for OS, app
        // and lib, matching the packets.
        request.put("Firmware", upgradeType == 0 ? "CheckSum" : "MT7628CheckSum");
        request.put("TotalSize", binDao.binTotal);
        request.put("CheckSum", binDao.checkSum);
        if (upgradeType == 2) {
            request.put("Type", 0);
        } else if (upgradeType == 3) {
            request.put("Type", 1);
        } else if (upgradeType == 4) {
            request.put("Type", 2);
        }
        UpgradeManager.INSTANCE.sendCommand(request);
    }

    public final void retryBleConnect() {
        // Despite its name, this moves to the next step. Below step 4, the next step starts. At
        // step 4, the flow succeeds when no WiFi target was set and otherwise resets the WiFi
        // module to verify. For example, a skipped lib step after a flashed OS step leads to a
        // reset.
        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
            updatingDialog.setProgress(99);
        }
        if (upgradeType < 4) {
            startUpdateStep(++upgradeType);
        } else if (StringUtils.isEmpty(targetOsVersion) && StringUtils.isEmpty(targetAppVersion) && StringUtils.isEmpty(targetLibVersion)) {
            //全部完成
            postUpgradeSuccess();
        } else {
            startWifiReset();
        }
    }

    public final void startWifiReset() {
        // The reset goes out 7 s later, and its result arrives as type 11126.
        ULog.warn("bcf",
                "FirmwareUpgradeActivity--wifi\u5347\u7ea7\u5b8c\u6210\uff0c\u7b49\u5f857S\u590d\u4f4dwifi\u6a21\u7ec4");
        new Handler().postDelayed(UpgradeManager.INSTANCE::sendMt7628Reset, 7000L);
    }

    public final void postShowUpdateInfo() {
        // Worker-thread callbacks reach showUpdateInfo through this hop.
        runOnUiThread(() -> showUpdateInfo());
    }

    public final void showCheckError() {
        // Shows the retry button with the check-error text and ends any update in progress.
        updating = false;
        progressNet.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutUpgrade.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        tvVersionTips.setText(R.string.firmware_checking_error_tips);
    }

    public final void postUpgradeSuccess() {
        runOnUiThread(() -> showUpgradeSuccessUi());
    }

    public final void postUpgradeFailure() {
        runOnUiThread(() -> showUpgradeFailUi());
    }

    /**
     * 显示升级中提示弹框
     */
    private void markUpgrading() {
        // Shows the updating dialog from any thread.
        ULog.debug("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u4e2d---");
        runOnUiThread(() -> showUpdatingDialog());
    }

    /**
     * 显示升级中提示弹框
     */
    private void showUpdatingDialog() {
        // The "(1/5)" title and zero progress are set only when the dialog is created; an existing
        // dialog is shown again as it is.
        if (updatingDialog == null) {
            updatingDialog = new FirmwareUpdatingDialog(activity);
            updatingDialog.setTitleText(getString(R.string.firmware_version_updating) + "(1/5)");
            updatingDialog.setProgress(0);
        }
        updatingDialog.showDialog();
    }

    public final void fallbackToOwnVersion() {
        // Offers the built-in package under the version "0". If it extracts, its size is shown;
        // otherwise the screen shows no update with the device version.
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u7ed3\u679c==" + vciUpdateSuccess);
        if (vciUpdateSuccess) {
            return;
        }
        if (softConfig == null) {
            softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
        }
        softConfig.setVersionNo(ownVersion);
        ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---ownVersion=" + ownVersion + "--mFwVersion=" + fwVersion);
        updateDescription = "";
        if (recordsBean == null) {
            recordsBean = new FirmwareBean.DataBean.RecordsBean();
        }
        recordsBean.setSoftName(getString(R.string.firmware_upgrade_package));
        VCIUtils.unzipDefaultFirmware((code, file) -> onOwnFirmwareChecked(code, file));
    }

    public final void onOwnFirmwareChecked(int code, File file) {
        // softConfig is non-null here because fallbackToOwnVersion created it before extracting.
        if (code == 0) {
            String fileSize = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(file.getPath()), 3));
            recordsBean.setRenewSoftPackageNotUnZipSize(fileSize);
            postShowUpdateInfo();
        } else {
            softConfig.setVersionNo(fwVersion);
            postNoUpdateInfo();
        }
    }

    public final void onDefaultFirmwareForNetError(int code, File file) {
        // Builds the update card from the default package's bin header. For example, bin version
        // "APP V2.0" gives "2.0". A read failure or a missing package shows the check error
        // instead.
        if (code == 0) {
            if (softConfig == null) {
                softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
            }
            BinDao dao;
            try {
                dao = VCIUtils.parseBinHeader(file);
            } catch (IOException e) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u6821\u9a8c\u5931\u8d25==" + e.getMessage());
                dao = null;
                postCheckError();
                return;
            }
            ULog.error("bcf", "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f--mBinDao: " + dao);
            String binVersion = dao.binVersion;
            String version = binVersion.substring(binVersion.indexOf("V") + 1);
            softConfig.setVersionNo(version);
            ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---ownVersion=" + version + "--mFwVersion=" + fwVersion);
            updateDescription = "";
            if (recordsBean == null) {
                recordsBean = new FirmwareBean.DataBean.RecordsBean();
            }
            recordsBean.setSoftName(getString(R.string.firmware_upgrade_package));
            String fileSize = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(file.getPath()), 3));
            recordsBean.setRenewSoftPackageNotUnZipSize(fileSize);
            postShowUpdateInfo();
        } else {
            postCheckError();
        }
    }

    public final void postCheckError() {
        // Worker-thread callers reach showCheckError through this hop.
        runOnUiThread(() -> showCheckError());
    }

    public final void postLocalVersion() {
        runOnUiThread(() -> showLocalVersion());
    }

    private void requestFirmwareInfo() {
        // Offline, the code goes straight to the local package checks. Online, it sends one server
        // request, and none after a success has been recorded.
        try {
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u8bf7\u6c42\u56fa\u4ef6\u4fe1\u606f");
            if (!NetworkUtil.isConnected(this)) {
                progressNet.setVisibility(View.GONE);
                dealBuildVciFile(0);
                return;
            }
            if (requesting) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u6b63\u5728\u8bf7\u6c42");
                return;
            }
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u7ed3\u679c==" + vciUpdateSuccess);
            if (vciUpdateSuccess) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u5347\u7ea7\u6210\u529f\u505c\u6b62\u83b7\u53d6");
                return;
            }
            requesting = true;
            UpdateHttpUtils.checkVciFirmwareVersion((code, responseBean) -> onFirmwareInfoResult(code, responseBean));
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--error==" + e.getMessage());
        }
    }

    public final void onFirmwareInfoResult(int code, FirmwareBean.DataBean.RecordsBean responseBean) {
        // Codes 1 and 3 carry server firmware. The server version is the text after the first 'V',
        // set only when the device version is known. Any other code falls back to the local checks
        // and turns OTA off.
        requestSuccess = true;
        recordsBean = responseBean;
        if (code != 1 && code != 3) {//服务器无最新固件数据，使用内置的固件
            ULog.warn("bcf", "FirmwareUpgradeActivity--getVCISoft,\u4f7f\u7528\u5185\u7f6e\u6587\u4ef6");
            useServerPackage = false;
            dealBuildVciFile(0);
            UpgradeManager.INSTANCE.setOtaEnabled(false);
        } else {
            progressNet.setVisibility(View.GONE);
            ULog.warn("bcf", "FirmwareUpgradeActivity--getVCISoft,\u4f7f\u7528\u670d\u52a1\u5668\u6587\u4ef6");
            useServerPackage = true;
            softConfig = recordsBean.getMaxVersionDetailResVO().getSoftConfig();
            parseDescription(recordsBean.getMaxVersionDetailResVO().getOtherExplain());
            if (!TextUtils.isEmpty(softConfig.getVersionNo()) && !TextUtils.isEmpty(fwVersion)) {
                serverVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
            }
            postShowUpdateInfo();
        }
    }

    /**
     * 显示本地固件版本
     */
    public final void showLocalVersion() {
        // Shows "V1.00" when the device version is unknown; otherwise the text from its last 'V'.
        String versionNo = "V1.00";
        if (!StringUtils.isEmpty(fwVersion)) {
            versionNo = fwVersion.substring(fwVersion.lastIndexOf("V"));
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--localVersion--" + versionNo);
        tvVersionNo.setText(getString(R.string.setting_firmware_update_version) + versionNo);
        tvVersionNo1.setText(getString(R.string.setting_firmware_update_version) + versionNo);
    }

    public final void confirmDownloadFirmware() {
        // WiFi goes straight to the download, mobile data asks first, and no connection fails the
        // upgrade with a network toast.
        if (NetworkUtil.isConnected(this)) {
            if (NetworkUtil.isWifiConnected(activity)) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--wifi--\u6216\u8005\u4ee5\u592a\u7f51");
                startFirmwareDownload();
            } else {
                ULog.warn("bcf", "FirmwareUpgradeActivity--\u79fb\u52a8\u7f51\u7edc");
                classicDialog = new VciClassicDialog(this);
                classicDialog.setMessage(getString(R.string.firmware_update_tip));
                classicDialog.setLeftListener(R.string.app_cancel, null);
                classicDialog.setRightListener(R.string.app_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classicDialog.dismiss();
                        startFirmwareDownload();
                    }
                });
                classicDialog.show();
            }
        } else {
            postUpgradeFailure();
            TToast.shortToast(this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
        }
    }

    public final void startFirmwareDownload() {
        // The current firmware is copied to the backup path and the original is deleted on a
        // worker thread. The download service starts right after, without waiting for the backup
        // to finish.
        threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                try {
                    //备份当前固件
                    UpgradeManager manager = UpgradeManager.INSTANCE;
                    FilePathType type = FilePathType.FIRMWARE_PATH_BACK;
                    FileUtils.delete(manager.getFilePath(type));
                    FileUtils.copy(manager.getFirmwarePath(), manager.getFilePath(type));
                    FileUtils.delete(manager.getFirmwarePath());
                } catch (Exception e) {
                    ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
                }
            }
        }, ThreadType.NORMAL_THREAD);
        Intent service = new Intent(activity, FirmvareDownloadService.class);
        service.setAction(FirmvareDownloadService.class.getSimpleName());
        service.putExtra("bean", recordsBean);
        activity.startService(service);
        btnUpgrade.setVisibility(View.INVISIBLE);
        layoutLoading.setVisibility(View.GONE);
        layoutDownload.setVisibility(View.VISIBLE);
        tvDownloadTips.setText(R.string.firmware_downloading);
        tvProgress.setText("0%");
        progressLoading.setProgress(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void OnMessageEvent(FirmwareBean.DataBean.RecordsBean bean) {
        ULog.warn("bcf", "FirmwareUpgradeActivity--bcf--Step =" + bean.getStep());
        // Download progress from the service. Step 0 updates speed and percent, 1 shows unzipping,
        // 2 starts the VCI step, and -100 restores the backup and offers a retry. For example, 512
        // of 2048 bytes shows 25%.
        int step = bean.getStep();
        if (recordsBean != null) {
            recordsBean.setStep(step);
        }
        if (step == 0) {//正在下载
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.upgrade_icon_download);
            tvDownloadTips.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvDownloadTips.setText(R.string.firmware_downloading);
            tvLoadingSpeed.setText(getDownloadSpeed());
            int currentPercent = (int) (bean.getCurrent() * 100L / bean.getTotal());
            progressLoading.setProgress(currentPercent);
            tvProgress.setText(currentPercent + "%");
        } else if (step == 1) {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.upgrade_icon_unzip);
            tvDownloadTips.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvDownloadTips.setText(R.string.firmware_unziping);
            progressLoading.setProgress(100);
            tvProgress.setText("100%");
            tvLoadingSpeed.setText("");
        } else if (step == 2) {
            //下载完成，开始进入升级流程
            btnUpgrade.setVisibility(View.VISIBLE);
            btnUpgrade.setEnabled(false);
            layoutDownload.setVisibility(View.GONE);
            bean.setStep(3);
            ULog.warn("bcf", "FirmwareUpgradeActivity--\u56fa\u4ef6\u4e0b\u8f7d\u6210\u529f--" + GsonUtils.toJson(bean));
            startUpdateStep(0);
        } else if (step == -100) {
            //下载失败，恢复备份固件
            UpgradeManager manager = UpgradeManager.INSTANCE;
            FileUtils.copy(manager.getFilePath(FilePathType.FIRMWARE_PATH_BACK), manager.getFirmwarePath());
            updating = false;
            manager.setUpdateEnabled(false);
            btnUpgrade.setVisibility(View.VISIBLE);
            layoutDownload.setVisibility(View.GONE);
            btnUpgrade.setEnabled(true);
            ivUpgrade.setImageResource(R.mipmap.upgrade_pic_firmware_faild);
            btnUpgrade.setText(R.string.firmware_update_retry);
            progressLoading.setProgress(0);
            tvProgress.setText("0%");
            tvLoadingSpeed.setText("");
        }
    }

    private void showConnectDialog(int versionShowMode) {
        // Only mode 1 builds the dialog; confirming it asks UpgradeManager to start the upgrade.
        if (versionShowMode == 1) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setMessage(getString(R.string.Bluteooth_upgrade));
            classicDialog.setLeftListener(R.string.app_cancel, null);
            classicDialog.setRightListener(R.string.to_connect, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    classicDialog.dismiss();
                    UpgradeManager.INSTANCE.startUpgrade();
                }
            });
            classicDialog.show();
        }
    }

    public final void startGattUpgrade() {
        // Sets up the GATT adapter and a new DfuConfig. The name to scan for comes from the stored
        // JSON if there is one, or is built from the first firmware info. Mode 3 scans at once;
        // other modes ask the module to enter update mode and scan on its 11114 reply. The stored
        // type 1 lets a later resume pick this path.
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u9ad8\u76db\u8fbe\u84dd\u7259\u5347\u7ea7------");
        if (gattDfuAdapter == null) {
            gattDfuAdapter = GattDfuAdapter.getInstance(this);
        }
        gattDfuAdapter.setCallback(dfuCallback);
        dfuConfig = new DfuConfig();
        UpgradeManager manager = UpgradeManager.INSTANCE;
        String deviceSn = manager.getFirstFwInfo();
        String fwInfo = manager.getLatestVersion();
        if (TextUtils.isEmpty(fwInfo)) {
            if (saveBean == null) {
                saveBean = new SaveBean();
            }
            saveBean.setName(MFIInfoUtils.buildDeviceName(deviceSn));
        } else {
            saveBean = GsonUtils.fromJson(fwInfo, SaveBean.class);
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--deviceSn------" + deviceSn + "--SaveBean------" + fwInfo);
        if (enterMode == 3) {
            //需要开始搜索蓝牙
            if (bleDfuManager == null) {
                bleDfuManager = BLEDFUManager.getInstance(getApplication());
                bleDfuManager.registerBleEventCallback(bleCallback);
            }
            startScheduler(0);
            bleDfuManager.startScan();
        } else {
            startBtUpgradeFlow();
        }
        SPUtils.getInstance(activity).put("BLUETOOTH_UPGRADE_TYPE", 1);
    }

    public final void startTcUpgrade() {
        // Same setup as startGattUpgrade for the btType 0 library. In mode 3 it always gets a new
        // manager before scanning, and it stores type 0 for resume.
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u4e2d\u6613\u817e\u8fbe\u84dd\u7259\u5347\u7ea7------");
        UpgradeManager manager = UpgradeManager.INSTANCE;
        String deviceSn = manager.getFirstFwInfo();
        String fwInfo = manager.getLatestVersion();
        if (TextUtils.isEmpty(fwInfo)) {
            if (saveBean == null) {
                saveBean = new SaveBean();
            }
            saveBean.setName(MFIInfoUtils.buildDeviceName(deviceSn));
        } else {
            saveBean = GsonUtils.fromJson(fwInfo, SaveBean.class);
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--deviceSn------" + deviceSn + "--SaveBean------" + fwInfo);
        if (enterMode == 3) {
            //重新开始搜索蓝牙
            startScheduler(0);
            bleDfuManager = BLEDFUManager.getInstance(getApplication());
            bleDfuManager.registerBleEventCallback(bleCallback);
            bleDfuManager.startScan();
        } else {
            startBtUpgradeFlow();
        }
        SPUtils.getInstance(activity).put("BLUETOOTH_UPGRADE_TYPE", 0);
    }

    @Override
    public void onDestroy() {
        // Releases everything that could fire after destruction: the dialog, the Bluetooth
        // manager, every handler runnable and the scheduler. Update mode is then turned off and
        // super.onDestroy runs last.
        try {
            stopFirmwareLog();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                updatingDialog.dismissDialog();
                updatingDialog = null;
            }
            if (bleDfuManager != null) {
                bleDfuManager.disconnect();
                bleDfuManager.release();
                bleDfuManager = null;
            }
            if (handler != null) {
                handler.removeCallbacks(bootTimeoutTask);
                handler.removeCallbacks(bootCheckTask);
                handler.removeCallbacks(readInfoTimeoutTask);
                handler.removeCallbacks(readyCheckTask);
                handler.removeCallbacks(upgradeTimeoutTask);
            }
            stopScheduler();
            if (logStarted) {
                UpgradeManager.INSTANCE.sendStopLog();
            }
            UpgradeManager.INSTANCE.setUpdateEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 下载速度
     */
    public String getDownloadSpeed() {
        // KB/s since the previous call. For example, 512000 bytes in 1000 ms gives 500.00 KB/s. At
        // 1024 KB/s or more the value is divided by 1024, so 2048 becomes 2.0 before rounding,
        // with an "M / s" suffix. Math.max keeps the divisor at least 1 ms.
        long totalBytes = TrafficStats.getTotalRxBytes();
        long timeStamp = System.currentTimeMillis();
        BigDecimal kb = BigDecimal.valueOf((totalBytes - lastTotalRxBytes) / 1024.0 * 1000.0 / (Math.max(timeStamp - lastTimeStamp, 1L) * 1.0))
                .setScale(2, RoundingMode.HALF_UP);
        lastTotalRxBytes = totalBytes;
        lastTimeStamp = timeStamp;
        double data = kb.doubleValue();
        return data < 1024.0 ? data + "KB/s" : VersionUtils.roundToTwoDecimals(data / 1024.0) + "M / s";
    }

    /**
     * 按当前升级类型解压并校验升级文件
     */
    private void checkFirmwareFile() {
        threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
            // Runs on the worker after extracting the package for upgradeType. A failed extraction
            // skips the step, and an IOException fails it.
            private void onFileChecked(int code, File file, int fileType) {
                if (code == 0) {
                    try {
                        // VCI package: the version gate is checked, then the header type must
                        // match the device. The target is recorded, the start is reported, and
                        // packets are built.
                        if (upgradeType == 0) {
                            //VCI固件校验
                            binDao = VCIUtils.parseBinHeader(file);
                            String binVersion = binDao.binVersion;
                            String newVersion = binVersion.substring(binVersion.indexOf("V") + 1);
                            String ownFwVersion = UpgradeManager.vciInfo.fwVersion;
                            String currentVersion = ownFwVersion.substring(ownFwVersion.lastIndexOf("V") + 1);
                            // The version gate is skipped when isIgnoreVersionCompare() is true or in
                            // boot-entry mode. The package is then flashed even when it is not
                            // newer.
                            if (!UpgradeManager.INSTANCE.isIgnoreVersionCompare() && enterMode != 1
                                    && !VersionUtils.isNewerVersion(newVersion, currentVersion)) {
                                ULog.debug("bcf",
                                        "FirmwareUpgradeActivity--VCI\u4e0d\u9700\u8981\u8fdb\u884c\u5347\u7ea7\n");
                                callVerificationFail(currentVersion, newVersion, file.length());
                                skipCurrentStep();
                            } else {
                                if (!binDao.binHead.equals(VCIUtils.getDeviceType(fwType))) {
                                    ULog.debug("bcf",
                                            "FirmwareUpgradeActivity--\u56fa\u4ef6\u4e0eVCI\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u65e0\u6cd5\u8fdb\u884c\u5347\u7ea7\n");
                                    callVerificationFail(currentVersion, newVersion, file.length());
                                    postUpgradeFailure();
                                    return;
                                }
                                targetVersion = newVersion;
                                reportUpgradeStart(currentVersion, newVersion);
                                ULog.debug("bcf", "FirmwareUpgradeActivity--mBinDao: " + binDao);
                                splitFirmwarePackets();
                            }
                        } else {
                            //蓝牙及wifi固件校验
                            String currentVersion = UpdateHttpUtils.getVersionByType(upgradeType);
                            // For example, "BT V1.2" becomes "1.2".
                            if (currentVersion.contains("V")) {
                                currentVersion = currentVersion.substring(currentVersion.lastIndexOf("V") + 1);
                            }
                            String iniVersion = VCIUtils.getIniValue(file.getName(), "firmwarever");
                            ULog.warn("bcf",
                                    "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f----ini\u6587\u4ef6--firmwarever="
                                    + iniVersion);
                            if (!TextUtils.isEmpty(iniVersion)) {
                                // Takes the text before any "//" and removes every 'V', so "V1.2.3
                                // // note" becomes "1.2.3". A package without a firmwarever entry
                                // is skipped.
                                String newVersion = iniVersion.split("//")[0].replace("V", "").trim();
                                UpgradeManager manager = UpgradeManager.INSTANCE;
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u7248\u672c="
                                        + currentVersion + "--\u9879\u76ee\u81ea\u5e26\u56fa\u4ef6\u7248\u672c=" + newVersion
                                        + "--backdoor_firmware_not_comparing_versions==" + manager.isIgnoreVersionCompare());
                                if (!manager.isIgnoreVersionCompare() && !VersionUtils.isNewerVersion(newVersion, currentVersion)) {
                                    callVerificationFail(currentVersion, newVersion, file.length());
                                    skipCurrentStep();
                                } else {
                                    reportUpgradeStart(currentVersion, newVersion);
                                    // Bluetooth goes through the DFU library chosen by the stored
                                    // btType. The WiFi images are cut into packets and written
                                    // like the VCI image.
                                    if (upgradeType == 1) {
                                        targetBtVersion = newVersion;
                                        if (UpgradeManager.vciInfo.btType == 0) {
                                            handler.postDelayed(() -> startTcUpgrade(), 100L);
                                        } else {
                                            handler.postDelayed(() -> startGattUpgrade(), 100L);
                                        }
                                    } else {
                                        if (upgradeType == 2) {
                                            targetOsVersion = newVersion;
                                        } else if (upgradeType == 3) {
                                            targetAppVersion = newVersion;
                                        } else {
                                            targetLibVersion = newVersion;
                                        }
                                        binDao = VCIUtils.parseBinHeader(file);
                                        ULog.debug("bcf", "FirmwareUpgradeActivity--mBinDao: " + binDao);
                                        splitFirmwarePackets();
                                    }
                                }
                            } else {
                                skipCurrentStep();
                            }
                        }
                    } catch (IOException e) {
                        ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
                        postUpgradeFailure();
                    }
                } else {
                    skipCurrentStep();
                }
            }

            @Override
            public void run() {
                VCIUtils.unzipFirmwareByType(upgradeType, (code, file, fileType) -> onFileChecked(code, file, fileType));
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * 将固件数据按 chunkSize 分包
     */
    public final void splitFirmwarePackets() {
        try {
            // Clears the previous image's packets, then builds them in order and starts writing on
            // the UI thread. For example, 20000 characters make 2 full packets plus a remainder of
            // 3616, so 3 packets.
            packets.clear();
            int count = binDao.binStrBody.length() / chunkSize;
            int remainder = binDao.binStrBody.length() % chunkSize;
            int total = count + (remainder != 0 ? 1 : 0);
            ULog.debug("bcf",
                    "FirmwareUpgradeActivity--BIN\u5347\u7ea7\u6587\u4ef6--length==" + binDao.binStrBody.length()
                    + "-\u6bcf\u6b21\u4f20\u8f93==" + chunkSize + "--\u9700\u5206 " + total + " \u5305");
            int length = binDao.binStrBody.length();
            int offset = 0;
            for (int index = 0; index < total; index++) {
                packets.add(buildPacket(offset, length, index));
                offset += chunkSize;
            }
            runOnUiThread(() -> startFirmwareWrite());
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
        }
    }

    public final JSONObject buildPacket(int offset, int length, int index) {
        // The last packet stops at the body length. For example, offset 16384 with length 20000
        // ends at 20000. WiFi packets add Type 0, 1 or 2, matching sendChecksum.
        int end = Math.min(chunkSize + offset, length);
        String bytes = binDao.binStrBody.substring(offset, end);
        JSONObject packet = new JSONObject();
        packet.put("Firmware", upgradeType != 0 ? "MT7628UpdateFirmware" : "UpdateFirmware");
        packet.put("PackNo", index);
        packet.put("TotalSize", binDao.binTotal);
        packet.put("Bytes", bytes);
        if (upgradeType == 2) {
            packet.put("Type", 0);
        } else if (upgradeType == 3) {
            packet.put("Type", 1);
        } else if (upgradeType == 4) {
            packet.put("Type", 2);
        }
        return packet;
    }

    public final void dealBuildVciFile(int requestType) {
        // Local check chain: 0 is VCI, 1 is Bluetooth (jumping to 2 if unsupported), and 2 to 4
        // are the WiFi images (showing no update if WiFi or MT7628 is unsupported). checkVciFile
        // moves to the next type until one needs an update.
        if (requestType == 0) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=VCI\u7248\u672c\u6821\u9a8c");
        } else if (requestType == 1) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=\u84dd\u7259\u7248\u672c\u6821\u9a8c");
            if (!UpgradeManager.vciInfo.isSupportedBT) {
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u4e0d\u652f\u6301\u84dd\u7259\u5347\u7ea7");
                dealBuildVciFile(2);
                return;
            }
        } else {
            if (requestType == 2) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=wifi os");
            } else if (requestType == 3) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=wifi app");
            } else {
                ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=wifi lib");
            }
            VciInfoBean info = UpgradeManager.vciInfo;
            if (!info.isSupportedWifi || !info.isSupportedMT7628) {
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u4e0d\u652f\u6301wifi\u5347\u7ea7");
                postNoUpdateInfo();
                return;
            }
        }
        VCIUtils.unzipFirmwareByType(requestType, (code, file, fileType) -> checkVciFile(code, file, fileType));
    }

    public final void checkVciFile(int code, File file, int fileType) {
        // Result codes: 0 means the package was found and is checked, -1 means it is missing and
        // the next type is tried, and -2 shows the update card anyway. An IOException also moves
        // on to the next type.
        try {
            if (code == 0) {
                ULog.warn("bcf",
                        "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f----bin\u6587\u4ef6\u540d\u79f0="
                        + file.getName() + "--filePath=" + file.getPath());
                if (fileType == 0) {//VCI版本校验
                    String ownFwVersion = UpgradeManager.vciInfo.fwVersion;
                    String currentVersion = ownFwVersion.substring(ownFwVersion.lastIndexOf("V") + 1);
                    BinDao dao = VCIUtils.parseBinHeader(file);
                    ULog.debug("bcf", "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f--mBinDao: " + dao);
                    String binHead = dao.binHead;
                    UpgradeManager manager = UpgradeManager.INSTANCE;
                    //校验该bin文件类型是否与VCI类型一致
                    if (!binHead.equals(VCIUtils.getDeviceType(UpgradeManager.vciInfo.fwType))) {
                        manager.setOtaEnabled(false);
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity----bin\u6587\u4ef6\u7c7b\u578b\u6821\u9a8c\u5931\u8d25\uff0c\u65e0\u6cd5\u5347\u7ea7");
                        dealBuildVciFile(1);
                        return;
                    }
                    String binVersion = dao.binVersion;
                    String newVersion = binVersion.substring(binVersion.indexOf("V") + 1);
                    ULog.warn("bcf",
                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u7248\u672c="
                            + currentVersion + "--\u9879\u76ee\u81ea\u5e26\u56fa\u4ef6\u7248\u672c=" + newVersion);
                    // Same gate as checkFirmwareFile: skipped when isIgnoreVersionCompare() is true or in
                    // boot-entry mode.
                    if (!manager.isIgnoreVersionCompare() && !VersionUtils.isNewerVersion(newVersion, currentVersion) && enterMode != 1) {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u56fa\u4ef6\u4e0d\u9700\u8981\u5347\u7ea7");
                        dealBuildVciFile(1);
                    } else {
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u56fa\u4ef6\u9700\u8981\u5347\u7ea7");
                        postShowUpdateInfo();
                    }
                } else {
                    // For Bluetooth and WiFi, a package newer than the device version shows the
                    // update card. Otherwise, or if no version can be read, the next type is
                    // checked. After type 4 the screen shows no update.
                    String currentVersion = UpdateHttpUtils.getVersionByType(fileType);
                    if (!StringUtils.isEmpty(currentVersion)) {
                        if (currentVersion.contains("V")) {
                            currentVersion = currentVersion.substring(currentVersion.lastIndexOf("V") + 1);
                        }
                        String iniVersion = VCIUtils.getIniValue(file.getName(), "firmwarever");
                        ULog.warn("bcf",
                                "FirmwareUpgradeActivity--\u56fa\u4ef6\u4fe1\u606f----ini\u6587\u4ef6--firmwarever="
                                + iniVersion);
                        if (!TextUtils.isEmpty(iniVersion)) {
                            String newVersion = iniVersion.split("//")[0].replace("V", "").trim();
                            if (fileType == 1) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u84dd\u7259\u7248\u672c="
                                        + currentVersion + "--\u9879\u76ee\u81ea\u5e26\u84dd\u7259\u7248\u672c=" + newVersion);
                            } else if (fileType == 2) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi os\u7248\u672c="
                                        + currentVersion + "--\u9879\u76ee\u81ea\u5e26wifi os\u7248\u672c=" + newVersion);
                            } else if (fileType == 3) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi app\u7248\u672c="
                                        + currentVersion + "--\u9879\u76ee\u81ea\u5e26wifi app\u7248\u672c=" + newVersion);
                            } else {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi lib\u7248\u672c="
                                        + currentVersion + "--\u9879\u76ee\u81ea\u5e26wifi lib\u7248\u672c=" + newVersion);
                            }
                            if (VersionUtils.isNewerVersion(newVersion, currentVersion)) {
                                if (fileType == 1) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u84dd\u7259\u9700\u8981\u5347\u7ea7");
                                } else if (fileType == 2) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi os\u9700\u8981\u5347\u7ea7");
                                } else if (fileType == 3) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi app\u9700\u8981\u5347\u7ea7");
                                } else {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi lib\u9700\u8981\u5347\u7ea7");
                                }
                                postShowUpdateInfo();
                            } else if (fileType < 4) {
                                if (fileType == 1) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u84dd\u7259\u4e0d\u9700\u8981\u5347\u7ea7");
                                } else if (fileType == 2) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi os\u4e0d\u9700\u8981\u5347\u7ea7");
                                } else if (fileType == 3) {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi app\u4e0d\u9700\u8981\u5347\u7ea7");
                                } else {
                                    ULog.warn("bcf",
                                            "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi lib\u4e0d\u9700\u8981\u5347\u7ea7");
                                }
                                dealBuildVciFile(fileType + 1);
                            } else {
                                postNoUpdateInfo();
                            }
                        } else if (fileType < 4) {
                            if (fileType == 1) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI\u84dd\u7259\u4e0d\u9700\u8981\u5347\u7ea7");
                            } else if (fileType == 2) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi os\u4e0d\u9700\u8981\u5347\u7ea7");
                            } else if (fileType == 3) {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi app\u4e0d\u9700\u8981\u5347\u7ea7");
                            } else {
                                ULog.warn("bcf",
                                        "FirmwareUpgradeActivity----\u56fa\u4ef6\u4fe1\u606f--\u5f53\u524d\u8fde\u63a5VCI wifi lib\u4e0d\u9700\u8981\u5347\u7ea7");
                            }
                            dealBuildVciFile(fileType + 1);
                        } else {
                            postNoUpdateInfo();
                        }
                    } else if (fileType < 4) {
                        //升级包不存在，走下一步
                        dealBuildVciFile(fileType + 1);
                    } else {
                        postNoUpdateInfo();
                    }
                }
            } else if (code == -1) {
                if (fileType < 4) {
                    dealBuildVciFile(fileType + 1);
                } else {
                    postNoUpdateInfo();
                }
            } else if (code == -2) {
                ULog.error("bcf", "FirmwareUpgradeActivity--\u4ec0\u4e48\u6587\u4ef6\u4e5f\u6ca1\u6709");
                postShowUpdateInfo();
            }
        } catch (IOException e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--\u6355\u6349\u5f02\u5e38--error==" + e.getMessage());
            if (fileType < 4) {
                dealBuildVciFile(fileType + 1);
            } else {
                postNoUpdateInfo();
            }
        }
    }

    private void postNoUpdateInfo() {
        // Worker-thread callers reach showNoUpdateInfo through this hop.
        runOnUiThread(() -> showNoUpdateInfo());
    }

    public final void showNoUpdateInfo() {
        // Shows the "latest version" text and turns OTA off. Setting vciUpdateSuccess makes the
        // later show, fallback and request paths do nothing.
        progressNet.setVisibility(View.GONE);
        updating = false;
        vciUpdateSuccess = true;
        ULog.warn("bcf", "FirmwareUpgradeActivity--\u5f53\u524dvci\u4e0d\u9700\u8981\u5347\u7ea7--");
        UpgradeManager.INSTANCE.setOtaEnabled(false);
        tvTitle.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutUpgrade.setVisibility(View.GONE);
        tvVersionTips.setText(R.string.firmware_lastest_version_tip);
    }
}
