/*
 * Routes log calls to handlers. Every level helper funnels through log into dispatch, which sends
 * each entry to every general handler and, when LoggerConfig allows, to one file handler picked by
 * tag. File handlers are keyed by their thread name, so only those registered as "diagnosis" or
 * "app" ever receive entries.
 */
package com.dorritro.logger

import android.util.Log
import androidx.collection.ArrayMap
import com.dorritro.logger.handler.BaseFileLogHandler
import com.dorritro.logger.handler.LogHandler

object Logger {

    private val handlers = HashSet<LogHandler>()
    /**
     * Keyed by getThreadName(), so a second file handler with the same name replaces the first.
     */
    private val fileHandlers =  ArrayMap<String, LogHandler>()
    var defaultTag = "carpal"

    @JvmStatic
    fun addHandler(logHandler: LogHandler) {
        if (logHandler is BaseFileLogHandler) {
            fileHandlers[logHandler.getThreadName()] = logHandler
        }
        else {
            handlers.add(logHandler)
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        debug(tag, msg, null)
    }

    @JvmStatic
    fun debug(tag: String, msg: String, e: Throwable?) {
        log(Log.DEBUG, tag, msg, e)
    }

    @JvmStatic
    fun errorWithDefaultTag(msg:String){
        error(defaultTag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String){
        error(tag, msg, null)
    }

    @JvmStatic
    fun error(tag: String, msg: String, e: Throwable?){
        log(Log.ERROR, tag, msg, e)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        info(tag, msg, null)
    }

    @JvmStatic
    fun info(tag: String, msg: String, e: Throwable?) {
        log(Log.INFO, tag, msg, e)
    }

    @JvmStatic
    fun log(level: Int, tag: String, msg: String, e: Throwable?){
        dispatch(level, tag, msg, e, true)
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        // Only the general handlers receive flush(enabled); file handlers are left untouched here.
        handlers.forEach {
            it.flush(enabled)
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        warn(tag, msg, null)
    }

    @JvmStatic
    fun warn(tag: String, msg: String, e: Throwable?) {
        log(Log.WARN, tag, msg, e)
    }

    /**
     * With dispatchToHandlers false, only the file routing runs.
     */
    fun dispatch(level: Int, tag: String, msg: String, e: Throwable?, dispatchToHandlers: Boolean) {
        if (dispatchToHandlers) {
            handlers.forEach {
                it.log(level, tag, msg, e)
            }
        }

        // The whole file step is skipped while isLoggable() is false, for example before any
        // non-empty file tag has been set.
        if (LoggerConfig.isLoggable()) {
            if (LoggerConfig.isDiagnosisTag(tag)) {
                fileHandlers["diagnosis"]?.log(level, tag, msg, e)
            }
            else {
                fileHandlers["app"]?.log(level, tag, msg, e)
            }
        }
    }

}
