package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGatt;

/**
 * Stores a BluetoothGatt and a boolean flag in final fields, as a callback runnable.
 */
public final class c3 implements BleManagerHandler.CallbackRunnable {
    public final BluetoothGatt a;
    public final boolean b;

    public c3(BluetoothGatt gatt, boolean enabled) {
        this.a = gatt;
        this.b = enabled;
    }
}
