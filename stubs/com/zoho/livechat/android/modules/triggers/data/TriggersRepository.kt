// Stand-in for the live-chat SDK's TriggersRepository (bot triggers): one shared instance.
package com.zoho.livechat.android.modules.triggers.data

import android.app.Application

class TriggersRepository private constructor() {
    companion object {
        @Volatile
        private var instance: TriggersRepository? = null

        /** The one instance; the application, when given, is the one the SDK runs in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(application: Application? = null): TriggersRepository =
            instance ?: synchronized(this) { instance ?: TriggersRepository().also { instance = it } }
    }
}
