/*
 * Prints log messages to Logcat under the tag prefixed with "carpal_", adds any throwable's stack
 * trace, and splits long text into chunks; nothing prints until flush(true) sets enabled.
 */
package com.dorritro.logger.handler

import android.util.Log

/**
 * 日志到控制台处理类.
 *
 */

class DefaultLogHandler : LogHandler {

    val maxChunkLength = 4000

    var enabled: Boolean = false

    override fun log(
        priority: Int,
        tag: String,
        msg: String?,
        tr: Throwable?
    ) {
        if (!enabled) return
        // A null msg with no throwable leaves an empty string, so the loop below prints nothing.
        var message = msg ?: ""
        if (tr != null) {
            message += "\n" + Log.getStackTraceString(tr)
        }

        // Log.println truncates long messages, so print in fixed-size chunks
        var i = 0
        val length = message.length
        while (i < length) {
            // Clamps the last chunk: a 9000-character message prints 0–4000, 4000–8000 and
            // 8000–9000.
            val end = if (i + maxChunkLength > length) length else (i + maxChunkLength)
            Log.println(priority, "carpal_" + tag, message.substring(i, end))
            i += maxChunkLength
        }
    }

    override fun flush(enabled: Boolean) {
        this.enabled = enabled
    }
}
