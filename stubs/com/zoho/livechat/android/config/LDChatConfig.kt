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

    /** A request that waits for the message-service link (started once it is up). */
    private var pendingConfig: Any? = null

    @JvmStatic
    fun getPendingConfig(): Any? = pendingConfig

    @JvmStatic
    fun setPendingConfig(request: Any?) {
        pendingConfig = request
    }

    /** Opens the message-service link, then starts the request that waited for it. */
    @JvmStatic
    fun connect() {
        if (!DeviceConfig.isMobilistenEnabled()) return
        com.zoho.livechat.android.comm.LiveChatAdapter.setStatus(com.zoho.livechat.android.comm.LiveChatAdapter.Status.CONNECTED)
        val request = pendingConfig
        pendingConfig = null
        (request as? com.zoho.livechat.android.api.SalesIQRequest)?.start()
    }

    /** Drops the link and what waited for it, so that the next chat starts afresh. */
    @JvmStatic
    fun resetChat() {
        pendingConfig = null
        com.zoho.livechat.android.comm.LiveChatAdapter.setStatus(com.zoho.livechat.android.comm.LiveChatAdapter.Status.DISCONNECTED)
    }

    /** The department the app chose for new chats (ZohoSalesIQ.Chat.setDepartment), else null. */
    @JvmStatic
    fun getDepartmentId(): String? = DeviceConfig.getPreferences()?.getString("department_id", null)

    /** The largest file a visitor may send, in bytes. */
    @JvmStatic
    fun getMaxLimit(): Long = DeviceConfig.getPreferences()?.getLong("file_max_size", 51_200_000L) ?: 51_200_000L
}
