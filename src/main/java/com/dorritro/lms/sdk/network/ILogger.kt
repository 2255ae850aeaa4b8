/*
 * Lets implementers log messages to TLog under the fixed tag bcf.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.utils.TLog

interface ILogger {
    fun log(msg: String) {
        TLog.i("bcf", msg)
    }

    fun logN(msg: String) {
        TLog.n("bcf", msg)
    }
}
