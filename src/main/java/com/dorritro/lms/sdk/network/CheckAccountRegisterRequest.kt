/*
 * Holds an Int type and two String values, all as mutable var properties.
 */
package com.dorritro.lms.sdk.network

data class CheckAccountRegisterRequest(
    var type: Int,
    var userAccount: String,
    var countryAbbreviation: String,
)
