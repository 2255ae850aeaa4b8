package com.dorritro.bluetooth.module;

import android.bluetooth.BluetoothDevice;

/**
 * Classic discovery events, and the loss of a pairing.
 */
public interface DiscoveryListener {
    /** errorCode 0: location permission missing, 1: location service off, 2: other. */
    int ERROR_LACK_LOCATION_PERMISSION = 0;
    int ERROR_LOCATION_SERVICE_CLOSED = 1;
    int ERROR_SCAN_FAILED = 2;

    void onDiscoveryStart();

    void onDiscoveryStop();

    void onDeviceFound(BluetoothDevice device, int rssi);

    void onDeviceUnpair();

    void onDiscoveryError(int errorCode, String errorMsg);
}
