/*
 * Runs a Bluetooth-mode firmware upgrade of the device's BLE module, from version check through
 * OTA transfer to result. initData chooses the device name to search for and either resumes an
 * upgrade at once (nonzero entry type) or asks UpgradeManager for the BT version, whose reply in
 * processMsg leads to requestFirmwareInfo and onUpdateInfoResult. The upgrade button leads to
 * startBleUpgrade, which asks the device to enter update mode; the reply starts a scan,
 * bleEventCallback connects, btEventCallback starts the OTA, and upgradeCallback tracks progress.
 * Failures go through cancelUpgrade, which retries up to three times. The flags bleUpgrading,
 * upgradeFailed, upgradeFinished and bleConnected, plus one timeout timer, are shared by all these
 * paths.
 */
package com.dorritro.upgrademodel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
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
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.upgrademodel.bean.SaveBean;
import com.dorritro.upgrademodel.bean.VciStateBean;
import com.dorritro.upgrademodel.utils.ActivityUtil;
import com.dorritro.upgrademodel.utils.FilePathType;
import com.dorritro.upgrademodel.utils.FileSizeUtil;
import com.dorritro.upgrademodel.utils.FirmwareConstants;
import com.dorritro.upgrademodel.utils.MFIInfoUtils;
import com.dorritro.upgrademodel.utils.ULog;
import com.dorritro.upgrademodel.utils.UpdateHttpUtils;
import com.dorritro.upgrademodel.utils.VCIUtils;
import com.dorritro.upgrademodel.utils.VersionUtils;
import com.dorritro.upgrademodel.widget.FirmwareUpdatingDialog;
import com.dorritro.upgrademodel.widget.UpgradeDescriptionDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙模式升级
 */

public class BluetoothUpgradeActivity extends BaseActivity implements View.OnClickListener {

    /**蓝牙固件版本*/
    public String bleFirmwareVersion = "1.00";
    /**
     * Text of the first otherExplain entry whose value type is 3. While it is empty the details
     * arrow is hidden and tapping the details row does nothing.
     */
    public String otherExplainText = "";

    //更新中弹窗
    public FirmwareUpdatingDialog updatingDialog;
    /**
     * The page shows one state at a time by toggling these layouts: loading for checking or
     * no-update, upgrade for package info, then success or failed.
     */
    public ConstraintLayout loadingLayout, upgradeLayout, downloadLayout, successLayout, failedLayout, detailsLayout;
    public TextView versionNoText, versionNoSummaryText, firmwareStepText, firmwareStep1Text, firmwareStep2Text;
    public TextView versionTipsText, titleText, firmwareNameText, firmwareVersionText, tvVehicleSize, tvDownloadTips, tvFailTipFeed, tvFailTipMore;
    public Button btnUpgrade, btnRetry;

    /**
     * Once requesting is true, requestFirmwareInfo returns early. Nothing in this class sets it
     * back to false.
     */
    public boolean eventPending = false, requesting = false;

    /**升级是否已开始*/
    public boolean upgradeFinished = false;
    /**
     * True from the start of an upgrade run until success or a failure view. While true, back
     * navigation is refused, the disconnect dialog is suppressed, and an empty version reply does
     * not show the no-update view.
     */
    public boolean bleUpgrading = false;//蓝牙是否在升级，用于连接状态的判断处理
    /**
     * Set by both failure views and cleared by beginUpgrade. While true, setVciState shows no
     * disconnect dialog.
     */
    public boolean upgradeFailed;//升级是否失败，用于连接状态的判断处理

    /**
     * Package record from the version check, or restored from preferences by beginUpgrade. Its
     * step is kept current by download events, and exitActivity reads that step to decide whether
     * to ask before leaving.
     */
    public FirmwareBean.DataBean.RecordsBean firmwareRecord;

    /**
     * Only one timeout timer exists at a time. startScheduled creates it and stopScheduled shuts
     * it down and nulls it.
     */
    public ScheduledThreadPoolExecutor scheduledExecutor;
    public SaveBean saveBean;
    public FirmwareDetailBean.DataBean.SoftConfigBean softConfig;
    public UpgradeDescriptionDialog descriptionDialog;
    public String firmwarePath;//固件路径
    /**
     * This reference is released and re-obtained in several places. bleEventCallback is registered
     * again each time, while btEventCallback is registered only when a matching device is
     * discovered.
     */
    public BLEDFUManager bleDfuManager;
    public VciClassicDialog disconnectDialog;

    public LmsLoadDialog loadDialog2;

    /**是否已收到退出升级模式的回复*/
    public boolean exitUpdateFlag = false;

    /**
     * Read from the "main_enter" extra, default 0. With 0 the page runs the version check first.
     * Any other value resumes the upgrade at once. With 3, the device name is rebuilt from stored
     * info and success is shown directly when the OTA stops.
     */
    public int enterType;
    /**
     * Target version without the leading "V". It is compared with the version the device reports
     * after it leaves update mode.
     */
    public String newVersion;
    public ScheduledFuture scheduledFuture;

    /**
     * Set only by onUpgradeSuccess. It makes processMsg ignore later version replies and lets a
     * nonzero entry type leave the page.
     */
    public boolean upgradeDone;
    public boolean bleConnected = false;//标识蓝牙是否已连接
    public long pollStartTime = 0;
    public long pollEndTime = 0;
    public long lastProgressTime = 0;
    /**
     * Counts rescans after a disconnect during a run. When a disconnect finds it above 2, the
     * connect-failure view is shown instead of another rescan.
     */
    public int connectRetryCount = 0;
    /**
     * OTA retries made by cancelUpgrade, capped at 3. It is reset when the upgrade button is
     * pressed or retryUpgrading runs, and is reported as MissionsRetry on success.
     */
    public int retryCount = 0;
    /**
     * Becomes true once a check result arrives. Later version replies then only refresh the
     * version text.
     */
    public boolean firmwareRequested = false;
    /**
     * Guards startUpgradeLog so logging starts once per run. It is cleared after a result in
     * processMsg and checked again in onDestroy.
     */
    public boolean upgradeLogStarted;
    /**开始升级的时间*/
    public long startTime;
    /**
     * Taken by reportStartUpgrade from UpgradeManager's firmware version, starting at the last
     * "V".
     */
    public String vciVersion;

    public ProgressBar pbLoading, pbNet;
    public TextView tvProgress, tvLoadingSpeed;
    public ImageView ivUpgrade, ivMore;

    //设备搜索&连接
    public final BleEventCallback bleEventCallback = new BleEventCallback() {
        @Override
        public void onDiscoveryBle(BluetoothDevice device, BleScanInfo info) {
            super.onDiscoveryBle(device, info);
            // 诊断页面未关闭时不进行设备的连接
            Activity currentActivity = ActivityUtil.getInstance().findActivity(BluetoothDiagnosisActivity.class);
            if (currentActivity != null) {
                ULog.error("BleUpgrade", "onDiscoveryBle------" + "BluetoothDiagnosisActivity页面未关闭");
                return;
            }
            ULog.error("BleUpgrade","onDiscoveryBle------" + device.getAddress() + "------" + device.getName());

            // Matching is by substring: a saved name "ABC1" matches a scanned "ABC1_X". Scanning
            // stops before the connect, and btEventCallback is registered so the connection result
            // reaches onConnectionChanged.
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains(saveBean.getName())) {
                    ULog.error("BleUpgrade", "onDiscoveryBle------开始连接设备");
                    btnUpgrade.setEnabled(false);
                    btnUpgrade.setText(R.string.ble_connecting);

                bleDfuManager.stopScan();
                    bleDfuManager.connectBle(device);
                    bleDfuManager.registerBtEventCallback(btEventCallback);

            }
        }
        @Override
        public void onBleConnection(BluetoothDevice bluetoothDevice, int status){
            super.onBleConnection(bluetoothDevice, status);
            ULog.error("BleUpgrade","onBleConnection------" + bluetoothDevice.getAddress() + "------" + bluetoothDevice.getName());
            ULog.error("BleUpgrade","STATE_CONNECTED------" + status);

        }
        @Override
        public void onDiscoveryBleChange(boolean enable) {
            super.onDiscoveryBleChange(enable);
        }
        @Override
        public void onAdapterStatus(boolean enable) {
            super.onAdapterStatus(enable);
        }
    };

    /**
     * Only onConnectionChanged and onError act. The other overrides are empty.
     */
    public BtEventCallback btEventCallback = new BtEventCallback() {
        @Override
        public void onBleEnableChanged(boolean isEnable, boolean userCtrl) {
        }
        @Override
        public void onBluetoothEnableChanged(boolean isOn, boolean userCtrl) {
        }
        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
        }
        @Override
        public void onDeviceScanned(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage) {
        }
        @Override
        public void onDeviceStatusChanged(BluetoothDevice device, int state) {
        }
        @Override
        public void onDeviceProgress(BluetoothDevice bluetoothDevice, int progress, int maxProgress) {
        }
        @Override
        public void onConnectionChanged(BluetoothDevice device, int status) {
            // 诊断页面未关闭时不处理连接状态
            Activity currentActivity = ActivityUtil.getInstance().findActivity(BluetoothDiagnosisActivity.class);
            if (currentActivity != null) {
                ULog.error("BleUpgrade", "onDiscoveryBle------" + "BluetoothDiagnosisActivity页面未关闭");
                return;
            }
            ULog.error("BleUpgrade","onConnection----device: " + device.getName() + "----status: " + status);

                if (bleDfuManager == null) return;
                ULog.error("BleUpgrade", "bleDFUManager不为空--isUpgrade = " + upgradeFinished);

                // upgradeFinished is set by each onProgress call. After the first progress report,
                // connection changes are no longer acted on and no rescans are scheduled.
                if (!upgradeFinished) {

                    ULog.error("BleUpgrade","onConnection----device: zhangsan-----" + bleDfuManager.isOtaInProgress());

                    // The branches differ on bleDfuManager.isOtaInProgress(). When it is false, a connection
                    // waits 2 s before starting and a disconnect may rescan. When it is true, a
                    // connection restarts the upgrade at once with a fresh timer.
                    if (!bleDfuManager.isOtaInProgress()) {
                        ULog.error("BleUpgrade","onConnection----device: zhangsan--" + device.getName() + "----status: " + status + "---");

                        // Status values 4 and 1 are treated as connected and 2 and 0 as
                        // disconnected. Other values match neither branch. Stopping the timer ends
                        // the 60 s connect timeout before postStartUpgradeDelayed starts the 120 s
                        // upgrade timer.
                        if (status == 4||status==1) {
                            // 连接成功时，停止计时器
                            stopScheduled();
                            ULog.error("BleUpgrade", "BLE已连接");
                            bleConnected = true; // 标识BLE已连接

                            ULog.error("BleUpgrade", "BLE已连接，等待2S之后开始升级");

                            //连接2S后再开始升级
                            new Handler().postDelayed(() -> {
                                postStartUpgradeDelayed();
                            },2000);
                        }
                        if (status == 2||status==0) {
                            ULog.error("BleUpgrade", "BLE未连接");
                            stopScheduled();
                            bleConnected = false; // 标识BLE未连接
                            // A rescan happens only during an active run. Traced from
                            // beginUpgrade's reset to 0: the first three disconnects each schedule
                            // a rescan, and retryScanAfterTimeout raises the count to 1, 2, then
                            // 3. The fourth disconnect finds 3 > 2 and shows the failure view.
                            if(bleUpgrading){
                                if(connectRetryCount>2){
                                    // 重试超过2次，弹出失败界面
                                    postConnectFailView();
                                    connectRetryCount = 0; // 重置重试次数
                                }else{
                                    //连接失败10S之后重新搜索
                                    ULog.error("BleUpgrade", "BLE连接超时，等待10S之后重新搜素");
                                    // The method reference points at retryScanAfterTimeout on this
                                    // callback object, not on the activity.
                                    new Handler().postDelayed(this::retryScanAfterTimeout, 10*1000);
                                }
                            }

                        }
                    }
                        else{
                        // With an OTA already running, a reconnect restarts the transfer at once.
                        // stopScheduled comes first because startScheduled does nothing while a
                        // timer is pending. Disconnects in this branch are not handled.
                        if (status == 4||status==1) {
                            // 连接成功
                            stopScheduled();
                            ULog.error("BleUpgrade","BLE已连接，重新开始升级");
                         startScheduled(1);
                            bleDfuManager.startOta(firmwarePath,upgradeCallback);
                        }
                    }

            }
        }

        /**
         * 蓝牙错误回调
         *
         * @param baseError error
         */
        @Override
        public void onError(BaseError baseError) {
            // The event is posted first. cancelUpgrade then runs on the UI thread and may retry,
            // and the failure is reported whether or not that retry later succeeds.
            ULog.error("BleUpgrade", "ble---IBluetoothCallback.onError：" + baseError);
            EventBus.getDefault().post(new FirmwareConstants(100019,baseError.getMessage()));
            postCancelUpgradeView();
            reportUpgradeFailure(baseError.getMessage());
        }

        @Override
        public void onCommandResponse(BluetoothDevice bluetoothDevice, CommandBase baseError) {
        }

        @Override
        public void onDeviceBondChanged(BluetoothDevice bluetoothDevice, int status) {
        }
        @Override
        public void onDeviceStateChanged(BluetoothDevice bluetoothDevice, int status) {
        }

        // Starts a 60 s connect timer before rescanning, so if no device connects in time,
        // onUpgradeTimeout shows the connect-failure view. Only bleEventCallback is registered on
        // the new manager; btEventCallback follows on discovery.
        public final void retryScanAfterTimeout() {
            startScheduled(0);
            ULog.error("BleUpgrade", "蓝牙升级包路径==" + firmwarePath);
            connectRetryCount+=1;
            ULog.error("BleUpgrade", "BLE未连接,重新搜索蓝牙");

            bleDfuManager.release();
            bleDfuManager=null;
            bleDfuManager = BLEDFUManager.getInstance(getApplication());
            bleDfuManager.registerBleEventCallback(bleEventCallback);
            bleDfuManager.startScan();
        }
        // Runs 2 s after connecting. The 120 s timer bounds the whole transfer, and
        // onUpgradeTimeout shows the failure view if it fires.
        public final void postStartUpgradeDelayed() {
            ULog.error("BleUpgrade", "BLE已连接，等待完成开始升级");
            ULog.error("BleUpgrade", "蓝牙升级包路径==" + firmwarePath);
            Log.e("BleUpgrade", "ble---开始倒计时");
            startScheduled(1);
        bleDfuManager.startOta(firmwarePath,upgradeCallback);
        }
    };
    /**
     * Receives OTA results from the manager: onStartOTA opens the progress dialog, onProgress
     * updates it, onStopOTA hands off to the result check, and onError goes to cancelUpgrade.
     */
    public IUpgradeCallback upgradeCallback = new IUpgradeCallback() {
        @Override
        public void onError(BaseError baseError) {
            ULog.error("BleUpgrade","ble---IUpgradeCallback.onError:" + baseError.getMessage());
            EventBus.getDefault().post(new FirmwareConstants(100019, baseError.getMessage()));
            postCancelUpgradeView();
            reportUpgradeFailure(baseError.getMessage());
        }

        @Override
        public void onProgress(int loadType, float progress) {
            // 记录升级步骤
            SPUtils.getInstance(activity).put("bluetooth_upgrade_step",loadType+1);

            ULog.info("BleUpgrade","onProgress----type: " + loadType  + "----progress: " + progress);
            if ((updatingDialog != null)) {
                // loadType 0 shows the verify title and any other value the updating title. The
                // cast binds before the comparison and the value is capped at 99: progress 99.6
                // becomes 99, and 100.0 also shows 99.
                updatingDialog.setTitleText(getString(loadType==0? R.string.ble_upgreade_result_verify:R.string.firmware_version_updating));
                updatingDialog.setProgress(  (int) progress>=99 ?99: (int) progress);

            }
            // 标识已经开始升级
            upgradeFinished =true;
        }

        @Override
        public void onCancelOTA() {
            ULog.error("BleUpgrade", "ble---onCancelOTA");
        }

        @Override
        public void onStopOTA() {//升级结束
            ULog.info("BleUpgrade","ble---onStopOTA");

            SPUtils.getInstance(activity).put("bluetooth_upgrade_step",0);

            if (updatingDialog != null) {
                updatingDialog.setTitleText(getString(R.string.firmware_version_updating));
                updatingDialog.setProgress(99);
            }
            bleDfuManager.disconnect();

            if (enterType!=3) {
                UpgradeManager.INSTANCE.setOtaState(1);
            }
            else{
                onUpgradeSuccess();
            }

        }

        @Override
        public void onStartOTA() {//开始升级
            // Step 1 is recorded before the progress dialog opens.
            SPUtils.getInstance(activity).put("bluetooth_upgrade_step", 1);
            ULog.error("BleUpgrade", "ble---onStartOTA");

            showUpgrading();
        }

        @Override
        public void onNeedReconnect(String mac, boolean needChangeMtu) {
            ULog.error("BleUpgrade", "ble---onNeedReconnect");
        }
    };



    @Override
    public void init() {
        setContentView(R.layout.lib_activity_bluetooth_upgrade);
        UpgradeManager.INSTANCE.resetUpgrade();
    }

    @Override
    public void initData() {
        super.initData();

        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);

        exitUpdateFlag = false;
        enterType = getIntent().getIntExtra("main_enter", 0);
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        String deviceSn = upgradeManager.getFirstFwInfo();
        if(enterType!=3) {
            String saveBean = upgradeManager.getLatestVersion();
            this.saveBean = GsonUtils.fromJson(saveBean, SaveBean.class);
            ULog.error("BleUpgrade", "BluetoothUpgradeActivity--deviceSn------" + deviceSn +"--SaveBean------"+saveBean);

        }else{
            // For entry type 3, device info is read from the "DEVICE_INFO_" + first-info key and
            // falls back to an empty SaveBean. The name to scan for is then always rebuilt from
            // that info by MFIInfoUtils.
            String lastDeviceInfo = (String) SPUtils.getInstance(activity).get("DEVICE_INFO_" + deviceSn, "");
            this.saveBean = GsonUtils.fromJson(lastDeviceInfo, SaveBean.class);
            ULog.error("BleUpgrade", "BluetoothUpgradeActivity11--deviceSn------" + deviceSn +"--SaveBean------"+lastDeviceInfo);
            if (this.saveBean == null) {
                this.saveBean = new SaveBean();
            }
            this.saveBean.setName(MFIInfoUtils.buildDeviceName(deviceSn));

            ULog.error("BleUpgrade", "BluetoothUpgradeActivity22--deviceSn------" + deviceSn +"--SaveBean------"+lastDeviceInfo);
        }
        ULog.error("BleUpgrade","BluetoothUpgradeActivity--isMainEnter="+enterType);
        // A nonzero entry type resumes the upgrade without a version check. Type 0 first checks
        // that the saved device matches.
        if(enterType!=0){
            stopScheduled();
            retryUpgrading();
        } else{
            // 检查当前蓝牙是否已连接固件包对应的设备
            if (!isDeviceMatched()) {
                // 如果当前已连接的蓝牙名称和STD的sn不一致，直接走无法反馈的逻辑
                ULog.error("BleUpgrade","BluetoothUpgradeActivity当前已连接的蓝牙名称和STD的sn不一致，无法反馈");
                // On a mismatch, event 100021 is posted and the no-update view shown. On a match,
                // the reply to sendBtVersion arrives in processMsg as TYPE 11113.
                EventBus.getDefault().post(new FirmwareConstants(100021));
                postNoUpdateView();
            } else {
                upgradeManager.sendBtVersion();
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
        loadingLayout = findViewById(R.id.cl_loading);
        upgradeLayout = findViewById(R.id.cl_upgrade);
        titleText = findViewById(R.id.tv_title);
        versionNoText = findViewById(R.id.tv_version_no);
        versionNoSummaryText = findViewById(R.id.tv_version_no1);
        versionTipsText = findViewById(R.id.tv_version_tips);
        firmwareStepText = findViewById(R.id.tv_firmware_step);
        firmwareStep1Text = findViewById(R.id.tv_firmware_step1);
        firmwareStep2Text = findViewById(R.id.tv_firmware_step2);
        btnRetry = findViewById(R.id.btn_retry);
         btnUpgrade = findViewById(R.id.btn_upgrade);
        firmwareNameText = findViewById(R.id.tv_firmware_name);
        firmwareVersionText = findViewById(R.id.tv_firmware_version);
        tvVehicleSize = findViewById(R.id.tv_firmware_version_size);
        detailsLayout = findViewById(R.id.cl_firmware_details);
        ivMore = findViewById(R.id.iv_more);
        tvLoadingSpeed = findViewById(R.id.tv_loading_speed);
        tvProgress = findViewById(R.id.tv_progress);
        tvDownloadTips = findViewById(R.id.tv_download_tips);
        pbLoading = findViewById(R.id.pb_loading);
        downloadLayout = findViewById(R.id.cl_download);
        ivUpgrade = findViewById(R.id.iv_upgrade1);
        failedLayout = findViewById(R.id.cl_faild);
        successLayout = findViewById(R.id.cl_success);
        pbNet = findViewById(R.id.pb_net);
        tvFailTipFeed = findViewById(R.id.tv_fail_tip_feed);
        tvFailTipMore = findViewById(R.id.tv_fail_tip_more);

        // The step texts are filled with the BLE mode name and the literal "VCI".
        firmwareStepText.setText(getString(R.string.firmware_update_step_title_new, getString(R.string.func_ble_mode)));
        firmwareStep1Text.setText(getString(R.string.firmware_update_steps1_new, "VCI"));
        firmwareStep2Text.setText(getString(R.string.firmware_update_steps2_new, getString(R.string.func_ble_mode)));
        loadDialog2 = new LmsLoadDialog(activity);
        initListener();
    }

    private void initListener(){
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_firmware_details).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
        btnUpgrade.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        // Replaces the field's initial value with the version processMsg last saved, or an empty
        // string if none was saved.
        bleFirmwareVersion = (String) SPUtils.getInstance(activity).get("last_mBleFwVersion", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareBean.DataBean.RecordsBean firmwareUpdateInfo) {
        ULog.error("BleUpgrade", "BluetoothUpgradeActivity--bcf--Step =" + firmwareUpdateInfo.getStep());
        int downloadStep = firmwareUpdateInfo.getStep();
        // Keeps the stored record's step current so that exitActivity sees the latest download
        // state.
        if (firmwareRecord != null) {
            firmwareRecord.setStep(downloadStep);
        }
        if (downloadStep == 2) {
            postFirmwareInfo();
        } else if (downloadStep == -100) {
            String builtInVersion = VCIUtils.getBuiltInVersion(this);
            ULog.error("BleUpgrade", "BluetoothUpgradeActivity--builtInVersion==" + builtInVersion + ",--newVersion==" + newVersion + ",--localVersion==" + vciVersion);

            if (VersionUtils.isNewerVersion(builtInVersion, vciVersion)) {
                newVersion = builtInVersion;
                VCIUtils.copyBlueFirmwareFromAssets(this);
                postFirmwareInfo();
            } else {
                postNoUpdateView();
            }
        }
    }

    /**
     * Shows the loading area with the "no upgrade" text and hides the checking spinner.
     */
    public final void showNoUpdateView() {

            titleText.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
            pbNet.setVisibility(View.GONE);
            versionTipsText.setText(R.string.ble_upgrade_no);
    }

    /**
     * Resets retryCount for the new run. findBlueFirmware reports a result code and the file to
     * startUpgradeWithFile.
     */
    public final void retryUpgrading() {
        ULog.error("BleUpgrade", "BluetoothUpgradeActivity----retryUpgrading= 继续升级");
        retryCount = 0;
          VCIUtils.findBlueFirmware(this::startUpgradeWithFile);

    }

    /**
     * Reports the start event first. Code 0 means the file was found and is used. Any other code
     * copies the built-in package from assets and sets newVersion to its version. If that copy
     * returns null, nothing further happens.
     */
    public final void startUpgradeWithFile(int fileExists, File file) {
        reportStartUpgrade();
        if (fileExists == 0) {
            // 文件存在，开始升级
            beginUpgrade(file);
        } else {
            // 文件不存在，从assets文件夹获取新文件并开始升级流程
            newVersion = VCIUtils.getBuiltInVersion(this);
            File newFile = VCIUtils.copyBlueFirmwareFromAssets(this);
            if (newFile != null) {
                beginUpgrade( newFile);
            }
        }
    }

    /**
     * Switches to the checking state, with the spinner visible and the retry button, success and
     * failed layouts hidden.
     */
    public final void showUpgradingView() {
        // 显示升级中视图
            titleText.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            pbNet.setVisibility(View.VISIBLE);
            versionTipsText.setText(R.string.firmware_checking_upgrading);
    }

    /**
     * Callers include the timer thread and SDK callbacks, so view changes are posted to the UI
     * thread.
     */
    public final void postConnectFailView() {
        // 显示连接蓝牙失败视图
        runOnUiThread(BluetoothUpgradeActivity.this::showConnectFailView);
    }
    public final void postCancelUpgradeView(){
        runOnUiThread(this::cancelUpgrade);
    }


    /**
     * 检查蓝牙固件版本回调
     *
     * @param version    当前版本号
     * @param code       状态码
     * @param recordsBean 版本响应result
     */
    public final void onUpdateInfoResult(String version, int code, FirmwareBean.DataBean.RecordsBean recordsBean) {
        pbNet.setVisibility(View.GONE);
        //true表示已经发送请求
        firmwareRequested = true;
        firmwareRecord = recordsBean;
        if (code == 1) {
            SPUtils.getInstance(activity).put("BLUETOOTH_UPGRADE_INFO", GsonUtils.toJson(firmwareRecord));
            ULog.error("BleUpgrade","BluetoothUpgradeActivity--蓝牙模块信息--服务器版本大于内置版本，静默下载");
            softConfig = recordsBean.getMaxVersionDetailResVO().getSoftConfig();
            parseOtherExplain(recordsBean.getMaxVersionDetailResVO().getOtherExplain());
            // Returns with no further view change when either version is empty. The spinner has
            // already been hidden at that point.
            if (TextUtils.isEmpty(softConfig.getVersionNo()) || TextUtils.isEmpty(bleFirmwareVersion)) {
                return;
            }
            // Strips everything up to the first "V": "V1.2.3" becomes "1.2.3". Without a "V",
            // indexOf gives -1 + 1 = 0 and the whole string is kept.
            newVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
            if (VersionUtils.isNewerVersion(newVersion, version)) {
                UpdateHttpUtils.downloadBluetoothFirmware(firmwareRecord);
            } else {
                postNoUpdateView();
            }
        } else {
            // A null result leaves no stored record, so a later beginUpgrade shows "--" in place
            // of the package details.
            if (recordsBean == null) {
                firmwareRecord = new FirmwareBean.DataBean.RecordsBean();
                softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
            } else {
                SPUtils.getInstance(activity).put("BLUETOOTH_UPGRADE_INFO", GsonUtils.toJson(firmwareRecord));
                softConfig = recordsBean.getMaxVersionDetailResVO().getSoftConfig();
            }
            String builtInVersion = VCIUtils.getBuiltInVersion(this);
            newVersion = builtInVersion;
            otherExplainText = "";
            firmwareRecord.setSoftName(getString(R.string.firmware_upgrade_package));
            // The built-in version is shown with a "V" prefix, and the explain text is cleared, so
            // the details arrow stays hidden.
            softConfig.setVersionNo("V"+builtInVersion);
            ULog.error("BleUpgrade","BluetoothUpgradeActivity--builtInVersion==" + builtInVersion + ",--newVersion==" + newVersion + ",--localVersion==" + version);
            if (VersionUtils.isNewerVersion(builtInVersion, version)) {
                File file = VCIUtils.copyBlueFirmwareFromAssets(this);
                if (file == null) {
                    postCheckingError();
                    return;
                }

                // The copied file's size, formatted by FileSizeUtil, is shown by showFirmwareInfo
                // followed by "MB".
                long size = FileSizeUtil.getFileSize(file.getPath());
                String sizeKB_string = String.valueOf(FileSizeUtil.formatFileSize(size, 3));
                firmwareRecord.setRenewSoftPackageNotUnZipSize(sizeKB_string);
                postFirmwareInfo();
            } else {
                postNoUpdateView();
            }
        }
    }

    /**
     * newVersion is stored without its prefix, so "V" is added back for the event.
     */
    public final void reportUpgradeFailure(String errorInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("VCIVersion", vciVersion);
        map.put("BLEOldVersion", bleFirmwareVersion);
        map.put("BLELatestVersion", "V" + newVersion);
        map.put("ErrorInfo", errorInfo);
        String json = JSON.toJSONString(map);
        UpgradeManager.INSTANCE.postEvent("Event_Cus_BLEUpgradeFail", json);
    }

    /**
     * Time is elapsed milliseconds since reportStartUpgrade set startTime. A start 5000 ms earlier
     * gives Time 5000.
     */
    public final void reportUpgradeSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("StartUpgrade", startTime);
        map.put("VCIVersion", vciVersion);
        map.put("BLEOldVersion", bleFirmwareVersion);
        map.put("BLELatestVersion", "V" + newVersion);
        map.put("Time", System.currentTimeMillis() - startTime);
        map.put("MissionsRetry", retryCount);
        String json = JSON.toJSONString(map);
        UpgradeManager.INSTANCE.postEvent("Event_Cus_BLEUpgradeSuc", json);
    }

    /**
     * vciVersion keeps the text from the last "V": "X_V2.1" becomes "V2.1". startTime set here is
     * later used by reportUpgradeSuccess.
     */
    public final void reportStartUpgrade() {
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        String deviceVersion = upgradeManager.getFirmwareVersion();
        vciVersion = deviceVersion.substring(deviceVersion.lastIndexOf("V"));
        startTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("StartUpgrade", startTime);
        map.put("VCIVersion", vciVersion);
        map.put("BLEOldVersion", bleFirmwareVersion);
        map.put("BLELatestVersion", "V" + newVersion);
        String json = JSON.toJSONString(map);
        upgradeManager.postEvent("Event_Cus_StartBLEUpgrade", json);
    }
    /**
     * Failure handler for the upgrade path. With the Bluetooth adapter off, it goes straight to
     * the error view. Otherwise retryCount values 0, 1 and 2 each release the manager, show the
     * restart message and schedule retryOta 3 s later. At 3 the error view is shown.
     */
    public final void cancelUpgrade() {
        bleConnected = false;
        upgradeFinished =false;
        stopScheduled();
        if (updatingDialog != null) {
            updatingDialog.dismissDialog();
            updatingDialog = null;
        }
        Log.e("BleUpgrade", "取消OTA");
        boolean isEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!isEnabled) {
            showUpgradeErrorView();
        } else if (retryCount < 3) {
            bleDfuManager.disconnect();
            bleDfuManager.release();
            bleDfuManager = null;
            bleDfuManager = BLEDFUManager.getInstance(getApplication());
            bleDfuManager.registerBleEventCallback(bleEventCallback);
            loadDialog.setMessage(R.string.ble_upgrade_failure_restart);
            loadDialog.show();
            retryCount++;
            Log.e("BleUpgrade", "重试第"+retryCount+"次测试");

            Log.e("BleUpgrade", "3S后重新升级");

            new Handler().postDelayed(this::retryUpgrade, 3*1000);
        } else {
            showUpgradeErrorView();
        }
    }
    /**
     * Runs on the UI thread via postUpgradeFailed, when the 120 s upgrade timer fires.
     */
    public final void showUpgradeFailed(){
        showUpgradeErrorView();
    }
    public final void postUpgradeFailed(){
        runOnUiThread(this::showUpgradeFailed);
    }
    /**
     * 定时器倒计时
     */
    public final void startScheduled(int type) {
        if (scheduledExecutor != null && !scheduledFuture.isDone()) return;
        stopScheduled();
        ULog.error("BleUpgrade", "ble---startScheduled");
        scheduledExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledFuture = scheduledExecutor.schedule(() -> onUpgradeTimeout(type), type==0?60:120, TimeUnit.SECONDS);
    }
    /**
     * 升级超时处理
     */
    public final void onUpgradeTimeout(int type) {
        if (type ==0) {
            // 蓝牙连接超时处理
            ULog.error("BleUpgrade", "ble---bleConnectTimeOut");
            postConnectFailView();

        } else {
            // 固件升级超时处理
            // 弹出升级失败界面
            postUpgradeFailed();
            ULog.error("BleUpgrade", "ble---upgradeTimeOut");
        }
    }

    public final void onExitDialogConfirm(VciClassicDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Colours and bolds the status-check keyword inside the tip text.
     */
    public final void showBleStatusTip() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.ble_connect_fail_tip_more_check_1));
        String keyword1 = getString(R.string.ble_status_check);
        String tempStr = ssb.toString();
        int start1 = tempStr.indexOf(keyword1);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ble_text_color_first)), start1, start1+keyword1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start1, start1 + keyword1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        tvFailTipMore.setText(ssb);
        tvFailTipMore.setMovementMethod(LinkMovementMethod.getInstance());

    }
    public final void retryUpgrade(){
        retryOta();
    }
    /**
     * 监听连接状态
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean event) {
        if (event.getBluetooth() == 1 && !event.isConnect() && !bleUpgrading && !upgradeFailed) {
            if (enterType == 0) {
                // The dialog is built on the first such event and reused afterwards. Confirming it
                // closes the page.
                if (disconnectDialogShown == 0) {
                    disconnectDialog = new VciClassicDialog(this);
                    disconnectDialog.setMessage(R.string.bluetooth_disconnect_tips);
                    disconnectDialog.setRightListener(R.string.app_confirm,this::onDisconnectDialogConfirm);
                    disconnectDialogShown++;
                }
                disconnectDialog.show();
            }
        }
    }
    /**
     * Counts how often the disconnect dialog was built. Only zero versus nonzero matters.
     */
    public int disconnectDialogShown = 0;
    public final void onDisconnectDialogConfirm(View view) {
        disconnectDialog.dismiss();
        finish();
    }
    public final void postCheckingError() {
        runOnUiThread(this::showCheckingError);
    }
    /**
     * Shows the check-failed text with the retry button. Its click resends the version request.
     */
    public final void showCheckingError() {
        pbNet.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        versionTipsText.setText(R.string.firmware_checking_error_tips);
    }
    /**
     * The feedback keyword in the tip becomes an underlined link. Tapping it posts event 100015
     * from a background thread.
     */
    private void setupFeedbackLink(){
        //设置tvFailTipFeed
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.ble_connect_fail_tip_more_check_2, SystemUtil.getAppName(this)));
        String keyword1 = getString(com.dorritro.lms.sdk.R.string.mine_feedback);
        String tempStr = ssb.toString();
        int start1 = tempStr.indexOf(keyword1);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_progress)), start1, start1+keyword1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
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
                ds.setColor(ContextCompat.getColor(activity,R.color.text_color_progress));
                ds.setUnderlineText(true);
            }
        }, start1, start1+ keyword1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFailTipFeed.setText(ssb);
        tvFailTipFeed.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * This is called 3 s after cancelUpgrade, and the manager is re-obtained again. If getConnectedDevice() still
     * returns a device, the upgrade restarts at once without a timer. Otherwise a 60 s connect
     * timer runs and scanning restarts.
     */
    public final void retryOta() {
        Log.e("BleUpgrade", "重新升级");
        bleDfuManager.disconnect();
        bleDfuManager.release();
        bleDfuManager = null;
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);
        ULog.error("BleUpgrade", "ble-- bleDFUManager.releaseOTA()==释放蓝牙资源");
        // If the reconnected manager still has a device, OTA starts without a new timer. Otherwise
        // the 60 s connect timer covers the rescan.
        BluetoothDevice device = bleDfuManager.getConnectedDevice();
        if (device != null) {
            ULog.error("BleUpgrade", "ble---bleDFUManager.getConnectedDevice()==" + device.getName());
            bleDfuManager.startOta(firmwarePath,upgradeCallback);
        } else {
            startScheduled(0);
            bleDfuManager.startScan();
            btnUpgrade.setText(R.string.ble_connecting);
            btnUpgrade.setEnabled(false);
            btnUpgrade.setVisibility(View.VISIBLE);
        }
        // The loading dialog that cancelUpgrade showed is dismissed in both branches.
        loadDialog.dismiss();
    }

    /**
     * Ends the run on a connect failure. upgradeFailed suppresses the disconnect dialog, and
     * connectRetryCount is reset for the next run.
     */
    public final void showConnectFailView() {

        bleUpgrading = false;
        upgradeFailed = true;
                connectRetryCount = 0;
                failedLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                setupFeedbackLink();
                showBleStatusTip();
    }
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * 判断当前已连接的蓝牙名称和手持端的sn是否一致
     *
     * @return true 一致
     */
    public final boolean isDeviceMatched() {
        String sn = UpgradeManager.INSTANCE.getSecondFwInfo();
        String deviceName = saveBean.getName();
        switch (LMS.mLoginType) {
            case 0:
                deviceName = deviceName.replace("JV", "");
                break;
            case 7:
                deviceName = deviceName.replace("小车探", "");
                break;
            case 8:
                deviceName = deviceName.replace("小车探Pro", "");
                deviceName = deviceName.replace("JV", "");
                break;
            case 11:
                deviceName = deviceName.replace("CarPal", "");
                break;
            default:
        }
        ULog.error("BleUpgrade","BluetoothUpgradeActivity--sn=" + sn + "--deviceName=" + saveBean.getName());
        return sn.contains(deviceName);
    }

    public final void postVersionText() {
        runOnUiThread(this::updateVersionText);
    }

    /**
     * Both version texts show "--" when no version is known.
     */
    public final void updateVersionText() {
        versionNoText.setText(getString(R.string.setting_firmware_update_version) + (StringUtils.isEmpty(bleFirmwareVersion) ? "--" : bleFirmwareVersion));
        versionNoSummaryText.setText(getString(R.string.setting_firmware_update_version) + (StringUtils.isEmpty(bleFirmwareVersion) ? "--" : bleFirmwareVersion));
    }

    public final void postFirmwareInfo() {
        runOnUiThread(this::showFirmwareInfo);
    }

    /**
     * Replaces the loading area with the package card. The details arrow is shown only when there
     * is explain text.
     */
    public final void showFirmwareInfo() {
        pbNet.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        upgradeLayout.setVisibility(View.VISIBLE);
        if (softConfig != null) {
            firmwareVersionText.setText(getString(R.string.versions) + softConfig.getVersionNo());
        }
        if (firmwareRecord != null) {
            firmwareNameText.setText(firmwareRecord.getSoftName());
            tvVehicleSize.setText(getString(R.string.vehicle_size) + "：" + firmwareRecord.getRenewSoftPackageNotUnZipSize() + "MB");
        }
        if (TextUtils.isEmpty(otherExplainText)) {
            ivMore.setVisibility(View.INVISIBLE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    public final void postNoUpdateView() {
        runOnUiThread(this::showNoUpdateView);
    }

    /**
     * cancel(true) interrupts a timeout task that is already running. The executor is nulled, so
     * the next startScheduled passes its check and builds a new one.
     */
    private void stopScheduled() {
        if (scheduledExecutor !=null && !scheduledExecutor.isShutdown()) {
            ULog.error("BleUpgrade", "ble---stopScheduled");
            scheduledFuture.cancel(true);
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareConstants message) {
        switch (message.getCode()) {
            case 100017:
            case 100018:
                ULog.info("BleUpgrade","BluetoothUpgradeActivity--FIRMWARE_CONTINUE_UPGRADE_BLE--ble模式继续升级");
                failedLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                retryUpgrading();
                break;
            default:
                break;
        }
    }

    /**
     * 下载事件
     */
    public final void startBleUpgrade() {
        btnUpgrade.setEnabled(false);
        btnUpgrade.setText(R.string.ble_connecting);
        bleUpgrading = true;
        GeekRunnableHolder();
    }

    /**
     * Runs the firmware lookup off the UI thread. For entry type 0 when the button does not show
     * the retry text, restartUpgrade asks the device to enter update mode. Otherwise the existing
     * link is reused: a connected device gets the OTA started at once, and a disconnected one is
     * scanned for. A nonzero lookup result leaves the button disabled with nothing further
     * started.
     */
    public final void GeekRunnableHolder() {
        threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                VCIUtils.findBlueFirmware((result, file) -> {
                    if (result == 0) {
                        firmwarePath = file.getPath();
                        if ((!btnUpgrade.getText().equals( getString(R.string.firmware_update_retry)) && enterType==0)){
                            restartUpgrade();
                        } else{
                            if (bleDfuManager == null) {
                                bleDfuManager = BLEDFUManager.getInstance(getApplication());
                                bleDfuManager.registerBleEventCallback(bleEventCallback);
                            }
                            if (bleConnected) {
                                bleDfuManager.startOta(firmwarePath,upgradeCallback);
                            } else {
                                connectRetryCount = 0;
                                bleDfuManager.startScan();
                            }
                        }
                    }
                });
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Starts UpgradeManager's upgrade log and selects index 1. The flag stops a second start
     * within the same run.
     */
    public final void startUpgradeLog() {
        this.upgradeLogStarted = true;
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        upgradeManager.sendStartLog();
        upgradeManager.setSelectedIndex(1);
    }

    /**
     * The 60 s connect timer covers the wait for the TYPE 11114 reply and the scan that follows
     * it. OTA state is reset to 0 for the new attempt.
     */
    private void restartUpgrade() {
        startScheduled(0);
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        upgradeManager.sendBtEnterUpdate();
        upgradeManager.setOtaState(0);
    }

    public final void beginUpgrade(File file) {
        // This restores the package info saved by the version check for display, or shows '--' if
        // it was cleared. A resumed entry, which made no version check, also takes from it the
        // version the result is compared with. It then starts the 60 s connect timer, resets the
        // failure and rescan state, re-obtains the manager and scans.
        if (!upgradeLogStarted) {
            startUpgradeLog();
        }
        UpgradeManager.INSTANCE.setOtaState(0);
        //检查升级包信息是否被清0--如果被清0，就显示为--
        String bluetoothInfo = (String) SPUtils.getInstance(activity).get("BLUETOOTH_UPGRADE_INFO", "");

        if (!StringUtils.isEmpty(bluetoothInfo)) {
          firmwareRecord  = GsonUtils.fromJson(bluetoothInfo, FirmwareBean.DataBean.RecordsBean.class);
            softConfig = firmwareRecord.getMaxVersionDetailResVO().getSoftConfig();
            if (newVersion == null && !TextUtils.isEmpty(softConfig.getVersionNo())) {
                newVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
            }
            parseOtherExplain(firmwareRecord.getMaxVersionDetailResVO().getOtherExplain());
          postFirmwareInfo();
        }
        else{
            pbNet.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
            // Fixed package name, used when no stored record exists.
            firmwareNameText.setText("蓝牙升级包");
            firmwareVersionText.setText(getString(R.string.versions) + "--");
            tvVehicleSize.setText(getString(R.string.vehicle_size) + "：" + "--");
        }
        startScheduled(0);
        bleUpgrading = true;
        upgradeFailed = false;
        connectRetryCount = 0;
        firmwarePath = file.getPath();
        bleDfuManager.disconnect();
        bleDfuManager.release();
        bleDfuManager = null;
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);
        ULog.error("BleUpgrade", "ble-- bleDFUManager.releaseOTA()==释放蓝牙资源");
        ULog.error("BleUpgrade","BluetoothUpgradeActivity--- bleDFUManager.startScan()");
        bleDfuManager.startScan();
        btnUpgrade.setText(R.string.ble_connecting);
        btnUpgrade.setEnabled(false);
    }

    /**
     * Hides the download area and the upgrade button, then opens the progress dialog.
     */
    public final void showUpgrading() {
        ULog.debug("BleUpgrade","BluetoothUpgradeActivity--升级中---");
        downloadLayout.setVisibility(View.GONE);
        btnUpgrade.setVisibility(View.GONE);
        showUpdatingDialog();
    }
    /**
     * Reuses an existing dialog, so repeated onStartOTA calls show the same one.
     */
    public final void showUpdatingDialog() {
        if (updatingDialog == null) {
            updatingDialog = new FirmwareUpdatingDialog(activity);
        }
        updatingDialog.showDialog();
    }
    /**
     * 升级成功
     */
    public final void onUpgradeSuccess() {
        bleUpgrading = false;
        SPUtils.getInstance(activity).put("bluetooth_upgrade_step",0);
        upgradeDone = true;
        stopScheduled();
        EventBus.getDefault().post(new FirmwareConstants(100006));
        ULog.error("BleUpgrade", "ble---onStopOTA");
        upgradeFinished = true;
        deleteOldFirmware();
        if (updatingDialog != null) {
            updatingDialog.dismissDialog();
            updatingDialog = null;
        }
        successLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        upgradeLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        reportUpgradeSuccess();
    }

    /**
     * 删除旧版本固件
     */
    public final void deleteOldFirmware() {
        try {
            File[] firmwares = new File(UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH)).listFiles();
            if (firmwares != null) {
                for (File firmware : firmwares) {
                    if (firmware.getName().endsWith(".ufw") && firmware.getName().contains("JB6321")) {
                        if (!firmware.exists()) return;
                        firmware.delete();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            exitActivity();
        } else if (id == R.id.cl_firmware_details) {
            if (TextUtils.isEmpty(otherExplainText)) {
                ULog.error("BleUpgrade", "BluetoothUpgradeActivity--更新内容为空不弹框");
                return;
            }
            if (descriptionDialog == null) {
                descriptionDialog = new UpgradeDescriptionDialog(this);
                descriptionDialog.setContent(softConfig.getVersionNo(), otherExplainText);
            }
            descriptionDialog.showDialog();
        } else if (id == R.id.btn_retry) {
            postUpgradingView();
            UpgradeManager.INSTANCE.sendBtVersion();
        } else if (id == R.id.btn_upgrade) {
            //重置重试次数
            retryCount = 0;
            if (UpdateHttpUtils.getBatteryCapacity(this) < 10) {
                TToast.shortToast(this, R.string.low_battery_warning);
                return;
            }
            ULog.error("BleUpgrade", "BluetoothUpgradeActivity--下载固件事件");

            upgradeFinished = false;
            if (!upgradeLogStarted) {
                startUpgradeLog();
            }

            if (btnUpgrade.getText().equals( getString(R.string.firmware_update_retry))) {
                retryUpgrading();
                return;
            } else{
                startBleUpgrade();
            }
            reportStartUpgrade();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_check) {
            if (!com.dorritro.lms.sdk.utils.SystemUtil.isFastClick(view)) return;
            Intent intent = new Intent(this ,  BluetoothDiagnosisActivity.class);
            intent.putExtra("diagnosis_type", 0);
            startActivity(intent);
        }
    }


    /**
     * Takes the first entry with value type 3. A non-null list without such an entry leaves the
     * previous text unchanged. A null list clears it.
     */
    public final void parseOtherExplain(List<FirmwareDetailBean.DataBean.OtherExplainBean> otherExplain) {
        if (otherExplain != null) {
            for (int i = 0; i < otherExplain.size(); i++) {
                FirmwareDetailBean.DataBean.OtherExplainBean recordsBean = otherExplain.get(i);
                if (recordsBean.getValueType() == 3) {
                    otherExplainText = recordsBean.getTextDescription();
                    break;
                }
            }
        } else {
            otherExplainText = "";
        }
    }

    public final void postUpgradingView() {
        runOnUiThread(this::showUpgradingView);
    }

    /**
     * Ends the run as failed, then rebuilds the manager. The button then shows the retry text,
     * which onClick and GeekRunnableHolder compare against to choose the retry path.
     */
    public final void showUpgradeErrorView() {
        // 显示错误界面
        ULog.error("BleUpgrade","ble-- upgradeErrorView.show");
        bleConnected = false;//标识连接断开
        upgradeFinished = false;//标识未在升级
        upgradeFailed = true;//标识升级失败
        bleUpgrading = false;
        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
            updatingDialog.dismissDialog();
            //关闭升级中弹窗
        }
        bleDfuManager.disconnect();
        bleDfuManager.release();
        bleDfuManager = null;
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);
        TToast.shortToast(activity,R.string.ble_update_fail);
        btnUpgrade.setVisibility(View.VISIBLE);
        btnUpgrade.setText(R.string.firmware_update_retry);
        btnUpgrade.setEnabled(true);
        ivUpgrade.setImageResource(R.mipmap.upgrade_pic_bluetooth_faild);
    }
    @Override
    public void onDestroy() {
        try {
            if (upgradeLogStarted) {
                UpgradeManager.INSTANCE.sendStopLog();
            }
            if (eventPending) {
                EventBus.getDefault().post(new FirmwareConstants(100016));
                eventPending = false;
            }
            stopScheduled();
            if (bleDfuManager != null) {
                if (bleDfuManager.isOtaInProgress()) {
                    bleDfuManager.cancelOta();
                }
                bleDfuManager.disconnect();
                bleDfuManager.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message msg) {
        Bundle data = msg.getData();
            //蓝牙设备信息
        if (data.getInt("TYPE") == 11113) {//BtVersion--蓝牙版本
            if (upgradeDone) return;
            String version = data.getString("BtVersion");
            //退出升级模式后比较版本，判断是否升级完成
            if(exitUpdateFlag){
                if (!TextUtils.isEmpty(version)) {
                    bleFirmwareVersion = version.substring(version.lastIndexOf("V"));
                    SPUtils.getInstance(this.activity).put("last_mBleFwVersion", bleFirmwareVersion);
                }
                ULog.error("BleUpgrade", "版本比较：" + newVersion + "---" + bleFirmwareVersion + "，是否需要更新= " + VersionUtils.isNewerVersion(newVersion, bleFirmwareVersion.substring(bleFirmwareVersion.indexOf("V") + 1)));
                if (VersionUtils.isNewerVersion(newVersion, bleFirmwareVersion.substring(bleFirmwareVersion.indexOf("V") + 1))) {
                    ULog.error("BleUpgrade", "版本比较：升级失败" );
                    postCancelUpgradeView();
                } else {
                    ULog.error("BleUpgrade", "版本比较：升级完成");
                    onUpgradeSuccess();
                }
                exitUpdateFlag = false;
                // Logging stops and UpgradeManager.startUpgrade is called once the result is
                // known.
                if(upgradeLogStarted) {
                    ULog.error("BleUpgrade", "BluetoothUpgradeActivity升级完成结束写入日志");
                    upgradeLogStarted = false;
                    UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
                    upgradeManager.sendStopLog();
                    upgradeManager.startUpgrade();
                }
            }
            else if (enterType == 0) {
                if (!TextUtils.isEmpty(version)){
                    // 请求固件信息成功一次之后便不再请求
                    bleFirmwareVersion = version.substring(version.lastIndexOf("V"));
                    SPUtils.getInstance(this.activity).put("last_mBleFwVersion", bleFirmwareVersion);

                    ULog.error("BleUpgrade", "BluetoothUpgradeActivity----isRequestSuccess=" + firmwareRequested);
                    if(!firmwareRequested){
                        requestFirmwareInfo();
                    }
                }
                else {
                    bleFirmwareVersion = "";
                    SPUtils.getInstance(this.activity).put("last_mBleFwVersion", "");
                    //未在升级中则直接显示无需更新
                    if(!bleUpgrading) {

                        ULog.warn("BleUpgrade", "BluetoothUpgradeActivity--noUpdateshow：5");
                        postNoUpdateView();
                    }
                }
                postVersionText();
            } else{
                return;
            }
        }
        else if (data.getInt("TYPE") == 11114) {//切换到升级模式
            boolean result = data.getBoolean("result");
            ULog.error("BleUpgrade", "btEnterUpdate--" + result);
            //进入升级模式后开始搜索设备
            if (result) {
                if(bleDfuManager==null) {
                    bleDfuManager = BLEDFUManager.getInstance(getApplication());
                    bleDfuManager.registerBleEventCallback(bleEventCallback);
                }
                connectRetryCount = 0;
                bleDfuManager.startScan();

            }
        }
        else if (data.getInt("TYPE") == 9) {//请求的固件信息
            // During the exit phase, a firmware-info message triggers the version request whose
            // reply decides the result.
            if(exitUpdateFlag){
                UpgradeManager.INSTANCE.sendBtVersion();
                return;
            }
            String fwInfo = data.getString("Data");
            ULog.error("BleUpgrade", "BluetoothUpgradeActivity--固件信息--" + fwInfo);
            // A GetInfo reply while the progress dialog exists asks the device to leave update
            // mode. The dialog exists from onStartOTA until it is cleared.
            if (JSON.parseObject(fwInfo).getString("ACTION").equals("GetInfo") && updatingDialog != null) {
                UpgradeManager.INSTANCE.sendBtExitUpdate();

            }
        }
        else if (data.getInt("TYPE") == 11118) {//退出升级模式的回复
            boolean reuslt = data.getBoolean("result");
            ULog.error("BleUpgrade", "BtExitUpdate--" + reuslt);
            // The flag is set on any exit reply, whatever its result value.
            exitUpdateFlag = true;
        }
    }

    /**
     * 请求固件信息
     * */
    public void requestFirmwareInfo() {
        ULog.error("BleUpgrade", "BluetoothUpgradeActivity--请求固件信息");
        if (!NetworkUtil.isConnected(activity)) {
            TToast.shortToast(activity, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            postCheckingError();
            return;
        }
        if (requesting) {
            ULog.error("BleUpgrade", "BluetoothUpgradeActivity--正在请求");
            return;
        }
        String version = bleFirmwareVersion.substring(bleFirmwareVersion.indexOf("V") + 1);
        requesting = true;
        UpdateHttpUtils.checkBtVersion((code, recordBean) -> onUpdateInfoResult(version, code, recordBean));
    }


    /**
     * 升级中或下载中时提示，不直接退出
     */
    private void exitActivity(){
        if (bleUpgrading) {
            TToast.shortToast(activity, getString(R.string.updating_no_out_tips, getString(R.string.func_ble_mode)));
            return;
        }
        if (firmwareRecord != null && firmwareRecord.getStep() != -1 && firmwareRecord.getStep() != 2 && firmwareRecord.getStep() != -100) {
            showExitDialog(getString(R.string.ble_updating_out_tips));
            return;
        }
        if(enterType!=0) {
            if (upgradeDone) {
                finish();
            } else {
                TToast.shortToast(activity, R.string.firmware_version_low);
            }
        }
        else {
            finish();
        }
    }
    /**
     * Cancel only closes the dialog. Exit closes it and finishes the page.
     */
    public final void showExitDialog(String tips) {
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setMessage(tips);
        dialog.setLeftListener(R.string.app_cancel, null);
        dialog.setRightListener(R.string.app_exit, view -> onExitDialogConfirm(dialog, view));
        dialog.show();
    }
}
