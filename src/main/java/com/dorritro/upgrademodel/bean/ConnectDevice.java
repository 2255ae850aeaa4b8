package com.dorritro.upgrademodel.bean;

/**
 * The VCI link state the host app hands to the upgrade module: VCI connected, Bluetooth connected,
 * and the Bluetooth connection type.
 */
public class ConnectDevice {
    private boolean isVCIConnectDevice;
    private boolean isBTBlueConnectDevice;
    private int mCurrentBTConnType;

    public ConnectDevice(boolean isVCIConnectDevice, boolean isBTBlueConnectDevice, int mCurrentBTConnType) {
        this.isVCIConnectDevice = isVCIConnectDevice;
        this.isBTBlueConnectDevice = isBTBlueConnectDevice;
        this.mCurrentBTConnType = mCurrentBTConnType;
    }

    public boolean isVCIConnectDevice() {
        return isVCIConnectDevice;
    }

    public boolean isBTBlueConnectDevice() {
        return isBTBlueConnectDevice;
    }

    public int getmCurrentBTConnType() {
        return mCurrentBTConnType;
    }
}
