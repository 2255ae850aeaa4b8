package com.jieli.jl_bt_ota.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

/**
 * RCSP抽象回调
 * @ingroup communication.
 */
public abstract class OnRcspCallback {
    /**
     * RCSP状态改变通知
     *
     * @param device 设备
     * @param status 设备状态
     */
    public abstract void onStatusUpdate(BluetoothDevice device, int status);

    /**
     * 设备准备通知
     *
     * @param device 设备
     */
    public abstract void onDeviceReady(BluetoothDevice device);

    /**
     * 操作命令结果回调
     *
     * @param device 请求操作的设备
     * @param cmd 响应命令
     */
    public abstract void onCommandResult(BluetoothDevice device, CommandBase cmd);


    /**
     * 操作失败回调
     *
     * @param device 请求操作的设备
     * @param error  错误
     */
    public abstract void onError(BluetoothDevice device, BaseError error);

    /**
     * @param success 是否认证成功
     * @param device  设备
     */
    public abstract void onAuthResult(BluetoothDevice device, boolean success);

}
