/*
 * Adds appkey, a random UUID nonceStr and the server-synced timestamp from TimeManager to every
 * request's query string. Unless the request has an isSign header equal to "false" (in any case),
 * it also appends a sign parameter computed from all the query parameters and the app secret. The
 * request is then rebuilt with the new URL and passed down the chain.
 */
package com.dorritro.lms.sdk.network.intercept

import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.network.ILogger
import com.dorritro.lms.sdk.utils.TimeManager
import com.dorritro.lms.sdk.xutils.common.util.MD5
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class QueryParamsInterceptor : Interceptor, ILogger {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        val urlBuilder = originalRequest.url.newBuilder()
        urlBuilder.addQueryParameter("appkey", LMS.getInstance().appKey)
        urlBuilder.addQueryParameter("nonceStr", UUID.randomUUID().toString())
        urlBuilder.addQueryParameter(
            "timestamp",
            TimeManager.getInstance().serviceTime.toString()
        )
        // The isSign header is only read, not removed, so it is still sent with the request.
        if (originalRequest.header("isSign")?.lowercase() != "false") {
            val newHttpUrl = urlBuilder.build()
            val sb = StringBuilder()
            // Names are sorted and empty values skipped, giving e.g.
            // "appkey=A&nonceStr=N&timestamp=T". Then "&appSecret=S" is appended and the result is
            // MD5-hashed and uppercased.
            newHttpUrl.queryParameterNames.sorted().forEach { key ->
                val value = newHttpUrl.queryParameter(key)
                // queryParameter returns only the first value of a repeated name, and the sort
                // uses case-sensitive String order.
                if (value != null && value.isNotEmpty()) {
                    sb.append("&$key=$value")
                }
            }
            // substring(1) drops the leading "&". The sign parameter is added after the URL used
            // for signing was built, so sign is not part of its own input.
            urlBuilder.addQueryParameter("sign",
                MD5.md5(
                sb.substring(1) + "&appSecret=" + LMS.getInstance().appSecret
            ).uppercase())
        }
        return chain.proceed(
            builder
                .url(urlBuilder.build()) // 设置请求的 URL
                .build() // 构建新的 Request 对象
        )
    }
}
