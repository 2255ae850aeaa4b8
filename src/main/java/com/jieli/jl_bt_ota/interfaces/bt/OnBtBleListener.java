package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;

/**
 * 遥控管理回调接口
 * @ingroup BluetoothInterface
 */
public abstract class OnBtBleListener extends BluetoothGattCallback{
    /**
     * 通知蓝牙连接状态改变
     * @param device    蓝牙设备
     * @param status    状态
     */
    public abstract void onConnectionChanged(BluetoothDevice device, int status);

    /**
     * 通知已经断开连接
     * @param device    蓝牙设备
     */
    public void onDeviceDisconnected(BluetoothDevice device){}
}
