/*
 * Logs a failed token refresh and reports it to the callback as code 401 through both onFail
 * overloads, using the response's message.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TLog

internal fun notifyRefreshTokenFailed(
    callback: IResponseCallback?,
    responseBean: ResponseBean<Any>
) {
    TLog.i("bcf", "刷新token失败：本地无用户信息")
    TLog.i("bcf", "--refreshToken-2-ThreadName=" + Thread.currentThread().name)
    callback?.onFail(Exception("Code:401 Msg:${responseBean.msg}"))
    callback?.onFail(responseBean.msg, "401")
}
