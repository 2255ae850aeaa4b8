package com.dorritro.lms.sdk.network

/**
 * Hands out the shared HttpProxy (its constructor is private, so every caller gets the one instance).
 */
internal object HttpProxyInstantFactory: () -> HttpProxy {
    override fun invoke() = HttpProxy.instant
}
