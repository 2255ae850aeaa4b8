/*
 * Turns a received frame into a CmdResult: byte 3 picks how the body is decoded, where the body
 * runs from byte 5 up to but not including the last byte. A frame too short for the chosen slice
 * makes copyOfRange throw.
 */
package com.dorritro.upgrademodel.bluetooth.analyze.protocol

import com.dorritro.upgrademodel.bean.CmdResult
import com.dorritro.upgrademodel.utils.ByteUtils

class OtherMsgAnalyze : AMsgAnalyze() {
    /**
     * 其他协议
     */
    override fun analyze(bytes: ByteArray): CmdResult {
        // 获取协议key以决定如何处理
        var key = ByteUtils.toHexString(bytes.copyOfRange(3, 4))
        // Code 04 returns the body as hex, while codes 07 and 02 return it as text in the platform
        // default charset.
        val value = when (key) {
            "04" -> decodeHexPayload(bytes)
            "07" -> decodeTextPayload(bytes)
            "06" -> {
                // Byte 5 is appended as a subcode, so code 06 with byte 5 equal to 0x01 yields key
                // 0601, and the text starts one byte later.
                key += ByteUtils.toHexString(bytes.copyOfRange(5, 6))
                decodeTextTail(bytes)
            }
            "02" -> decodeTextPayload(bytes)
            else -> {
                key = ByteUtils.toHexString(bytes.copyOfRange(3, 4))
                // Unknown codes return the whole frame as hex.
                ByteUtils.toHexString(bytes)
            }
        }
        return CmdResult(key, value)
    }

    /**
     * 解析命令体内容
     * @param[bytes] 接收到的原数组
     */
    fun decodeTextPayload(bytes: ByteArray) = String(bytes.copyOfRange(5, bytes.size - 1))

    /**
     * 解析命令体内容
     * @param[bytes] 接收到的原数组
     */
    fun decodeHexPayload(bytes: ByteArray) = ByteUtils.toHexString(bytes.copyOfRange(5, bytes.size - 1))

    /**
     * 从第6字节起解析命令体内容为文本
     * @param[bytes] 接收到的原数组
     */
    fun decodeTextTail(bytes: ByteArray) = String(bytes.copyOfRange(6, bytes.size - 1))
}
