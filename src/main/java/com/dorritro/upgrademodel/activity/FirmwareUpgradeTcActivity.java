/*
 * Checks whether the connected device needs new firmware and drives the upgrade. initData reads
 * the device's version and, if the device is ready, asks the server for the latest firmware
 * through VCIUtils.getUpdateContent. It then compares versions with checkFirmwareUpdate to show
 * the upgrade, up-to-date or retry layout. The upgrade button unzips the default firmware and, on
 * success, keeps the screen on, shows the updating dialog and calls UpgradeManager.startUpgrade.
 * FirmwareConstants events then arrive on EventBus, where code 3086 means the device disconnected
 * mid-transfer.
 */
package com.dorritro.upgrademodel.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.bean.FirmwareUpgrateInfo;
import com.dorritro.upgrademodel.utils.DeviceType;
import com.dorritro.upgrademodel.utils.FirmwareConstants;
import com.dorritro.upgrademodel.utils.ULog;
import com.dorritro.upgrademodel.utils.UpdateHttpUtils;
import com.dorritro.upgrademodel.utils.VCIUtils;
import com.dorritro.upgrademodel.widget.FirmwareUpdatingDialog;
import com.dorritro.upgrademodel.widget.UpgradeDescriptionDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmwareUpgradeTcActivity extends BaseActivity
        implements View.OnClickListener {
    public ConstraintLayout loadingLayout, upgradeLayout, downloadLayout, successLayout;
    public TextView titleText, versionNoText, versionNoText1, versionTipsText, firmwareStepText, firmwareStepText1, firmwareStepText2;
    public ProgressBar netProgress, loadingProgress;
    public Button retryButton, upgradeButton;


    /**
     * Set once an upgrade begins; while it is true, the back arrow and back key only show a toast
     * instead of leaving.
     */
    public boolean updating = false;
    public TextView firmwareNameText;
    public TextView firmwareVersionText;
    public TextView firmwareSizeText;
    public UpgradeDescriptionDialog descriptionDialog;
    public ImageView moreImage;
    public TextView loadingSpeedText;
    public TextView progressText;
    public TextView downloadTipsText;
    /**
     * Latest version from the server, shown and reported with a "V" prefix.
     */
    public String newVersion ="";
    /**
     * Device's current version sent to checkFirmwareUpdate; it is "0" when the device reports
     * none.
     */
    public String ownVersion = "0";
    public String updateContent = "";
    public FirmwareUpdatingDialog updatingDialog;
    /**
     * Counts disconnect events already handled, so the disconnect dialog is built and the failure
     * reported only for the first one.
     */
    public int disconnectTipCount = 0;
    public ImageView upgradeImage;
    public VciClassicDialog vciDialog;
    public TextView failTipFeedText;
    public TextView failTipMoreText;
    public String bleVersion;
    public String oldVersion;
    /**
     * Set true by the first initData of any instance; nothing in this class sets it back.
     */
    public static boolean initialized = false;

    @Override
    public void init() {
        setContentView(R.layout.lib_activity_firmware_upgrade);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initData() {
        super.initData();
        initialized = true;
        oldVersion = UpgradeManager.INSTANCE.getFirmwareVersion();
        ownVersion = TextUtils.isEmpty(oldVersion)?"0":oldVersion;
            // Without a ready device, no server check is made and only the connect tip is shown.
            if (!UpgradeManager.INSTANCE.isDeviceReady()) {
             showConnectTip(1);
        } else {
            bleVersion = UpgradeManager.INSTANCE.getFirmwareVersion();
            showCheckingState();
            requestUpdateContent();
        }
    }

    /**
     * Makes two chained requests. getUpdateContent fetches the latest firmware description, then
     * checkFirmwareUpdate compares it with ownVersion. Each failure path ends in
     * showCheckErrorState, so the retry button can restart the chain.
     */
    private void requestUpdateContent() {
            VCIUtils.getUpdateContent(new VCIUtils.GetUpdateContentListener() {
                @Override
                public void onFailed(boolean outTime) {
                    // Any failure leaves the checking state and shows the retry button.
                    showCheckErrorState();
                }

                @Override
                public void onSuccess(FirmwareUpgrateInfo firmwareUpgrateInfo) {

                    // Only the first entry is used; an empty content list shows the retry state.
                    if (firmwareUpgrateInfo.getContent() == null || firmwareUpgrateInfo.getContent().isEmpty()) {
                        showCheckErrorState();
                        return;
                    }
                    FirmwareUpgrateInfo.ContentBean bean = firmwareUpgrateInfo.getContent().get(0);
                    newVersion = bean.getVersionNo();
                    firmwareNameText.setText(bean.getUpgradeFirmwareName());
                    firmwareVersionText.setText("V" + newVersion);
                    updateContent = bean.getRemark();

                    // Size is treated as bytes. Both divisions are exact because the divisors are
                    // powers of two, and intValue truncates. For example, 3670016 bytes is 3.5 MB
                    // and shows "3MB", while 524288 bytes gives 0 MB and falls back to "512KB".
                    int sizeMB = new BigDecimal(bean.getSize()).divide(new BigDecimal(1048576)).intValue();
                    int sizeKB = new BigDecimal(bean.getSize()).divide(new BigDecimal(1024)).intValue();
                    if (sizeMB > 0) {
                        firmwareSizeText.setText(sizeMB + "MB");
                    } else {
                        firmwareSizeText.setText(sizeKB + "KB");
                    }
                    VCIUtils.checkFirmwareUpdate(ownVersion,bean.getVersionNo(),checkUpdateInfo->{
                        // A non-zero error code is treated like a timeout. With code 0, an upgrade
                        // value of 1 offers the upgrade and any other value shows the up-to-date
                        // layout.
                        if(checkUpdateInfo.getErrorCode()==0){
                            if(checkUpdateInfo.getData().getUpgrade()==1){
                                //需要升级
                                retryButton.setVisibility(View.GONE);
                                upgradeButton.setVisibility(View.VISIBLE);
                                upgradeLayout.setVisibility(View.VISIBLE);
                                netProgress.setVisibility(View.GONE);
                                // The loading layout stays visible with its spinner hidden, now
                                // carrying the upgrade prompt text.
                                loadingLayout.setVisibility(View.VISIBLE);
                                versionTipsText.setText(R.string.firmware_checking_upgrade);
                            }else{
                                //无需升级，检查固件成功
                                successLayout.setVisibility(View.VISIBLE);
                                titleText.setVisibility(View.GONE);
                                loadingLayout.setVisibility(View.GONE);
                            }

                        }else {
                            //请求超时，显示重试按钮
                            showCheckErrorState();
                        }
                    });
                }
            });

    }

    /**
     * Resets every section to the spinner-only view; used for the first check and for each retry.
     */
    private void showCheckingState() {
        titleText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        netProgress.setVisibility(View.VISIBLE);
        versionTipsText.setText(R.string.firmware_checking_upgrading);
    }

    /**
     * Posts showCheckErrorState to the main thread; the unzip result path uses this rather than
     * calling it directly.
     */
    private void postCheckError() {
        runOnUiThread(() -> showCheckErrorState());
    }
    /**
     * Leaves the loading area with its error text and retry button, and hides the upgrade section
     * so an earlier offer is no longer shown.
     */
    public final void showCheckErrorState() {
        netProgress.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        versionTipsText.setText(R.string.firmware_checking_error_tips);
    }

    /**
     * Runs after init has set the layout. initListener comes last because it uses upgradeButton
     * and retryButton, which are null until found here.
     */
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
        firmwareStepText1 = findViewById(R.id.tv_firmware_step1);
        firmwareStepText2 = findViewById(R.id.tv_firmware_step2);
        netProgress = findViewById(R.id.pb_net);
        retryButton = findViewById(R.id.btn_retry);
        upgradeButton = findViewById(R.id.btn_upgrade);
        firmwareNameText = findViewById(R.id.tv_firmware_name);
        firmwareVersionText = findViewById(R.id.tv_firmware_version);
        firmwareSizeText = findViewById(R.id.tv_firmware_version_size);
        moreImage = findViewById(R.id.iv_more);
        loadingSpeedText = findViewById(R.id.tv_loading_speed);
        progressText = findViewById(R.id.tv_progress);
        downloadTipsText = findViewById(R.id.tv_download_tips);
        loadingProgress = findViewById(R.id.pb_loading);
        downloadLayout = findViewById(R.id.cl_download);
        upgradeImage = findViewById(R.id.iv_upgrade1);
        successLayout = findViewById(R.id.cl_success);
        failTipFeedText = findViewById(R.id.tv_fail_tip_feed);
        failTipMoreText = findViewById(R.id.tv_fail_tip_more);

        initListener();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//返回
            exitActivity();
        } else if (id == R.id.cl_firmware_details) {//查看升级详情
            // There is nothing to show until a content request has filled updateContent.
            if (TextUtils.isEmpty(updateContent)) {
                ULog.warn("bcf", "FirmwareUpgradeTcActivity--更新内容为空不弹框");
                return;
            }
            // Built on the first tap and reused, so its text stays as set on that first tap.
            if (descriptionDialog == null) {
                descriptionDialog = new UpgradeDescriptionDialog(this);
                descriptionDialog.setContent("V" + ownVersion, updateContent);
            }
            descriptionDialog.show();
        } else if (id == R.id.btn_retry) {
            showCheckingState();
            requestUpdateContent();
        } else if (id == R.id.btn_upgrade) {
            // Readiness is checked again at tap time, since the earlier check ran when the screen
            // opened.
            if (!UpgradeManager.INSTANCE.isDeviceReady()) {
                showConnectTip(1);
            } else {
                //查看手机电量，当电量小于10%时不允许升级
                if (UpdateHttpUtils.getBatteryCapacity(this) < 10) {
                    TToast.shortToast(this, R.string.low_battery_warning);
                    return;
                }
                ULog.warn("bcf","FirmwareUpgradeTcActivity--固件升级");
                // The unzip result arrives in onUpgradeResult, and the upgrade starts only from
                // there.
                VCIUtils.unzipDefaultFirmware((code, file) -> onUpgradeResult(code, file));
            }
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    public final void onUpgradeResult(int code, File file) {
        ULog.warn("bcf", "FirmwareUpgradeTcActivity--升级--code=" + code + "--newVersion=" + newVersion + "--ownVersion=" + ownVersion);
        // Code 0 means the unzip succeeded and starts the upgrade; any other code returns to the
        // retry state.
        if (code != 0) {
            postCheckError();
            return;
        } else {
            prepareUpgrade();
            beginUpgrade();
        }
    }

    private void prepareUpgrade() {
    }

    /**
     * updating is set first, so exitActivity refuses to leave from here on. The button is made
     * INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private void beginUpgrade() {
        //阻止屏幕灭屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        updating = true;
        upgradeButton.setText(R.string.firmware_version_updating);
        upgradeButton.setEnabled(false);
        upgradeButton.setVisibility(View.INVISIBLE);
        //弹窗
        startUpdating();
        startUpgradeTask();
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cl_firmware_details).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }


    //开始准备更新时，显示弹窗
    private void startUpdating() {
        ULog.debug("bcf", "FirmwareUpgradeTcActivity--升级中---");
        showUpdatingDialog();

    }


    /**
     * 显示更新中提示对话框
     */
    private void showUpdatingDialog() {
        // Created lazily on first use and reused for later upgrades.
        if (updatingDialog == null) {
            updatingDialog = new FirmwareUpdatingDialog(activity);
            updatingDialog.setTitleText(getString(R.string.firmware_version_updating));
        }
        updatingDialog.show();
    }

    /**
     * 开始升级
     */
    public final void startUpgradeTask() {
        // Hands the session to UpgradeManager; this screen then reacts only through the
        // FirmwareConstants events in OnMessageEvent.
        UpgradeManager.INSTANCE.startUpgrade();
    }

    private void stopLog() {
        ULog.warn("bcf", "FirmwareUpgradeTcActivity--cmd=StopLog");
    }

    /**
     * Shared by the back arrow and the back key. During an upgrade it shows a toast naming the
     * firmware function and stays on the screen.
     */
    private void exitActivity() {
        if (updating) {
            TToast.shortToast(activity, getString(R.string.updating_no_out_tips, getString(R.string.func_firmware)));
        } else {
            finish();
        }
    }



    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onDestroy() {
        // stopLog is wrapped so an exception cannot skip super.onDestroy, which unregisters from
        // EventBus.
        try {
            stopLog();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 固件升级状态响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(FirmwareConstants constants) {
            //3086：升级过程中设备连接断开
            if (constants.getCode() == 3086) {
                    // Clears the manager's updating flag, but this screen's updating field stays
                    // true. The dialog's confirm button leaves via finish, which does not check
                    // that field.
                    if (updatingDialog != null && updatingDialog.isShowing()) {
                        updatingDialog.dismiss();
                    }
                    UpgradeManager.INSTANCE.setFirmwareUpdating(false);
                    // Only the first disconnect builds the dialog and posts one failure report; a
                    // second 3086 event just shows the same dialog again.
                    if(disconnectTipCount==0){
                        vciDialog = new VciClassicDialog(this);
                        vciDialog.setMessage(R.string.device_disconnect_tips);
                        vciDialog.setRightListener(com.dorritro.lms.sdk.R.string.app_confirm, this::dismissDisconnectDialog);
                        disconnectTipCount++;
                        reportUpgradeFail("固件升级，传输中蓝牙断开");
                    }
                    vciDialog.show();
            }



    }
    /**
     * Sends the BLE version, the old version, the latest version with a "V" prefix (1.2 becomes
     * V1.2) and the reason as one JSON string under Event_Cus_VCIUpgradeFail.
     */
    public final void reportUpgradeFail(String reason){
        Map<String,String> extra = new HashMap<>();
        extra.put("BLEVersion",bleVersion);
        extra.put("VCIOldVersion",oldVersion);
        extra.put("VCILatestVersion","V"+newVersion);
        extra.put("ErrorInfo",reason);
        UpgradeManager.INSTANCE.postEvent("Event_Cus_VCIUpgradeFail",JSON.toJSONString(extra));
    }
    /**
     * Only the value 1 is handled. DIAGNOSIS devices get cancel and connect buttons, where connect
     * closes the dialog and calls cancelUpgrade. TC devices get a confirm button that just closes
     * it. Other device types show the dialog with nothing set here.
     */
    private void showConnectTip(int vciName) {
        if (vciName == 1) {
            //VCI未连接
            vciDialog = new VciClassicDialog(FirmwareUpgradeTcActivity.this);
            if (UpgradeManager.INSTANCE.getDeviceType() == DeviceType.DIAGNOSIS) {
                vciDialog.setMessage(getString(R.string.Bluteooth_upgrade));
                vciDialog.setLeftListener(R.string.app_cancel, null);
                vciDialog.setRightListener(R.string.to_connect, view -> {
                    vciDialog.dismiss();
                    UpgradeManager.INSTANCE.cancelUpgrade();
                });
            } else if (UpgradeManager.INSTANCE.getDeviceType() == DeviceType.TC) {
                vciDialog.setMessage(getString(R.string.connecting_the_device));
                vciDialog.setRightListener(R.string.app_confirm, view -> vciDialog.dismiss());
            }
            vciDialog.show();
        }
    }
    /**
     * Confirm button of the disconnect dialog: closes the dialog and leaves the screen.
     */
    public final void dismissDisconnectDialog(View view) {
        vciDialog.dismiss();
        finish();
    }
}
