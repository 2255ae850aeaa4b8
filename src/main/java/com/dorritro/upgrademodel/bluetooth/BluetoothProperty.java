/*
 * Stateless singleton that tests single bits of an integer permission or property mask.
 */
package com.dorritro.upgrademodel.bluetooth;

public final class BluetoothProperty {

    public static final BluetoothProperty INSTANCE;

    // 0x10: notify
    public final boolean hasBit16(int permission) {
        // Any nonzero masked value counts, e.g. 0x12 & 0x10 = 0x10 gives true.
        return (permission & 0x10) > 0;
    }

    // 0x08: write, 0x04: write without response
    public final boolean hasBit8Or4(int permission) {
        return (permission & 8) > 0 ||
                (permission & 4) > 0;
    }

    static {
        INSTANCE = new BluetoothProperty();
    }

    private BluetoothProperty() {
    }

}
