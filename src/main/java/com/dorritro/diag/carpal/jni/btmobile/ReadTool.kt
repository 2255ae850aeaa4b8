/*
 * Abstract type whose static companion readers take an optional ReadTool, and each of them throws
 * NullPointerException when called.
 */
package com.dorritro.diag.carpal.jni.btmobile

import android.net.Uri

abstract class ReadTool {
    companion object {
        @JvmStatic
        fun readFile(volTool: ReadTool?, uri: Uri): ArrayList<Any>? {
            throw NullPointerException()
        }

        @JvmStatic
        fun readData(volTool: ReadTool?): ArrayList<Any>? {
            throw NullPointerException()
        }
    }
}
