/*
 * Routes log messages to the callback held on DCApp, each tagged with an Android log priority and
 * an upload flag. Every public method ends in sendLog. The variants without Local in their name
 * pass upload as true, and the Local variants pass false.
 */
package com.dorritro.dc.lib.tool

import android.util.Log
import com.dorritro.dc.lib.DCApp

object DCLog {
    fun debug(tag: String, msg: String) { sendLog(Log.DEBUG, tag, msg, true) }
    fun info(tag: String, msg: String) { sendLog(Log.INFO, tag, msg, true) }
    fun warn(tag: String, msg: String) { sendLog(Log.WARN, tag, msg, true) }
    fun error(tag: String, msg: String) { sendLog(Log.ERROR, tag, msg, true) }
    fun logRemote(level: Int, tag: String, msg: String) { sendLog(level, tag, msg, true) }

    fun warnLocal(tag: String, msg: String) { logLocal(Log.WARN, tag, msg) }
    fun debugLocal(tag: String, msg: String) { logLocal(Log.DEBUG, tag, msg) }

    /**
     * Nothing is sent while the callback is unset. Any throwable from the callback is swallowed,
     * so logging cannot throw into the caller.
     */
    fun sendLog(priority: Int, tag: String, msg: String, isNeedUpload: Boolean) {
        try {
            // 超过 4096 字符的日志只保留前 4096 个字符
            if (msg.length > 4096) {
                DCApp.eventCallback?.invoke(priority, tag, msg.substring(0, 4096), isNeedUpload)
            } else {
                DCApp.eventCallback?.invoke(priority, tag, msg, isNeedUpload)
            }
        } catch (e: Throwable) {}
    }



    /**仅本地日志，不上传
     */
    fun logLocal(priority: Int, tag: String, msg: String) {
        sendLog(priority, tag, msg, false)
    }
}
