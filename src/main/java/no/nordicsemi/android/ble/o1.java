/*
 * Keeps a BluetoothDevice in one final field, as a callback runnable.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

public final class o1 implements BleManagerHandler.CallbackRunnable {
    public final BluetoothDevice a;

    public o1(BluetoothDevice device) {
        this.a = device;
    }
}
