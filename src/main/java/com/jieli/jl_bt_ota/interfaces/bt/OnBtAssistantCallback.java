/*
 * Adapter over IBtAssistantCallback in which only the BLE enable change stays abstract; the
 * Bluetooth switch, connection, scan, bond and status events have empty bodies, so a subclass
 * overrides just the events it needs and the rest are silently dropped.
 */
package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.BleScanMessage;

public abstract class OnBtAssistantCallback implements IBtAssistantCallback {
    @Override
    public abstract void onBleEnableChanged(boolean isEnabled, boolean isChanged);

    @Override
    public void onBluetoothEnableChanged(boolean isBluetoothEnabled, boolean isChanged) {
        //do nothing
    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, int status) {
        //do nothing
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device, BleScanMessage bleMessage) {
        //do nothing
    }

    @Override
    public void onDeviceBondChanged(BluetoothDevice device, int status) {
        //do nothing
    }

    @Override
    public void onDeviceStatusChanged(BluetoothDevice device, int status) {
        //do nothing
    }
}
