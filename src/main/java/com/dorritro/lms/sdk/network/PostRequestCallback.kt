/*
 * The completion callback for a first-time POST. On success it passes the URL, the current
 * RequestParams and the body to the proxy's parseResponseJson. On error it maps the exception to a
 * numeric code for both onFail overloads and logs it. Cancellation and finish do nothing.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.ex.HttpException
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

/**
 * 请求回调处理
 */
internal class PostRequestCallback(
    private val url: String,
    private val proxy: HttpProxy,
    private val tmpParams: Ref.ObjectRef<RequestParams>,
    private val callback: IResponseCallback,
) : Callback.CommonCallback<String> {
    override fun onCancelled(cex: Callback.CancelledException) {

    }

    override fun onFinished() {

    }

    override fun onSuccess(result: String?) {
        UMEventUtils.setHttpTimeDCEvent(url, 1)
        // tmpParams.element is read when the response arrives, so the proxy gets whatever the Ref
        // holds at that moment, not at construction.
        proxy.parseResponseJson(url, tmpParams.element, result, callback)
    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        //回调异常、中断或出错
        ex.printStackTrace()
        UMEventUtils.setHttpTimeDCEvent(url, 1)
        // -1000 is the default code. An HttpException overrides it with its own code, and a
        // SocketTimeoutException with 100001.
        var httpException = -1000
        if (ex is HttpException) {
            httpException = ex.code
        } else if (ex is SocketTimeoutException) {
            httpException = 100001
        }
        callback.onFail(Exception("Code:$httpException Msg:${ex.message}"))
        callback.onFail(ex.message, "$httpException")
        TLog.i("bcf", "║ $httpException <-- $url")
        TLog.i("bcf", "║ msg:${ex.message}")
        TLog.i("bcf", "║ \n\n\n")
    }
}
