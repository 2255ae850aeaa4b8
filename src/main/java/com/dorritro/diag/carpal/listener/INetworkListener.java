package com.dorritro.diag.carpal.listener;

/**
 * Told by NetworkChangeReceiver when the network comes or goes.
 */
public interface INetworkListener {
    void onNetConnected(boolean connected);
}
