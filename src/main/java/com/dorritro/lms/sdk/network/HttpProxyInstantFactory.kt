package com.dorritro.lms.sdk.network

/**
 * Each call builds a new HttpProxy, so callers invoking this object never share one instance.
 */
internal object HttpProxyInstantFactory: () -> HttpProxy {
    override fun invoke() = HttpProxy()
}
