/*
 * Captures a BluetoothDevice, a String and an int as final fields, as a callback runnable, each
 * set once by the constructor.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

public final class m implements BleManagerHandler.CallbackRunnable {
    public final BluetoothDevice a;
    public final String b;
    public final int c;

    public m(BluetoothDevice device, String name, int value) {
        this.a = device;
        this.b = name;
        this.c = value;
    }
}
