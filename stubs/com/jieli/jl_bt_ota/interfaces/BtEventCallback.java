// Stand-in for the JieLi OTA library's Bluetooth event callback: every event of IBluetoothCallback with an
// empty default, so the app overrides only what it needs.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.bt.IBluetoothCallback;
import com.jieli.jl_bt_ota.model.BleScanMessage;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

public abstract class BtEventCallback implements IBluetoothCallback {
    @Override
    public void onError(BaseError error) {
    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, int status) {
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
    }

    @Override
    public void onBluetoothEnableChanged(boolean isOn, boolean userCtrl) {
    }

    @Override
    public void onDeviceStateChanged(BluetoothDevice device, int status) {
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    @Override
    public void onDeviceStatusChanged(BluetoothDevice device, int status) {
    }

    @Override
    public void onBleEnableChanged(boolean isEnable, boolean userCtrl) {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceBondChanged(BluetoothDevice device, int status) {
    }

    @Override
    public void onDeviceProgress(BluetoothDevice device, int progress, int maxProgress) {
    }
}
