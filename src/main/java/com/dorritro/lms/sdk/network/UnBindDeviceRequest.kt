/*
 * Carries only the device sn for an unbind request.
 */
package com.dorritro.lms.sdk.network

data class UnBindDeviceRequest(
    var sn: String
)
