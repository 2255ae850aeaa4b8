/*
 * Process-wide registry of BLE connections. connect builds a connection for a device with the app
 * context, keeps it and then calls its connect. disconnectAllConnections disconnects each one but
 * keeps them listed, while releaseAllConnections releases each one and then forgets them all.
 */
package com.dorritro.ble;

import android.content.Context;

import com.dorritro.commons.util.Dorritro;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the BLE connections.
 */
public class EasyBLE {
    /**
     * volatile is what lets the double-checked locking in getInstance see a fully built object.
     */
    private static volatile EasyBLE instance;
    private final List<Connection> connections = new ArrayList<>();

    private EasyBLE() {
    }

    public static EasyBLE getInstance() {
        if (instance == null) {
            synchronized (EasyBLE.class) {
                if (instance == null) {
                    instance = new EasyBLE();
                }
            }
        }
        return instance;
    }

    synchronized Connection connect(Device device) {
        Context context = Dorritro.getContext();
        Connection connection = new Connection(context, device);
        // The connection is listed before its connect is called, so the bulk methods reach it
        // whatever connect does.
        connections.add(connection);
        connection.connect();
        return connection;
    }

    public synchronized void disconnectAllConnections() {
        for (Connection c : connections) {
            c.disconnect();
        }
    }

    public synchronized void releaseAllConnections() {
        for (Connection c : connections) {
            c.release();
        }
        connections.clear();
    }
}
