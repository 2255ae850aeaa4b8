// Stand-in for the live-chat SDK's BrandRepository (the portal's brand: forms and online status): one shared instance.
package com.zoho.livechat.android.modules.brand.data.repositories

import android.app.Application

class BrandRepository private constructor() {
    companion object {
        @Volatile
        private var instance: BrandRepository? = null

        /** The one instance; the application, when given, is the one the SDK runs in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(application: Application? = null): BrandRepository =
            instance ?: synchronized(this) { instance ?: BrandRepository().also { instance = it } }
    }
}
