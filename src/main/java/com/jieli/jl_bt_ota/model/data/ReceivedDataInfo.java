/*
 * Wraps bytes received from a Bluetooth device together with that device and the MTU to assume for
 * the device's sending side; the item is tagged with dataType 1.
 */
package com.jieli.jl_bt_ota.model.data;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.util.CHexConver;

public class ReceivedDataInfo extends DataInfo {
    public final BluetoothDevice device;
    public final byte[] data;
    public int deviceSendMtu;

    public ReceivedDataInfo(BluetoothDevice device, byte[] data) {
        super(1);
        // Starts at 530 and changes only when a caller uses setDeviceSendMtu.
        this.deviceSendMtu = 530;
        this.device = device;
        // The array is stored as given, so later changes by the caller show through getData and
        // toString.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getDeviceSendMtu() {
        return deviceSendMtu;
    }

    public void setDeviceSendMtu(int deviceSendMtu) {
        this.deviceSendMtu = deviceSendMtu;
    }

    @Override
    public String toString() {
        return "ReceivedDataInfo{" +
                "device=" + device +
                ", data=" + CHexConver.bytesToHexString(data) +
                ", deviceSendMtu=" + deviceSendMtu +
                '}';
    }
}
