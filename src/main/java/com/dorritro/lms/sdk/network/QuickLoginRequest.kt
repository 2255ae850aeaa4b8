package com.dorritro.lms.sdk.network

/**
 * 快捷登录请求体
 */
data class QuickLoginRequest(
        /**
         * 登录类型
         */
        var type: Int,
        var code: String,
        var confirmBind: Boolean? = null,
        var email: String? = null,
        var phone: String? = null,
        var countryAbbreviation: String? = "CHN",
        var captcha: String? = null,
)
