/*
 * Fans Bluetooth assistant events out to every registered OnBtAssistantCallback through the base
 * dispatch, so listeners are called on the main thread. Several method names differ from the
 * listener methods they reach: notifyStatusChanged calls onBluetoothEnableChanged,
 * notifyDeviceEvent calls onDeviceBondChanged, notifyFlagsChanged calls onBleEnableChanged and
 * notifyDeviceState calls onDeviceStatusChanged.
 */
package com.jieli.jl_bt_ota.tool.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.bt.OnBtAssistantCallback;
import com.jieli.jl_bt_ota.model.BleScanMessage;

/**
 * 蓝牙助手连接状态回调管理类
 */
public class BtAssistantCallbackManager extends BaseCallbackHelper<OnBtAssistantCallback> {

    public void notifyStatusChanged(boolean isOn, boolean userCtrl) {
        dispatchCallback(callback -> {
            callback.onBluetoothEnableChanged(isOn, userCtrl);
        });
    }

    /**
     * Forwards to onConnectionChanged, which is a different listener method from the
     * onDeviceStatusChanged reached by notifyDeviceState.
     */
    public void notifyDeviceStatus(BluetoothDevice device, int status) {
        dispatchCallback(callback -> {
            callback.onConnectionChanged(device, status);
        });
    }

    public void notifyScanResult(BluetoothDevice device, BleScanMessage bleScanMessage) {
        dispatchCallback(callback -> {
            callback.onDeviceScanned(device, bleScanMessage);
        });
    }

    public void notifyDeviceEvent(BluetoothDevice device, int event) {
        dispatchCallback(callback -> {
            callback.onDeviceBondChanged(device, event);
        });
    }

    public void notifyFlagsChanged(boolean isEnable, boolean userCtrl) {
        dispatchCallback(callback -> {
            callback.onBleEnableChanged(isEnable, userCtrl);
        });
    }

    public void notifyDeviceState(BluetoothDevice device, int status) {
        dispatchCallback(callback -> {
            callback.onDeviceStatusChanged(device, status);
        });
    }
}
