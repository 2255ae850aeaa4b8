// Stand-in for the Lanmenex BLE DFU library's scan/connection callback: every event has an empty default.
package com.lanmenex.iton_ble_dfu.tool.ota.ble.interfaces;

import android.bluetooth.BluetoothDevice;

import com.lanmenex.iton_ble_dfu.tool.ota.ble.model.BleScanInfo;

public abstract class BleEventCallback {
    public void onAdapterStatus(boolean enabled) {
    }

    public void onBleConnection(BluetoothDevice device, int status) {
    }

    public void onDiscoveryBle(BluetoothDevice device, BleScanInfo info) {
    }

    public void onDiscoveryBleChange(boolean scanning) {
    }
}
