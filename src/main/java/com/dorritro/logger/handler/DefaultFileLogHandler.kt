/*
 * Returns "app" as the name of both the handler thread and the log directory to the inherited
 * BaseFileLogHandler behaviour.
 */
package com.dorritro.logger.handler

import android.content.Context

/**
 * 日志到默认文件处理类.
 *
 */
class DefaultFileLogHandler (context: Context) : BaseFileLogHandler(context) {

    override fun getThreadName(): String = "app"

    override fun getLogDirName(): String = "app"
}
