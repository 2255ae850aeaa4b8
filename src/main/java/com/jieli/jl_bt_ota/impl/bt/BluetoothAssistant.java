/*
 * Process-wide BLE helper that is created by initialize and cleared by release. Until initialize
 * runs, and again after release, getInstance returns null.
 */
package com.jieli.jl_bt_ota.impl.bt;

import android.content.Context;

/**
 * bluetooth assistant
 */
public class BluetoothAssistant extends BluetoothBle {
    public volatile static BluetoothAssistant instance = null;

    public BluetoothAssistant(Context context) {
        super(context);
    }

    public static BluetoothAssistant getInstance() {
        return instance;
    }

    /**
     * is instance created
     *
     * @return created
     */
    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Double-checked locking on a volatile field builds the instance once. A later call with a
     * different context is ignored until release clears the instance.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (BluetoothAssistant.class) {
                if (instance == null) {
                    instance = new BluetoothAssistant(context);
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Clearing the reference lets a later initialize build a fresh instance.
        instance = null;
    }
}
