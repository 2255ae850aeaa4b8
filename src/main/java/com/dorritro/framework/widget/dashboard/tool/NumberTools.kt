/*
 * Compares dotted version strings and rounds or truncates floats to a fixed number of decimal
 * places, working on a BigDecimal built from the float's decimal text.
 */
package com.dorritro.framework.widget.dashboard.tool

import android.util.Log

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

object NumberTools {
    /**
     * Returns Int.MIN_VALUE when either input is null; otherwise only the sign matters. Parts are
     * compared by length, then by character, so digit parts order as numbers: "1.10" vs "1.9"
     * gives 2-1=1. When one list is a prefix of the other, the longer list wins: "1.2.1" vs "1.2"
     * gives 1.
     */
    @JvmStatic
    fun compareVersions(version1: String?, version2: String?): Int {
        if (version1 == null || version2 == null) {
            return Int.MIN_VALUE
        }

        val v1Parts = version1.split(".")
        val v2Parts = version2.split(".")

        val length = min(v1Parts.size, v2Parts.size)

        for (i in 0 until length) {
            val v1Part = v1Parts[i]
            val v2Part = v2Parts[i]

            val compareParts = v1Part.length - v2Part.length
            if (compareParts != 0) return compareParts

            val compare = v1Part.compareTo(v2Part)
            if (compare != 0) return compare
        }

        return v1Parts.size - v2Parts.size
    }

    /**
     * Rounds the float's printed text, so 2.345f becomes 2.35. NaN or infinity make BigDecimal
     * throw, which yields 0f.
     */
    @JvmStatic
    fun roundHalfUp(value:Float,scale: Int):Float{
        return try {
            val bigDecimal = BigDecimal(value.toString())
            bigDecimal.setScale(scale, RoundingMode.HALF_UP).toFloat()
        } catch (e: Exception) {
            Log.e("123","error: ${e.message}")
            0f
        }
    }

    @JvmStatic
    fun truncateToString(value: Float, scale: Int): String {
        return try {
            val bigDecimal = BigDecimal(value.toString())
            bigDecimal.setScale(scale, RoundingMode.DOWN).toString()
        } catch (e: Exception) {
            Log.e("123","error: ${e.message}")
            "0"
        }
    }
}
