package com.dorritro.diag.carpal.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Answers a Bluetooth pairing request with a PIN.
 */
public class PairUtil {

    /**
     * Calls setPin on the device through its class, as the pairing-request receiver does for the confirmation.
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        Object done = setPin.invoke(device, (Object) pin.getBytes());
        return done instanceof Boolean && (Boolean) done;
    }
}
