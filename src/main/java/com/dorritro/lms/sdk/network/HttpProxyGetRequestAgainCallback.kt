/*
 * Receives the outcome of an xutils GET request and forwards it to an IResponseCallback. On
 * success it records a timing event for the request URI and hands the raw body, with the same
 * params, to HttpProxy.parseResponseJson. On failure it turns the exception into a numeric code,
 * reports it through both onFail overloads, then logs the code and message.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.ex.HttpException
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.net.SocketTimeoutException

class HttpProxyGetRequestAgainCallback(
    private val params: RequestParams?,
    private val proxy: HttpProxy,
    private val callback: IResponseCallback
) : Callback.CommonCallback<String> {
    override fun onCancelled(cex: Callback.CancelledException) {

    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        ex.printStackTrace()
        UMEventUtils.setHttpTimeDCEvent(params?.uri, 1)
        // Example: an HttpException carrying 404 gives 404, a SocketTimeoutException gives 100001,
        // and any other throwable gives -1000.
        val httpCode: Int = if (ex is HttpException) {
            ex.code
        } else if (ex is SocketTimeoutException) {
            100001
        } else {
            -1000
        }
        callback.onFail(Exception("Code:" + httpCode + "  Msg:" + ex.message))
        callback.onFail(ex.message, httpCode.toString())
        TLog.i("bcf", "║ $httpCode <-- ${params?.uri}")
        TLog.i("bcf", "║ msg:" + ex.message)
        TLog.i("bcf", "║ \n\n\n")
    }

    override fun onFinished() {

    }

    override fun onSuccess(result: String?) {
        UMEventUtils.setHttpTimeDCEvent(params?.uri, 1)
        proxy.parseResponseJson(params!!.uri, params, result, callback)
    }


}
