/*
 * Reports a missing code to callback as failure -1000, skipping a null callback.
 */
package com.dorritro.lms.sdk.network

suspend fun notifyCodeNotFound(callback: IResponseCallback?) {
    callback?.onFail(Exception("Code:-1000 code not found"))
    callback?.onFail("code not found", "-1000")
}
