package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * 蓝牙协议管理接口
 * @ingroup BluetoothInterface
 */
public interface IBluetoothManager {

    /**
     * 发送数据
     */
    boolean sendData(BluetoothDevice device, byte[] data);

    /**
     * 连接设备
     * @param device 需要连接的设备
     */
    void connectDevice(BluetoothDevice device);

    /**
     * 断开设备
     * @param device 需要断开连接的设备
     */
    void disconnectDevice(BluetoothDevice device);

    /**
     * ble模块获取ble的gatt
     * @return ble gatt
     */
    BluetoothGatt getGatt();
}
