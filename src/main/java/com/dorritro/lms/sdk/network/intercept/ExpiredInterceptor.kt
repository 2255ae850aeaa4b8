/*
 * Checks each response body for a code of 401 and, for calls that need login, tries to recover by
 * refreshing the token and replaying the request once. The body is read from a cloned buffer, so
 * the caller still receives it whole, and parsed through ResponseBean. If the user is not logged
 * in, there is no refresh token, or the refresh returns null, it logs out and returns the original
 * response. In the last two cases it also opens login, unless the URL matches a listed endpoint.
 * On success, getNewRequest rebuilds the URL with a fresh nonceStr, a recomputed sign and the new
 * Bearer token.
 */
package com.dorritro.lms.sdk.network.intercept

import com.blankj.utilcode.util.GsonUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant.GET_APP_CONFIG
import com.dorritro.lms.sdk.UrlConstant.GET_DELETE_MSG_PUSH
import com.dorritro.lms.sdk.UrlConstant.GET_MSG_PUSH
import com.dorritro.lms.sdk.UrlConstant.URL_ADINITIATE
import com.dorritro.lms.sdk.UrlConstant.URL_AUTHGATEWAY
import com.dorritro.lms.sdk.UrlConstant.URL_GATEWAY_AUTHLOGIN
import com.dorritro.lms.sdk.UrlConstant.URL_GATEWAY_LOGIN
import com.dorritro.lms.sdk.UrlConstant.URL_QUERYSGWRIGHTS
import com.dorritro.lms.sdk.UrlConstant.URL_QUERYSOFTEXPIRE
import com.dorritro.lms.sdk.UrlConstant.URL_TRACKRESPONSE
import com.dorritro.lms.sdk.network.HttpProxyRe
import com.dorritro.lms.sdk.network.ILogger
import com.dorritro.lms.sdk.network.ResponseBean
import com.dorritro.lms.sdk.xutils.common.util.MD5

import java.nio.charset.StandardCharsets
import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

/**
 * 自动刷新 Token 的拦截器
 */
class ExpiredInterceptor : Interceptor, ILogger {

    /**
     * 生成新的请求: 覆盖 token, 重新生成 nonceStr 与 sign, 其他的参数不改
     *
     * @param request 原请求
     * @param token   刷新后的新 token
     */
    private fun getNewRequest(request: Request, token: String): Request {
        // The string to sign joins every parameter except sign, in the URL's parameter order, as
        // name=value pairs separated by &, then appends appSecret. For example, a=1&nonceStr=<new
        // uuid>&appSecret=… is MD5-hashed and upper-cased.
        val url = request.url
        val urlBuilder = url.newBuilder()
        val queryParameterNames = url.queryParameterNames
        // A sign is recomputed only for URLs that already carry one; without it, nonceStr is still
        // replaced if present, but no string is built.
        val sign = queryParameterNames.contains("sign")
        val sb = StringBuilder()
        for (queryParameterName in queryParameterNames) {
            var queryParameterValue = url.queryParameter(queryParameterName)
            if ("sign" == queryParameterName || "nonceStr" == queryParameterName) {
                urlBuilder.removeAllQueryParameters(queryParameterName)
                if ("nonceStr" == queryParameterName) {
                    // The new nonceStr goes into both the URL and the signed string, so the
                    // signature matches what is actually sent.
                    queryParameterValue = UUID.randomUUID().toString()
                    urlBuilder.setQueryParameter(queryParameterName, queryParameterValue)
                }
            }
            if (sign && "sign" != queryParameterName) {
                sb.append("&").append(queryParameterName).append("=").append(queryParameterValue)
            }
        }
        if (sign) {
            val preStr = sb.substring(1) + "&appSecret=" + LMS.getInstance().appSecret
            val newSign = MD5.md5(preStr).uppercase()
            urlBuilder.setQueryParameter("sign", newSign)
        }
        val newUrl = urlBuilder.build()
        // header() replaces any Authorization value already on the request instead of adding a
        // second one.
        return request.newBuilder()
            .url(newUrl)
            .header("Authorization", "Bearer $token")
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers
        val url = request.url.toString()

        // The request always goes out first, and expiry is judged from the body's code field, not
        // the HTTP status.
        val response = chain.proceed(request)

        // A missing header counts as needing login; only "false", in any case, opts out.
        val isNeedLogin = headers["isNeedLogin"]?.lowercase() != "false"
        val skipCheck = url.contains(GET_APP_CONFIG) //此接口不走刷新

        val responseBody = response.body
        val mediaType = responseBody?.contentType()
        val source = responseBody?.source()
        if (source != null) {
            // Buffers the whole body so it can be inspected here; clone() below reads a copy and
            // leaves the buffered bytes for the caller.
            source.request(Long.MAX_VALUE)
        }
        val buffer: Buffer? = source?.buffer
        val charset = mediaType?.charset(StandardCharsets.UTF_8)
        // bodyString is null when there is no body or no content type.
        val bodyString = if (charset != null) buffer?.clone()?.readString(charset) else null
        //解析服务器返回的数据
        val code = try {
            // A body that fails to parse, or has no code, yields 0, which is treated as not
            // expired.
            GsonUtils.fromJson(bodyString, ResponseBean::class.java)?.code ?: 0
        } catch (e: Exception) {
            log("获取返回码解析失败")
            0
        }
        
        if (code == 401) {
            log("token 失效 needLogin= $isNeedLogin  skipCheck= $skipCheck  ")
        }
        if (isNeedLogin && !skipCheck && code == 401) {
            if (!LMS.getInstance().isLogin) {
                log("未登录, 不再拦截，直接返回原响应")
                //退出
                LMS.getInstance().logout()
                return response
            }

            log("请求结果响应 401，登录信息过期，拦截请求并刷新token")
            val refreshToken: String? = LMS.getInstance().refreshToken
            if (refreshToken.isNullOrEmpty()) {
                log("refreshToken empty, 不再拦截，直接返回原响应")
                //退出
                LMS.getInstance().logout()
                // After logout, URLs matching any of these endpoints do not open the login screen.
                if (
                    !url.contains(URL_GATEWAY_AUTHLOGIN) &&
                    !url.contains(URL_GATEWAY_LOGIN) &&
                    !url.contains(URL_ADINITIATE) &&
                    !url.contains(URL_AUTHGATEWAY) &&
                    !url.contains(URL_TRACKRESPONSE) &&
                    !url.contains(URL_QUERYSGWRIGHTS) &&
                    !url.contains(URL_QUERYSOFTEXPIRE) &&
                    !url.contains(GET_MSG_PUSH) &&
                    !url.contains(GET_DELETE_MSG_PUSH)
                ) {
                    LMS.getInstance().activityLogin()
                }
                return response
            }
            // The refresh runs synchronously on this call's thread; null means it failed.
            val newToken = HttpProxyRe.refreshToken(refreshToken)
            return if (newToken == null) {
                log("刷新 token 接口失败, 不再拦截，直接返回原响应")
                //退出
                LMS.getInstance().logout()
                if (
                    !url.contains(URL_GATEWAY_AUTHLOGIN) &&
                    !url.contains(URL_GATEWAY_LOGIN) &&
                    !url.contains(URL_ADINITIATE) &&
                    !url.contains(URL_AUTHGATEWAY) &&
                    !url.contains(URL_TRACKRESPONSE) &&
                    !url.contains(URL_QUERYSGWRIGHTS) &&
                    !url.contains(URL_QUERYSOFTEXPIRE) &&
                    !url.contains(GET_MSG_PUSH) &&
                    !url.contains(GET_DELETE_MSG_PUSH)
                ) {
                    LMS.getInstance().activityLogin()
                }
                response
            } else {
                // The old response is closed before the retry. The retry's response is returned as
                // is, because chain.proceed passes only through later interceptors, so this one
                // does not check it again.
                response.close()
                chain.proceed(getNewRequest(request, newToken))
            }
        }

        return response
    }
}
