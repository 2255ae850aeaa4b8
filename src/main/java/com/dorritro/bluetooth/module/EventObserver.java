package com.dorritro.bluetooth.module;

import android.bluetooth.BluetoothDevice;

/**
 * Receives what a classic (SPP) connection reads and the outcome of each write.
 */
public interface EventObserver {
    void onRead(BluetoothDevice device, byte[] value);

    void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result);
}
