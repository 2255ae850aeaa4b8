/*
 * Gives implementers a default warning log under tag "bcf_pdf", prefixed by the class name.
 */
package com.dorritro

import android.util.Log

interface ILogger {
    fun logWarning(msg: String) {
        Log.w("bcf_pdf", javaClass.simpleName + "--" + msg)
    }
}
