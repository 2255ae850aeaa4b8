/*
 * Stores a BluetoothDevice in one final field, as a connection observer runnable.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

public final class z1 implements BleManagerHandler.ConnectionObserverRunnable {
    public final BluetoothDevice a;

    public z1(BluetoothDevice device) {
        this.a = device;
    }
}
