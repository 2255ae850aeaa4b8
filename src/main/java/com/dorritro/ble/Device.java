/*
 * Wraps a platform Bluetooth device with a name read once at construction and a connection state
 * that code in this package updates; isConnected treats three of the states as connected.
 */
package com.dorritro.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * A BLE device and the state of its connection.
 */
public class Device {
    private final BluetoothDevice originDevice;
    private final String name;
    /**
     * Package-private, so only com.dorritro.ble code can set it; volatile, so a state written on
     * one thread is seen by getters on another.
     */
    volatile ConnectionState connectionState = ConnectionState.DISCONNECTED;

    @SuppressLint("MissingPermission")
    public Device(BluetoothDevice originDevice) {
        this(originDevice, safeName(originDevice));
    }

    Device(BluetoothDevice originDevice, String name) {
        this.originDevice = originDevice;
        this.name = name;
    }

    @SuppressLint("MissingPermission")
    private static String safeName(BluetoothDevice device) {
        // A SecurityException from getName becomes a null name, so construction does not fail on
        // it and getName then returns null.
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public BluetoothDevice getOriginDevice() {
        return originDevice;
    }

    public String getAddress() {
        return originDevice.getAddress();
    }

    public String getName() {
        return name;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * CONNECTING, DISCONNECTED and RELEASED all count as not connected.
     */
    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED
                || connectionState == ConnectionState.SERVICE_DISCOVERING
                || connectionState == ConnectionState.SERVICE_DISCOVERED;
    }
}
