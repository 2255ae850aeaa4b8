// Stand-in for the live-chat SDK's CommonRepository (debug logs and shared lookups): one shared instance.
package com.zoho.livechat.android.modules.common.data.repositories

import android.app.Application

class CommonRepository private constructor() {
    companion object {
        @Volatile
        private var instance: CommonRepository? = null

        /** The one instance; the application, when given, is the one the SDK runs in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(application: Application? = null): CommonRepository =
            instance ?: synchronized(this) { instance ?: CommonRepository().also { instance = it } }
    }
}
