/*
 * Parses dotted version strings into ints and slices hex strings into eight-character blocks,
 * using zero values and a warning log on bad input.
 */
package com.dorritro.diagnose.module.utils

import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.util.ByteUtils

object BytesAnalyzeUtils {

    /**
     * 字符串转int
     * @param versionStr String 例如1.2
     * @return Int
     */
    fun versionToInt(versionStr: String): Int {
        val bs = byteArrayOf(0, 0, 0, 0)
        val list = versionStr.split(".")
        // Each dot-separated part fills one byte and parts past the fourth are ignored, so "1.2"
        // gives bytes 1, 2, 0, 0. A part that is not a number from -128 to 127 stays 0.
        for (i in list.indices) {
            if (i < 4) {
                try {
                    bs[i] = list[i].toByte()
                } catch (e: Exception) {
                    LLog.logWarn("app_log", "byte转换异常: " + e.message)
                }
            }

        }

        LLog.logWarn("app_log", "bs: " + with(ByteUtils) { bs.toHexString() })
        return with(ByteUtils) { bs.toInt() }
    }

    /**
     * 获取十六进制字符串块
     * @param hexStr String
     * @param index Int
     * @return String
     */
    fun getHexBlock(hexStr: String, index: Int): String {
        // Index 2 reads characters 16 to 23. An index outside the string returns "00000000".
        val startIndex = index * 8
        val endIndex = startIndex + 8

        var value = "00000000"
        try {
            value = hexStr.substring(startIndex, endIndex)
        } catch (e: Exception) {
            LLog.logWarn("app_log", "解析异常: " + e.message)
        }
        return value
    }
}
