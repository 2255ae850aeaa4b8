/*
 * Holds one log record, stamping its creation time in milliseconds, and turns its Android log
 * priority into a one-letter code.
 */
package com.dorritro.logger

import android.util.Log

class LogInfo(val level: Int, val tag: String, val message: String, val throwable: Throwable?) {

    val timestamp = System.currentTimeMillis()

    /**
     * Any value outside the six android.util.Log priority constants, such as 0, yields "U".
     */
    fun getLevelName(): String {
        return when (level) {
            Log.VERBOSE -> {
                "V"
            }
            Log.DEBUG -> {
                "D"
            }
            Log.INFO -> {
                "I"
            }
            Log.WARN -> {
                "W"
            }
            Log.ERROR -> {
                "E"
            }
            Log.ASSERT -> {
                "A"
            }
            else -> {
                "U"
            }
        }
    }

}
