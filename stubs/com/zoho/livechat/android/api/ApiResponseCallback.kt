// Stand-in for the live-chat SDK's ApiResponseCallback: what a chat request tells its caller.
package com.zoho.livechat.android.api

interface ApiResponseCallback {
    fun onSuccess()

    fun onError(message: String?, code: Int, responseCode: String?)

    /** Heard after onSuccess or onError. */
    fun onComplete()
}
