// Stand-in for the live-chat SDK's LDChatConfig: the chat's clock and local message ids.
package com.zoho.livechat.android.config

import java.util.concurrent.atomic.AtomicLong

object LDChatConfig {
    private val lastId = AtomicLong(0L)

    /** Now, in milliseconds. */
    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** The server's time; the stand-in server runs on this device's clock. */
    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis()

    /** A time stamp that orders messages. */
    @JvmStatic
    fun getTimestamp(): Long = System.currentTimeMillis()

    /** An id for a new local message, unique for this run and increasing. */
    @JvmStatic
    fun newMessageId(): String =
        lastId.updateAndGet { previous -> maxOf(previous + 1, System.currentTimeMillis()) }.toString()
}
