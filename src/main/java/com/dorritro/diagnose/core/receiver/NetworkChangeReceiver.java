/*
 * Tracks whether the device has a network and tells the listener only when that state flips. The
 * first broadcast only records the starting state, so registering the receiver raises no callback.
 * For example, a first event with a network sets isConnected without a callback. A later event
 * where getNetworkType returns -1 then calls onNetConnected(false).
 */
package com.dorritro.diagnose.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.listener.INetworkListener;
import com.dorritro.framework.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public boolean isConnected = false;
    public INetworkListener listener;

    //是否为触发的第一个事件
    public boolean isFirstEvent = true;


    public void setListener(INetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LLogNoWrite.logW("bcf", "NetworkChangeReceiver--NetworkChangeReceiver--\u7f51\u7edc\u76d1\u542c" + NetworkUtil.getNetworkType(context));
        // Minus one from getNetworkType counts as no network; any other value counts as connected.
        if (NetworkUtil.getNetworkType(context) == -1) {
            LLogNoWrite.logW("bcf", "NetworkChangeReceiver--NetworkChangeReceiver--\u7f51\u7edc\u76d1\u542c--\u65e0\u7f51\u7edc");
            if (isConnected && (!isFirstEvent)) {
                if (listener != null) {
                    listener.onNetConnected(false);
                }
            }
            isConnected = false;
        } else {
            if (!isConnected && (!isFirstEvent)) {
                if (listener != null) {
                    listener.onNetConnected(true);
                }
            }
            isConnected = true;
            LLogNoWrite.logW("bcf", "NetworkChangeReceiver--NetworkChangeReceiver--\u7f51\u7edc\u76d1\u542c--\u6709\u7f51\u7edc");
        }
        isFirstEvent = false;
    }
}
