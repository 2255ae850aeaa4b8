/*
 * Builds outgoing device command frames as byte arrays and keeps no state. Each command method
 * passes type 0x01 and a one-byte command code to buildFrame or buildFrameWithData. Those lay out
 * the start marker, type, command, length, data and a trailing checksum byte. Config commands
 * carry an index byte from 0 to 9: setters (0x05) put it before the caller's payload, and getters
 * (0x06) send it alone.
 */
package com.dorritro.upgrademodel.bluetooth.analyze

import com.dorritro.upgrademodel.utils.ByteUtils

object OtherCmd {

    /**
     * 获取设备状态
     *
     * @return
     */
    @JvmStatic
    fun getStatus(): ByteArray {
        // Empty data makes the length byte 0, so the frame is marker, type, command, 0, checksum.
        val cmd = byteArrayOf(0x75)
        val byte = ByteArray(0)
        return buildFrame(0x01, cmd, byte)
    }


    @JvmStatic
    fun setMode(data: ByteArray): ByteArray {
        // The caller's bytes follow the command unchanged and their count becomes the length byte;
        // an empty array is allowed.
        val cmd = byteArrayOf(0x01)
        return buildFrame(0x01, cmd, data)
    }

    @JvmStatic
    fun getMode(): ByteArray {
        val cmd = byteArrayOf(0x02)
        val byte = ByteArray(0)
        return buildFrame(0x01, cmd, byte)
    }

    @JvmStatic
    fun setValue(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x03)
        return buildFrame(0x01, cmd, data)
    }

    @JvmStatic
    fun getValue(): ByteArray {
        val cmd = byteArrayOf(0x04)
        val byte = ByteArray(0)
        return buildFrame(0x01, cmd, byte)
    }

    @JvmStatic
    fun setConfigZero(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        // The index byte is sent ahead of the payload and counted in the length, so a 3-byte
        // payload yields length 4.
        val type = byteArrayOf(0x00)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigOne(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x01)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigTwo(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x02)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigThree(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x03)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigFour(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x04)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigFive(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x05)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigSix(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x06)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigSeven(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x07)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigEight(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x08)
        return buildFrameWithData(0x01, cmd, type, data)
    }
    @JvmStatic
    fun setConfigNine(data: ByteArray): ByteArray {
        val cmd = byteArrayOf(0x05)
        val type = byteArrayOf(0x09)
        return buildFrameWithData(0x01, cmd, type, data)
    }

    @JvmStatic
    fun getConfigZero(): ByteArray {
        val cmd = byteArrayOf(0x06)
        // Getters send the index byte alone with command 0x06, so the length byte is 1 and no
        // payload follows.
        val b = ByteArray(1)
        b[0] = 0x00
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigOne(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x01
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigTwo(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x02
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigThree(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x03
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigFour(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x04
        return buildFrame(0x01, cmd, b)
    }


    @JvmStatic
    fun getConfigFive(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x05
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigSix(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x06
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigSeven(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x07
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigEight(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x08
        return buildFrame(0x01, cmd, b)
    }

    @JvmStatic
    fun getConfigNine(): ByteArray {
        val cmd = byteArrayOf(0x06)
        val b = ByteArray(1)
        b[0] = 0x09
        return buildFrame(0x01, cmd, b)
    }


    /**
     * 复位
     *
     * @return
     */
    @JvmStatic
    fun getReset(): ByteArray {
        val cmd = byteArrayOf(0x07)
        val byte = ByteArray(0)
        return buildFrame(0x01, cmd, byte)
    }



    /**
     * Lays out marker, type, command, length, data and checksum. Only the low 8 bits of type and
     * of data.size are sent, so a 300-byte payload is announced as length 0x2C.
     */
    fun buildFrame(type: Int, cmd: ByteArray, data: ByteArray): ByteArray {
        val startBuf = ByteUtils.hexToBytes("7F F7")
        val length = data.size.toByte()
        // The checksum is computed over this whole head, marker included, so any byte appended
        // after this line would not be covered.
        val head = startBuf + type.toByte() + cmd + length + data
        val checkBuf = checksum(head)
        return head + checkBuf
    }

    /**
     * Works like buildFrame, but data and newdata are sent back to back and the length byte counts
     * both, truncated to 8 bits.
     */
    fun buildFrameWithData(type: Int, cmd: ByteArray, data: ByteArray,newdata: ByteArray): ByteArray {
        val startBuf = ByteUtils.hexToBytes("7F F7")
        val length = (data.size+newdata.size).toByte()
        val head = startBuf + type.toByte() + cmd + length + data + newdata
        val checkBuf = checksum(head)
        return head + checkBuf
    }


    /**
     * 字节校验
     *
     * @param data 要校验的字节，一般的话要**包括头**
     * @return 校验结果
     */
    fun checksum(data: ByteArray): Byte {
        // Adds the bytes and negates the sum, so all frame bytes including the checksum add to 0
        // modulo 256; e.g. 0x01, 0x02 sum to 3, giving -3, byte 0xFD, and 1 + 2 + 253 = 256.
        var rtn = 0
        for (dat in data) {
            // toInt sign-extends bytes above 0x7F, e.g. 0xF7 adds -9, which leaves the low 8 bits
            // of the sum the same as an unsigned add.
            rtn += dat.toInt()
        }
        // inv() + 1 is two's-complement negation, and toByte keeps its low 8 bits; empty input
        // returns 0.
        rtn = rtn.inv() + 1
        return rtn.toByte()
    }
}
