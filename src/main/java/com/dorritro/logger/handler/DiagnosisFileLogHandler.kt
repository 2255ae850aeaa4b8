/*
 * Returns "diagnosis" as the name of both the handler thread and the log directory to the
 * inherited BaseFileLogHandler behaviour.
 */
package com.dorritro.logger.handler

import android.content.Context

/**
 * 日志到诊断模块日志处理类.
 *
 */
class DiagnosisFileLogHandler (context: Context) : BaseFileLogHandler(context) {

    override fun getThreadName(): String = "diagnosis"

    override fun getLogDirName(): String = "diagnosis"

}
