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
}
