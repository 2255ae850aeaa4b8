/*
 * Holds four String values, with value-based equals, copy and toString from the data class.
 */
package com.dorritro.lms.sdk.network

data class BindDeviceRequest(
    var sn: String,
    var uuid: String,
    var randomNum: String,
    var verificationCode: String,
)
