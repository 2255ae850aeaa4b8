// Stand-in for the live-chat SDK's SalesIQResponse: what a call to the chat's server gave (its data,
// status and timing), or the server's error, or the failure that kept the call from an answer.
package com.zoho.livechat.android.modules.common.data.remote.responses

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import retrofit2.Response

class SalesIQResponse private constructor(
    val data: Any?,
    val code: Int?,
    val moreDataAvailable: Boolean?,
    val syncTime: Long?,
    val headers: Map<String, String>?,
    val responseTime: Long?,
    val error: ErrorData?,
    val exception: Throwable?
) {
    val isSuccess: Boolean
        get() = error == null && exception == null

    /** The error the server described: its code and text. */
    data class ErrorData(@SerializedName("code") val code: Int?, @SerializedName("message") val message: String?)

    /** The envelope the chat's server answers in. */
    class Envelope<T>(
        @SerializedName("data") val data: T?,
        @SerializedName("more_data_available") val moreDataAvailable: Boolean?,
        @SerializedName("sync_time") val syncTime: Long?
    )

    companion object {
        @JvmStatic
        fun success(
            data: Any?,
            code: Int,
            moreDataAvailable: Boolean? = null,
            syncTime: Long? = null,
            headers: Map<String, String>? = null,
            responseTime: Long? = null
        ) = SalesIQResponse(data, code, moreDataAvailable, syncTime, headers, responseTime, null, null)

        /** The server's error; null when it carries no code. */
        @JvmStatic
        fun error(error: ErrorData, code: Int): SalesIQResponse? =
            if (error.code == null) null else SalesIQResponse(null, code, null, null, null, null, error, null)

        @JvmStatic
        fun failure(exception: Throwable) = SalesIQResponse(null, null, null, null, null, null, null, exception)
    }
}

/** The error in the response's error body (or in its body), if the server described one. */
fun parseError(response: Response<*>, gson: Gson): SalesIQResponse.ErrorData? = runCatching {
    val text = response.errorBody()?.string() ?: return null
    gson.fromJson(text, SalesIQResponse.ErrorData::class.java)
}.getOrNull()
