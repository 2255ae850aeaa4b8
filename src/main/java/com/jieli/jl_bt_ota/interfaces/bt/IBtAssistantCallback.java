package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.BleScanMessage;

/**
 * Events from the Bluetooth assistant for BLE and adapter enable changes, scanning, bonding and
 * connection changes. Each enable event carries the new state and whether it changed.
 */
public interface IBtAssistantCallback {
    /**
     * BLE权限状态变化事件。
     * @param isEnabled 状态.
     * @param isChanged 是否改变.
     */
    void onBleEnableChanged(boolean isEnabled, boolean isChanged);


    /**
     * 蓝牙开关状态变化事件。
     * @param isBluetoothEnabled 状态.
     * @param isChanged 是否改变.
     */
    void onBluetoothEnableChanged(boolean isBluetoothEnabled, boolean isChanged);

    /**
     * 设备连接状态变化事件。
     * @param device 变化设备.
     * @param status 连接状态.
     */
    void onConnectionChanged(BluetoothDevice device, int status);

    /**
     * 发现设备事件。
     * @param device     新设备.
     * @param bleMessage 广播实体.
     */
    void onDeviceScanned(BluetoothDevice device, BleScanMessage bleMessage);


    /**
     * 蓝牙设备绑定状态改变事件。
     * @param device 变化设备.
     * @param status 绑定状态.
     */
    void onDeviceBondChanged(BluetoothDevice device, int status);

    /**
     * 设备状态变化事件。
     * @param device 变化设备.
     * @param status 状态.
     */
    void onDeviceStatusChanged(BluetoothDevice device, int status);
}
