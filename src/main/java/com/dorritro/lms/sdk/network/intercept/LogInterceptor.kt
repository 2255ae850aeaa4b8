/*
 * Writes each HTTP request and its response to a pluggable Logger, with the amount of detail set
 * by a volatile level that is read once per call. At HEADERS or BODY, intercept also logs the
 * request line, the headers and a copy of the request body, passing header values through
 * logHeader so redacted names are masked. It then times chain.proceed and logs the response
 * status, headers and body in the same way. Body logging uses the companion helpers:
 * bodyHasUnknownEncoding skips encodings other than identity or gzip, and isPlaintext skips
 * content whose first code points look binary. Response bodies are read from the source's buffer
 * or a clone of it, so the caller still receives the whole body.
 */
package com.dorritro.lms.sdk.network.intercept

import com.dorritro.lms.sdk.network.ILogger
import java.io.EOFException
import java.nio.charset.StandardCharsets
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okio.Buffer
import okio.GzipSource

/**
 * 请求和响应拦截器，日志输出
 */
class LogInterceptor(private val logger: Logger = Logger.DEFAULT) : Interceptor,
    ILogger {

    /**
     * 日志打印级别定义：
     * NONE：                       不打印日志；
     * BASIC：请求/响应基础信息打印日志；
     * HEADERS：基础信息，请求/响应头信息打印日志；
     * BODY：基础信息，请求/响应头信息，请求/响应体信息打印日志；
     */
    enum class Level {
        /** No logs.  */
        NONE,

        BASIC,

        HEADERS,

        /** Logs request and response including bodies.  */
        BODY
    }

    companion object {
        private val UTF8 = StandardCharsets.UTF_8

        /**
         * Returns true only when a Content-Encoding header is present and is neither identity nor
         * gzip, compared ignoring case; for example "br" gives true and "GZIP" gives false.
         */
        private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
            val contentEncoding = headers.get("Content-Encoding")

            return if (contentEncoding == null) {
                false // No content encoding header.
            } else if (contentEncoding.equals("identity", ignoreCase = true)) {
                false // No compression.
            } else if (contentEncoding.equals("gzip", ignoreCase = true)) {
                false // Supported compression.
            } else {
                true // Unknown!
            }
        }

        /**
         * 判断Buffer缓冲区的内容是明文还是密文
         * 密文展示纯属浪费眼睛，且可能导致控制台乱码甚至打炸，影响真正重要的信息展示
         */
        fun isPlaintext(buffer: Buffer): Boolean {
            // Copies at most 64 bytes into a separate buffer so the caller's buffer is not
            // consumed, then decodes up to 16 UTF-8 code points from it. Any control character
            // that is not whitespace (tab and newline pass) makes the result false.
            return try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break //小于64 则全判断到了。
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // 判断控制字符：0x00-0x1F、0x7F（DEL,）以及 0x80-0x9F（扩展控制字符）
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (_: EOFException) {
                // Sixteen code points span at most 64 bytes, so the 64-byte cut never splits a
                // character; this only happens when the data itself ends partway through one.
                false // Truncated UTF-8 sequence.
            }
        }
    }

    /**
     * A single-method sink for finished lines. DEFAULT forwards non-null messages to OkHttp's
     * Platform logger and drops null.
     */
    interface Logger {

        fun log(message: String?)

        companion object {

            val DEFAULT: Logger = object : Logger {
                override fun log(message: String?) {
                    message?.let {
                        // 4 = info level
                        Platform.get().log(message, 4, null)
                    }
                }
            }
        }
    }

    /**
     * 日志级别
     */
    @Volatile
    var level = Level.NONE

    /**
     * The set is replaced as a whole rather than mutated, so a thread running intercept sees
     * either the old set or the new one. The TreeSet built in redactHeader makes lookups ignore
     * case.
     */
    @Volatile
    private var headersToRedact: Set<String> = emptySet()


    /**
     * Prints one header as "Name: value" and masks the value when the name was given to
     * redactHeader; for example, after redactHeader("authorization") an Authorization header
     * prints as "Authorization: ██".
     */
    private fun logHeader(headers: Headers, i: Int) {
        val value = if (headersToRedact.contains(headers.name(i))) "██" else headers.value(i)
        logN(headers.name(i) + ": " + value)
    }

    /**
     * Redact（编校）等于不将头的值打印到日志中。
     */
    fun redactHeader(name: String) {
        // Copy-on-write: builds a fresh case-insensitive set that holds the old names plus the new
        // one, then publishes it through the volatile field.
        val newHeadersToRedact: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
        newHeadersToRedact.addAll(headersToRedact)
        newHeadersToRedact.add(name)
        headersToRedact = newHeadersToRedact
    }

    /**
     * Sets the level and returns this.
     *
     * Change the level at which this interceptor logs.
     */
    fun setLevel(level: Level?): LogInterceptor {
        // Null is rejected with a NullPointerException rather than treated as NONE; returning this
        // allows calls to be chained.
        if (level == null) throw NullPointerException("level == null. Use Level.NONE instead.")
        this.level = level
        return this
    }

    /**
     * Follows the HTTP rules for when a response can carry a body: HEAD responses, 1xx, 204 and
     * 304 never do, and a Content-Length of 0 means the body is empty. A missing or non-numeric
     * Content-Length becomes -1, so the result then depends on Transfer-Encoding or a non-null
     * body; for example, a 200 with no length headers and a body returns true.
     */
    fun hasBody(response: Response): Boolean {
        if (response.request.method == "HEAD") {
            return false
        }
        val code = response.code
        if (code in 100..199) {
            return false
        }
        if (code == 204 || code == 304) {
            return false
        }
        val contentLength = response.header("Content-Length")?.toLongOrNull() ?: -1L
        if (contentLength == 0L) {
            return false
        }

        if (response.header("Transfer-Encoding") != null) {
            return true
        }
        return contentLength > 0L || response.body != null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Copying the volatile field keeps a single request's logging consistent even if setLevel
        // runs on another thread during the call.
        val level = this.level

        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }

        // BODY implies HEADERS, so logHeaders is true at both levels.
        val logBody = level == Level.BODY
        val logHeaders = logBody || level == Level.HEADERS

        val requestBody = request.body
        val hasRequestBody = requestBody != null

        // OkHttp returns null here for application interceptors, so the protocol is appended only
        // when this runs as a network interceptor.
        val connection = chain.connection()

        var requestStartMessage =
            "--> " + request.method + ' ' + request.url + if (connection != null) " " + connection.protocol() else ""
        // At BASIC only the start line is printed, so the body size is folded into it, as in "-->
        // POST <url> (42-byte body)"; contentLength() is -1 when the size is unknown.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody!!.contentLength().toString() + "-byte body)"
        }
        log(requestStartMessage)

        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody!!.contentType() != null) {
                    logN("Content-Type: " + requestBody.contentType().toString())
                }
                if (requestBody.contentLength() != -1L) {
                    logN("Content-Length: " + requestBody.contentLength().toString())
                }
            }

            logN("Headers -->")
            val headers = request.headers
            run {
                val count = headers.size
                logN("Headers -->  count==$count")
                var i = 0
                while (i < count) {
                    val name = headers.name(i)
                    // Skip headers from the request body as they are explicitly logged above.
                    if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(
                            name,
                            ignoreCase = true
                        )
                    ) {
                        logHeader(headers, i)
                    }
                    i++
                }
            }

            // The request body is written out only when the level is BODY, a body exists, and its
            // encoding is absent, identity or gzip. A gzip request body reaches isPlaintext
            // without being decompressed.
            if (!logBody || !hasRequestBody) {
                logN("--> END " + request.method)
            } else if (bodyHasUnknownEncoding(request.headers)) {
                logN("--> END " + request.method + " (encoded body omitted)")
            } else {
                // Bodies whose declared length is under 102400 bytes are copied into a scratch
                // buffer through writeTo; an unknown length of -1 also passes this check.
                if (requestBody!!.contentLength() < 1024 * 100) {
                    val requestBodyCopyBuffer = Buffer()
                    requestBody.writeTo(requestBodyCopyBuffer)
                    val requestBodyContentType = requestBody.contentType()
                    val requestBodyCharset = requestBodyContentType?.charset(UTF8) ?: UTF8
                    if (isPlaintext(requestBodyCopyBuffer)) {
                        logN("Body -->")
                        // The clone is read so that requestBodyCopyBuffer keeps its bytes, and its
                        // size stays available for the truncation note.
                        val content = if (requestBodyCopyBuffer.size > 1024 * 100) {
                            requestBodyCopyBuffer.clone()
                                .readString(100, requestBodyCharset) + "... [truncated " + requestBodyCopyBuffer.size + "B]"
                        } else {
                            requestBodyCopyBuffer.clone().readString(requestBodyCharset)
                        }
                        logN(content)
                        logN("--> END " + request.method + " (" + requestBody.contentLength() + "-byte body)")
                    } else {
                        logN("Body --> [size=" + requestBody.contentLength() + ", skip print]")
                    }
                } else {
                    logN("--> END " + request.method + " (binary " + requestBody.contentLength() + "-byte body omitted)")
                }
            }
        }

        // The timer starts after the request has been logged, so tookMs covers only the rest of
        // the chain and the network round trip.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            logN("<-- HTTP FAILED: $e")
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // This size appears only at BASIC, as in "<-- 200 OK <url> (35ms, 512-byte body)".
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        logN(
            ("<-- " + response.code + (if (response.message.isEmpty()) "" else " " + response.message) + ' '
                    + response.request.url + " (" + tookMs + "ms" + (if (!logHeaders) ", " + bodySize + " body" else "") + ')')
        )

        if (logHeaders) {
            logN("Headers -->")
            val headers = response.headers
            val count = headers.size
            logN("Headers -->  count==$count")
            var i = 0
            while (i < count) {
                logHeader(headers, i)
                i++
            }
            if (!logBody || !hasBody(response)) {
                logN("<-- END HTTP")
            } else if (bodyHasUnknownEncoding(response.headers)) {
                logN("<-- END HTTP (encoded body omitted)")
            } else {
                logN("Body -->")
                // source.request(Long.MAX_VALUE) pulls the whole body into the source's own
                // buffer. For gzip responses the compressed size is recorded, and a clone is
                // inflated into a new Buffer, so the source still holds the compressed bytes for
                // the caller.
                val source = responseBody.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                var buffer = source.buffer
                var gzippedLength: Long? = null
                if ("gzip".equals(headers.get("Content-Encoding"), ignoreCase = true)) {
                    gzippedLength = buffer.size
                    var gzippedResponseBody: GzipSource? = null
                    try {
                        gzippedResponseBody = GzipSource(buffer.clone())
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    } finally {
                        gzippedResponseBody?.close()
                    }
                }
                val contentType = responseBody.contentType()
                val charset = contentType?.charset(UTF8) ?: UTF8
                // A binary body ends the logging early, but the response is still returned with
                // its body unread.
                if (!isPlaintext(buffer)) {
                    logN("<-- END HTTP (binary " + buffer.size + "-byte body omitted)")
                    logN("")
                    return response
                }

                // At most 102400 bytes of the decoded text are printed, read from a clone; for
                // example, a 300000-byte body prints only its first 102400 bytes. contentLength is
                // the declared length, so an unknown length of -1 still prints.
                if (contentLength != 0L) {
                    val prePrintSize = 100 * 1024L
                    val printSize = minOf(buffer.size, prePrintSize)
                    logN("Response --> " + request.url + " \n " + buffer.clone().readString(printSize, charset))
                }

                // gzippedLength is set only for gzip responses, and then both sizes are reported,
                // as in "(2048-byte, 512-gzipped-byte body)".
                if (gzippedLength != null) {
                    logN(
                        ("<-- END HTTP (" + buffer.size + "-byte, "
                                + gzippedLength + "-gzipped-byte body)")
                    )
                } else {
                    logN("<-- END HTTP (" + buffer.size + "-byte body)")
                }
                logN("")
            }
        }

        return response
    }
}
