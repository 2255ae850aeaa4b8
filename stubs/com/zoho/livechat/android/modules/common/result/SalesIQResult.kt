// Stand-in for the live-chat SDK's domain result: a value, or an error code with its cause.
package com.zoho.livechat.android.modules.common.result

class SalesIQResult<out T> private constructor(val data: T?, val error: Error?) {
    val isSuccess: Boolean
        get() = error == null

    /** Runs the block with the value when this is a success; returns this result. */
    inline fun onSuccess(block: (T) -> Unit): SalesIQResult<T> {
        @Suppress("UNCHECKED_CAST")
        if (isSuccess) block(data as T)
        return this
    }

    /** Runs the block with the error when this is a failure; returns this result. */
    inline fun onFailure(block: (Error) -> Unit): SalesIQResult<T> {
        error?.let(block)
        return this
    }

    /** What went wrong: a code the chat screen turns into a message, and the cause if any. */
    class Error(val code: Int, val message: String? = null, val exception: Throwable? = null) {
        /** The request failed for want of a network (no answer), not because the server refused it. */
        val isInternetException: Boolean
            get() = exception is java.io.IOException
    }

    companion object {
        @JvmStatic
        fun <T> success(data: T): SalesIQResult<T> = SalesIQResult(data, null)

        @JvmStatic
        fun <T> failure(error: Error): SalesIQResult<T> = SalesIQResult(null, error)
    }
}
