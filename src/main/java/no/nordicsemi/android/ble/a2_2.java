/*
 * Captures a BluetoothDevice and an int, and run passes both to the callbacks'
 * onBatteryValueReceived.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

public final class a2_2 implements BleManagerHandler.CallbackRunnable {
    public final BluetoothDevice a;
    public final int b;

    public a2_2(BluetoothDevice device, int status) {
        this.a = device;
        this.b = status;
    }

    @Override
    public void run(BleManagerCallbacks callbacks) {
        // The stored int goes through as the value argument, whatever its constructor parameter
        // name says.
        callbacks.onBatteryValueReceived(a, b);
    }
}
