// Stand-in for the live-chat SDK's RequestLogUtil: the chat's recent log lines, which the visitor can
// send to the agent when asked for the app's logs.
package com.zoho.livechat.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RequestLogUtil {
    private const val MAX_LINES = 500
    private val lines = ArrayDeque<String>()

    /** Keeps a log line with its time; the oldest go once there are too many. */
    @JvmStatic
    fun add(line: String) {
        val stamped = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date()) + " " + line
        synchronized(lines) {
            lines.addLast(stamped)
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
    }

    /** The kept lines, oldest first. */
    @JvmStatic
    fun getRequestLogs(): ArrayList<String> = synchronized(lines) { ArrayList(lines) }
}
