// Stand-in for the live-chat SDK's JsonParsingModule: its shared Gson.
package com.zoho.livechat.android.modules.common

import com.google.gson.Gson

object JsonParsingModule {
    private val instance: Gson by lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = instance
}
