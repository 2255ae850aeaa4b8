package com.dorritro.diag.carpal;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.upgrademodel.UpgradePoxy;
import com.dorritro.upgrademodel.bean.ConnectDevice;
import com.dorritro.upgrademodel.utils.FilePathType;

import org.greenrobot.eventbus.EventBus;

/**
 * What the CarPal app hands the firmware-upgrade module in UpgradeManager.init: its context, the account
 * token, the VCI link (state, serial, commands sent through the diagnosis service), where firmware files
 * go, and the upgrade state the module keeps with the app.
 */
public class CarPalUpgradePoxy implements UpgradePoxy {
    private static final String BLUETOOTH_SCREEN = "com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity";
    private final Context context;
    private ConnectDevice connectedDevice;
    private int upgradeState;
    private int pollInterval = 1;
    private int selectedIndex;
    private int pollSelectedIndex;
    private String fwType;
    private String ownVersion;
    private String lastSn;
    private String fwVersion = "";
    private boolean updateEnabled;
    private boolean otaEnabled;

    public CarPalUpgradePoxy(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setUpgradeState(int state) {
        upgradeState = state;
    }

    @Override
    public boolean isFeatureEnabled(int feature) {
        return false;
    }

    /** The VCI's firmware type id, as the upgrade module last set it. */
    @Override
    public String getFwType() {
        return fwType;
    }

    /** The account token, which the firmware list request is signed with. */
    @Override
    public String getFirmwareVersion() {
        return LMS.getInstance().getToken();
    }

    @Override
    public boolean isConnected() {
        return Constants.isVCIConnectDevice;
    }

    /** The VCI's own firmware version, as the upgrade module last set it. */
    @Override
    public String getOwnVersion() {
        return ownVersion;
    }

    @Override
    public int getProgress() {
        return upgradeState;
    }

    @Override
    public String getFilePath(FilePathType filePathType) {
        switch (filePathType) {
            case FIRMWARE_PATH_BACK:
                // beside the firmware folder, not in it: the backup is a copy of that whole folder
                return FolderUtil.getRootPath() + "FirmwareBack/";
            case BLUETOOTH_FIRMWARE_PATH:
                return FolderUtil.getFirmwarePath() + "Bluetooth/";
            case DOWNLOAD_PATH:
                return FolderUtil.getDownloadPath();
            default:
                return FolderUtil.getFirmwarePath();
        }
    }

    /**
     * The connected VCI runs firmware older than the app's own package (the version given): the main screen asks the
     * user to upgrade it, and the upgrade it opens cannot be left before it is done.
     */
    @Override
    public void setOwnVersion(String ownVersion) {
        this.ownVersion = ownVersion;
        EventBus.getDefault().post(new EBConstants(1106, ownVersion));
    }

    @Override
    public void reset() {
        pollInterval = 1;
        updateEnabled = false;
        otaEnabled = false;
    }

    @Override
    public void setLastSn(String lastSn) {
        this.lastSn = lastSn;
    }

    @Override
    public void setConnectedDevice(ConnectDevice connectDevice) {
        connectedDevice = connectDevice;
    }

    @Override
    public void setPollSelectedIndex(int pollSelectedIndex) {
        this.pollSelectedIndex = pollSelectedIndex;
    }

    @Override
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** Opens the app's VCI connection screen, so the user can connect the VCI the upgrade needs. */
    @Override
    public void startUpgrade() {
        Intent intent = new Intent().setClassName(context, BLUETOOTH_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void sendEvent(JSONObject event) {
        ConnectDiagService.sendToDiagnose(event);
    }

    /** The connected VCI's serial number. */
    @Override
    public String getSerialNumber() {
        return Constants.vciSn;
    }

    @Override
    public String getToken() {
        return LMS.getInstance().getToken();
    }

    @Override
    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    @Override
    public ConnectDevice getConnectedDevice() {
        if (connectedDevice == null) {
            return new ConnectDevice(Constants.isVCIConnectDevice, Constants.isVCIConnectDevice, 0);
        }
        return connectedDevice;
    }

    @Override
    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    @Override
    public void disconnect() {
        connectedDevice = null;
    }

    /** Slots 0 and 1 are the connected VCI's serial, slot 2 the serial seen before it. */
    @Override
    public String getFwInfo(int index) {
        return index == 2 ? lastSn : Constants.vciSn;
    }

    @Override
    public void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }

    @Override
    public String getFwVersion() {
        return fwVersion;
    }

    @Override
    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    @Override
    public boolean isDeviceReady() {
        return Constants.isVCIConnectDevice;
    }

    @Override
    public void setOtaEnabled(boolean enabled) {
        otaEnabled = enabled;
    }
}
