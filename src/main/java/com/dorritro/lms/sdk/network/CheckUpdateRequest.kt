/*
 * The data class equals and hashCode compare softCodeList by array identity, not by its contents.
 */
package com.dorritro.lms.sdk.network

data class CheckUpdateRequest(
    var downloadPlatformId: String,
    var packageLangId: String,
    var queryTime: String,
    var softCodeList: Array<String>,
)
