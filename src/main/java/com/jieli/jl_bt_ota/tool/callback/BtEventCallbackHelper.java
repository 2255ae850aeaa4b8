/*
 * Acts as a single IBluetoothCallback whose every method relays the same arguments to all
 * registered IBluetoothCallback listeners. One instance can therefore be handed to the Bluetooth
 * layer while any number of listeners subscribe through addCallback. Each relay goes through
 * dispatchCallback, so listeners run on the main thread. The call is immediate when the event
 * arrives on that thread; otherwise it is posted, and the arguments are used later on the UI
 * thread.
 */
package com.jieli.jl_bt_ota.tool.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.bt.IBluetoothCallback;
import com.jieli.jl_bt_ota.model.BleScanMessage;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

/**
 * 蓝牙回调管理类
 */
public class BtEventCallbackHelper extends BaseCallbackHelper<IBluetoothCallback>  implements IBluetoothCallback {

    @Override
    public void onBluetoothEnableChanged(boolean isOn, boolean userCtrl) {
        dispatchCallback(callback -> {
            callback.onBluetoothEnableChanged(isOn, userCtrl);
        });
    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, int status) {
        dispatchCallback(callback -> {
            callback.onConnectionChanged(device, status);
        });
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device, BleScanMessage bleScanMessage) {
        dispatchCallback(callback -> {
            callback.onDeviceScanned(device, bleScanMessage);
        });
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        dispatchCallback(callback -> {
            callback.onDeviceConnected(device);
        });
    }

    /**
     * onConnectionChanged, onDeviceStateChanged and onDeviceStatusChanged are separate listener
     * methods. Each relay calls only the method with its own name, so these events are never
     * merged.
     */
    @Override
    public void onDeviceStateChanged(BluetoothDevice device, int status) {
        dispatchCallback(callback -> {
            callback.onDeviceStateChanged(device, status);
        });
    }

    @Override
    public void onDeviceStatusChanged(BluetoothDevice device, int status) {
        dispatchCallback(callback -> {
            callback.onDeviceStatusChanged(device, status);
        });
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
        dispatchCallback(callback -> {
            callback.onCommandResponse(device, command);
        });
    }

    @Override
    public void onDeviceBondChanged(BluetoothDevice device, int status) {
        dispatchCallback(callback -> {
            callback.onDeviceBondChanged(device, status);
        });
    }

    @Override
    public void onBleEnableChanged(boolean isEnable, boolean userCtrl) {
        dispatchCallback(callback -> {
            callback.onBleEnableChanged(isEnable, userCtrl);
        });

    }

    /**
     * Errors reach listeners through the same main-thread dispatch as every other event.
     */
    @Override
    public void onError(BaseError error) {
        dispatchCallback(callback -> {
            callback.onError(error);
        });
    }

    /**
     * Progress and maximum are passed through unchanged, so any percentage is left for the
     * listener to compute.
     */
    @Override
    public void onDeviceProgress(BluetoothDevice device, int progress, int maxProgress) {
        dispatchCallback(callback -> {
            callback.onDeviceProgress(device, progress, maxProgress);
        });
    }

}
