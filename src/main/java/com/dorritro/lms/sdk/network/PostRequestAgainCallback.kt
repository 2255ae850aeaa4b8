/*
 * The completion callback for a retried request. On success it hands the body and the stored
 * RequestParams to the proxy's parseResponseJson. On failure it converts the error into a numeric
 * code, passes it to both onFail overloads and logs it. Cancellation and finish do nothing.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.ex.HttpException
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.net.SocketTimeoutException

/**
 * 请求重试回调
 */
internal class PostRequestAgainCallback(
    private val params: RequestParams?,
    private val proxy: HttpProxy,
    private val callback: IResponseCallback,
) : Callback.CommonCallback<String> {
    override fun onCancelled(cex: Callback.CancelledException) {

    }

    override fun onFinished() {

    }

    override fun onSuccess(result: String?) {
        UMEventUtils.setHttpTimeDCEvent(params?.uri, 1)
        // params must be non-null here, because its uri is the request URL used for parsing.
        proxy.parseResponseJson(
            params!!.uri, params, result, callback
        )
    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        //回调异常、中断或出错
        ex.printStackTrace()
        UMEventUtils.setHttpTimeDCEvent(params?.uri, 1)
        // -1000 is the fallback code. An HttpException supplies its own status code, and a socket
        // timeout maps to 100001.
        var httpException = -1000
        if (ex is HttpException) {
            httpException = ex.code
        } else if (ex is SocketTimeoutException) {
            httpException = 100001
        }
        callback.onFail(Exception("Code:$httpException Msg:${ex.message}"))
        callback.onFail(ex.message, "$httpException")
        TLog.i("bcf", "║ $httpException <-- ${params?.uri}")
        TLog.i("bcf", "║ msg:${ex.message}")
        TLog.i("bcf", "║ \n\n\n")
    }
}
