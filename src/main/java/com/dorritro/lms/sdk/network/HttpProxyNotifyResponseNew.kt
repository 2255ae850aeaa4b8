/*
 * Passes the response JSON to onResponseNew; nothing happens when callback is null.
 */
package com.dorritro.lms.sdk.network

suspend fun notifyResponseNew(callback: IResponseCallback?, responseJson: String) {
    callback?.onResponseNew(responseJson)
}
