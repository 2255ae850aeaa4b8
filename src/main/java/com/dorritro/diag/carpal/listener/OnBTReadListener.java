package com.dorritro.diag.carpal.listener;

/**
 * Receiver of the bytes the VCI sends over Bluetooth. BluetoothManager posts them on EventBus
 * instead, so the setter keeps no listener.
 */
public interface OnBTReadListener {
}
