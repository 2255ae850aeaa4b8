package com.dorritro.ble;

import android.bluetooth.BluetoothAdapter;

/**
 * The app's BLE link to the VCI: connects one device at a time and writes to it.
 */
public class BluetoothManager {
    private static volatile BluetoothManager instance;
    private volatile Connection connection;

    private BluetoothManager() {
    }

    public static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    public Connection connect(Device device) {
        connection = EasyBLE.getInstance().connect(device);
        return connection;
    }

    /** Connects by address; null when the address is not valid or Bluetooth is missing. */
    public Connection connect(String mac, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return connect(new Device(adapter.getRemoteDevice(mac), name));
    }

    /** The device of the last connection, null before any. */
    public Device getDevice() {
        Connection c = connection;
        return c == null ? null : c.getDevice();
    }

    public boolean writeBuletoothData(byte[] data) {
        Connection c = connection;
        return c != null && c.write(data);
    }
}
