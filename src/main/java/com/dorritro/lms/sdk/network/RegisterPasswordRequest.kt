package com.dorritro.lms.sdk.network

/**
 * 修改密码请求体，注册请求体
 */
data class RegisterPasswordRequest(
        /**
         * 操作类型
         */
        var operationType: Int,
        /**
         * 联系方式类型
         */
        var type: Int,
        /**
         * 手机或邮箱
         */
        var contactWay: String,
        /**
         * 验证码
         */
        var captchaFromSystem: String,
        /**
         * 密码
         */
        var password: String,
        /**
         * 确认密码
         */
        var confirmPassword: String,

        /**
         * 电话前缀如：+86
         */
        var countryPhonePrefixCode: String? = null
)
