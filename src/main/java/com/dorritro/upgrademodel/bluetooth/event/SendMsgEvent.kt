/*
 * Event carrying bytes to send, together with a timeout and a count, with equality over all three
 * fields.
 */
package com.dorritro.upgrademodel.bluetooth.event

class SendMsgEvent(val bytes: ByteArray,val timeout: Long,val count: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendMsgEvent) return false

        // != on arrays compares references, so two events holding equal content in separate arrays
        // are unequal, while hashCode and toString use the content.
        if (bytes != other.bytes) return false
        if (timeout != other.timeout) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bytes.contentHashCode()
        result = 31 * result + timeout.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "SendMsgEvent(bytes=${bytes.contentToString()}, timeout=$timeout, count=$count)"
    }
}
