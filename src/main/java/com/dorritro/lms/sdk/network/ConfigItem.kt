/*
 * Pairs a url with an appName; ConfigBean.config holds a list of these.
 */
package com.dorritro.lms.sdk.network

data class ConfigItem(
    var url: String,
    var appName: String,
)
