/*
 * Callback told by a boolean whether the network is connected.
 */
package com.dorritro.diagnose.core.listener;

public interface INetworkListener {
    void onNetConnected(boolean isConnected);
}
