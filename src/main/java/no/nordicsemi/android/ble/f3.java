/*
 * Keeps a BluetoothGatt in one final field, as a callback runnable.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGatt;

public final class f3 implements BleManagerHandler.CallbackRunnable {
    public final BluetoothGatt a;

    public f3(BluetoothGatt gatt) {
        this.a = gatt;
    }
}
