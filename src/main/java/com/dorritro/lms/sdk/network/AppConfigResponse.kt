/*
 * Holds a Long time, two Int values, a list of ConfigBean entries and two strings as mutable
 * properties.
 */
package com.dorritro.lms.sdk.network

data class AppConfigResponse(
    var systemTime: Long,
    var onlineInterval: Int,
    var isAutoAuthNa: Int,
    var customerConfigs: List<ConfigBean>,
    var customJson: String,
    var functionKeyJson: String,
)
