/*
 * Reports the device's connection state. Connectivity checks go to the SDK NetworkUtil, while the
 * type, Ethernet, band and strength answers read ConnectivityManager, NetworkCapabilities and
 * WifiManager. getNetworkTypeCode turns the active network into one NETWORK_* code, and
 * getNetworkTypeName turns that code into a label. The band and strength methods fall back to that
 * label when Wi-Fi is down or reports nothing. Every method asks the system again on each call and
 * caches nothing.
 */
package com.dorritro.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * State of the device's network connection.
 */
public abstract class NetworkUtil {
    /** Codes of getNetworkTypeCode. */
    public static final int NETWORK_NONE = 0;
    /**
     * The codes run from 0 to 7; getNetworkTypeName maps each one to a label and maps any other
     * value to "NETWORK_NO".
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE = 6;
    public static final int NETWORK_ETHERNET = 7;

    /**
     * Gives null both for a null context and when there is no active network, and callers treat
     * both as not connected.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Asks NetworkCapabilities about the active network, and gives false for a null context, no
     * manager, no active network or no capabilities.
     */
    private static boolean hasTransport(Context context, int transport) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(transport);
    }

    /** Whether a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        // Delegates to the SDK class of the same name, so isNetworkAvailable and isConnected give
        // the same answer.
        return com.dorritro.lms.sdk.utils.NetworkUtil.isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /** The ConnectivityManager type of the active network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Gives -1 rather than 0 for no connection, because 0 is ConnectivityManager.TYPE_MOBILE.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isWifiConnected(Context context) {
        return com.dorritro.lms.sdk.utils.NetworkUtil.isWifiConnected(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isEthernetConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Either check is enough: the legacy NetworkInfo type or the transport of the active
        // network's capabilities.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_ETHERNET)
                || hasTransport(context, NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /** One of the NETWORK_* codes. */
    public static int getNetworkTypeCode(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // For example, a connected TYPE_WIFI network gives 1, and TYPE_MOBILE is split further by
        // its subtype.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileCode(info.getSubtype());
            // Any other connected type, such as Bluetooth or VPN, is reported as the generic
            // NETWORK_MOBILE (6).
            default:
                return NETWORK_MOBILE;
        }
    }

    /**
     * Maps a TelephonyManager subtype to a generation: HSPA gives 3, LTE gives 4 and NR gives 5. A
     * subtype not listed, such as NETWORK_TYPE_UNKNOWN, gives 6.
     */
    private static int getMobileCode(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_MOBILE;
        }
    }

    /**
     * NETWORK_NONE (0) is not listed and falls to the default, so "no connection" reads
     * "NETWORK_NO".
     */
    public static String getNetworkTypeName(Context context) {
        switch (getNetworkTypeCode(context)) {
            case NETWORK_WIFI:
                return "NETWORK_WIFI";
            case NETWORK_2G:
                return "NETWORK_2G";
            case NETWORK_3G:
                return "NETWORK_3G";
            case NETWORK_4G:
                return "NETWORK_4G";
            case NETWORK_5G:
                return "NETWORK_5G";
            case NETWORK_MOBILE:
                return "NETWORK_MOBILE";
            case NETWORK_ETHERNET:
                return "NETWORK_ETHERNET";
            default:
                return "NETWORK_NO";
        }
    }

    private static WifiInfo getWifiInfo(Context context) {
        // Uses the application context for the WifiManager lookup, and gives null when the service
        // is not available.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** Band of the Wi-Fi link ("2.4GHz", "5GHz"), else the network type name. */
    public static String getNetworkBand(Context context) {
        // Connectivity comes from the SDK check, while the frequency comes from WifiManager, so
        // the two are read separately.
        if (isWifiConnected(context)) {
            WifiInfo info = getWifiInfo(context);
            if (info != null && info.getFrequency() > 0) {
                // The frequency is in MHz. 2437 gives "2.4GHz", while 5180, or any value of 4900
                // or above, gives "5GHz". A frequency of 0 or less falls through to the type name.
                return info.getFrequency() >= 4900 ? "5GHz" : "2.4GHz";
            }
        }
        return getNetworkTypeName(context);
    }

    /** Signal of the Wi-Fi link in dBm, else the network type name. */
    public static String getNetworkStrength(Context context) {
        if (isWifiConnected(context)) {
            WifiInfo info = getWifiInfo(context);
            if (info != null) {
                // RSSI is in dBm, so for example -58 becomes "-58dBm".
                return info.getRssi() + "dBm";
            }
        }
        // When Wi-Fi is not connected, or its info is null, the caller gets a label such as
        // "NETWORK_4G" instead of a signal value.
        return getNetworkTypeName(context);
    }
}
