/*
 * Tracks connectivity, treating a network type of -1 as offline, and calls the listener only when
 * the state flips between offline and online. The first broadcast just records the state, and with
 * no listener set the transitions are only logged.
 */
package com.dorritro.diag.carpal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.listener.INetworkListener;
import com.dorritro.framework.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public INetworkListener listener;
    public boolean connected = false;
    /**
     * Stays true until the first onReceive finishes; e.g. a first online event sets connected
     * without notifying, and a later offline event then calls onNetConnected(false).
     */
    public boolean firstEvent = true;

    public void setListener(INetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LLogNoWrite.logE("bcf", "NetworkChangeReceiver"+"--"+"NetworkChangeReceiver--网络监听" + NetworkUtil.getNetworkType(context));
        if (NetworkUtil.getNetworkType(context) == -1) {
            LLogNoWrite.logE("bcf", "NetworkChangeReceiver"+"--"+"NetworkChangeReceiver--网络监听--无网络");
            if (connected && !firstEvent) {
                if (listener != null) listener.onNetConnected(false);
            }
            connected = false;
        } else {
            if (!connected && !firstEvent) {
                if (listener != null) listener.onNetConnected(true);
            }
            connected = true;
            LLogNoWrite.logE("bcf", "NetworkChangeReceiver"+"--"+"NetworkChangeReceiver--网络监听--有网络");
        }
        firstEvent = false;
    }
}
