/*
 * Delegates directly to HttpProxy.refreshToken with the same request params, response JSON and
 * callback.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.xutils.http.RequestParams

suspend fun HttpProxy.refreshTokenLater(requestParams: RequestParams?, responseJson: String, callback: IResponseCallback?){
    refreshToken(requestParams, responseJson, callback)
}
