// Stand-in for the live-chat SDK's LiveChatAdapter: the state of the chat's message-service link. Here the
// link is the app's own process: it is up once LDChatConfig.connect() was called.
package com.zoho.livechat.android.comm

object LiveChatAdapter {
    enum class Status { CONNECTED, DISCONNECTED }

    @Volatile
    private var status = Status.DISCONNECTED

    @JvmStatic
    fun getStatus(): Status = status

    @JvmStatic
    fun isConnected(): Boolean = status == Status.CONNECTED

    /** Called by LDChatConfig when the link opens or closes. */
    @JvmStatic
    fun setStatus(newStatus: Status) {
        status = newStatus
    }
}
