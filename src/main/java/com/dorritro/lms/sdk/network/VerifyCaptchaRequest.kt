/*
 * Carries a captcha with its contact way, country abbreviation and integer types.
 */
package com.dorritro.lms.sdk.network

data class VerifyCaptchaRequest(
        var type: Int,
        var operationType: Int,
        var contactWay: String,
        var captcha: String,
        var countryAbbreviation:String
)
