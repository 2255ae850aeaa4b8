package com.dorritro.lms.sdk.network

/**
 * 登录 请求参数
 */
data class LoginRequest(
    var type: Int,

    var userAccount: String,
    var password: String,
    var countryAbbreviation: String? = "CHN",
)
