package com.jieli.jl_bt_ota.interfaces.command;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

/**
 * 数据命令处理接口
 * @ingroup BluetoothInterface
 */
public interface OnDataHandlerListener {
    /**
     * 通知命令处理结果
     *
     * @param device    蓝牙设备
     * @param command   命令
     */
    void onCommandHandled(BluetoothDevice device, CommandBase command);

    /**
     * 通知处理结果
     * @param device    蓝牙设备
     * @param error 处理错误
     */
    void onHandleError(BluetoothDevice device, BaseError error);

}
