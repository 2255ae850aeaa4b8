/*
 * Small string helpers for numeric input and case-insensitive search.
 */
package com.dorritro.diag.carpal.utils.tools

import android.util.Log
import java.util.Locale

object StringTool {
    /**
     * Keeps v only if it parses as a float. "12.5" stays, while "abc" or null becomes "".
     */
    fun sanitizeNumber(v: String?) : String {
        return try {
            v?.toFloat()
            v ?: ""
        } catch (e: Exception) {
            Log.w("123", "判断异常: ${e.message}")
            ""
        }
    }
    fun String.containsIgnoreCase(item: String) : Boolean {
        return this.lowercase(Locale.ENGLISH).contains(item.lowercase(Locale.ENGLISH))

    }
}
