/*
 * Lets a single request override the client's connect, read and write timeouts by carrying an
 * HttpTimeout as its tag. Each non-null field is applied in milliseconds to a derived chain before
 * proceeding, and requests without such a tag pass through unchanged.
 */
package com.dorritro.lms.sdk.network.intercept

import com.dorritro.lms.sdk.network.HttpTimeout
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Each with*Timeout call returns a new chain, so the result is reassigned and later
        // overrides build on the earlier ones.
        var newChain = chain
        val httpTimeout = request.tag() as? HttpTimeout
        httpTimeout?.connect?.let {
            newChain = newChain.withConnectTimeout(it.toInt(), TimeUnit.MILLISECONDS)
        }

        httpTimeout?.read?.let {
            newChain = newChain.withReadTimeout(it.toInt(), TimeUnit.MILLISECONDS)
        }

        httpTimeout?.write?.let {
            newChain = newChain.withWriteTimeout(it.toInt(), TimeUnit.MILLISECONDS)
        }

        return newChain.proceed(request)
    }
}
