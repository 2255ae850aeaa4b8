/*
 * Handles the completion of a GET request whose RequestParams sit in a Ref.ObjectRef, so onSuccess
 * reads whatever params the reference holds when the response arrives, not when the callback was
 * built. Success passes the stored url, the current params and the body to
 * HttpProxy.parseResponseJson. Errors become a numeric code that is sent to both onFail overloads
 * and logged against url.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.ex.HttpException
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class HttpProxyGetRequestCallback(
    private val requestParams: Ref.ObjectRef<RequestParams>,
    private val proxy: HttpProxy,
    private val url: String,
    private val callback: IResponseCallback
) : Callback.CommonCallback<String> {
    override fun onCancelled(cex: Callback.CancelledException) {

    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        ex.printStackTrace()
        // Failures are tagged with the url string, while onSuccess tags with
        // requestParams.element.uri instead.
        UMEventUtils.setHttpTimeDCEvent(url, 1)
        val httpCode: Int = if (ex is HttpException) {
            ex.code
        } else if (ex is SocketTimeoutException) {
            100001
        } else {
            -1000
        }
        callback.onFail(Exception("Code:" + httpCode + "  Msg:" + ex.message))
        callback.onFail(ex.message, httpCode.toString())
        TLog.i("bcf", "║ $httpCode <-- $url")
        TLog.i("bcf", "║ msg:" + ex.message)
        TLog.i("bcf", "║ \n\n\n")
    }

    override fun onFinished() {

    }

    override fun onSuccess(result: String?) {
        UMEventUtils.setHttpTimeDCEvent(requestParams.element.uri, 1)
        proxy.parseResponseJson(url, requestParams.element, result, callback)
    }

}
