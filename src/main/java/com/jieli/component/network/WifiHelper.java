/*
 * Wraps the system Wi-Fi service behind a lazily created shared instance. The constructor looks up
 * the WifiManager, creates the listener set and requests a scan. isWifiEnabled and startScan then
 * use that manager. The static isNetworkTypeConnected works apart from the instance and reads the
 * ConnectivityManager's network list instead.
 */
package com.jieli.component.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.l_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 检测
 */
public class WifiHelper {

    public Set listeners;
    public static WifiHelper instance;
    public WifiManager wifiManager;

    /**
     * A null context leaves wifiManager and listeners null, and the methods below check for that:
     * isWifiEnabled reports false, startScan does nothing and the notify methods return early.
     */
    public WifiHelper(Context context) {
        if (context == null) {
            return;
        }
        // The service is fetched through the application context so the manager is not tied to a
        // short-lived component's context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        listeners = new HashSet();
        startScan();
    }

    /**
     * Passes the Wi-Fi info on to the registered listeners.
     *
     * @param info wifi info
     */
    public void notifyWifiInfo(WifiInfo info) {
        if (listeners == null || info == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            l_2.a(iterator.next());
            throw null;
        }
    }

    public void notifyStateChanged(int state) {
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            l_2.a(iterator.next());
            throw null;
        }
    }

    /**
     * The class lock makes concurrent first calls build only one instance; once it exists, the
     * context passed to later calls is ignored.
     */
    public static WifiHelper getInstance(Context context) {
        synchronized (WifiHelper.class) {
            if (instance == null) {
                instance = new WifiHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    public synchronized void startScan() {
        if (null != wifiManager) {
            wifiManager.startScan();
        }
    }

    /**
     * Check whether Wi-Fi is enabled.
     *
     * @return {@code true}: yes<br>
     * {@code false}: no
     */
    public boolean isWifiEnabled() {
        return null != wifiManager && wifiManager.isWifiEnabled();
    }

    /**
     * Check whether the first connected network is of a certain type.
     *
     * @param networkType network type
     * @return {@code true}: yes<br>
     * {@code false}: no
     */
    public static boolean isNetworkTypeConnected(Context context, int networkType) {
        // Only the first network found in the CONNECTED state decides the answer: if mobile data
        // is listed and connected before Wi-Fi, asking about Wi-Fi returns false. It also returns
        // false when nothing is connected or no ConnectivityManager is available.
        boolean ret = false;
        if (context == null) return false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] infos = connectivity.getAllNetworkInfo();
            for (NetworkInfo info : infos) {
                if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    ret = (info.getType() == networkType);
                    break;
                }
            }
        }
        return ret;
    }


}
