package com.dorritro.ble;

/**
 * State of a BLE connection; names are posted on EventBus (see {@link Connection}).
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    SERVICE_DISCOVERING,
    SERVICE_DISCOVERED,
    RELEASED
}
