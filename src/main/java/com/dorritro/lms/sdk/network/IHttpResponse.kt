/*
 * A generic serializable envelope holding the response code, message, server time, success flag
 * and typed data.
 */
package com.dorritro.lms.sdk.network

import com.blankj.utilcode.util.GsonUtils
import com.dorritro.lms.sdk.bean.CommonBean
import java.io.Serializable

open class IHttpResponse<T>(
    open var code: Int,
    open var msg: String,
    open var serverTime: String,
    open var success: Boolean,
    var data: T
) : Serializable {
    /**
     * Builds a new CommonBean on each read, copying code, msg and serverTime and storing data
     * re-encoded as a JSON string; success is not copied.
     */
    val commonBean
        get() = CommonBean().apply {
            code = this@IHttpResponse.code
            msg = this@IHttpResponse.msg
            data = GsonUtils.toJson(this@IHttpResponse.data)
            serverTime = this@IHttpResponse.serverTime
        }
}
