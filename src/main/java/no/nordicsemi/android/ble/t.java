/*
 * Supplies its log message by returning BleManagerHandler.G called with null.
 */
package no.nordicsemi.android.ble;

public final class t implements BleManagerHandler.Loggable {
    @Override
    public final String a() {
        return BleManagerHandler.G(null);
    }

    public t(SleepRequest request) {
    }
}
