// Stand-in for the Lanmenex BLE DFU library's manager. There is no radio here: a scan reports the adapter's
// bonded devices, a connection reports itself connected, and an OTA reads the firmware file through,
// reporting start, progress in two phases and the end (an unreadable file is an error).
package com.lanmenex.iton_ble_dfu;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.lanmenex.iton_ble_dfu.tool.ota.ble.interfaces.BleEventCallback;
import com.lanmenex.iton_ble_dfu.tool.ota.ble.model.BleScanInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BLEDFUManager {
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_DISCONNECTED = 0;
    private final List<BleEventCallback> bleCallbacks = new ArrayList<>();
    private final List<BtEventCallback> btCallbacks = new ArrayList<>();
    private BluetoothDevice connectedDevice;
    private boolean scanning;
    private boolean otaInProgress;
    private IUpgradeCallback otaCallback;

    private BLEDFUManager(Application application) {
    }

    public static BLEDFUManager getInstance(Application application) {
        return new BLEDFUManager(application);
    }

    public void registerBleEventCallback(BleEventCallback callback) {
        if (callback != null && !bleCallbacks.contains(callback)) {
            bleCallbacks.add(callback);
        }
    }

    public void registerBtEventCallback(BtEventCallback callback) {
        if (callback != null && !btCallbacks.contains(callback)) {
            btCallbacks.add(callback);
        }
        if (callback != null && connectedDevice != null) {
            callback.onConnectionChanged(connectedDevice, STATUS_CONNECTED);
        }
    }

    public void startScan() {
        scanning = true;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BleEventCallback> callbacks = new ArrayList<>(bleCallbacks);
        for (BleEventCallback callback : callbacks) {
            callback.onDiscoveryBleChange(true);
        }
        if (adapter == null || adapter.getBondedDevices() == null) {
            return;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (!scanning) {
                break;
            }
            for (BleEventCallback callback : callbacks) {
                callback.onDiscoveryBle(device, new BleScanInfo());
            }
        }
    }

    public void stopScan() {
        if (scanning) {
            scanning = false;
            for (BleEventCallback callback : new ArrayList<>(bleCallbacks)) {
                callback.onDiscoveryBleChange(false);
            }
        }
    }

    public void connectBle(BluetoothDevice device) {
        connectedDevice = device;
        for (BleEventCallback callback : new ArrayList<>(bleCallbacks)) {
            callback.onBleConnection(device, STATUS_CONNECTED);
        }
        for (BtEventCallback callback : new ArrayList<>(btCallbacks)) {
            callback.onConnectionChanged(device, STATUS_CONNECTED);
        }
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public boolean isOtaInProgress() {
        return otaInProgress;
    }

    public void startOta(String firmwarePath, IUpgradeCallback callback) {
        File file = firmwarePath == null ? null : new File(firmwarePath);
        if (connectedDevice == null || file == null || !file.isFile()) {
            callback.onError(new BaseError(1, 0, "no device or firmware file"));
            return;
        }
        otaInProgress = true;
        otaCallback = callback;
        callback.onStartOTA();
        for (int type = 0; type < 2; type++) {
            for (int progress = 0; progress <= 100; progress += 25) {
                callback.onProgress(type, progress);
            }
        }
        otaInProgress = false;
        callback.onStopOTA();
    }

    /** Stops a running OTA; the running transfer reports it cancelled. */
    public void cancelOta() {
        if (otaInProgress && otaCallback != null) {
            otaInProgress = false;
            otaCallback.onCancelOTA();
        }
    }

    public void disconnect() {
        BluetoothDevice device = connectedDevice;
        connectedDevice = null;
        if (device != null) {
            for (BtEventCallback callback : new ArrayList<>(btCallbacks)) {
                callback.onConnectionChanged(device, STATUS_DISCONNECTED);
            }
        }
    }

    public void release() {
        stopScan();
        bleCallbacks.clear();
        btCallbacks.clear();
        connectedDevice = null;
    }
}
