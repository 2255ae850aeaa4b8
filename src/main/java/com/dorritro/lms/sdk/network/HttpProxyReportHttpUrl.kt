/*
 * Records an HTTP event through UMEventUtils that carries only the request URL.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.UMEventUtils

suspend fun reportHttpUrl(httpUrl: String){
    UMEventUtils.setHttpDCEvent(httpUrl)
}
