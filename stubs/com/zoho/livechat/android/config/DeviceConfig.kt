// Stand-in for the live-chat SDK's DeviceConfig: the SDK's own stored flags on this device.
package com.zoho.livechat.android.config

import android.content.Context
import android.content.SharedPreferences
import com.zoho.livechat.android.provider.MobilistenInitProvider

object DeviceConfig {
    private const val FILE = "siq_device"

    /** The SDK's flags (for example the visitor's chat consent); null before the SDK was started. */
    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        MobilistenInitProvider.application()?.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** The device as the agent sees it: model and Android version. */
    @JvmStatic
    fun getDeviceInfo(): String = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}, Android ${android.os.Build.VERSION.RELEASE}"

    /** The visitor's id on this device. */
    @JvmStatic
    fun getVisitorId(): String = com.zoho.livechat.android.utils.LiveChatUtil.getAnnonID()

    /** Whether the device has a network connection. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val app = MobilistenInitProvider.application() ?: return false
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
}
