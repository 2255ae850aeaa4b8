/*
 * Callback contract that extends the assistant's adapter, scan, bond and connection events with
 * errors, device state, command responses, connection completion and progress reports carrying a
 * numeric type.
 */
package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

public interface IBluetoothCallback extends IBtAssistantCallback {
    void onError(BaseError error);

    void onDeviceStateChanged(BluetoothDevice device, int status);

    void onCommandResponse(BluetoothDevice device, CommandBase response);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceProgress(BluetoothDevice device, int progress, int type);

}
