/*
 * Pairs a uuid with a code as two mutable String properties.
 */
package com.dorritro.lms.sdk.network

data class CheckGraphicalCodeRequest(
    var uuid: String,
    var code: String,
)
