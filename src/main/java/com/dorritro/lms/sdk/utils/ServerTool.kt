package com.dorritro.lms.sdk.utils

import com.dorritro.lms.sdk.LMS

/**
 * True unless the SDK talks to one of the development or test servers (LMS.getEnvType 0 or 1).
 */
fun isReleaseServer(): Boolean {
    val envType = LMS.getInstance().envType
    return envType != 0 && envType != 1
}
