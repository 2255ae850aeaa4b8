package com.dorritro.bluetooth.module;

/**
 * Outcome of {@link Connection#connect}; called on the connecting thread.
 */
public interface ConnectCallback {
    void onSuccess();

    void onFail(String errMsg, Throwable e);
}
