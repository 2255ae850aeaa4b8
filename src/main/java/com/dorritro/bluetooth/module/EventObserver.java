package com.dorritro.bluetooth.module;

import android.bluetooth.BluetoothDevice;

/**
 * Receives what a classic (SPP) connection reads and the outcome of each write.
 */
public interface EventObserver {
    default void onRead(BluetoothDevice device, byte[] value) {
    }

    default void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result) {
    }

    /**
     * A link's state changed: Connection.STATE_CONNECTED once it is open, STATE_DISCONNECTED when it fails or drops.
     */
    default void onConnectionStateChanged(BluetoothDevice device, int state) {
    }
}
