/*
 * Abstract description of a BLE peer: its BluetoothDevice, GATT handle, connect parameters,
 * connection and bond flags, RSSI, MTU and auto-connect flag, with setters that return a BleDevice
 * so calls can be chained.
 */
package com.jieli.jl_bt_ota.model.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public abstract class BleDevice {

    public abstract boolean isConnected();

    public abstract boolean isBonded();

    public abstract BluetoothDevice getDevice();

    public abstract BleConnectParam getConnectParam();

    public abstract BluetoothGatt getGatt();

    public abstract BleDevice setGatt(BluetoothGatt gatt);

    public abstract int getRssi();

    public abstract BleDevice setRssi(int rssi);

    public abstract BleDevice setMtu(int mtu);

    public abstract boolean isAutoConnect();

    public abstract BleDevice setAutoConnect(boolean autoConnect);
}
