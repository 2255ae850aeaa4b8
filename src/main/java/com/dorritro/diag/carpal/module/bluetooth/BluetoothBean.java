/*
 * Holds one Bluetooth list entry: its name, MAC address, signal strength, a type and the platform
 * device object. Because equals and hashCode read only the MAC, two scans of one device with
 * different names or signal strengths count as the same entry in collections.
 */
package com.dorritro.diag.carpal.module.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Objects;

/**
 * One VCI in the Bluetooth list. An rssi of 999 marks the device already connected; two entries are the
 * same device when their MAC addresses match.
 */
public class BluetoothBean {
    public String name;
    public String mac;
    public int rssi;
    public int type;
    public BluetoothDevice device;

    /**
     * Leaves type at 0 and device null; the five-argument form below sets them after calling this
     * one.
     */
    public BluetoothBean(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public BluetoothBean(String name, String mac, int rssi, int type, BluetoothDevice device) {
        this(name, mac, rssi);
        this.type = type;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothBean)) {
            return false;
        }
        // Objects.equals makes two null MACs equal, so entries without a MAC all match each other.
        return Objects.equals(mac, ((BluetoothBean) o).mac);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mac);
    }

    @Override
    public String toString() {
        return "BluetoothBean{name=" + name + ", mac=" + mac + ", rssi=" + rssi + ", type=" + type + "}";
    }
}
