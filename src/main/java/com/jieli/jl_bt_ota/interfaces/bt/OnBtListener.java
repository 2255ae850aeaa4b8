/*
 * Receives raw data and status changes for a Bluetooth device.
 */
package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;

public interface OnBtListener {
    void onDataReceived(BluetoothDevice device, byte[] data);

    void onStatusChanged(BluetoothDevice device, int status);
}
