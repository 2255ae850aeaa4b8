/*
 * Runs a staged firmware upgrade of a connected VCI from one screen and shows its progress. Step 0
 * writes the main image as string packets after the device reports boot mode. Step 1 updates the
 * Bluetooth module over BLE, through BLEDFUManager or GattDfuAdapter depending on vciInfo.btType.
 * Steps 2 to 4 write the Wi-Fi OS, app and lib images with the same packet scheme. Device replies
 * arrive in processMsg as EventBus Messages keyed by the bundle's TYPE, and each reply either
 * moves upgradeType forward through startUpgradeStep or ends in onUpgradeFail or
 * onUpgradeSuccessUi. Shared fields such as updating, upgradeType, btExitPending, isBootWriting
 * and packList, together with handler-posted timeouts, carry the state between these asynchronous
 * replies.
 */
package com.dorritro.upgrademodel.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.diagnose.core.bean.BinDao;
import com.dorritro.upgrademodel.bean.ConnectDevice;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.upgrademodel.bean.SaveBean;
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
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件升级后台页面
 */
public class FirmwareUpgradeBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown while versions are being checked, and again for the check-error and up-to-date states;
     * hidden whenever the upgrade card or the download panel is shown.
     */
    private ConstraintLayout loadingLayout;

    /**
     * Card holding the package name, version, size and start button; made visible by
     * showUpdateInfo and by the failure screen.
     */
    private ConstraintLayout upgradeLayout;

    private TextView titleText;
    /**
     * Both version labels get the same "version + local version" text in showLocalVersion.
     */
    private TextView versionNoText;
    private TextView versionNoText1;

    /**
     * Status line under the spinner, switched between the checking, check-error and latest-version
     * messages.
     */
    private TextView versionTipsText;

    /**
     * The three step labels are filled from format strings in showUpdateInfo; they are not touched
     * elsewhere here.
     */
    private TextView firmwareStepText;
    private TextView firmwareStep1Text;
    private TextView firmwareStep2Text;

    /**
     * Spinner for the version check; showUpgradingState shows it, and the error, up-to-date and
     * server-reply paths hide it.
     */
    private ProgressBar netProgressBar;
    /**
     * Only showCheckingError makes this visible; a click clears versionQueried and sends GetInfo
     * again, so the whole capability probe runs again.
     */
    private Button retryButton;

    /**
     * Also serves as a status label ("updating", "connecting", "retry"). It is hidden while steps
     * run, so a second start cannot be clicked mid-upgrade.
     */
    private Button startUpgradeButton;

    private TextView firmwareNameText;

    private TextView firmwareVersionText;

    private TextView firmwareSizeText;

    /**
     * Arrow beside the package details; showUpdateInfo makes it visible only when updateDetailText
     * is non-empty.
     */
    private ImageView moreImage;

    /**
     * loadingSpeedText shows getDownloadSpeed output and progressText the percentage while
     * FirmvareDownloadService reports download steps.
     */
    private TextView loadingSpeedText, progressText;

    //下载中
    private TextView downloadTipsText;
    /**
     * Driven from the RecordsBean events posted during download: 0..100 while downloading, 100
     * while unzipping, reset to 0 on failure.
     */
    private ProgressBar downloadProgressBar;
    private ConstraintLayout downloadLayout;

    //升级结果
    private ImageView upgradeStatusImage;
    private TextView failTipFeedText;

    private TextView failTipMoreText;


    //升级参数
    private BluetoothDevice bleDevice;
    /**
     * BLE OTA manager for the btType 0 path. The upgrade button and onDestroy release it and set
     * it to null, and retries and rescans rebuild it through BLEDFUManager.getInstance and
     * re-register bleEventCallback. It can therefore be null until the 11114 reply creates it
     * again.
     */
    private BLEDFUManager bleDfuManager;
    //高盛达蓝牙升级类库
    private GattDfuAdapter gattDfuAdapter;
    //获取到升级固件保存到的路径
    private String bleFirmwarePath;
    /**
     * Read from gattDfuAdapter when the adapter reports state 527, passed to startOtaProcedure,
     * and set back to null when the process finishes or fails.
     */
    private OtaDeviceInfo otaDeviceInfo;
    /**
     * Created anew in each startGattDfuUpgrade call. Its channel type is used when connecting, and
     * prepareOtaFile later fills in the path, address and modes.
     */
    private DfuConfig dfuConfig;
    /**
     * Holds the device name that scanned BLE names must contain. It comes from the JSON in
     * getLatestVersion, or is built from getFirstFwInfo when that JSON is empty.
     */
    private SaveBean saveBean;
    /**
     * Last VciStateBean received over EventBus; exitActivity reads it to decide whether leaving is
     * allowed in mode 2.
     */
    private VciStateBean vciState;

    /**
     * Set on the upgrade click and by several upgrade paths, and cleared by the failure,
     * up-to-date and check-error screens. It decides whether device replies continue an upgrade or
     * only probe versions, and it blocks leaving outside mode 2.
     */
    private boolean updating = false;

    /**
     * Last process state from dfuCallback; onProgressChanged moves the dialog only while this
     * equals 521.
     */
    private int upgradeState = 0;

    /**
     * Never reassigned, so requestLocalFirmware always sets the version to "0".
     */
    private String ownVersion = "0";

    //1 boot升级
    private int mainEnterMode = 0;
    /**
     * Starts from the cached vciInfo.fwVersion so showLocalVersion has text before any reply. A
     * GetInfo reply replaces it with the part from the last "V", e.g. "ABC V2.10" becomes "V2.10".
     */
    private String localFwVersion;


    /**
     * Built on the first details click with the version and notes at that moment; later clicks
     * reuse it without setting the content again.
     */
    private UpgradeDescriptionDialog descriptionDialog;


    /**
     * FwType from the last valid GetInfo reply; VCIUtils.getDeviceType(fwType) must equal the
     * image's binHead before any step-0 write starts.
     */
    private String fwType;
    //boot模式升级相关
    private int bootMode;
    /**
     * Parsed header and string body of the image being written. buildWriteBlocks, buildPackJson,
     * showBinInfo, sendCheckSum and the boot-state handler all read it, so it must be assigned
     * before the packets are built and stay unchanged while they are sent.
     */
    private BinDao binDao;
    /**
     * True from the boot step until a good checksum (TYPE 12). While it is set, GetInfo replies
     * during updating skip the post-upgrade version check.
     */
    private boolean isBootWriting = false;
    /**
     * In mode 1, GetInfo replies are ignored until the boot-mode dialog is confirmed and this is
     * set.
     */
    private boolean bootUpgradeStarted;

    /**
     * Packets for the current image, indexed by PackNo; cleared and rebuilt for each image by
     * buildWriteBlocks.
     */
    private List packList = new ArrayList<JSONObject>();
    /**
     * 60 s limit shared by writeTimeoutTask (reset on every packet ack) and reconnectTimeoutTask
     * after step 0.
     */
    private final long timeoutMillis = 60000L;
    /**
     * Characters of binStrBody per packet. A 20000-character body splits into 8192 + 8192 + 3616,
     * i.e. 3 packets.
     */
    private int packageSize = 8192;
    /**
     * PackNo of the last packet sent. An ack for any other PackNo sends nothing, which keeps
     * sending to one packet in flight.
     */
    private int writeIndex = 0;
    /**
     * Counts CheckBootMode re-checks while the device still reports not-in-boot; above 3,
     * OpenBootMode is sent again and the count restarts.
     */
    private int tryOpenBootCount = 0;
    private int btTypeTries = 0;
    /**
     * Holds whichever prompt was built last (boot mode, mobile data, connect, disconnect). The
     * dismiss calls in the listeners act on this field, not on the dialog that was clicked.
     */
    private VciClassicDialog tipDialog;
    /**
     * The disconnect prompt is built only once and shown again on each later disconnect while
     * idle.
     */
    private VciClassicDialog bluetoothTipDialog;

    // handler 消息类型
    private final int WHAT_FIRMWARE_INFO = 1;
    private final int WHAT_NET_ERROR = 2;
    private final int WHAT_NET_NODATA = 5;
    private final int WHAT_BOOT_CHECK_TIMEOUT = 3;
    private final int WHAT_GET_FIRMWARE_INFO_FAILED = 4;
    private final int WHAT_RESULT_UI = 6;


    /**
     * Pending BLE timeout. A non-null scheduledExecutor means a timer is armed, and
     * scheduleBleTimeout will not arm another until stopBleScheduled clears it.
     */
    private ScheduledFuture scheduledTimeout;
    private ScheduledThreadPoolExecutor scheduledExecutor;
    /**
     * 校验CheckSum结果 ==1表示成功
     */
    private int checkSumResult = -1;


    /**
     * Counts GetInfo timeouts. Three retries are allowed: the fourth timeout in a row, when the
     * count is already 3, ends in onUpgradeFail.
     */
    private int readFirmwareCount = 0;

    /**
     * isRequesting stops a second server check from starting while it is set. isRequestSuccess
     * stops WHAT_FIRMWARE_INFO from requesting again once the server has answered.
     */
    private boolean isRequesting = false, isRequestSuccess = false;

    /**
     * Either the server's record or one built here with the package name and size. It is passed to
     * the download service and read by showUpdateInfo.
     */
    private FirmwareBean.DataBean.RecordsBean firmwareRecord;
    /**
     * Version data behind the card and the details dialog. It is taken from the server record or
     * built locally from a bin header or the cached version.
     */
    private FirmwareDetailBean.DataBean.SoftConfigBean softConfig;
    /**
     * Release notes shown by the details dialog; when empty, the arrow is hidden and the click
     * does nothing.
     */
    private String updateDetailText = "";
    /**
     * Chosen by onServerFirmwareReady; the upgrade button downloads the server package when true
     * and unpacks the bundled one otherwise.
     */
    private boolean useServerFirmware;
    /**
     * Server version after the first "V", e.g. "V3.02" gives "3.02". It is compared with the
     * bundled package version in showUpdateInfo.
     */
    private String newVersion = "";

    //记录升级前后版本号
    private String oldVersion, latestVersion;

    /**
     * Current step: 0 VCI main image, 1 Bluetooth, 2 Wi-Fi OS, 3 Wi-Fi app, 4 Wi-Fi lib, matching
     * the Type labels sent with the analytics events. It also selects the packet command names and
     * the checksum Type field.
     */
    private int upgradeType = 0;
    /**
     * Set by the Bluetooth exit-update reply (11118) and by a successful Wi-Fi reset (11126). It
     * marks the next version replies as checks after an upgrade rather than a new probe, and it is
     * cleared when that check finishes.
     */
    private boolean btExitPending;
    /**
     * Once true, the failure screen, the card refresh and further server checks all return early,
     * so late replies cannot replace the success path.
     */
    private boolean vciUpdateSuccess;
    /**
     * Set by startLog; onDestroy sends sendStopLog only when it is set.
     */
    private boolean logStarted;
    /**
     * Set by the home event so that exitActivity posts code 3333 before finishing; cleared after
     * that post.
     */
    private boolean homeClicked = false;
    /**
     * Makes the idle capability probe run once per check; the retry button clears it.
     */
    private boolean versionQueried;

    /**
     * Counts BLE rescans after failed connections. Three rescans are made, and the fourth failure
     * while updating shows onUpgradeFail.
     */
    private int bleConnectFailCount = 0;
    /**
     * retryBleConnect rebuilds the BLE manager and retries at most 3 times per screen before
     * giving up.
     */
    private int bleRetryTimes = 0;
    /**
     * Set by the first OTA progress callback. On the next GetInfo during step 1 it decides between
     * sending exit-update and moving straight to step 2.
     */
    private boolean isBleUpgrading = false;
    private boolean isBleReconnecting = false;

    /**
     * Expected versions recorded when each step starts writing. They are compared with the
     * versions the device reports afterwards; startNextStep treats all three Wi-Fi targets being
     * empty as "no Wi-Fi step ran".
     */
    private String targetVciVersion, targetBtVersion, targetOsVersion, targetAppVersion, targetLibVersion;
    /**
     * Set by reportStartUpgrade; reportUpgradeSuccess reports the time since then as Time.
     */
    private long upgradeStartTime;
    /**
     * Counts readiness polls of the Wi-Fi module, one every 10 s. The limit is 20 while updating
     * (about 200 s) and 10 otherwise (about 100 s).
     */
    private int readyCheckCount = 0;
    /**
     * Previous byte and time sample for getDownloadSpeed; each call measures against them and then
     * replaces them.
     */
    private long lastRxBytes = 0L;
    private long lastRxTime = 0L;
    /**
     * Time of the first not-in-boot reply; once more than 60 s have passed since then, the upgrade
     * fails. The upgrade click and the timeout both reset it to 0.
     */
    private long checkBootTime = 0L;
    /**
     * Makes the disconnect prompt be built only once; afterwards bluetoothTipDialog is shown
     * again.
     */
    private int bluetoothDialogCount = 0;

    /**
     * The window feature and flags have to be set before setContentView, and the theme is also set
     * before it so the layout is inflated with it. resetUpgrade runs before initData reads any
     * shared UpgradeManager state.
     */
    @Override
    public void init() {
        if (LoginTypeToolKt.isArtiDiag800()|| LoginTypeToolKt.isArtiDiag500()||LoginTypeToolKt.isDorritroOne()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (LoginTypeToolKt.isDorritroOne()||LoginTypeToolKt.isUltraDiag()){
            setTheme(R.style.Theme_ArtiDiag900);
        }
        setContentView(R.layout.lib_activity_firmware_upgrade);
        UpgradeManager.INSTANCE.resetUpgrade();
    }


    @Override
    public void initData() {
        // Sets up the first screen from the launch mode: 1 asks to confirm boot mode before
        // reading info, 3 resumes a Bluetooth upgrade, and 2 or 0 read info when the VCI is
        // connected. In mode 2 without a connection, a connect prompt is shown and the bundled
        // package is offered.
        super.initData();
        //是否是boot升级
        mainEnterMode = getIntent().getIntExtra("main_enter", 0);


        // Gives showFirmwareInfoLoading a version to display before the device answers GetInfo.
        localFwVersion = UpgradeManager.vciInfo.fwVersion;
        showFirmwareInfoLoading();
        ULog.warn("bcf", "FirmwareUpgradeActivity------isMainEnter=" + mainEnterMode);
        // In mode 1 isBootWriting is set at once, so that GetInfo replies received while updating
        // never run the post-upgrade version check before the boot write ends.
        if (mainEnterMode == 1) {
            isBootWriting=true;
            tipDialog = new VciClassicDialog(this);
            tipDialog.setMessage(getString(R.string.the_boot_model));
            tipDialog.setRightListener(R.string.app_confirm,this::onBootModeConfirm);
            tipDialog.show();
        } else if (mainEnterMode == 3){
            retryUpgrading();
        }else {
            if (mainEnterMode ==2) {
                // Mode 2 turns updates on before any check, and showUpgradeFail leaves them on for
                // this mode.
                UpgradeManager.INSTANCE.setUpdateEnabled(true);
            }
            if (UpgradeManager.INSTANCE.getConnectDevice().isVCIConnectDevice()) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--showLocalVersionData");
                readFirmwareInfo();
            } else {
                if (mainEnterMode == 2){
                    showBluetoothDialog(1);

                    requestLocalFirmware();
                }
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
        versionNoText1 = findViewById(R.id.tv_version_no1);
        versionTipsText = findViewById(R.id.tv_version_tips);
        firmwareStepText = findViewById(R.id.tv_firmware_step);
        firmwareStep1Text = findViewById(R.id.tv_firmware_step1);
        firmwareStep2Text = findViewById(R.id.tv_firmware_step2);
        netProgressBar = findViewById(R.id.pb_net);
        retryButton = findViewById(R.id.btn_retry);
        startUpgradeButton = findViewById(R.id.btn_upgrade);

        firmwareNameText = findViewById(R.id.tv_firmware_name);
        firmwareVersionText = findViewById(R.id.tv_firmware_version);
        firmwareSizeText = findViewById(R.id.tv_firmware_version_size);
        moreImage = findViewById(R.id.iv_more);
        loadingSpeedText = findViewById(R.id.tv_loading_speed);
        progressText = findViewById(R.id.tv_progress);
        downloadTipsText = findViewById(R.id.tv_download_tips);
        downloadProgressBar = findViewById(R.id.pb_loading);
        downloadLayout = findViewById(R.id.cl_download);

        upgradeStatusImage = findViewById(R.id.iv_upgrade1);
        failTipFeedText = findViewById(R.id.tv_fail_tip_feed);
        failTipMoreText = findViewById(R.id.tv_fail_tip_more);

        initListener();
    }


    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_firmware_details).setOnClickListener(this);

        startUpgradeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

    }

    @Override
    public void handleResultMessage(Message msg) {
        super.handleResultMessage(msg);
        switch (msg.what) {
            // Sent when the capability probe ends. The server is asked for the latest firmware
            // only until it has answered once.
            case WHAT_FIRMWARE_INFO:
                showFirmwareInfoLoading();
                ULog.warn("bcf", "FirmwareUpgradeActivity----isRequestSuccess=" + isRequestSuccess);
                if (!isRequestSuccess) {
                    requestFirmwareInfo();
                }
                break;
            // Mode 1 checks the bundled default image through checkLocalBinFile; mode 2 shows the
            // local package; the other modes show the check error with the device's own version.
            case WHAT_NET_ERROR:
                ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---isMainEnter=" + mainEnterMode);
                if (mainEnterMode ==1){
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---mFwVersion=" + localFwVersion);
                    try {
                        VCIUtils.unzipDefaultFirmware((code, file) -> checkLocalBinFile(code, file));
                    } catch (Exception e) {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR-=" + e.getMessage());
                    }
                } else if (mainEnterMode == 2){
                    requestLocalFirmware();
                } else {
                    if (softConfig == null) {
                        softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                    }
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---mFwVersion=" + localFwVersion);
                    softConfig.setVersionNo(localFwVersion);
                    showFailState();
                }
                break;
            // Mode 2 falls back to the local package; the other modes record the device version
            // and show the up-to-date state.
            case WHAT_NET_NODATA:
                ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_NODATA---isMainEnter=" + mainEnterMode);
                if (mainEnterMode ==1){
                    softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                    softConfig.setVersionNo(localFwVersion);
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_NODATA---mFwVersion=" + localFwVersion);
                    showWifiUpgradeFail();
                } else if (mainEnterMode ==2){
                    requestLocalFirmware();
                } else {
                    if (softConfig == null) {
                        softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                    }
                    ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_NODATA---mFwVersion=" + localFwVersion);
                    softConfig.setVersionNo(localFwVersion);
                    showWifiUpgradeFail();
                }
                break;
            // Sent by writeTimeoutTask 60 s after the last write or boot check, by a rejected
            // packet, or when boot mode is not reached within 60 s.
            case WHAT_BOOT_CHECK_TIMEOUT:
                ULog.warn("bcf", "FirmwareUpgradeActivity--校验boot模式超时");
                onUpgradeFail();
                break;
            // Count 0, 1 and 2 each send GetInfo again; a timeout while the count is 3 fails.
            case WHAT_GET_FIRMWARE_INFO_FAILED:
                ULog.warn("bcf", "FirmwareUpgradeActivity--读取固件信息失败--readFirmwareCount=" + readFirmwareCount);
                if (readFirmwareCount > 2) {
                    onUpgradeFail();
                } else {
                    readFirmwareCount++;
                    readFirmwareInfo();
                }
                break;
            // Reached after a checksum of 1 for any written image. Step 0 waits up to 60 s for the
            // device to reconnect and answer GetInfo, steps 2 and 3 go on to the next image, and
            // step 4 resets the Wi-Fi module so all three Wi-Fi versions can be checked.
            case WHAT_RESULT_UI:
                if (updatingDialog != null) {
                    updatingDialog.setProgress(99);
                }
                reportUpgradeSuccess();
                switch (upgradeType) {
                    case 0:
                        ULog.warn("bcf", "FirmwareUpgradeActivity--vci升级成功，等待回连成功执行下一步");
                        handler.postDelayed(reconnectTimeoutTask, timeoutMillis);
                        break;
                    case 2:
                        ULog.warn("bcf", "FirmwareUpgradeActivity--wifi os升级成功，执行wifi app升级");
                        upgradeType += 1;
                        startUpgradeStep(upgradeType);
                        break;
                    case 3:
                        ULog.warn("bcf", "FirmwareUpgradeActivity--wifi app升级成功，执行wifi lib升级");
                        upgradeType += 1;
                        startUpgradeStep(upgradeType);
                        break;
                    case 4:
                        ULog.warn("bcf", "FirmwareUpgradeActivity--wifi lib升级成功，设置wifi模组复位，校验版本号是否匹配");
                        waitWifiReset();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback of unzipDefaultFirmware in mode 1. With code 0 it reads the bin header, takes the
     * version after the first "V" (e.g. "ABC V1.20" gives "1.20"), records the file size and shows
     * the card. Any other code, or a header that cannot be parsed, shows the check error.
     */
    private void checkLocalBinFile(int code, File binFile) {
        if (code == 0) {
            if (softConfig == null) {
                softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
            }
            BinDao binDao;
            try {
                binDao = VCIUtils.parseBinHeader(binFile);
            } catch (IOException e) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--升级校验失败==" + e.getMessage());
                binDao = null;
                showFailState();
                return;
            }
            ULog.error("bcf", "FirmwareUpgradeActivity--固件信息--mBinDao: " + binDao);
            //软包版本号
            String fwVersion = binDao.binVersion.substring(binDao.binVersion.indexOf("V") + 1);
            softConfig.setVersionNo(fwVersion);
            ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---ownVersion=" + fwVersion + "--mFwVersion=" + localFwVersion);

            updateDetailText = "";
            // A record is built here when the server gave none, because showUpdateInfo and the
            // download path read its name and size.
            if (firmwareRecord == null) {
                firmwareRecord = new FirmwareBean.DataBean.RecordsBean();
            }
            firmwareRecord.setSoftName(getString(R.string.firmware_upgrade_package));

            String sizePathStr = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(binFile.getPath()), 3));
            firmwareRecord.setRenewSoftPackageNotUnZipSize(sizePathStr);//升级包大小
            showVersionInfo();
        }else {
            showFailState();
        }
    }

    /**
     * Callback of unzipDefaultFirmware from requestLocalFirmware, which creates firmwareRecord
     * first. A usable file shows the card with its size; a failure shows the up-to-date state with
     * the device's version.
     */
    private void onNetFirmwareReady(int code, File file) {
        if (code == 0) {
            String sizePathStr = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(file.getPath()), 3));
            firmwareRecord.setRenewSoftPackageNotUnZipSize(sizePathStr);//升级包大小
            showVersionInfo();
        } else {
            softConfig.setVersionNo(localFwVersion);
            showWifiUpgradeFail();
        }
    }

    /**
     * Shows the bundled package when the server cannot be used in mode 2. It returns early after a
     * successful upgrade, so a late network error cannot bring back the card.
     */
    private void requestLocalFirmware() {
        ULog.warn("bcf", "FirmwareUpgradeActivity--升级结果==" + vciUpdateSuccess);
        if (vciUpdateSuccess) {
            return;
        }
        if (softConfig == null) {
            softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
        }
        softConfig.setVersionNo(ownVersion);
        ULog.warn("bcf", "FirmwareUpgradeActivity--WHAT_NET_ERROR---ownVersion=" + ownVersion + "--mFwVersion=" + localFwVersion);
        updateDetailText = "";
        if (firmwareRecord == null) {
            firmwareRecord = new FirmwareBean.DataBean.RecordsBean();
        }
        firmwareRecord.setSoftName(getString(R.string.firmware_upgrade_package));
        VCIUtils.unzipDefaultFirmware((code, file) -> onNetFirmwareReady(code, file));
    }

    /**
     * Can be called from worker callbacks; the views are changed on the UI thread.
     */
    private void showFailState() {
        runOnUiThread(this::showCheckingError);
    }

    private void showFirmwareInfoLoading() {
        runOnUiThread(this::showLocalVersion);
    }

    /**
     * Shows the version from its last "V", e.g. "ABC V2.10" gives "V2.10"; an empty value shows
     * "V1.00".
     */
    private void showLocalVersion() {
        String localVersion;
        if (!StringUtils.isEmpty(localFwVersion)) {
            localVersion = localFwVersion.substring(localFwVersion.lastIndexOf("V"));
        } else {
            localVersion = "V1.00";
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--localVersion--" + localVersion);
        versionNoText.setText(getString(R.string.setting_firmware_update_version) + localVersion);
        versionNoText1.setText(getString(R.string.setting_firmware_update_version) + localVersion);
    }


    /**
     * Used both when nothing needs upgrading and, through showWifiUpgradeFail, when a Wi-Fi check
     * cannot go on.
     */
    private void showLatestVersionState() {
        netProgressBar.setVisibility(View.GONE);
        updating = false;

        ULog.warn("bcf", "FirmwareUpgradeActivity--当前vci不需要升级--");
        titleText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        versionTipsText.setText(R.string.firmware_lastest_version_tip);
    }


    /**
     * Callback of unzipFirmwareByType for the pre-upgrade check chain, step by step. Code 0
     * compares the package with the device, code -1 moves to the next step, and code -2 shows the
     * card at once. The first component found to need an upgrade shows the card; when none does,
     * the chain ends in the up-to-date state after step 4. Starting the upgrade then walks all
     * steps again from 0.
     */
    private void onFirmwareFileReady(int code, File filePath, int upgradeType) {
        try {
            if (code == 0) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--固件信息----bin文件名称=" + filePath.getName() + "--filePath=" + filePath.getPath());
                if (upgradeType == 0) {
                    //查询固件版本
                    String fwVersion = UpgradeManager.vciInfo.fwVersion;
                    String fwBtVersion = fwVersion.substring(fwVersion.lastIndexOf("V") + 1);
                    BinDao binDao = VCIUtils.parseBinHeader(filePath);
                    ULog.debug("bcf", "FirmwareUpgradeActivity--固件信息--mBinDao: " + binDao);
                    UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
                    //判断文件类型
                    if (!binDao.binHead.equals(VCIUtils.getDeviceType(upgradeManager.getFwTypeId()))) {
                        upgradeManager.setOtaEnabled(false);
                        ULog.warn("bcf", "FirmwareUpgradeActivity----bin文件类型校验失败，无法升级");
                        dealBuildVciFile(1);
                        return;
                    }
                    //软包版本号
                    String fileVersion = binDao.binVersion.substring(binDao.binVersion.indexOf("V") + 1);
                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI版本=" + fwBtVersion + "--项目自带固件版本=" + fileVersion);
                    // The card is shown when the bundled image is newer than the device version,
                    // when the ignore-version flag is set, or in mode 1 whatever the versions.
                    if (!upgradeManager.isIgnoreVersionCompare() && !VersionUtils.isNewerVersion(fileVersion, fwBtVersion) && mainEnterMode != 1) {
                        ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI固件不需要升级");
                        dealBuildVciFile(1);
                    } else {
                        ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI固件需要升级");
                        showVersionInfo();
                    }
                } else {
                    // Steps 1 to 4 compare against the version cached by the probe for that step;
                    // an empty cached version skips the step.
                    String fwBtVersion = UpdateHttpUtils.getVersionByType(upgradeType);
                    if (!StringUtils.isEmpty(fwBtVersion)) {
                        if (fwBtVersion.contains("V")) {
                            fwBtVersion = fwBtVersion.substring(fwBtVersion.lastIndexOf("V") + 1);
                        }
                        String firmwarever = VCIUtils.getIniValue(filePath.getName(), "firmwarever");//ini版本
                        ULog.warn("bcf", "FirmwareUpgradeActivity--固件信息----ini文件--firmwarever=" + firmwarever);
                        if (!TextUtils.isEmpty(firmwarever)) {
                            // The ini value may carry a trailing "//" note: "V1.05 // note" gives
                            // "1.05".
                            String fileVersion = firmwarever.split("//")[0].replace("V", "").trim();
                            if (upgradeType == 1) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI蓝牙版本=" + fwBtVersion + "--项目自带蓝牙版本=" + fileVersion);
                            } else if (upgradeType==2) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi os版本=" + fwBtVersion + "--项目自带wifi os版本=" + fileVersion);
                            } else if (upgradeType==3) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi app版本=" + fwBtVersion + "--项目自带wifi app版本=" + fileVersion);
                            } else {
                                ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi lib版本=" + fwBtVersion + "--项目自带wifi lib版本=" + fileVersion);
                            }
                            boolean needUpgrade = VersionUtils.isNewerVersion(fileVersion, fwBtVersion);
                            if (needUpgrade) {
                                if (upgradeType == 1) {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI蓝牙需要升级");
                                } else if (upgradeType == 2) {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi os需要升级");
                                } else if (upgradeType==3) {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi app需要升级");
                                } else {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi lib需要升级");
                                }
                                showVersionInfo();
                            } else {
                                // After step 4 there is no next step, so an up-to-date lib ends
                                // the chain in the up-to-date state.
                                if (upgradeType < 4) {
                                    if (upgradeType == 1) {
                                        ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI蓝牙不需要升级");
                                    } else if (upgradeType == 2) {
                                        ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi os不需要升级");
                                    } else if (upgradeType==3) {
                                        ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi app不需要升级");
                                    } else {
                                        ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi lib不需要升级");
                                    }
                                    dealBuildVciFile(upgradeType + 1);
                                } else {
                                    showWifiUpgradeFail();
                                }
                            }
                        } else {
                            //判断版本号大小
                            if (upgradeType < 4) {
                                if (upgradeType == 1) {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI蓝牙不需要升级");
                                } else if (upgradeType == 2) {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi os不需要升级");
                                } else if (upgradeType==3) {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi app不需要升级");
                                } else {
                                    ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI wifi lib不需要升级");
                                }
                                dealBuildVciFile(upgradeType + 1);
                            } else {
                                showWifiUpgradeFail();
                            }
                        }
                    } else {
                        //判断版本号大小
                        if (upgradeType < 4) {
                            dealBuildVciFile(upgradeType + 1);
                        } else {
                            showWifiUpgradeFail();
                        }
                    }

                }
            } else if (code == -1) {
                //判断版本号大小
                if (upgradeType < 4) {
                    dealBuildVciFile(upgradeType + 1);
                } else {
                    showWifiUpgradeFail();
                }
            } else if (code == -2) {
                ULog.error("bcf", "FirmwareUpgradeActivity--什么文件也没有");
                showVersionInfo();
            }
        } catch (IOException e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
            showFailState();
        }
    }


    /**
     * 确认工作模式开关
     **/
    private void onBootModeConfirm(View view) {
        // bootUpgradeStarted lets GetInfo replies through in mode 1. That reply leads to
        // WHAT_FIRMWARE_INFO, the server check and showUpdateInfo, which in mode 1 presses the
        // start button itself.
        tipDialog.dismiss();
        bootUpgradeStarted = true;
        loadDialog.show();
        readFirmwareInfo();
    }

    /**
     * 蓝牙断开提示确认后关闭页面
     **/
    private void onBluetoothDisconnectConfirm(View view) {
        // The disconnect prompt closes the page, because the upgrade cannot continue without the
        // Bluetooth link.
        tipDialog.dismiss();
        finish();
    }

    /**
     * Called on the UI thread after a BLE error. While Bluetooth is on and fewer than 3 retries
     * have been made, it rebuilds the manager and calls retryBleUpgrade 3 s later. Otherwise, or
     * when Bluetooth is off, the upgrade fails.
     */
    private void retryBleConnect() {
        isBleReconnecting = false;
        isBleUpgrading = false;
        stopBleScheduled();
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (bleRetryTimes<3){
                bleDfuManager.disconnect();
                bleDfuManager.release();
                bleDfuManager = null;
                bleDfuManager = BLEDFUManager.getInstance(getApplication());
                bleDfuManager.registerBleEventCallback(bleEventCallback);
                bleRetryTimes++;
                if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                    updatingDialog.setTitleText(getString(R.string.firmware_ble_upgrade_failure_tips) + "(2/5)");
                }
                Log.e("bcf", "重试第"+bleRetryTimes+"次测试");
                Log.e("bcf", "3S后重新升级");
                new Handler().postDelayed(() -> {
                    retryBleUpgrade();
                }, 3000);
            }else {
                onUpgradeFail();
            }
        } else {
            onUpgradeFail();
        }
    }


    /**
     * Entry point for every step: it stores the step in upgradeType before the asynchronous work
     * reads it, hides the start button, and runs the step on the UI thread.
     */
    private void startUpgradeStep(int step) {
        try {
            upgradeType = step;
            startUpgradeButton.setVisibility(View.INVISIBLE);
            ULog.warn("bcf", "FirmwareUpgradeActivity--开始升级startUpdate=" + step);
            runOnUiThread(() -> {
                startUpdateStep(step);
            });
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--error==" + e.getMessage());
        }
    }

    /**
     * Wi-Fi steps start by checking module support. The title shows step+1 of 5, so step 3 shows
     * "(4/5)". The reply (11120) starts readiness polling, which leads through the version replies
     * to the image write in startBtUpgrade.
     */
    private void startWifiUpdate(int upgradeType) {
        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
            updatingDialog.setTitleText(getString(R.string.firmware_version_updating) + "("+(upgradeType+1)+"/5)");
            updatingDialog.setProgress(1);
        }
        //wifi os 升级
        UpgradeManager  upgradeManager = UpgradeManager.INSTANCE;
        ULog.warn("bcf", "FirmwareUpgradeActivity--开始升级startUpdate--isSupportedWifi=" + upgradeManager.isFeatureSupported(1));
        if (upgradeManager.isFeatureSupported(1)) {
            upgradeManager.sendMt7628IsSupported();
        } else {
            skipToNextStep();
        }
    }


    /**
     * Step 0 goes straight to the image check. Step 1 first asks the Bluetooth module type (reply
     * 11119), then its version (11113), and only then startBtUpgrade. Steps 2 to 4 wait 500 ms
     * before checking Wi-Fi support.
     */
    private void startUpdateStep(int upgradeType) {
        int startUpgradeType = upgradeType;
        startUpgradeButton.setText(R.string.firmware_version_updating);
        updating = true;
        if (startUpgradeType == 0) {
            //VCI升级
            startBtUpgrade();
        } else if (startUpgradeType == 1) {
            if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                updatingDialog.setTitleText(getString(R.string.firmware_version_updating) + "("+(startUpgradeType+1)+"/5)");
                updatingDialog.setProgress(0);
            }
            //蓝牙升级
            UpgradeManager  upgradeManager = UpgradeManager.INSTANCE;
            ULog.warn("bcf", "FirmwareUpgradeActivity--开始升级startUpdate--isSupportedBT=" + upgradeManager.isFeatureSupported(0));
            if (upgradeManager.isFeatureSupported(0)) {
                upgradeManager.sendBtType();
            } else {
                skipToNextStep();
            }
        } else if (startUpgradeType==2||startUpgradeType==3||startUpgradeType==4) {
            //wifi 升级
            handler.postDelayed(() -> {
                startWifiUpdate(startUpgradeType);
            },500);
        }
    }

    /**
     * BLE callbacks arrive off the main thread, so the retry is moved to the UI thread.
     */
    private void notifyBleFailReset(){
        runOnUiThread(this::retryBleConnect);
    }

    /**
     * Mode 3 resumes a Bluetooth upgrade that was interrupted, using the bundled Bluetooth package
     * (type 1).
     */
    private void retryUpgrading() {
        ULog.warn("bcf", "FirmwareUpgradeActivity----retryUpgrading= 继续升级");
        //检查本地安装包版本 和vci版本
        VCIUtils.unzipFirmwareByType(1,(code, filePath, upgradeType) -> onRetryFirmwareReady(code,filePath,upgradeType));
    }

    /**
     * Restarts BLE OTA with the module type saved by startZhongyiUpgrade or startGattDfuUpgrade (0
     * when none was saved). In mode 3 those methods scan at once instead of asking the device to
     * enter upgrade mode again.
     */
    private void onRetryFirmwareReady(int code, File filePath, int upgradeType) {
        if (code == 0) {
            if (updatingDialog == null){
                updatingDialog = new FirmwareUpdatingDialog(activity);
                updatingDialog.setTitleText(getString(R.string.firmware_version_updating));
                updatingDialog.setProgress(0);
                updatingDialog.showDialog();
            }

            updating = true;
            UpgradeManager.INSTANCE.setUpdateEnabled(true);
            int btType = (Integer) SPUtils.getInstance(activity).get("BLUETOOTH_UPGRADE_TYPE", 0);
            UpgradeManager.vciInfo.btType = btType;
            if (btType ==0){
                handler.postDelayed(() -> startZhongyiUpgrade(), 100);
            } else {
                handler.postDelayed(() -> startGattDfuUpgrade(), 100);
            }
        }else {
            onUpgradeFail();
        }
    }

    /**
     * After step 4 the next action depends on the Wi-Fi targets: if none was recorded, no Wi-Fi
     * image was written and the upgrade finishes; otherwise the Wi-Fi module is reset and its
     * versions are checked.
     */
    private void startNextStep() {
        if (updatingDialog != null && updatingDialog.isDialogShowing()) {
            updatingDialog.setProgress(99);
        }
        if (upgradeType < 4) {
            upgradeType++;
            startUpgradeStep(upgradeType);
        } else if (StringUtils.isEmpty(targetOsVersion) && StringUtils.isEmpty(targetAppVersion) && StringUtils.isEmpty(targetLibVersion)) {
            onUpgradeSuccessUi();
        } else {
            waitWifiReset();
        }
    }

    /**
     * Makes sure the progress dialog exists before the next step updates it, then moves on after
     * 500 ms.
     */
    private void scheduleNextStep() {
        try {
            if (updatingDialog == null) {
                showUpdatingDialog();
            }
            handler.postDelayed(this::startNextStep, 500);
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
        }
    }

    /**
     * Used when a step needs no upgrade or cannot run, so the chain moves on instead of stopping.
     */
    private void skipToNextStep() {
        ULog.debug("bcf", "FirmwareUpgradeActivity--忽略当前进度" + "   执行下一步");
        runOnUiThread(this::scheduleNextStep);
    }

    /**
     * Callable from any thread; the failure screen is drawn on the UI thread.
     */
    private void onUpgradeFail() {
        runOnUiThread(this::showUpgradeFail);
    }

    /**
     * Requests boot mode and then polls for it. When GetInfo reported the working mode (bootMode
     * 0), OpenBootMode is sent on a worker thread first. In both cases a 60 s timeout is armed and
     * CheckBootMode is sent 2 s later, with the answer handled as TYPE 11.
     */
    private void openBootMode() {
        ULog.debug("bcf", "FirmwareUpgradeActivity--openBootMode mRunMode: " + bootMode);
        if (bootMode == 0) {
            threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    try {
                        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
                        // The connect device is replaced and its Bluetooth flag posted on EventBus
                        // before OpenBootMode is sent.
                        upgradeManager.setConnectDevice(new ConnectDevice(false, false, 0));
                        isBootWriting = true;
                        EventBus.getDefault().post(upgradeManager.getConnectDevice().isBTBlueConnectDevice());
                        JSONObject cmdObj = new JSONObject();
                        cmdObj.put("Firmware", "OpenBootMode");
                        //指令类型
                        upgradeManager.sendCommand(cmdObj);
                        ULog.warn("bcf", "FirmwareUpgradeActivity--延迟发送超时1");
                        handler.postDelayed(writeTimeoutTask, timeoutMillis);//延迟60秒发送
                        handler.postDelayed(bootCheckTask,1 * 2000);
                    } catch (Exception e) {
                        ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        } else {
            ULog.warn("bcf", "FirmwareUpgradeActivity--延迟发送超时2");
            try {
                handler.postDelayed(writeTimeoutTask, timeoutMillis);//延迟60秒发送
                handler.postDelayed(bootCheckTask,1 * 2000);
            } catch (Exception e) {
                ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
            }
        }
    }

    /**
     * Sends CheckBootMode; processMsg handles the TYPE 11 reply. removeCallbacks drops any other
     * queued copy so only one check is pending at a time.
     */
    private Runnable bootCheckTask = new Runnable() {
        @Override
        public void run() {
            ULog.error("bcf", "FirmwareUpgradeActivity--校验boot模式---readBootState--1");
            JSONObject bootObject = new JSONObject();
            bootObject.put("Firmware", "CheckBootMode");
            UpgradeManager.INSTANCE.sendCommand(bootObject);
            handler.removeCallbacks(bootCheckTask);
        }
    };

    /**
     * GetInfo must be answered within 1.5 s; the TYPE 9 handler removes this task, and otherwise
     * WHAT_GET_FIRMWARE_INFO_FAILED retries.
     */
    private Runnable getInfoTimeoutTask = () -> notifyReadInfoFailed();
    private Runnable writeTimeoutTask = () -> notifyBootCheckTimeout();

    private void notifyBootCheckTimeout() {
        handler.sendEmptyMessage(WHAT_BOOT_CHECK_TIMEOUT);
    }

    private void notifyReadInfoFailed() {
        handler.sendEmptyMessage(WHAT_GET_FIRMWARE_INFO_FAILED);
    }

    /**
     * Posted after a step-0 checksum; fails the upgrade if no GetInfo arrives within 60 s after
     * the device restarts.
     */
    private Runnable reconnectTimeoutTask = () -> onReconnectTimeout();

    private void onReconnectTimeout() {
        reportUpgradeFail("固件升级，升级完成，重连失败，有可能已成功#1005");
        onUpgradeFail();
    }


    /**
     * 读取固件信息
     */
    private void readFirmwareInfo() {
        // The timeout is posted before the command so that even a quick reply finds the task and
        // removes it.
        ULog.warn("bcf", "FirmwareUpgradeActivity--readFirmwareInfo---读取固件信息--并且发送超时条件限制");
        try {
            handler.postDelayed(getInfoTimeoutTask, 500 * 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject cmdObj = new JSONObject();
        cmdObj.put("Firmware", "GetInfo");
        UpgradeManager.INSTANCE.sendCommand(cmdObj);
    }


    /**
     * Connection events from the BLE library on the btType 0 path; only onConnectionChanged and
     * onError act.
     */
    private BtEventCallback btEventCallback = new BtEventCallback() {
        @Override
        public void onConnectionChanged(BluetoothDevice device, int status) {
            // While the Bluetooth diagnosis page is open, events here are ignored.
            if (ActivityUtil.getInstance().getActivity(BluetoothDiagnosisActivity.class) != null) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--onDiscoveryBle------BluetoothDiagnosisActivity页面未关闭");
                return;
            }
            ULog.warn("bcf", "FirmwareUpgradeActivity--onConnection----device: " + device.getName() + "----status: " + status);
            if (bleDfuManager == null) {
                return;
            }
            ULog.warn("bcf", "FirmwareUpgradeActivity--bleDFUManager不为空--isUpgrade = " + isBleUpgrading);
            // Before any progress has arrived, a connection starts the OTA, and a failed
            // connection retries or fails as counted below.
            if (!isBleUpgrading) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--onConnection----device: jdoe-----" + bleDfuManager.isOtaInProgress());
                if (!bleDfuManager.isOtaInProgress()) {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--onConnection----device: jdoe--" + device.getName() + "----status: " + status + "---");
                    // After a 2 s pause, the bundled Bluetooth package is unpacked and the OTA
                    // starts under the 180 s type-1 timer, replacing the 60 s connect timer
                    // stopped above. bleFirmwarePath is saved for retryBleUpgrade.
                    if (status == 4 || status == 1) {//连接成功
                        stopBleScheduled();
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE已连接");
                        isBleReconnecting = true;
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE已连接，等待2S之后开始升级");
                        VCIUtils.unzipFirmwareByType(1,(code, filePath, upgradeType) -> {
                            if (code == 0) {
                                new Handler().postDelayed(() -> {
                                    bleFirmwarePath = filePath.getPath();
                                    ULog.warn("bcf", "FirmwareUpgradeActivity--BLE已连接，等待完成开始升级");
                                    ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙升级包路径==" + bleFirmwarePath);
                                    ULog.warn("bcf", "FirmwareUpgradeActivity--ble---开始倒计时");
                                    scheduleBleTimeout(1);
                                    bleDfuManager.startOta(bleFirmwarePath, upgradeCallback);
                                }, 2000);
                            }
                        });
                    }
                    // While updating, each failed connection waits 10 s and rescans; after three
                    // rescans the next failure shows onUpgradeFail and resets the count.
                    if (status == 2 || status == 0) {//连接失败
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE未连接");
                        stopBleScheduled();
                        isBleReconnecting = false;
                        if (updating) {
                            if (bleConnectFailCount > 2) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--BLE3次未连接上，显示升级失败");
                                onUpgradeFail();
                                bleConnectFailCount = 0;
                            } else {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--BLE连接超时，等待10S之后重新搜素");
                                new Handler().postDelayed(()->{
                                    restartBleScan();
                                },10 * 1000);
                            }
                        }
                    }
                } else if (status == 4 || status == 1) {
                    //重连情况下重新开始升级
                    stopBleScheduled();
                    // When isOtaInProgress() is true, a connection restarts the OTA at once, without the 2 s
                    // wait and without updating bleFirmwarePath.
                    ULog.warn("bcf", "FirmwareUpgradeActivity--BLE已连接，重新开始升级");
                    if (updatingDialog != null && updatingDialog.isDialogShowing()) {
                        updatingDialog.setTitleText(getString(R.string.firmware_version_updating) + "(2/5)");
                    }
                    scheduleBleTimeout(1);
                    VCIUtils.unzipFirmwareByType(1,(fileCode, filePath, upgradeType) -> {
                        if (fileCode == 0) {
                            bleDfuManager.startOta(filePath.getPath(), upgradeCallback);
                        }
                    });
                }
            }
        }

        @Override
        public void onCommandResponse(BluetoothDevice device, CommandBase command) {

        }

        @Override
        public void onDeviceStateChanged(BluetoothDevice device, int error) {

        }

        @Override
        public void onDeviceScanned(BluetoothDevice device, BleScanMessage message) {

        }

        @Override
        public void onDeviceStatusChanged(BluetoothDevice device, int status) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice bleDevice) {

        }

        @Override
        public void onDeviceBondChanged(BluetoothDevice device, int command) {

        }

        @Override
        public void onDeviceProgress(BluetoothDevice device, int status, int command) {

        }

        // A library error gives the same retry path as an OTA error: up to 3 rebuilds, then
        // failure.
        @Override
        public void onError(BaseError error) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---IBluetoothCallback.onError：" + error);
            notifyBleFailReset();
            reportUpgradeFail("蓝牙升级，升级失败#2102");

        }

        @Override
        public void onBluetoothEnableChanged(boolean isFromUser, boolean enable) {

        }

        @Override
        public void onBleEnableChanged(boolean isScanning, boolean scanRes) {

        }
    };

    /**
     * Arms a 60 s connect timeout, counts the attempt and builds a fresh manager before scanning,
     * so the scan does not reuse a manager from a failed connection.
     */
    private void restartBleScan(){
        scheduleBleTimeout(0);
        bleConnectFailCount++;
        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE未连接,重新搜索蓝牙");
        bleDfuManager.release();
        bleDfuManager = null;
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);
        bleDfuManager.startScan();
    }


    /**
     * OTA callbacks for the btType 0 path. The dialog progress and UpgradeManager's OTA state
     * follow the two phases the library reports.
     */
    private IUpgradeCallback upgradeCallback = new IUpgradeCallback() {
        @Override
        public void onProgress(int type, float progress) {
            // The two phases share one bar: type 0 maps 0..100 to 0..50 and later types map to
            // 50..99. E.g. type 1 at 80 gives 80/2+50 = 90, and 99 is the cap.
            UpgradeManager.INSTANCE.setOtaState(type+1);
            ULog.info("bcf", "FirmwareUpgradeActivity--onProgress----type: " + type + "----progress: " + progress);
            if (updatingDialog != null) {
                if (type==0){
                    updatingDialog.updateProgress(Math.min(progress / 2, 99));
                }else {
                    updatingDialog.updateProgress(Math.min((progress / 2+50), 99));
                }
            }
            isBleUpgrading = true;
        }

        @Override
        public void onNeedReconnect(String address, boolean connected) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---onNeedReconnect");
        }

        // When the OTA stops, polling goes back to 1 and BLE is released. Only mode 3 finishes
        // here; in other modes the next GetInfo reply drives the exit from BLE update mode and the
        // version check.
        @Override
        public void onStopOTA() {
            ULog.info("bcf", "FirmwareUpgradeActivity--ble---onStopOTA");
            UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
            upgradeManager.setOtaState(0);
            if (updatingDialog != null) {
                updatingDialog.setProgress(99);
            }
            bleDfuManager.disconnect();
            bleDfuManager.release();
            upgradeManager.setPollInterval(1);
            stopBleScheduled();
            if (mainEnterMode ==3) {
                onUpgradeSuccessUi();
            }
        }

        @Override
        public void onStartOTA() {
            UpgradeManager.INSTANCE.setOtaState(1);
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---onStartOTA");
        }

        // Same retry path as a connection-level error.
        @Override
        public void onError(BaseError error) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---IUpgradeCallback.onError:" + error.getMessage());
            notifyBleFailReset();
            reportUpgradeFail("蓝牙升级，BLE连接失败#2001");
        }

        @Override
        public void onCancelOTA() {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---onCancelOTA");
        }
    };


    /**
     * type 0 arms 60 s for scanning or connecting and type 1 arms 180 s for the OTA. If a timer is
     * already armed the call does nothing, so callers stop the old timer first when they need the
     * other limit.
     */
    private void scheduleBleTimeout(int type) {
        if (scheduledExecutor != null) {
            return;
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--ble---startScheduled");
        scheduledExecutor = new ScheduledThreadPoolExecutor(1);//创建定时线程执行器
        scheduledTimeout = scheduledExecutor.schedule(() -> {
            onBleTimeout(type);
        }, type == 0 ? 60L : 180L, TimeUnit.SECONDS);
    }

    /**
     * Both limits end the same way; the timer is then torn down so the next call can arm a new
     * one.
     */
    private void onBleTimeout(int type) {
        if (type == 0) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---bleConnectTimeOut");
            onUpgradeFail();
        } else {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---upgradeTimeOut");
            onUpgradeFail();
        }
        stopBleScheduled();
    }

    /**
     * cancel(true) interrupts a running timeout, and nulling the executor lets scheduleBleTimeout
     * arm again.
     */
    private void stopBleScheduled() {
        if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--ble---stopScheduled");
            scheduledTimeout.cancel(true);//中断执行此任务的线程
            scheduledExecutor.shutdown();//禁止提交新任务，已提交的按顺序执行完成
            scheduledExecutor = null;
        }
    }

    /**
     * 监听高盛达蓝牙升级
     */
    private DfuAdapter.DfuHelperCallback dfuCallback = new DfuAdapter.DfuHelperCallback() {
        // Callbacks of GattDfuAdapter for the btType 1 path. Field changes run on the UI thread,
        // because the adapter reports on its own threads.
        @Override
        public void onProcessStateChanged(int processState) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onProcessStateChanged--state==" + processState);
            super.onProcessStateChanged(processState);
            runOnUiThread(() -> {
                // Read in onProgressChanged; progress is shown only while this is 521.
                upgradeState = processState;
                // Process state 258 resets the OTA state and polling, as onStopOTA does. Mode 3
                // finishes here, and other modes wait for GetInfo to check the Bluetooth version.
                if (processState == 258) {
                    UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
                    upgradeManager.setOtaState(0);
                    otaDeviceInfo = null;
                    setFlags(BaseActivity.FLAG_BIT_2048);
                    upgradeManager.setPollInterval(1);
                    if (mainEnterMode == 3) {
                        onUpgradeSuccessUi();
                    }
                }
            });
        }

        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onStateChanged=" + state);
            runOnUiThread(() -> {
                // State 527 reads the device info, unpacks the Bluetooth package, fills dfuConfig
                // through prepareOtaFile and starts the procedure. If the start is refused, flag
                // 2050 is set.
                if (state == 527) {
                    stopBleScheduled();
                    isBleReconnecting = true;
                    otaDeviceInfo = gattDfuAdapter.getOtaDeviceInfo();
                    setFlags(BaseActivity.FLAG_BIT_1024);
                    VCIUtils.unzipFirmwareByType(1,(code, filePath, toUpgradType) -> {
                        if (code == 0) {
                            prepareOtaFile(filePath);
                            if (!gattDfuAdapter.startOtaProcedure(dfuConfig, otaDeviceInfo, true)) {
                                setFlags(BaseActivity.FLAG_BIT_2050);
                            } else {
                                UpgradeManager.INSTANCE.setOtaState(1);
                            }
                        }
                    });
                } else if (state == 4097 || state == 4098) {
                    if (!hasFlag()) {
                        reportUpgradeFail("蓝牙升级，准备失败#2101");
                        //连接失败显示
                        otaDeviceInfo = null;
                    } else {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--BLE未连接");
                        stopBleScheduled();
                        isBleReconnecting = false;
                        if (updating) {
                            if (bleConnectFailCount > 2) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--BLE3次未连接上，显示升级失败");
                                onUpgradeFail();
                                bleDfuManager.release();
                                bleDfuManager.disconnect();
                                bleConnectFailCount = 0;
                            } else {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--BLE连接超时，等待10S之后重新搜素");
                                new Handler().postDelayed(()-> restartBleScan() , 10 * 1000);
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onProgressChanged--dfuProgressInfo==" + dfuProgressInfo.getProgress() + "%");
            super.onProgressChanged(dfuProgressInfo);
            runOnUiThread(() -> {
                // Progress is taken only in process state 521 and capped at 99, leaving 100 for
                // the success screen.
                if (upgradeState == 521) {
                    updating = true;
                    updatingDialog.setProgress(Math.min(dfuProgressInfo.getProgress(), 99));
                }
            });
        }

        @Override
        public void onError(int errorType, int errorCode) {
            super.onError(errorType, errorCode);
            ULog.warn("bcf", "FirmwareUpgradeActivity--DfuHelperCallback.onError--code==" + errorCode + " --type=" + errorType);
            // Errors before any flag is set are not treated as upgrade failures.
            if (hasFlag()) {
                otaDeviceInfo = null;
                runOnUiThread(() -> {
                    onUpgradeFail();
                    reportUpgradeFail("蓝牙升级，升级失败#2102");
                    //升级失败之后，需要断开连接
                    setFlags(BaseActivity.FLAG_BIT_2048);
                });
            }
        }

    };

    /**
     * Scan results for both Bluetooth paths; a device matches when its name contains saveBean's
     * name.
     */
    private BleEventCallback bleEventCallback = new BleEventCallback() {
        @Override
        public void onDiscoveryBle(BluetoothDevice device, BleScanInfo info) {
            super.onDiscoveryBle(device, info);
            if (ActivityUtil.getInstance().getActivity(BluetoothDiagnosisActivity.class) != null) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--onDiscoveryBle------BluetoothDiagnosisActivity页面未关闭");
                return;
            }

            ULog.warn("bcf", "FirmwareUpgradeActivity--onDiscoveryBle------" + device.getAddress() + "------" + device.getName());
            // A match stops the scan, replaces the scan timer with a new 60 s connect timer, and
            // connects with the library chosen by btType. The btType 1 connection uses dfuConfig,
            // so startGattDfuUpgrade must have run first.
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains(saveBean.getName())) {
                stopBleScheduled();
                ULog.warn("bcf", "FirmwareUpgradeActivity--onDiscoveryBle------开始连接设备");
                startUpgradeButton.setEnabled(false);
                startUpgradeButton.setText(R.string.ble_connecting);
                bleDfuManager.stopScan();
                scheduleBleTimeout(0);
                if (UpgradeManager.vciInfo.btType == 0){
                    bleDfuManager.connectBle(device);
                    bleDfuManager.registerBtEventCallback(btEventCallback);
                } else {
                    //高盛达升级
                    bleDevice = device;
                    ConnectParams.Builder builder = new ConnectParams.Builder()
                            .address(device.getAddress())
                            .reconnectTimes(3)
                            .channelType(dfuConfig.getChannelType())
                            .batteryCheckLevel(1);
                    builder.connectOption(SettingsHelperKt.getConnectOption());
                    gattDfuAdapter.connectDevice(builder.build());
                }
            }
        }

        @Override
        public void onAdapterStatus(boolean status) {
            super.onAdapterStatus(status);
        }

        @Override
        public void onBleConnection(BluetoothDevice device, int state) {
            super.onBleConnection(device, state);
            ULog.warn("bcf", "FirmwareUpgradeActivity--onBleConnection------" + device.getAddress() + "------" + device.getName());
            ULog.warn("bcf", "FirmwareUpgradeActivity--STATE_CONNECTED------" + state);
        }

        @Override
        public void onDiscoveryBleChange(boolean enable) {
            super.onDiscoveryBleChange(enable);
        }
    };


    /**
     * Arms the 60 s type-0 timeout before asking the device to enter BLE upgrade mode. The TYPE
     * 11114 reply runs startScan() under that same timer. Polling is set to 0 here and set back to 1 when
     * the OTA stops.
     */
    private void enterUpgradeMode() {
        scheduleBleTimeout(0);
        UpgradeManager manager = UpgradeManager.INSTANCE;
        manager.setPollInterval(0);
        manager.sendBtEnterUpdate();
        //高盛达需要发送recovery指令
        if (UpgradeManager.vciInfo.btType ==1) {
            manager.sendBtReset();
        }
    }

    /**
     * In mode 2 the page stays open until the upgrade succeeds, unless the battery is under 10% or
     * a Bluetooth VCI reports it is disconnected. In other modes only an upgrade in progress
     * blocks leaving.
     */
    private void exitActivity() {
        if (mainEnterMode == 2) {
            if (!vciUpdateSuccess && UpdateHttpUtils.getBatteryCapacity(this) >= 10 &&(vciState == null || vciState.getBluetooth() != 1 || vciState.isConnect())) {
                TToast.shortToast(activity, R.string.firmware_version_low);
            } else {
                // A pending home click is passed on with code 3333 just before finishing.
                if (homeClicked) {
                    EventBus.getDefault().post(new FirmwareConstants(3333));
                    homeClicked = false;
                }
                finish();
            }
        } else {
            if (updating) {
                TToast.shortToast(activity, getString(R.string.updating_no_out_tips,getString(R.string.func_firmware)));
            } else {
                if (homeClicked) {
                    EventBus.getDefault().post(new FirmwareConstants(3333));
                    homeClicked = false;
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onClick(View view) {
        // Handles back, release-note details, retry and start upgrade.
        int id = view.getId();
        if (id == R.id.iv_back) {
            exitActivity();
        } else if (id == R.id.cl_firmware_details) {
            // With no notes there is nothing to show.
            if (TextUtils.isEmpty(updateDetailText)) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--更新内容为空不弹框");
                return;
            }
            if (descriptionDialog == null) {
                descriptionDialog = new UpgradeDescriptionDialog(this);
                descriptionDialog.setContent(softConfig.getVersionNo(), updateDetailText);
            }
            descriptionDialog.showDialog();
        } else if (id == R.id.btn_retry) {
            showUpgradingState();
            versionQueried = false;
            readFirmwareInfo();
        } else if (id == R.id.btn_upgrade) {
            UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
            if (!upgradeManager.getConnectDevice().isVCIConnectDevice()) {
                showBluetoothDialog(1);
                return;
            }
            if (UpdateHttpUtils.getBatteryCapacity(this) < 10) {
                TToast.shortToast(this, R.string.low_battery_warning);
                return;
            }
            if (this.bleDfuManager!=null) {
                this.bleDfuManager.disconnect();
                this.bleDfuManager.release();
                this.bleDfuManager = null;
            }
            reportClickUpgrade();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ULog.warn("bcf", "FirmwareUpgradeActivity--固件升级");
            // Clearing this makes a new 60 s boot-entry window start with the next not-in-boot
            // reply.
            checkBootTime = 0;
            startLog();
            updating = true;
            upgradeManager.setUpdateEnabled(true);
            if (useServerFirmware) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--使用服务器版本，校验下载");
                requestUpgradeFile();
            } else {
                ULog.warn("bcf", "FirmwareUpgradeActivity--使用内置包，校验内置包文件");
                VCIUtils.unzipFirmwareByType(0,(code, filePath, upgradType) -> onLocalFirmwareReady(code, filePath, upgradType));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Every posted timeout is removed so none fires on a finished page, BLE and the timer are
        // torn down, and updates are turned off in UpgradeManager.
        try {
            stopLog();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (this.bleDfuManager != null) {
                this.bleDfuManager.disconnect();
                this.bleDfuManager.release();
                this.bleDfuManager = null;
            }
            if (handler != null) {
                handler.removeCallbacks(writeTimeoutTask);
                handler.removeCallbacks(bootCheckTask);
                handler.removeCallbacks(getInfoTimeoutTask);
                handler.removeCallbacks(mt7628ReadyTask);
                handler.removeCallbacks(reconnectTimeoutTask);
            }
            stopBleScheduled();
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
     * Code 0 means the bundled package is ready and step 0 starts; anything else falls back to
     * downloading.
     */
    private void onLocalFirmwareReady(int code, File filePath, int upgradType) {
        ULog.warn("bcf", "FirmwareUpgradeActivity--升级--code=" + code + "--newVersion=" + newVersion + "--ownVersion=" + ownVersion);
        if (code == 0) {
            //表示校验完成
            startUpgradeStep(0);
        } else {
            requestUpgradeFile();
        }
    }


    /**
     * Wi-Fi downloads at once, mobile data asks first, and no network fails the upgrade with a
     * network-error toast.
     */
    private void requestUpgradeFile() {
        if (NetworkUtil.isConnected(this)) {
            if (NetworkUtil.isWifiConnected(activity)) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--wifi--或者以太网");
                startFirmwareDownload();
            } else {
                ULog.warn("bcf", "FirmwareUpgradeActivity--移动网络");
                tipDialog = new VciClassicDialog(this);
                tipDialog.setMessage(getString(R.string.firmware_update_tip));
                tipDialog.setLeftListener(R.string.app_cancel, null);
                tipDialog.setRightListener(R.string.app_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        //继续下载
                        startFirmwareDownload();
                    }
                });
                tipDialog.show();
            }
        } else {
            onUpgradeFail();
            TToast.shortToast(this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
        }
    }

    /**
     * The current firmware is copied to the backup path and then deleted, so the download writes a
     * fresh file. A failed download (step -100) copies the backup back. Progress arrives as
     * RecordsBean events.
     */
    private void startFirmwareDownload(){
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        FileUtils.delete(upgradeManager.getFilePath(FilePathType.FIRMWARE_PATH_BACK));
        FileUtils.copy(upgradeManager.getFirmwarePath(), upgradeManager.getFilePath(FilePathType.FIRMWARE_PATH_BACK));
        FileUtils.delete(upgradeManager.getFirmwarePath());
        //下载
        Intent serviceIntent = new Intent(activity, FirmvareDownloadService.class);
        serviceIntent.setAction(FirmvareDownloadService.class.getSimpleName());
        serviceIntent.putExtra("bean", firmwareRecord);
        activity.startService(serviceIntent);

        startUpgradeButton.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
        downloadTipsText.setText(R.string.firmware_downloading);
        progressText.setText("0%");
        downloadProgressBar.setProgress(0);
    }

    /**
     * Analytics events are sent through UpgradeManager.postEvent as JSON maps.
     */
    private void reportClickUpgrade() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("DorritroID", LMS.getInstance().getDorritroId());//用户ID
        UpgradeManager.INSTANCE.postEvent("Event_Cus_ClickFirmwareUpgrade", JSON.toJSONString(map));
    }

    /**
     * Stores the start time and both versions for the later success and failure events. The Type
     * label follows upgradeType at call time, and the same 0..4 labels are repeated in the three
     * other report methods.
     */
    private void reportStartUpgrade(String oldVersion1,String latestVersion1) {//升级时调用
        upgradeStartTime = System.currentTimeMillis();
        oldVersion = oldVersion1;
        latestVersion = latestVersion1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("StartUpgrade", upgradeStartTime);
        map.put("OldVersion", oldVersion);
        map.put("LatestVersion", latestVersion);
        if (upgradeType==0) {
            map.put("Type", "VCI");
        } else if (upgradeType==1) {
            map.put("Type", "BLE");
        } else if (upgradeType==2) {
            map.put("Type", "WiFiSystem");
        } else if (upgradeType==3) {
            map.put("Type", "WiFiAPP");
        } else if (upgradeType==4) {
            map.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_StartFirmwareUpgrade", JSON.toJSONString(map));
    }

    /**
     * Sent when a package is skipped or refused at version or type check; the checksum fields are
     * sent empty.
     */
    private void reportVerificationFail(String oldVersion1,String latestVersion1,long fileLength) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("OldVersion", oldVersion1);
        map.put("LatestVersion", latestVersion1);
        map.put("MD5", "");
        map.put("FirmwareString", "");
        map.put("FileLength", fileLength);
        map.put("VerificationValue", "");
        if (upgradeType==0) {
            map.put("Type", "VCI");
        } else if (upgradeType==1) {
            map.put("Type", "BLE");
        } else if (upgradeType==2) {
            map.put("Type", "WiFiSystem");
        } else if (upgradeType==3) {
            map.put("Type", "WiFiAPP");
        } else if (upgradeType==4) {
            map.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_FirmwareVerificationFail", JSON.toJSONString(map));
    }

    /**
     * Time is measured from the last reportStartUpgrade, and MissionsRetry is sent as "0".
     */
    private void reportUpgradeSuccess() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("StartUpgrade", upgradeStartTime);
        map.put("OldVersion", oldVersion);
        map.put("LatestVersion", latestVersion);
        map.put("Time", System.currentTimeMillis() - upgradeStartTime);//耗时
        map.put("MissionsRetry", "0");//重试任务
        if (upgradeType==0) {
            map.put("Type", "VCI");
        } else if (upgradeType==1) {
            map.put("Type", "BLE");
        } else if (upgradeType==2) {
            map.put("Type", "WiFiSystem");
        } else if (upgradeType==3) {
            map.put("Type", "WiFiAPP");
        } else if (upgradeType==4) {
            map.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_FirmwareUpgradeSuccess", JSON.toJSONString(map));
    }

    /**
     * LatestVersion is filled from localFwVersion, the version the device last reported.
     */
    private void reportUpgradeFail(String errorInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("StartUpgrade", upgradeStartTime);
        map.put("OldVersion", oldVersion);
        map.put("LatestVersion", localFwVersion);
        map.put("ErrorInfo", errorInfo);//错误信息
        if (upgradeType==0) {
            map.put("Type", "VCI");
        } else if (upgradeType==1) {
            map.put("Type", "BLE");
        } else if (upgradeType==2) {
            map.put("Type", "WiFiSystem");
        } else if (upgradeType==3) {
            map.put("Type", "WiFiAPP");
        } else if (upgradeType==4) {
            map.put("Type", "WiFiLib");
        }
        UpgradeManager.INSTANCE.postEvent("Event_Cus_FirmwareUpgradeFail", JSON.toJSONString(map));
    }


    /**
     * Shown when the version check cannot finish; the retry button it reveals starts the check
     * again.
     */
    private void showCheckingError() {
        updating = false;
        netProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        versionTipsText.setText(R.string.firmware_checking_error_tips);
    }

    /**
     * Shown when a retry starts; the spinner runs until the next result screen.
     */
    private void showUpgradingState() {
        titleText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        netProgressBar.setVisibility(View.VISIBLE);
        versionTipsText.setText(R.string.firmware_checking_upgrading);
    }


    /**
     * Lets worker callbacks show the card on the UI thread.
     */
    private void showVersionInfo() {
        runOnUiThread(this::showUpdateInfo);
    }


    /**
     * 显示版本信息
     */
    private void showUpdateInfo() {
        // Fills the card from one of two sources. Without a server record it shows the bundled
        // package. With one, the bundled package is shown if it is newer than the server version,
        // and otherwise the server package with its notes. A successful upgrade returns early so
        // the card cannot replace the success screen.
        try {
            ULog.warn("bcf", "FirmwareUpgradeActivity--showUpdateInfo--vciUpdateSuccess=" + vciUpdateSuccess);
            ULog.warn("bcf", "FirmwareUpgradeActivity--升级结果==" + vciUpdateSuccess);
            if (vciUpdateSuccess){
                return;
            }
            ULog.warn("bcf", "FirmwareUpgradeActivity--升级--");
            UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
            // The title is shown only while UpgradeManager.getStatusCode() is 0.
            titleText.setVisibility(upgradeManager.getStatusCode() == 0 ? View.VISIBLE : View.GONE);
            loadingLayout.setVisibility(View.GONE);
            startUpgradeButton.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.VISIBLE);
            firmwareStepText.setText(getString(R.string.firmware_update_step_title_new,getString(R.string.func_firmware)));
            firmwareStep1Text.setText(getString(R.string.firmware_update_steps1_new,"VCI"));
            firmwareStep2Text.setText(getString(R.string.firmware_update_steps2_new,getString(R.string.func_firmware)));
            //展示本地固件升级包信息
            String localVCIFwVersion = VCIUtils.getUpgradePackVersion();
            if (firmwareRecord == null){
                updateDetailText = "";
                firmwareNameText.setText(getString(R.string.firmware_upgrade_package));
                String sizePathStr = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(upgradeManager.getFirmwarePath()), 3));
                firmwareSizeText.setText(getString(R.string.vehicle_size) + "：" + sizePathStr + "MB");//升级包大小
                firmwareVersionText.setText(getString(R.string.versions) + localVCIFwVersion);
            } else {
                softConfig = firmwareRecord.getMaxVersionDetailResVO().getSoftConfig();//获取最新版本信息
                if (!TextUtils.isEmpty(softConfig.getVersionNo())) {
                    newVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
                }
                // E.g. bundled "1.21" against server "1.20" shows the bundled size and version.
                if (VersionUtils.isNewerVersion(localVCIFwVersion,newVersion)) {
                    updateDetailText = "";
                    firmwareNameText.setText(getString(R.string.firmware_upgrade_package));
                    String sizePathStr = String.valueOf(FileSizeUtil.formatFileSize(FileSizeUtil.getFileSize(upgradeManager.getFirmwarePath()), 3));
                    firmwareSizeText.setText(getString(R.string.vehicle_size) + "：" + sizePathStr + "MB");//升级包大小
                    firmwareVersionText.setText(getString(R.string.versions) + localVCIFwVersion);
                }else {
                    parseOtherExplain(firmwareRecord.getMaxVersionDetailResVO().getOtherExplain());
                    firmwareNameText.setText(firmwareRecord.getSoftName());
                    firmwareVersionText.setText(getString(R.string.versions) + newVersion);
                    firmwareSizeText.setText(getString(R.string.vehicle_size) + "：" + firmwareRecord.getRenewSoftPackageNotUnZipSize() + "MB");//升级包大小
                }
            }
            if (TextUtils.isEmpty(updateDetailText)){
                moreImage.setVisibility(View.INVISIBLE);
            }else {
                moreImage.setVisibility(View.VISIBLE);
            }

            // Mode 1 has no user choice: the card triggers the start button itself once the
            // loading dialog is gone.
            if (mainEnterMode == 1){
                lmsDialogDismiss();
                startUpgradeButton.performClick();
            }
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--error==" + e.getMessage());
        }
    }

    /**
     * Can be called from the write paths off the main thread.
     */
    private void showUpgradingMessage() {
        ULog.debug("bcf", "FirmwareUpgradeActivity--升级中---");
        runOnUiThread(this::showUpdatingDialog);
    }

    /**
     * Only typeClose 1 shows anything. Its right button cancels the upgrade in UpgradeManager; the
     * left button only closes.
     */
    private void showBluetoothDialog(int typeClose) {
        if (typeClose == 1) {
            tipDialog = new VciClassicDialog(this);
            tipDialog.setMessage(getString(R.string.Bluteooth_upgrade));
            tipDialog.setLeftListener(R.string.app_cancel, null);
            tipDialog.setRightListener(R.string.to_connect, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                    UpgradeManager.INSTANCE.cancelUpgrade();
                }
            });
            tipDialog.show();
        }
    }

    /**
     * Takes the first note whose valueType is 3. If none matches, the earlier text is kept; a null
     * list clears it.
     */
    private void parseOtherExplain(List<FirmwareDetailBean.DataBean.OtherExplainBean> explainBeans) {
        if (explainBeans != null) {
            for (int i = 0; i < explainBeans.size(); i++) {
                FirmwareDetailBean.DataBean.OtherExplainBean bean = explainBeans.get(i);
                if (bean.getValueType() == 3) {
                    updateDetailText = bean.getTextDescription();
                    break;
                }
            }
        } else {
            updateDetailText = "";
        }
    }

    /**
     * Wi-Fi steps that cannot run end in the up-to-date state rather than the failure screen.
     */
    private void showWifiUpgradeFail() {
       runOnUiThread(()->showLatestVersionState());
    }


    /**
     * After a success this returns early, so late timeouts cannot cover the success screen. Mode 2
     * keeps updates enabled so the page still blocks leaving. The progress dialog is dropped and
     * set to null so a retry builds a new one.
     */
    private void showUpgradeFail() {
        ULog.warn("bcf", "FirmwareUpgradeActivity--升级结果==" + vciUpdateSuccess);
        if (vciUpdateSuccess) return;
        if (mainEnterMode !=2) {
            UpgradeManager.INSTANCE.setUpdateEnabled(false);
        }
        updating = false;
        isBleUpgrading =false;
        TToast.shortToast(activity, R.string.ble_update_fail);
        loadingLayout.setVisibility(View.GONE);
        upgradeLayout.setVisibility(View.VISIBLE);
        startUpgradeButton.setVisibility(View.VISIBLE);
        startUpgradeButton.setText(R.string.firmware_update_retry);
        startUpgradeButton.setEnabled(true);
        upgradeStatusImage.setImageResource(R.mipmap.upgrade_pic_firmware_faild);
        if (updatingDialog != null) {
            updatingDialog.dismissDialog();
            updatingDialog = null;
        }
    }

    private void onUpgradeSuccessUi() {
        runOnUiThread(() -> onVciUpgradeDone());
    }

    /**
     * Stores the written VCI version, posts the Bluetooth flag on EventBus, turns OTA off and
     * replaces this page with the success page.
     */
    private void onVciUpgradeDone() {
        isBleUpgrading = false;
        vciUpdateSuccess = true;
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        upgradeManager.setUpdateEnabled(false);
        if (!TextUtils.isEmpty(targetVciVersion)) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--升级成功固件版本=" + targetVciVersion);
            upgradeManager.setFwVersion(targetVciVersion);
        }
        EventBus.getDefault().post(Objects.requireNonNull(upgradeManager.getConnectDevice()).isBTBlueConnectDevice());
        upgradeManager.setOtaEnabled(false);
        Intent intent = new Intent(this, FirmwareUpgradeSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Created lazily and set to null on failure; code reading it checks for null first, except the
     * boot-timeout and DFU-progress paths.
     */
    private FirmwareUpdatingDialog updatingDialog;

    /**
     * A new dialog starts at "(1/5)" with 0 progress; an existing one is only shown again.
     */
    private void showUpdatingDialog() {
        if (updatingDialog == null) {
            updatingDialog = new FirmwareUpdatingDialog(activity);
            updatingDialog.setTitleText(getString(R.string.firmware_version_updating)+ "(1/5)");
            updatingDialog.setProgress(0);
        }
        updatingDialog.showDialog();
    }


    /**
     * Handles every packet ack for both the VCI and the Wi-Fi images. Each ack restarts the 60 s
     * write timeout, so the limit applies to the gap between acks, not to the whole transfer.
     */
    private void onFirmwareDataResult(Bundle bundle) {
        try {
            updating = true;
            ULog.warn("bcf", "FirmwareUpgradeActivity--返回数据--bundle=" + GsonUtils.toJson(bundle));
            int dataResult = bundle.getInt("Data");
            int packNo = bundle.getInt("PackNo");
            handler.removeCallbacks(writeTimeoutTask);
            handler.postDelayed(writeTimeoutTask, timeoutMillis);

            // Data 0 means the device refused the packet. Writing is not resumed; the timeout
            // message routes to onUpgradeFail.
            if (dataResult == 0) {
                ULog.debug("bcf", "FirmwareUpgradeActivity--返回数据--在第 [" + packNo + "] 帧写入失败，需要重新从0帧开始写入...");
                ULog.debug("bcf", "FirmwareUpgradeActivity--返回数据--蓝牙连接状态值--" + UpgradeManager.INSTANCE.getConnectDevice().getmCurrentBTConnType());
                handler.removeCallbacks(writeTimeoutTask);
                handler.sendEmptyMessage(WHAT_BOOT_CHECK_TIMEOUT);
                reportUpgradeFail(upgradeType==0?"固件升级，传输中失败":"wifi升级，传输中失败");
            } else {
                ULog.warn("bcf", "FirmwareUpgradeActivity--返回数据--packNo=" + packNo + "--mCurrentWriteIndex=" + writeIndex);
                // The next packet is sent only when the acknowledged PackNo equals writeIndex and
                // another packet remains; the last packet's ack sends the checksum. Example: with
                // 12 packets, an ack for PackNo 2 while writeIndex is 2 sends packet 3 and shows 3
                // * 100 / 12 = 25%.
                if ((packNo + 1) < packList.size() && (packNo == writeIndex)) {
                    writeIndex = packNo + 1;
                    UpgradeManager.INSTANCE.sendCommand((JSONObject) packList.get(packNo + 1));
                    float mCurPercent = ((writeIndex * 100f) / packList.size());
                    ULog.debug("bcf", "FirmwareUpgradeActivity--返回数据--mCurrentWriteIndex=" + writeIndex + "--percent=" + mCurPercent);
                    if (updatingDialog != null) {
                        updatingDialog.updateProgress(Math.max(mCurPercent, 1));
                    }
                } else if ((packNo + 1) >= packList.size()) {
                    ULog.debug("bcf", "FirmwareUpgradeActivity--返回数据-所有固件数据已发送完毕，开始校验固件正确性");
                    sendCheckSum();
                }
            }
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
        }
    }

    /**
     * The VCI image uses "CheckSum" and Wi-Fi images "MT7628CheckSum" with Type 0, 1 or 2 for
     * steps 2, 3 and 4. The total size and checksum come from the parsed bin header.
     */
    private void sendCheckSum() {
        JSONObject object = new JSONObject();
        object.put("Firmware", upgradeType == 0 ? "CheckSum" : "MT7628CheckSum");
        object.put("TotalSize", binDao.binTotal);
        object.put("CheckSum", binDao.checkSum);
        //wifi os
        if (upgradeType == 2) {
            object.put("Type", 0);
            //wifi app
        } else if (upgradeType == 3) {
            object.put("Type", 1);
            //wifi lib
        } else if (upgradeType == 4) {
            object.put("Type", 2);
        }
        UpgradeManager.INSTANCE.sendCommand(object);
    }


    /**
     * 拆分固件数据包
     */
    private void buildWriteBlocks() {
        // The packet count is rounded up: 20000 / 8192 = 2 with a remainder, so 3 packets.
        // endIndex stays at the full length and buildPackJson clamps each slice. After building,
        // showBinInfo starts sending on the UI thread.
        try {
            packList.clear();
            int divideCount = binDao.binStrBody.length() / packageSize + (binDao.binStrBody.length() % packageSize != 0 ? 1 : 0);
            ULog.debug("bcf", "FirmwareUpgradeActivity--BIN升级文件--length==" + binDao.binStrBody.length() + "-每次传输==" + packageSize + "--需分 " + divideCount + " 包");
            int startIndex = 0;
            int endIndex = binDao.binStrBody.length();
            for (int i = 0; i < divideCount; i++) {
                JSONObject object = buildPackJson(startIndex, endIndex, i);
                packList.add(object);
                startIndex += packageSize;
            }
            runOnUiThread(()->showBinInfo());
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
        }
    }

    /**
     * Splits binVersion on a space: "ABC V1.20" gives name "ABC" and version "V1.20", and a value
     * without a space is kept whole as the name. Step 0 first needs boot mode; Wi-Fi images send
     * packet 0 at once under the 60 s timeout.
     */
    private void showBinInfo() {
        String version = binDao.binVersion;
        ULog.warn("bcf", "FirmwareUpgradeActivity--mBinDao.binVersion=" + version);
        String fwBtVersion = version.substring(version.indexOf("V") + 1);
        ULog.warn("bcf", "FirmwareUpgradeActivity--服务器版本版本信息--newVersion=" + newVersion + "--bin文件版本version--" + fwBtVersion);
        if (binDao != null) {
            if (binDao.binVersion != null) {
                String[] binNameVer = binDao.binVersion.split(" ");
                softConfig = new FirmwareDetailBean.DataBean.SoftConfigBean();
                if (binNameVer.length >= 2) {
                    softConfig.setSoftName(binNameVer[0]);
                    softConfig.setVersionNo(binNameVer[1]);
                } else {
                    softConfig.setSoftName(binDao.binVersion);
                    softConfig.setVersionNo("");
                }
                if (upgradeType == 0) {
                    startBootUpgrade();
                }else {
                    writeIndex = 0;
                    ULog.debug("bcf", "FirmwareUpgradeActivity--发送写入数据指令");
                    handler.postDelayed(writeTimeoutTask, timeoutMillis);//延迟60秒发送
                    UpgradeManager.INSTANCE.sendCommand((JSONObject) packList.get(0));
                }
            }
        }
    }


    /**
     * The start button is disabled and hidden so the boot write cannot be started twice.
     */
    private void startBootUpgrade() {
        startUpgradeButton.setEnabled(false);
        startUpgradeButton.setVisibility(View.INVISIBLE);
        showUpgradingMessage();
        openBootMode();
    }

    /**
     * The slice is [startIndex, min(startIndex+8192, endIndex)). For a 20000-character body,
     * packet 2 starts at 16384 and ends at 20000, i.e. 3616 characters.
     */
    private JSONObject buildPackJson(int startIndex, int endIndex, int packNo) {
        int endRead = Math.min(startIndex + packageSize, endIndex);
        //字符串
        String curBlockStr = binDao.binStrBody.substring(startIndex, endRead);
        JSONObject packObj = new JSONObject();
        packObj.put("Firmware", upgradeType != 0 ? "MT7628UpdateFirmware" : "UpdateFirmware");
        packObj.put("PackNo", packNo);
        packObj.put("TotalSize", binDao.binTotal);
        packObj.put("Bytes", curBlockStr);
        //wifi os
        if (upgradeType == 2) {
            packObj.put("Type", 0);
            //wifi app
        } else if (upgradeType == 3) {
            packObj.put("Type", 1);
            //wifi lib
        } else if (upgradeType == 4) {
            packObj.put("Type", 2);
        }
        return packObj;
    }


    /**
     * Code 3082 is treated as a home click; exitActivity may still refuse to leave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareConstants value) {
        if (value.getCode() == 3082) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--点击Home");
            homeClicked = true;
            exitActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message msg) {
        // Device replies are told apart by the bundle's TYPE. 10 and 11124 are packet acks, 11 is
        // boot state, 9 is GetInfo, 12 and 11125 are checksums, and 11113 to 11126 carry the
        // Bluetooth and Wi-Fi probe and reset replies.
        Bundle bundle = msg.getData();
        if (bundle.getInt("TYPE") == 10 || bundle.getInt("TYPE") == 11124) {
            //写入修改固件返回数据
            onFirmwareDataResult(bundle);
        } else if (bundle.getInt("TYPE") == 11) {
            // Answer to CheckBootMode. Both the timeout and the pending check are removed first,
            // and each branch posts whatever it needs next.
            try {
                int bootState = bundle.getInt("BootState");
                ULog.debug("bcf", "FirmwareUpgradeActivity--检测VCI运行模式---bootState=" + bootState);
                handler.removeCallbacks(writeTimeoutTask);
                handler.removeCallbacks(bootCheckTask);
                ULog.debug("bcf", "FirmwareUpgradeActivity--bootState=" + bootState + "--检测VCI运行模式---mTryOpenBoot=" + tryOpenBootCount + "---checkBootTime=" + checkBootTime);
                if (bootState == 0) {//未进入boot
                    if (checkBootTime ==0){
                        checkBootTime = System.currentTimeMillis();
                    }
                    // Counted from the first not-in-boot reply after the upgrade click. E.g. with
                    // the first at t=0, a reply at t=61 s fails.
                    if (System.currentTimeMillis() - checkBootTime > 60 *1000){//60s未进入boot模式提示升级失败
                        checkBootTime =0;
                        ULog.warn("bcf", "FirmwareUpgradeActivity--超过60秒提示升级失败");
                        updatingDialog.dismissDialog();
                        handler.removeCallbacks(writeTimeoutTask);
                        handler.removeCallbacks(bootCheckTask);
                        handler.sendEmptyMessage(WHAT_BOOT_CHECK_TIMEOUT);
                        reportUpgradeFail("固件升级，进入BOOT失败");
                        return;
                    }
                    // With the count at 0..3 it re-checks every 1.5 s, so the fifth not-in-boot
                    // reply in a row sends OpenBootMode again.
                    if (tryOpenBootCount > 3) {
                        tryOpenBootCount = 0;
                        openBootMode();
                    } else {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--延迟发送超时3");
                        handler.postDelayed(writeTimeoutTask, timeoutMillis);//延迟60秒发送
                        handler.postDelayed(bootCheckTask,500*3);
                        tryOpenBootCount++;
                    }
                } else if (bootState == 1) {
                    isBootWriting=true;
                    ULog.debug("bcf", "FirmwareUpgradeActivity--写入数据--mBinDao.binHead=" + binDao.binHead + "---mFwDeviceType=" + fwType);
                    if (binDao.binHead.equals(VCIUtils.getDeviceType(fwType))) {
                        showUpgradingMessage();
                        writeIndex = 0;
                        ULog.debug("bcf", "FirmwareUpgradeActivity--发送写入数据指令");
                        handler.postDelayed(writeTimeoutTask, timeoutMillis);//延迟60秒发送
                        UpgradeManager.INSTANCE.sendCommand((JSONObject) packList.get(0));
                    } else {
                        ULog.debug("bcf", "FirmwareUpgradeActivity--固件与VCI类型不匹配，无法进行升级？\n");
                        onUpgradeFail();
                        reportUpgradeFail("固件升级，固件与VCI类型不匹配，无法进行升级");
                    }
                }
            } catch (Exception e) {
                ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
            }
        } else if (bundle.getInt("TYPE") == 9) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--isMainEnter==" + mainEnterMode+"--startBootUpgrade="+bootUpgradeStarted);
            if (mainEnterMode == 1 && !bootUpgradeStarted) {
                return;
            }
            // After an exit-update reply, GetInfo only triggers a Bluetooth version read, which
            // 11113 checks against targetBtVersion.
            if (btExitPending) {
                //版本校验，蓝牙升级
                UpgradeManager.INSTANCE.sendBtVersion();
                return;
            }

            handler.removeCallbacks(getInfoTimeoutTask);
            String fwInfo = bundle.getString("Data");
            ULog.warn("bcf", "FirmwareUpgradeActivity--固件信息--" + fwInfo);
            JSONObject bleRecvObj = JSON.parseObject(fwInfo);
            String actionType = bleRecvObj.getString("ACTION");
            if (actionType.equals("GetInfo")) {
                //解析数据
                String version = bleRecvObj.getString("FwVersion");
                String type = bleRecvObj.getString("FwType");
                bootMode = bleRecvObj.getIntValue("FwBoot");//1:启动boot模式  0：启动工作模式
                // Replies with "V1.0" or FwType "-1" are ignored, but the timeout has already been
                // removed, so no retry follows.
                if (version.equals("V1.0") || "-1".equals(type)) {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--GetInfo无效数据");
                    return;
                } else {
                    fwType = type;
                }
                localFwVersion = version.substring(version.lastIndexOf("V"));
                ULog.warn("bcf", "FirmwareUpgradeActivity--请求固件接口---isRequest=" + isRequesting + "---mFwVersion=" + localFwVersion+"--isUpdating="+updating);
                UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
                upgradeManager.setFwType(fwType);
                UpgradeManager.vciInfo.fwVersion = localFwVersion;
                UpgradeManager.vciInfo.fwType = fwType;
                UpgradeManager.vciInfo.fwBoot = bootMode == 1;

                // While a step runs and no boot write is active, this reply is the device coming
                // back after an upgrade.
                if (updating) {
                    if (!isBootWriting){
                        if (upgradeType == 0) {
                            handler.removeCallbacks(reconnectTimeoutTask);
                        }
                        //固件升级完成解析版本
                        if (upgradeType == 0) {
                            //当前版本
                            String currentVersion = localFwVersion;
                            // E.g. "V2.10" gives "2.10", which must equal targetVciVersion exactly
                            // before step 1 starts.
                            currentVersion = currentVersion.substring(currentVersion.lastIndexOf("V") + 1);
                            ULog.warn("bcf", "FirmwareUpgradeActivity--vci当前版本号=" + currentVersion + ",需升级的版本号=" + targetVciVersion);
                            if (currentVersion.equals(targetVciVersion)) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--vci升级成功，进行下一步");
                                reportUpgradeSuccess();
                                upgradeType += 1;
                                //开始蓝牙升级
                                startUpgradeStep(upgradeType);
                            } else {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--vci升级完成，版本号校验失败，升级失败");
                                onUpgradeFail();
                            }
                        } else if (upgradeType == 1) {
                            // After BLE OTA the device is told to leave BLE update mode; the 11118
                            // reply sets btExitPending and the next GetInfo checks the version.
                            if (isBleUpgrading) {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙升级成功时，需调用btExitUpdate退出ble模式");
                                upgradeManager.sendBtExitUpdate();
                                isBleUpgrading = false;
                            } else {
                                ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙升级成功回连，进行下一步");
                                reportUpgradeSuccess();
                                //关闭倒计时
                                stopBleScheduled();
                                upgradeType += 1;
                                startUpgradeStep(upgradeType);
                            }
                        }
                    }
                } else {//非升级状态
                    if (mainEnterMode ==1){
                        handler.sendEmptyMessage(WHAT_FIRMWARE_INFO);
                    } else if (!versionQueried) {
                        // Makes the capability probe run once per check. The chain is: BT type
                        // (11119), BT version (11113), MT7628 support (11120), readiness (11121),
                        // app version (11122), OS version (11123), which then posts
                        // WHAT_FIRMWARE_INFO. An unsupported link jumps straight to
                        // WHAT_FIRMWARE_INFO.
                        versionQueried = true;
                        if (upgradeManager.isFeatureSupported(0)) {
                            upgradeManager.sendBtType();
                        } else {
                            if (upgradeManager.isFeatureSupported(1)) {
                                upgradeManager.sendMt7628IsSupported();
                            }else {
                                UpgradeManager.vciInfo.isSupportedMT7628 = false;
                                handler.sendEmptyMessage(WHAT_FIRMWARE_INFO);
                            }
                        }
                    }
                }

            }
        } else if (bundle.getInt("TYPE") == 12) {
            // Checksum of the main image; 1 ends the boot write and leads to WHAT_RESULT_UI.
            handler.removeCallbacks(writeTimeoutTask);
            checkSumResult = bundle.getInt("CheckSum");
            ULog.debug("bcf", "FirmwareUpgradeActivity--vci升级完毕，校验结果： " + (checkSumResult == 1 ? "成功" : "失败"));
            if (checkSumResult == 1) {
                isBootWriting=false;
                handler.sendEmptyMessage(WHAT_RESULT_UI);
            } else {
                onUpgradeFail();
                if (upgradeType==0) {
                    reportUpgradeFail("固件升级，传输完成校验失败");
                } else {
                    reportUpgradeFail("wifi升级，传输完成校验失败");
                }
            }
        } else if (bundle.getInt("TYPE") == 11113) {
            String result = bundle.getString("result");
            ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙信息22222--result=" + result);
            // Verification after the Bluetooth upgrade: it fails if the target is still newer than
            // the device. E.g. target "1.05" and device "1.04" fails, while "1.05" moves on to
            // step 2.
            if (btExitPending) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙升级版本校验中");
                if (result != null && !TextUtils.isEmpty(result)) {
                    String version = result.substring(result.lastIndexOf("V"));
                    String currentBtVersion = version.substring(version.indexOf("V") + 1);
                    ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙当前版本号=" + currentBtVersion + ",需升级的版本号=" + targetBtVersion);
                    if (VersionUtils.isNewerVersion(targetBtVersion, currentBtVersion)) {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--版本比较：蓝牙升级失败");
                        onUpgradeFail();
                    } else {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--版本比较：蓝牙升级完成，进行下一步");
                        reportUpgradeSuccess();
                        upgradeType += 1;
                        startUpgradeStep(upgradeType);
                    }
                } else {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--蓝牙升级中，版本校验失败");
                    onUpgradeFail();
                }
                btExitPending = false;
                return;
            }
            if (result != null && !TextUtils.isEmpty(result)) {
                // With no "V" the whole reply is kept, since lastIndexOf gives -1.
                String version = result.substring(Math.max(0, result.lastIndexOf("V")));//当前版本
                UpgradeManager.vciInfo.btVersion = version;
                ULog.warn("bcf", "FirmwareUpgradeActivity--获取蓝牙模组版本号--btVersion=" + version);
                // During step 1 the version is only needed to compare with the package; when idle
                // the probe goes on to the Wi-Fi checks.
                if (updating) {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--获取蓝牙模组版本号--btVersion=" + version + "，去升级蓝牙");
                    startBtUpgrade();
                }else {
                    queryBtOrWifi();
                }
            } else if (updating) {
                skipToNextStep();
            } else {
                queryBtOrWifi();
            }
        } else if (bundle.getInt("TYPE") == 11114) {
            boolean resultBool = bundle.getBoolean("result");
            ULog.warn("bcf", "FirmwareUpgradeActivity--btEnterUpdate--" + resultBool);
            if (resultBool) {
                //进入蓝牙升级
                ULog.warn("bcf", "FirmwareUpgradeActivity--bleDFUManager是否为null==" + (bleDfuManager == null));
                // The manager may already have been released by the upgrade button or an earlier
                // failure, so it is rebuilt before startScan(). scheduleBleTimeout returns early here if
                // enterUpgradeMode already armed a timer.
                if (bleDfuManager == null) {
                    bleDfuManager = BLEDFUManager.getInstance(getApplication());
                    bleDfuManager.registerBleEventCallback(bleEventCallback);
                }
                scheduleBleTimeout(0);
                bleDfuManager.startScan();
            }
        } else if (bundle.getInt("TYPE") == 11118) {
            // Only records that the exit happened; the next GetInfo or version reply does the
            // check.
            boolean resultBool = bundle.getBoolean("result");
            ULog.warn("bcf", "FirmwareUpgradeActivity--BtExitUpdate--" + resultBool);
            btExitPending = true;
        } else if (bundle.getInt("TYPE") == 11119) {
            // Only module types 0 and 1 are handled. Any other value marks Bluetooth as
            // unsupported, and the chain skips to the next step or goes on probing Wi-Fi.
            int btType = bundle.getInt("result");
            String resultType = (btType == 0) ? "中易腾达" : ((btType == 1) ? "高盛达" : "未知");
            ULog.warn("bcf", "FirmwareUpgradeActivity--当前连接的VCI蓝牙模组类型--result=" + btType + "--resultType=" + resultType);
            if (btType != 0 && btType != 1) {
                UpgradeManager.vciInfo.isSupportedBT = false;
                ULog.warn("bcf", "FirmwareUpgradeActivity-获取蓝牙模组失败，尝试调用一次退出ble指令-mTryGetBtType=" + btTypeTries);
                //当前版本不支持蓝牙升级
                if (updating) {
                    skipToNextStep();
                } else {
                    queryBtOrWifi();
                }
            } else {
                //存储蓝牙模块类型
                UpgradeManager.vciInfo.btType = btType;
                UpgradeManager.vciInfo.isSupportedBT = true;
                UpgradeManager.INSTANCE.sendBtVersion();
            }
        } else if (bundle.getInt("TYPE") == 11120) {//确认当前连接的VCI是否支持MT7628模组
            boolean result = bundle.getBoolean("result");
            ULog.warn("bcf", "FirmwareUpgradeActivity--当前连接的VCI类型是否支持MT7628--result=" + result);
            UpgradeManager.vciInfo.isSupportedMT7628 = result;
            // A supported module is polled for readiness every 10 s by mt7628ReadyTask until 11121
            // reports ready.
            if (result) {
                UpgradeManager.INSTANCE.sendMt7628IsReady();
                readyCheckCount = 0;
                handler.removeCallbacks(mt7628ReadyTask);
                handler.postDelayed(mt7628ReadyTask, 10 * 1000);
            } else {
                if (updating) {
                    skipToNextStep();
                } else {
                    handler.sendEmptyMessage(WHAT_FIRMWARE_INFO);
                }
            }
        } else if (bundle.getInt("TYPE") == 11121) {//MT7628模组是否已准备好
            // Only a ready reply acts: it stops polling and asks for the app version. A not-ready
            // reply leaves the polling running.
            boolean result = bundle.getInt("result") ==1;
            ULog.warn("bcf", "FirmwareUpgradeActivity--获取MT7628是否已经准备好--result=" + result);
            if (result) {
                handler.removeCallbacks(mt7628ReadyTask);
                UpgradeManager.INSTANCE.sendMt7628AppVersion();
            }
        } else if (bundle.getInt("TYPE") == 11122) {//当前连接的VCI的MT7628版本号
            String result = bundle.getString("result");
            ULog.warn("bcf", "FirmwareUpgradeActivity--获取WiFi模组MT7628应用软件版本号--result=" + result);
            if (result!=null&&!TextUtils.isEmpty(result)) {
                // Expects at least two lines of "name:value", the first for the app and the second
                // for the lib. For example, "app:1.2\nlib:3.4" stores "1.2" and "3.4". The OS
                // version is requested either way; a reply without them keeps the versions read
                // before.
                String[] data = result.split("\n");
                if (data.length < 2 || data[0].split(":").length < 2 || data[1].split(":").length < 2) {
                    UpgradeManager.INSTANCE.sendMt7628OsVersion();
                    return;
                }
                String appVersion = data[0].split(":")[1];
                String libVersion = data[1].split(":")[1];
                UpgradeManager.vciInfo.appVersion = appVersion;
                UpgradeManager.vciInfo.libVersion = libVersion;
                ULog.warn("bcf", "FirmwareUpgradeActivity--获取WiFi模组MT7628应用软件版本号--appVersion=" + appVersion + "--libVersion=" + libVersion);
            }
            UpgradeManager.INSTANCE.sendMt7628OsVersion();
            //当前连接的VCI的MT7628系统版本号
        } else if (bundle.getInt("TYPE") == 11123) {
            // The OS version is the value part of the first line, e.g. "os:1.0.3" gives "1.0.3"; a
            // reply without a ":" keeps the old value.
            String result = bundle.getString("result");
            ULog.warn("bcf", "FirmwareUpgradeActivity--获取WiFi模组MT7628系统版本号--result=" + result);
            if (result!=null&&result.split("\n")[0].split(":").length > 1) {
                String osVersion = result.split("\n")[0].split(":")[1];
                UpgradeManager.vciInfo.osVersion = osVersion;
                ULog.warn("bcf", "FirmwareUpgradeActivity--获取WiFi模组MT7628系统版本号--osVersion=" + osVersion);
            }
            // During an upgrade, a pending reset means the Wi-Fi versions are checked now;
            // otherwise the step's image is written. When idle, the probe ends with
            // WHAT_FIRMWARE_INFO.
            if (updating) {
                if (btExitPending) {
                    btExitPending = false;
                    //升级完成后校验版本号

                    String currentOsVersion = UpgradeManager.vciInfo.osVersion;
                    String currentAppVersion = UpgradeManager.vciInfo.appVersion;
                    String currentLibVersion = UpgradeManager.vciInfo.libVersion;
                    if (currentOsVersion.contains("V")){
                        currentOsVersion = currentOsVersion.substring(currentOsVersion.lastIndexOf("V")+1);
                    }
                    if (currentAppVersion.contains("V")){
                        currentAppVersion = currentAppVersion.substring(currentAppVersion.lastIndexOf("V")+1);
                    }
                    if (currentLibVersion.contains("V")){
                        currentLibVersion = currentLibVersion.substring(currentLibVersion.lastIndexOf("V")+1);
                    }
                    ULog.warn("bcf", "FirmwareUpgradeActivity--wifi os当前版本号=" + currentOsVersion + ",需升级的版本号=" + targetOsVersion);
                    ULog.warn("bcf", "FirmwareUpgradeActivity--wifi app当前版本号=" + currentAppVersion + ",需升级的版本号=" + targetAppVersion);
                    ULog.warn("bcf", "FirmwareUpgradeActivity--wifi lib当前版本号=" + currentLibVersion + ",需升级的版本号=" + targetLibVersion);

                    // Fails if any target is still newer than the device. E.g. target app "1.2"
                    // and device "1.1" fails even if OS and lib match.
                    if (VersionUtils.isNewerVersion(targetOsVersion,currentOsVersion)||
                            VersionUtils.isNewerVersion(targetAppVersion,currentAppVersion)||
                            VersionUtils.isNewerVersion(targetLibVersion,currentLibVersion)) {
                        onUpgradeFail();
                        ULog.warn("bcf", "FirmwareUpgradeActivity-wifi升级完成，版本号校验失败，升级失败");
                    }else {
                        ULog.warn("bcf", "FirmwareUpgradeActivity--wifi升级成功");
                        onUpgradeSuccessUi();
                    }
                } else {
                    startBtUpgrade();
                }
            } else {
                handler.sendEmptyMessage(WHAT_FIRMWARE_INFO);
            }
            ULog.warn("bcf", "FirmwareUpgradeActivity--VCI信息===="+ GsonUtils.toJson(UpgradeManager.vciInfo));
        } else if (bundle.getInt("TYPE") == 11125) {
            // Checksum of a Wi-Fi image; success goes to WHAT_RESULT_UI, which moves to the next
            // Wi-Fi image or resets the module after lib.
            handler.removeCallbacks(writeTimeoutTask);
            checkSumResult = bundle.getInt("CheckSum");
            ULog.debug("bcf", "FirmwareUpgradeActivity--wifi升级完毕，校验结果： " + (checkSumResult == 1 ? "成功" : "失败"));
            if (checkSumResult == 1) {
                handler.sendEmptyMessage(WHAT_RESULT_UI);
            } else {
                onUpgradeFail();
                reportUpgradeFail("wifi升级，升级完成，版本校验失败");
            }
        } else if (bundle.getInt("TYPE") == 11126) {
            // A successful reset sets btExitPending and starts readiness polling again; the
            // version replies that follow are then checked against the targets.
            boolean result = bundle.getBoolean("result");
            ULog.debug("bcf", "FirmwareUpgradeActivity--wifi模组复位result=" + (result ? "成功" : "失败"));
            if (result) {
                btExitPending = true;
                UpgradeManager.INSTANCE.sendMt7628IsReady();
                readyCheckCount = 0;
                handler.removeCallbacks(mt7628ReadyTask);
                handler.postDelayed(mt7628ReadyTask, 10 * 1000);
            } else {
                onUpgradeFail();
            }
        }

    }

    /**
     * A Bluetooth VCI that disconnects while idle gets a prompt that closes the page; during an
     * upgrade only a failure event is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean state) {
        this.vciState = state;
        if (state.getBluetooth() == 1 && !state.isConnect()) {
            if (!updating) {
                if (bluetoothDialogCount == 0) {
                    tipDialog = new VciClassicDialog(this);
                    tipDialog.setMessage(R.string.bluetooth_disconnect_tips);
                    tipDialog.setRightListener(com.dorritro.lms.sdk.R.string.app_confirm, this::onBluetoothDisconnectConfirm);
                    bluetoothDialogCount++;
                    bluetoothTipDialog = tipDialog;
                }
                tipDialog = bluetoothTipDialog;
                tipDialog.show();
            } else {
                reportUpgradeFail("固件升级，传输中蓝牙断开");
            }
        }
    }

    /**
     * 计算下载速度
     */
    public String getDownloadSpeed() {
        // Rate since the last call in KB/s: bytes/1024 * 1000 / ms, with at least 1 ms. E.g.
        // 512000 bytes in 500 ms gives 1000.00 KB/s. Values of 1024 KB/s or more are divided by
        // 1024 and shown in M / s.
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long currentTimeMillis = System.currentTimeMillis();
        BigDecimal speed = BigDecimal.valueOf((totalRxBytes - lastRxBytes) / 1024.0 * 1000.0 / (Math.max(currentTimeMillis - lastRxTime, 1L) * 1.0))
                .setScale(2, RoundingMode.HALF_UP);
        lastRxBytes = totalRxBytes;
        lastRxTime = currentTimeMillis;
        double speedValue = speed.doubleValue();
        return speedValue < 1024.0 ? speedValue + "KB/s" : VersionUtils.roundToTwoDecimals(speedValue / 1024.0) + "M / s";
    }

    /**
     * Download progress posted for the record. Step 0 shows speed and percent, 1 the unzip, 2
     * starts step 0 of the upgrade, and -100 restores the backup and offers a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void OnMessageEvent(FirmwareBean.DataBean.RecordsBean bean) {
        ULog.warn("bcf", "FirmwareUpgradeActivity--bcf--Step =" + bean.getStep());
        int step = bean.getStep();
        if (firmwareRecord != null) {
            firmwareRecord.setStep(step);
        }
        if (step == 0) {
            //下载中
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.upgrade_icon_download);
            downloadTipsText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            downloadTipsText.setText(R.string.firmware_downloading);
            loadingSpeedText.setText(getDownloadSpeed());
            // The percent uses long arithmetic: 3 MB of 12 MB gives 25.
            int progress = (int) (bean.getCurrent() * 100L / bean.getTotal());
            downloadProgressBar.setProgress(progress);
            progressText.setText(progress + "%");
        } else if (step == 1) {
            //解压中
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.upgrade_icon_unzip);
            downloadTipsText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            downloadTipsText.setText(R.string.firmware_unziping);
            downloadProgressBar.setProgress(100);
            progressText.setText("100%");
            loadingSpeedText.setText("");
        } else if (step == 2) {
            //下载完成，开始升级
            startUpgradeButton.setVisibility(View.VISIBLE);
            startUpgradeButton.setEnabled(false);
            downloadLayout.setVisibility(View.GONE);
            // Step 3 is set on the posted bean before step 0 starts.
            bean.setStep(3);
            ULog.warn("bcf", "FirmwareUpgradeActivity--固件下载成功--" + GsonUtils.toJson(bean));
            startUpgradeStep(0);
        } else if (step == -100) {
            //下载失败，恢复备份的固件
            UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
            // Restores the firmware file that startFirmwareDownload copied to the backup path
            // before deleting it.
            FileUtils.copy(upgradeManager.getFilePath(FilePathType.FIRMWARE_PATH_BACK), upgradeManager.getFirmwarePath());
            updating = false;
            upgradeManager.setUpdateEnabled(false);
            startUpgradeButton.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            startUpgradeButton.setEnabled(true);
            upgradeStatusImage.setImageResource(R.mipmap.upgrade_pic_firmware_faild);
            startUpgradeButton.setText(R.string.firmware_update_retry);
            downloadProgressBar.setProgress(0);
            progressText.setText("0%");
            loadingSpeedText.setText("");
        }
    }

    /**
     * 等待wifi 模组复位
     */
    private void waitWifiReset() {
        // The module gets 7 s after the lib checksum before the reset; its result arrives as TYPE
        // 11126.
        ULog.warn("bcf", "FirmwareUpgradeActivity--wifi升级完成，等待7S复位wifi模组");
        new Handler().postDelayed(UpgradeManager.INSTANCE::sendMt7628Reset, 7 * 1000);
    }


    /**
     * 释放蓝牙资源后重新升级
     */
    private void retryBleUpgrade() {
        // Always starts from a fresh manager with the scan callback registered again.
        Log.e("bcf", "重新升级");
        bleDfuManager.disconnect();
        bleDfuManager.release();
        bleDfuManager = null;
        bleDfuManager = BLEDFUManager.getInstance(getApplication());
        bleDfuManager.registerBleEventCallback(bleEventCallback);
        ULog.warn("bcf", "ble-- bleDFUManager.releaseOTA()==释放蓝牙资源");
        // The non-null branch reuses bleFirmwarePath, which is set only in the connect branch of
        // btEventCallback. Otherwise startScan() runs under a fresh 60 s type-0 timer.
        if (bleDfuManager.getConnectedDevice() != null) {
            ULog.warn("bcf", "ble---bleDFUManager.getConnectedDevice()==" + bleDfuManager.getConnectedDevice().getName());
            bleDfuManager.startOta(bleFirmwarePath, upgradeCallback);
        } else {
            scheduleBleTimeout(0);
            bleDfuManager.startScan();
        }
    }

    /**
     * Starts the device's firmware log for the duration of the upgrade and sets UpgradeManager's
     * selected index to 0.
     */
    private void startLog() {
        logStarted = true;
        ULog.warn("bcf", "FirmwareUpgradeActivity--cmd=StartLog");
        JSONObject cmdObj = new JSONObject();
        //指令类型
        cmdObj.put("Firmware", "StartFirmwareLog");
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        upgradeManager.sendCommand(cmdObj);
        upgradeManager.setSelectedIndex(0);
    }

    /**
     * Sent from onDestroy whether or not logging was started.
     */
    private void stopLog() {
        ULog.warn("bcf", "FirmwareUpgradeActivity--cmd=StopLog");
        JSONObject cmdObj = new JSONObject();
        //指令类型
        cmdObj.put("Firmware", "StopLog");
        UpgradeManager.INSTANCE.sendCommand(cmdObj);
    }

    /**
     * Offline, the bundled packages are checked step by step from step 0. A request already in
     * progress, or a finished upgrade, skips the call.
     */
    private void requestFirmwareInfo() {
        try {
            ULog.warn("bcf", "FirmwareUpgradeActivity--请求固件信息");
            if (NetworkUtil.isConnected(this)){
                if (isRequesting) {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--正在请求");
                    return;
                }
                ULog.warn("bcf", "FirmwareUpgradeActivity--升级结果==" + vciUpdateSuccess);
                if (vciUpdateSuccess) {
                    ULog.warn("bcf", "FirmwareUpgradeActivity--升级成功停止获取");
                    return;
                }
                isRequesting = true;
                UpdateHttpUtils.checkVciFirmwareVersion((code, recordsBean) -> onServerFirmwareReady(code, recordsBean));
            }else {
                netProgressBar.setVisibility(View.GONE);
                dealBuildVciFile(0);
            }
        } catch (Exception e) {
            ULog.error("bcf", "FirmwareUpgradeActivity--error==" + e.getMessage());
        }
    }

    /**
     * Codes 1 and 3 use the server record; any other code falls back to the bundled packages. In
     * either case isRequestSuccess stops further requests.
     */
    private void onServerFirmwareReady(int code, FirmwareBean.DataBean.RecordsBean recordFW) {
        isRequestSuccess = true;
        this.firmwareRecord = recordFW;
        if (code == 1 || code == 3) {
            netProgressBar.setVisibility(View.GONE);
            ULog.warn("bcf", "FirmwareUpgradeActivity--getVCISoft,使用服务器文件");
            useServerFirmware = true;
            softConfig = firmwareRecord.getMaxVersionDetailResVO().getSoftConfig();//获取最新版本信息
            parseOtherExplain(firmwareRecord.getMaxVersionDetailResVO().getOtherExplain());
            if (!TextUtils.isEmpty(softConfig.getVersionNo())&&!TextUtils.isEmpty(localFwVersion)) {
                newVersion = softConfig.getVersionNo().substring(softConfig.getVersionNo().indexOf("V") + 1);
            }
            showVersionInfo();
        } else {
            ULog.warn("bcf", "FirmwareUpgradeActivity--getVCISoft,使用内置文件");
            useServerFirmware = false;
            //如果返回失败，则获取项目版本，再次进行解压
            dealBuildVciFile(0);
        }
    }

    /**
     * Continues the idle probe after the Bluetooth part: Wi-Fi support (11120) if the feature is
     * enabled, otherwise straight to the server check.
     */
    private void queryBtOrWifi() {
        UpgradeManager manager = UpgradeManager.INSTANCE;
        if (manager.isFeatureSupported(1)) {
            manager.sendMt7628IsSupported();
        } else {
            UpgradeManager.vciInfo.isSupportedMT7628 = false;
            handler.sendEmptyMessage(WHAT_FIRMWARE_INFO);
        }
    }

    /**
     * Runs every 10 s until the module reports ready. When the limit is reached, Wi-Fi is marked
     * unsupported and the chain skips the step (during an upgrade) or goes on to the server check
     * (when idle).
     */
    private Runnable mt7628ReadyTask = new Runnable() {
        @Override
        public void run() {
            ++readyCheckCount;
            ULog.info("bcf", "FirmwareUpgradeActivity--getIsReadyCounts="+ readyCheckCount);
            if (readyCheckCount < (updating ? 20 : 10)) {
                UpgradeManager.INSTANCE.sendMt7628IsReady();
                handler.postDelayed(mt7628ReadyTask, 10 * 1000);
            } else {
                ULog.info("bcf", "FirmwareUpgradeActivity--isReadyMT7628获取超时");
                UpgradeManager.vciInfo.isSupportedMT7628 = false;
                if (updating) {
                    reportUpgradeFail("wifi升级，启动超时#3002");
                    skipToNextStep();
                } else {
                    handler.sendEmptyMessage(WHAT_FIRMWARE_INFO);
                }

            }
        }
    };

    /**
     * Unpacks the bundled package for one step and hands it to onFirmwareFileReady. Unsupported
     * Bluetooth goes on to Wi-Fi, and unsupported Wi-Fi ends in the up-to-date state.
     */
    private void dealBuildVciFile(int type) {
        if (type == 0) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=VCI版本校验");
        } else if (type == 1) {
            ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=蓝牙版本校验");
            if (!UpgradeManager.vciInfo.isSupportedBT){
                ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI不支持蓝牙升级");
                dealBuildVciFile(2);
                return;
            }

        } else {
            if (type == 2) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=wifi os");
            } else if (type == 3) {
                ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=wifi app");
            } else {
                ULog.warn("bcf", "FirmwareUpgradeActivity--dealBuildVciFile=wifi lib");
            }
            if (!UpgradeManager.INSTANCE.isFeatureSupported(1)||!UpgradeManager.vciInfo.isSupportedMT7628) {
                ULog.warn("bcf", "FirmwareUpgradeActivity----固件信息--当前连接VCI不支持wifi升级");
                showWifiUpgradeFail();
                return;
            }
        }
        //检查本地安装包版本 和vci版本
        VCIUtils.unzipFirmwareByType(type,(code, filePath, upgradeType) -> onFirmwareFileReady(code, filePath, upgradeType));
    }

    /**
     * 解压当前步骤的固件并校验版本，需要升级时开始写入
     */
    private void startBtUpgrade() {
        // Runs on a worker thread, because unpacking and parsing may take time; every UI step it
        // reaches posts to the UI thread itself.
        threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                VCIUtils.unzipFirmwareByType(upgradeType, (code, file, type) -> {
                    if (code == 0) {
                        try {
                            // Step 0 skips when the image is not newer, unless the ignore-version
                            // flag is set or the page is in mode 1. A type mismatch fails.
                            // Otherwise the target version is recorded and the packets are built.
                            if (upgradeType == 0) {
                                binDao = VCIUtils.parseBinHeader(file);
                                String binVersion = binDao.binVersion;
                                String fileVersion = binVersion.substring(binVersion.indexOf("V") + 1);
                                String fwVersion = UpgradeManager.vciInfo.fwVersion;
                                String currentVersion = fwVersion.substring(fwVersion.lastIndexOf("V") + 1);
                                if (!UpgradeManager.INSTANCE.isIgnoreVersionCompare()
                                        && mainEnterMode != 1
                                        && !VersionUtils.isNewerVersion(fileVersion, currentVersion)) {
                                    ULog.debug("bcf", "FirmwareUpgradeActivity--VCI不需要进行升级\n");
                                    reportVerificationFail(currentVersion, fileVersion, file.length());
                                    skipToNextStep();
                                } else {
                                    if (!binDao.binHead.equals(VCIUtils.getDeviceType(fwType))) {
                                        ULog.debug("bcf", "FirmwareUpgradeActivity--固件与VCI类型不匹配，无法进行升级\n");
                                        reportVerificationFail(currentVersion, fileVersion, file.length());
                                        onUpgradeFail();
                                        return;
                                    }
                                    targetVciVersion = fileVersion;
                                    reportStartUpgrade(currentVersion, fileVersion);
                                    ULog.debug("bcf", "FirmwareUpgradeActivity--mBinDao: " + binDao);
                                    buildWriteBlocks();
                                }
                            } else {
                                // Steps 1 to 4 compare the ini version with the version cached by
                                // the probe; a missing ini version skips the step.
                                String currentVersion = UpdateHttpUtils.getVersionByType(upgradeType);
                                if (currentVersion.contains("V")) {
                                    currentVersion = currentVersion.substring(currentVersion.lastIndexOf("V") + 1);
                                }
                                String firmwarever = VCIUtils.getIniValue(file.getName(), "firmwarever");
                                ULog.warn("bcf", "FirmwareUpgradeActivity--固件信息----ini文件--firmwarever=" + firmwarever);
                                if (!TextUtils.isEmpty(firmwarever)) {
                                    String fileVersion = firmwarever.split("//")[0].replace("V", "").trim();
                                    UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
                                    ULog.warn("bcf", "FirmwareUpgradeActivity--固件信息--当前连接VCI版本=" + currentVersion
                                            + "--项目自带固件版本=" + fileVersion
                                            + "--backdoor_firmware_not_comparing_versions==" + upgradeManager.isIgnoreVersionCompare());
                                    if (!upgradeManager.isIgnoreVersionCompare() && !VersionUtils.isNewerVersion(fileVersion, currentVersion)) {
                                        reportVerificationFail(currentVersion, fileVersion, file.length());
                                        skipToNextStep();
                                    } else {
                                        reportStartUpgrade(currentVersion, fileVersion);
                                        // Bluetooth uses OTA instead of packets; the library is
                                        // chosen by the module type from reply 11119.
                                        if (upgradeType == 1) {
                                            targetBtVersion = fileVersion;
                                            if (UpgradeManager.vciInfo.btType == 0) {
                                                handler.postDelayed(() -> startZhongyiUpgrade(), 100);
                                            } else {
                                                handler.postDelayed(() -> startGattDfuUpgrade(), 100);
                                            }
                                        } else {
                                            if (upgradeType == 2) {
                                                targetOsVersion = fileVersion;
                                            } else if (upgradeType == 3) {
                                                targetAppVersion = fileVersion;
                                            } else {
                                                targetLibVersion = fileVersion;
                                            }
                                            // Wi-Fi images are parsed here, because
                                            // buildWriteBlocks and sendCheckSum read binDao.
                                            binDao = VCIUtils.parseBinHeader(file);
                                            ULog.debug("bcf", "FirmwareUpgradeActivity--mBinDao: " + binDao);
                                            buildWriteBlocks();
                                        }
                                    }
                                } else {
                                    skipToNextStep();
                                }
                            }
                        } catch (IOException e) {
                            ULog.error("bcf", "FirmwareUpgradeActivity--捕捉异常--error==" + e.getMessage());
                            onUpgradeFail();
                        }
                    } else {
                        skipToNextStep();
                    }
                });
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * 高盛达蓝牙升级
     */
    private void startGattDfuUpgrade() {
        // btType 1 path. It sets up GattDfuAdapter and a fresh dfuConfig and resolves the device
        // name to scan for. It then asks the device to enter BLE update mode, or in mode 3 scans
        // at once. The saved type lets a mode-3 retry pick this path again.
        ULog.warn("bcf", "FirmwareUpgradeActivity--高盛达蓝牙升级------");
        if (gattDfuAdapter == null) {
            gattDfuAdapter = GattDfuAdapter.getInstance(this);
        }
        gattDfuAdapter.setCallback(dfuCallback);
        dfuConfig = new DfuConfig();
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        String deviceSn = upgradeManager.getFirstFwInfo();
        String saveBeanJson = upgradeManager.getLatestVersion();
        if (TextUtils.isEmpty(saveBeanJson)) {
            if (saveBean == null) {
                saveBean = new SaveBean();
            }
            saveBean.setName(MFIInfoUtils.buildDeviceName(deviceSn));
        } else {
            saveBean = GsonUtils.fromJson(saveBeanJson, SaveBean.class);
        }
        ULog.warn("bcf", "FirmwareUpgradeActivity--deviceSn------" + deviceSn + "--SaveBean------" + saveBeanJson);
        if (mainEnterMode == 3) {
            if (bleDfuManager == null) {
                bleDfuManager = BLEDFUManager.getInstance(getApplication());
                bleDfuManager.registerBleEventCallback(bleEventCallback);
            }
            scheduleBleTimeout(0);
            bleDfuManager.startScan();
        } else {
            enterUpgradeMode();
        }
        SPUtils.getInstance(activity).put("BLUETOOTH_UPGRADE_TYPE", 1);
    }

    /**
     * 中易腾达蓝牙升级
     */
    private void startZhongyiUpgrade() {
        // btType 0 path. It resolves the device name to scan for, then enters BLE update mode or,
        // in mode 3, scans at once with a new manager. The saved type lets a mode-3 retry pick
        // this path again.
        ULog.warn("bcf", "FirmwareUpgradeActivity--中易腾达蓝牙升级------");
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        String deviceSn = upgradeManager.getFirstFwInfo();
        String saveBeanJson = upgradeManager.getLatestVersion();
        ULog.warn("bcf", "FirmwareUpgradeActivity--deviceSn------" + deviceSn + "--SaveBean------" + saveBeanJson);
        if (TextUtils.isEmpty(saveBeanJson)) {
            if (saveBean == null) {
                saveBean = new SaveBean();
            }
            saveBean.setName(MFIInfoUtils.buildDeviceName(deviceSn));
        } else {
            saveBean = GsonUtils.fromJson(saveBeanJson, SaveBean.class);
        }
        if (mainEnterMode == 3) {
            scheduleBleTimeout(0);
            bleDfuManager = BLEDFUManager.getInstance(getApplication());
            bleDfuManager.registerBleEventCallback(bleEventCallback);
            bleDfuManager.startScan();
        } else {
            enterUpgradeMode();
        }
        SPUtils.getInstance(activity).put("BLUETOOTH_UPGRADE_TYPE", 0);
    }

    /**
     * 设置高盛达升级文件及参数
     */
    private void prepareOtaFile(File file) {
        // Needs bleDevice from onDiscoveryBle and dfuConfig from startGattDfuUpgrade. It is called
        // when the adapter reports state 527, just before startOtaProcedure.
        ULog.info("bcf", "FirmwareUpgradeActivity--filePath=" + file.getPath());
        dfuConfig.setFilePath(file.getPath());
        dfuConfig.setFileLocation(0);
        dfuConfig.setAddress(bleDevice.getAddress());
        OtaModeInfo modeInfo = gattDfuAdapter.getPriorityWorkMode(16);
        dfuConfig.setOtaWorkMode(modeInfo.getWorkMode());
        dfuConfig.setAutomaticActiveEnabled(false);
        dfuConfig.setDfuOption(SettingsHelperKt.getDfuOption());
    }
}
