package com.dorritro.lms.sdk.network

/**
 * 发送验证码请求体
 */
data class SendCaptchaRequest(
        /**
         * 验证码格式
         */
        var type: Int,
        /**
         * 验证码操作类型
         */
        var operationType: Int,
        /**
         * 手机 或邮箱号
         */
        var contactWay: String,
        /**
         * 国家缩写
         */
        var countryAbbreviation: String
)
