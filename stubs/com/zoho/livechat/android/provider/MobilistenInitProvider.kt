// Stand-in for the live-chat SDK's MobilistenInitProvider: holds the application the SDK was started with.
package com.zoho.livechat.android.provider

import android.app.Application

object MobilistenInitProvider {
    @Volatile
    private var application: Application? = null

    /** Kept by ZohoSalesIQ.init. */
    @JvmStatic
    fun setApplication(application: Application) {
        this.application = application
    }

    /** The application, or null before the SDK was started. */
    @JvmStatic
    fun application(): Application? = application
}
