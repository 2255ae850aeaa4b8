// Stand-in for the live-chat SDK's DataModule: its shared Gson and the Retrofit it calls its server
// with. The chat's server here is the app's own backend (the app's base-URL setting).
package com.zoho.livechat.android.modules.common

import com.dorritro.lms.sdk.UrlConstant
import com.google.gson.Gson
import retrofit2.Retrofit

object DataModule {
    @JvmStatic
    fun getGson(): Gson = JsonParsingModule.getGson()

    @JvmStatic
    fun getRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(UrlConstant.BASE_URL)
        .build()
}
