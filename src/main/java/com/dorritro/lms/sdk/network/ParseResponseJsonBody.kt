/*
 * Parses a raw JSON response inside a coroutine and delivers the outcome to the callback on the
 * main thread. A body without a code, or JSON that fails to parse, is reported as a -1000 failure.
 * A 401 from any URL other than the token endpoint starts a token refresh and retry and reports
 * the retry, and the callback gets no success call. Any other body goes to onResponseReceived, is
 * rewritten and sent to both onSuccess overloads, and is then logged as a server error or a
 * success event.
 */
package com.dorritro.lms.sdk.network

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.dorritro.lms.sdk.xutils.http.RequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun parseResponseJsonBody(
    responseJson: String,
    httpUrl: String,
    requestParams: RequestParams?,
    proxy: HttpProxy,
    callback: IResponseCallback?
) {
    try {
        // A null parse result becomes an empty object, so it also takes the missing-code branch.
        val jsonObject = (JSON.parseObject(responseJson) ?: JSONObject()).apply {
            if (!containsKey("code")) {
                withContext(Dispatchers.Main) {
                    callback?.onFail(Exception("Code:-1000 Msg: reponse'code is no exist"))
                    callback?.onFail("reponse'code is no exist", "-1000")
                }
                // Because apply is inline, this return leaves parseResponseJsonBody itself, so no
                // later step runs.
                return
            }
        }
        val code = jsonObject.getInteger("code")
        when {
            // The token URL is excluded so that a 401 from the refresh request takes the normal
            // path instead of starting another refresh.
            null != code && 401 == code && !httpUrl.contains("api/v1/auth/oauth/token") -> {
                // 401：Token 过期
                GlobalScope.launch {
                    refreshTokenAndRetry(proxy, requestParams, responseJson, callback)
                }
                val tmpParamsJson = JSONObject().apply {
                    requestParams?.let {
                        put("header", it.headers)
                        put("bodyParams", it.bodyContent)
                        put("queryParams", it.queryStringParams)
                    }
                }
                withContext(Dispatchers.Main) {
                    retryRequest(httpUrl, tmpParamsJson, responseJson)
                }
                return
            }
            else -> withContext(Dispatchers.Main) {
                onResponseReceived(callback, responseJson)
            }
        }
        //接口没有请求出现异常，成功或者失败都会走到这里，需要在这里做相应处理
        val responseBean = JSON.parseObject(responseJson, ResponseBean::class.java) as ResponseBean<Any>
        // Null msg and data become empty strings; other null fields are still written as null
        // because of WriteMapNullValue.
        if (responseBean.msg == null) {
            responseBean.msg = ""
        }
        if (responseBean.data == null){
            responseBean.data = ""
        }
        // The serverTime in the body is replaced by the proxy's value, and the same value goes to
        // the two-argument onSuccess.
        responseBean.serverTime = proxy.getServerTime()
        val resStr = JSON.toJSONString(
            responseBean,
            SerializerFeature.WriteMapNullValue
        )
        withContext(Dispatchers.Main) {
            callback?.onSuccess(resStr)
            callback?.onSuccess(resStr,proxy.getServerTime())
        }
        if (responseBean.code != 2000) {
            val httpError = HashMap<String, String>()
            if (httpUrl.startsWith("http://")) {
                httpError["URL"] = httpUrl.replace("http://", "")
            } else {
                httpError["URL"] = httpUrl.replace("https://", "")
            }
            val tmpParamsJson = JSONObject().apply {
                requestParams?.let {
                    put("header", it.headers)
                    put("bodyParams", it.bodyContent)
                    put("queryParams", it.queryStringParams)
                }
            }
            withContext(Dispatchers.Main) {
                sendServerErrorLog(httpUrl, tmpParamsJson, responseJson, httpError)
            }
        } else {
            withContext(Dispatchers.Main) {
                sendSuccessEvent(httpUrl)
            }
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            callback?.onFail(Exception("Code:-1000 Msg:${e.message}"))
            callback?.onFail(e.message, "-1000")
        }
    }
}
