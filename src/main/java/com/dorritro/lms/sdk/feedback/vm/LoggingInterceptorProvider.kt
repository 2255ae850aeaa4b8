/*
 * Each invoke builds an OkHttp logging interceptor that sends every log line to TLog under tag
 * bcf.
 */
package com.dorritro.lms.sdk.feedback.vm

import com.dorritro.lms.sdk.utils.TLog

import okhttp3.logging.HttpLoggingInterceptor

object LoggingInterceptorProvider : () -> HttpLoggingInterceptor {
    override fun invoke(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { message -> TLog.d("bcf", "OkHttpClient==$message") }
}
