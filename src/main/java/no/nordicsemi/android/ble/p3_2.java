/*
 * Holds a BluetoothGatt and an int value in final fields, as a callback runnable.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGatt;

public final class p3_2 implements BleManagerHandler.CallbackRunnable {
    public final BluetoothGatt a;
    public final int b;

    public p3_2(BluetoothGatt gatt, int value) {
        this.a = gatt;
        this.b = value;
    }
}
