/*
 * Stamps lastRequestTime with TimeManager's service time, then delivers the response JSON to
 * callback if it is non-null.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TimeManager

suspend fun HttpProxy.notifyResponse(callback: IResponseCallback?, responseJson: String) {
    lastRequestTime = TimeManager.getInstance().serviceTime
    callback?.onResponse(responseJson)
}
