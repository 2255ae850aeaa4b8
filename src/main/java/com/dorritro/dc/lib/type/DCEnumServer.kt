package com.dorritro.dc.lib.type

import com.dorritro.lms.sdk.UrlConstant

/**
 * Server that receives the events; value is its base address without the trailing slash, the
 * app's own base URL.
 */
enum class DCEnumServer {
    CHINA;

    val value: String
        get() = UrlConstant.BASE_URL.trimEnd('/')
}
