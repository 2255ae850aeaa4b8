/*
 * Groups an Int type, an enterpriseId and a ConfigItem list; AppConfigResponse.customerConfigs
 * holds these.
 */
package com.dorritro.lms.sdk.network

data class ConfigBean(
    var type: Int,
    var enterpriseId: String,
    var config: List<ConfigItem>,
)
