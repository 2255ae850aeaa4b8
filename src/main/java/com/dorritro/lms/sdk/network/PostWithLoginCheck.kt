/*
 * Issues a POST through the proxy and passes the value returned by postRequest to the callback's
 * onCancelable.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.xutils.http.RequestParams

internal fun postWithLoginCheck(
    isNeedLogin: Boolean,
    callback: IResponseCallback,
    proxy: HttpProxy,
    url: String,
    isAddHeader: Boolean,
    isSign: Boolean,
    asJsonContent: Boolean,
    params: RequestParams,
) {
    // Every branch passes the same login flag: with AUTO_LOGIN, true is sent exactly when
    // isNeedLogin is true. The proxy therefore always receives isNeedLogin unchanged.
    if (Config.AUTO_LOGIN) {
        if (isNeedLogin) {
            callback.onCancelable(
                proxy.postRequest(
                    url,
                    true,
                    isAddHeader,
                    isSign,
                    asJsonContent,
                    params,
                    callback
                )
            )
        } else {
            callback.onCancelable(
                proxy.postRequest(
                    url,
                    false,
                    isAddHeader,
                    isSign,
                    asJsonContent,
                    params,
                    callback
                )
            )
        }
    } else {
        callback.onCancelable(
            proxy.postRequest(
                url, isNeedLogin, isAddHeader, isSign, asJsonContent, params, callback
            )
        )
    }
}
