/*
 * Gives empty default handlers for Bluetooth events (scan state, scan results, connection state,
 * MTU, bond state and characteristic changes), so a subclass overrides only the ones it needs;
 * each method does nothing unless overridden.
 */
package com.jieli.otasdk.tool.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.lanmenex.iton_ble_dfu.tool.ota.ble.model.BleScanInfo;

import java.util.UUID;

public abstract class OnBTEventCallback {

    public void onScanStateChanged(boolean isScan) {
    }

    public void onConnectionStateChanged(BluetoothDevice device, int status, int newState) {
    }

    public void onScanResult(BluetoothDevice device, BleScanInfo bleScanMessage) {
    }

    public void onMtuChanged(boolean success, int infoMtu) {
    }

    public void onBondStateChanged(BluetoothDevice device, int state, int oldState) {
    }

    public void onCharacteristicChanged(BluetoothDevice device, int type, UUID uuid, byte[] values) {
    }
}
