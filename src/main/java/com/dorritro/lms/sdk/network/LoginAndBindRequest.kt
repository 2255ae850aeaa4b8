package com.dorritro.lms.sdk.network

/**
 * 登录并绑定手机号 请求参数
 */
data class LoginAndBindRequest(
    var type: Int,
    var validateBindPhone: Int,

    var userAccount: String,
    var phone: String,
    var captcha: String,
    var password: String,
)
