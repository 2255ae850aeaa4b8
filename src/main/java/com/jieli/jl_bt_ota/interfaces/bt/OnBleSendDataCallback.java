package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * ble 发送结果回调接口
 * @ingroup BluetoothInterface
 */
public interface OnBleSendDataCallback {
    /**
     * 通知ble发送结果
     * @param device    蓝牙设备
     * @param serviceUuid   serviceUuid
     * @param characterUuid     characterUuid
     * @param isSuccess     是否成功
     * @param data  数据
     */
    void onBleDataSent(BluetoothDevice device, UUID serviceUuid, UUID characterUuid, boolean isSuccess, byte[] data);
}
