package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Holds a BluetoothDevice and an int status in final fields, as a connection observer runnable.
 */
public final class b_2 implements BleManagerHandler.ConnectionObserverRunnable {
    public final BluetoothDevice a;
    public final int b;

    public b_2(BluetoothDevice device, int status) {
        this.a = device;
        this.b = status;
    }
}
