/*
 * Converts between big-endian byte arrays and Ints, and formats bytes as uppercase hex text.
 */
package com.dorritro.commons.util

import java.util.Locale

/**
 * 字节数组工具集.
 */
object ByteUtils {

    /**
     * 将字节数组转换为整数.
     */
    @JvmStatic
    fun ByteArray.toInt(): Int {
        var t = 0
        val l = size

        for (i in 0 until l) {
            // Each byte is read unsigned and placed most significant first: [0x01, 0xFF] gives 1
            // shl 8 + 255 = 511.
            t += this[i].toUByte().toInt() shl ((l - i - 1) * 8)
        }
        return t
    }

    /**
     * 将整数转换为字节数组.
     */
    @JvmStatic
    fun toBytes(t: Int, byteCount: Int): ByteArray {
        var bs = byteArrayOf()
        for (i in 0 until byteCount) {
            // Emits the low byteCount bytes of t, highest byte first: toBytes(511, 2) gives [0x01,
            // 0xFF].
            bs += (t shr ((byteCount - i - 1) * 8)).toByte()
        }
        return bs
    }

    /**转换二进制数据为十六进制数据字符串
     * @receiver 二进制数组
     * @return 格式如"15 F2 1F 4F 00"
     */
    @JvmStatic
    fun ByteArray.toHexString(separator: String = " "): String {
        return asUByteArray().joinToString(separator) {
            // Each byte becomes two hex digits: 10 becomes 0A.
            it.toString(16).padStart(2, '0').uppercase(Locale.getDefault())
        }
    }
}
