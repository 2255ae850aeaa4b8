/*
 * Starts a GET through HttpProxy.getRequest and passes the value it returns to
 * callback.onCancelable, so the caller can cancel the request.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.xutils.http.RequestParams

suspend fun HttpProxy.getWithLogin(isNeedLogin: Boolean, callback: IResponseCallback, url: String, isAddHeader: Boolean,
                                   isSign: Boolean,  asJsonContent: Boolean, params: RequestParams){
    // Whether AUTO_LOGIN is on or off, the login flag given to getRequest equals isNeedLogin.
    if (Config.AUTO_LOGIN) {
        if (isNeedLogin) {
            callback.onCancelable(getRequest(url, true, isAddHeader, isSign, asJsonContent, params, callback))
        } else {
            callback.onCancelable(getRequest(url, false, isAddHeader, isSign, asJsonContent, params, callback))
        }
    } else {
        callback.onCancelable(getRequest(url, isNeedLogin, isAddHeader, isSign, asJsonContent, params, callback))
    }
}
