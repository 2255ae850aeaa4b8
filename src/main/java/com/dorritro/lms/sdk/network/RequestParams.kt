/*
 * Gathers the headers, query parameters, JSON body and timeouts for one HTTP request in a private
 * Builder and exposes them through read-only properties. Each adder ignores null values, so unset
 * options never reach the maps or the body. The getters return the Builder's live maps, so later
 * additions still show up.
 */
package com.dorritro.lms.sdk.network

import com.alibaba.fastjson.JSONObject

class RequestParams {
    private val mBuilder = Builder()
    fun addHeader(key: String, value: String?) {
        if (value != null) mBuilder.mHeaderMap[key] = value
    }

    /**
     * 添加普通参数
     */
    fun addQueryStringParameter(key: String, value: Any?) {
        if (value != null) {
            mBuilder.mQueryMap[key] = value.toString()
        }
    }

    /**
     * body 网络请求
     */
    fun addBodyContent(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            mBuilder.mBodyData = jsonObject
        }
    }

    /**
     * 添加 body 参数
     */
    fun addBodyParameter(key: String, value: Any?) {
        // The body object is created on the first parameter; a later addBodyContent call replaces
        // it and drops the parameters added before.
        var data = mBuilder.mBodyData
        if (data == null) {
            data = JSONObject()
            mBuilder.mBodyData = data
        }
        data?.let {
            if (value != null) {
                data.put(key, value)
            }
        }
    }

    /**
     * Each call replaces all three timeouts, and any left out become null.
     */
    fun setTimeout(connectTimeout: Int? = null, readTimeout: Int? = null, writeTimeout: Int? = null) {
        mBuilder.mTimeout = HttpTimeout(connectTimeout, readTimeout, writeTimeout)
    }

    fun getHeader(): HashMap<String, String> {
        return mBuilder.mHeaderMap
    }

    val query: HashMap<String, String>
        get() = mBuilder.mQueryMap

    /**
     * Serialized again on every read; null when no body was ever set.
     */
    val body: String?
        get() = mBuilder.mBodyData?.toJSONString()

    val timeout: HttpTimeout?
        get() = mBuilder.mTimeout

    val charset: String
        get() = "UTF-8"

    class Builder {
        val mQueryMap = HashMap<String, String>()
        val mHeaderMap = HashMap<String, String>()
        var mBodyData: JSONObject? = null
        var mTimeout: HttpTimeout? = null
    }

}
