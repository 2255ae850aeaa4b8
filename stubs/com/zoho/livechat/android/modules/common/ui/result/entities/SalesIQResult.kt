// Stand-in for the live-chat SDK's public SalesIQResult: what the app's callbacks receive.
package com.zoho.livechat.android.modules.common.ui.result.entities

class SalesIQResult<out T> private constructor(val data: T?, val error: SalesIQError?) {
    val isSuccess: Boolean
        get() = error == null

    companion object {
        @JvmStatic
        fun <T> success(data: T): SalesIQResult<T> = SalesIQResult(data, null)

        @JvmStatic
        fun <T> failure(error: SalesIQError): SalesIQResult<T> = SalesIQResult(null, error)
    }
}
