package com.dorritro.bluetooth.module;

/**
 * Bluetooth switched on or off.
 */
public interface SwitchStatusListener {
    void statusOn();

    void statusOff();
}
