/*
 * Routes log messages to logcat or to a callback set on OCRApp. Every level method ends in
 * logImpl, which checks OCRApp.recognizeCallback on each call. When it is null, the message goes
 * to Log.d whatever the level. Otherwise the callback gets the level, tag, text and a flag that is
 * false only for infoTransient.
 */
package com.dorritro.ocr.tool

import android.util.Log
import com.dorritro.ocr.OCRApp

object OCRLog {
    private const val VERBOSE = Log.VERBOSE
    private const val DEBUG = Log.DEBUG
    private const val INFO = Log.INFO
    private const val WARN = Log.WARN
    private const val ERROR = Log.ERROR

    @JvmStatic
    public fun verbose(tag: String, message: String) {
        log(VERBOSE, tag, message)
    }

    @JvmStatic
    public fun debug(tag: String, message: String) {
        log(DEBUG, tag, message)
    }

    @JvmStatic
    public fun info(tag: String, message: String) {
        log(INFO, tag, message)
    }


    @JvmStatic
    public fun warn(tag: String, message: String) {
        log(WARN, tag, message)
    }


    @JvmStatic
    public fun error(tag: String, message: String) {
        log(ERROR, tag, message)
    }

    @JvmStatic
    public fun infoTransient(tag: String, message: String) {
        logTransient(INFO, tag, message)
    }

    fun log(
        level: Int,
        tag: String,
        msg: String,
    ) {
        logImpl(level, tag, msg, true)
    }
    fun logImpl(
        level: Int,
        tag: String,
        msg: String,
        fullLog: Boolean,
    ) {
        // Any Throwable from the callback or from Log is swallowed, so logging cannot throw into
        // the caller.
        try {
            if (OCRApp.recognizeCallback == null) {
                Log.d(tag, msg)
            } else {
                // Only the callback branch truncates: a 5000-character message arrives as its
                // first 4096 characters.
                if (msg.length > 4096) {
                    OCRApp.recognizeCallback?.invoke(level, tag, msg.take(4096), fullLog)
                } else {
                    OCRApp.recognizeCallback?.invoke(level, tag, msg, fullLog)
                }
            }
        } catch (_: Throwable) {
        }
    }
    fun logTransient(
        level: Int,
        tag: String,
        msg: String,
    ) {
        logImpl(level, tag, msg, false)
    }
}
