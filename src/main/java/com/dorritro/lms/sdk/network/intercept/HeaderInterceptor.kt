/*
 * Fills in common headers on every outgoing request before passing it on: authorization, user id,
 * source, API version, device, client, language, time zone and app version. Authorization,
 * dorritroId, from-source and version are added only when the caller has not already set them; the
 * remaining headers are added regardless.
 */
package com.dorritro.lms.sdk.network.intercept

import com.dorritro.lms.sdk.Config.API_VERSION
import com.dorritro.lms.sdk.Config.CLIENT_TYPE
import com.dorritro.lms.sdk.Config.DEFAULT_AUTH_TOKEN
import com.dorritro.lms.sdk.Config.SOURCE_TYPE
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.network.ILogger
import com.dorritro.lms.sdk.utils.DateUtils
import com.dorritro.lms.sdk.utils.LanguageUtil
import com.dorritro.lms.sdk.utils.SystemUtil

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 头部拦截器.
 */
class HeaderInterceptor : Interceptor, ILogger {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers
        val builder = request.newBuilder()
        val url = request.url.toString()

        // This uses the same rule as ExpiredInterceptor: only "false", in any case, turns off the
        // user token.
        val isNeedLogin = headers["isNeedLogin"]?.lowercase() != "false"
        val isTokenU = url.endsWith("auth/login")
                || url.endsWith("api/v1/auth/oauth/token")
                || url.endsWith("platUserPro/quickLogin")
                || url.endsWith("platUserPro/login")
                || url.endsWith("twoFactorAuth/twoFactorLogin")
        val authorization = request.headers["Authorization"]
        // Login-needing requests without Authorization get the stored user token. Token-issuing
        // URLs get the Basic default only when this first branch does not apply, for example when
        // isNeedLogin is false.
        if (isNeedLogin && (authorization.isNullOrEmpty())) {
            builder.addHeader("Authorization", "Bearer ${LMS.getInstance().token}")
        } else if (isTokenU) {
            //获取token接口不需要带token
            builder.addHeader("Authorization", "Basic ${DEFAULT_AUTH_TOKEN}")
        }
        val loaclUserInfo = LMS.getInstance().localUserInfo
         if (LMS.getInstance().isLogin && loaclUserInfo != null && request.headers["dorritroId"].isNullOrEmpty())
            builder.addHeader("dorritroId", loaclUserInfo.dorritroId)

        val dorritroId = request.headers["dorritroId"]
        // When the stored user info has an id, header() replaces any dorritroId added above,
        // leaving a single value.
        if (dorritroId.isNullOrEmpty() && LMS.getInstance().isLogin) {
            LMS.getInstance().localUserInfo?.dorritroId?.let {
                builder.header("dorritroId", it)
            }
        }
        if (headers["from-source"] == null) {
            builder.addHeader("from-source", SOURCE_TYPE)
        }
        if (headers["version"] == null) {
            builder.addHeader("version", API_VERSION)
        }
        val deviceId = LMS.getInstance().deviceId
        if (deviceId != null && deviceId.isNotEmpty()) {
            builder.addHeader("deviceId", deviceId)
        }
        builder.addHeader("clientType", CLIENT_TYPE)
        val language = LMS.getInstance().language
        builder.addHeader("language", language)
        val languageId = LanguageUtil.getLanguageId(LMS.mContext)
        builder.addHeader("languageId", languageId)
        // The time zone is sent as "UTC" followed by whatever DateUtils returns.
        builder.addHeader("timezone", "UTC${DateUtils.getCurrentTimeZone()}")

        val appVersionName = SystemUtil.getAppVersionName(LMS.mContext)
        builder.addHeader("clientVersion", appVersionName)

        // These marker headers are read above and then removed, so they never reach the server.
        builder.removeHeader("isNeedLogin")
        builder.removeHeader("isSign")

        return chain.proceed(builder.build())
    }
}
