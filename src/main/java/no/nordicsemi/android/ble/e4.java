/*
 * Holds a BluetoothGatt as its only final field, as a connection observer runnable.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGatt;

public final class e4 implements BleManagerHandler.ConnectionObserverRunnable {
    public final BluetoothGatt a;

    public e4(BluetoothGatt gatt) {
        this.a = gatt;
    }
}
