/*
 * Minimal RCSP command sender: exposes the current device and OTA configuration and sends a
 * CommandBase with a CommandCallback, either once or with a caller-given number of retries.
 */
package com.jieli.jl_bt_ota.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.CommandCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.CommandBase;

/**
 * RCSP简单操作接口
 * @ingroup communication.
 */
public interface IRcspOp {

    BluetoothDevice getDevice();

    BluetoothOTAConfigure getConfigure();

    void sendCommand(BluetoothDevice device, CommandBase command, CommandCallback callback);


    void sendCommandWithRetry(BluetoothDevice device, final CommandBase command, int retryTimes, final CommandCallback cb);


}
