// Stand-in for the live-chat SDK's SalesIQApplicationManager: the app the SDK runs in.
package com.zoho.livechat.android.operation

import android.app.Application
import android.content.Context
import com.zoho.livechat.android.provider.MobilistenInitProvider

object SalesIQApplicationManager {
    @JvmStatic
    fun getApplication(): Application? = MobilistenInitProvider.application()

    @JvmStatic
    fun getApplicationContext(): Context? = MobilistenInitProvider.application()?.applicationContext
}
