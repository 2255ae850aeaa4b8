// Stand-in for the live-chat SDK's UrlUtil: the address of the chat's server (here the app's own backend).
package com.zoho.livechat.android.constants

import com.dorritro.lms.sdk.UrlConstant

object UrlUtil {
    /** The server that routes the call's media. */
    @JvmStatic
    fun getGslbUrl(): String? = UrlConstant.BASE_URL
}
