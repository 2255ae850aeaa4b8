// Stand-in for the live-chat SDK's MessagesLocalDataSource: one shared instance.
package com.zoho.livechat.android.modules.messages.data.local

class MessagesLocalDataSource private constructor() {
    private val syncDelays = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** Seconds to wait before syncing a bot chat's transcript, as the server last set it ("0": none). */
    @Suppress("UNUSED_PARAMETER")
    fun getSyncDelay(visitorId: String, chatId: String?): com.zoho.livechat.android.modules.common.result.SalesIQResult<String> =
        com.zoho.livechat.android.modules.common.result.SalesIQResult.success(chatId?.let { syncDelays[it] } ?: "0")

    fun setSyncDelay(chatId: String, seconds: String) {
        syncDelays[chatId] = seconds
    }

    companion object {
        @Volatile
        private var instance: MessagesLocalDataSource? = null

        @JvmStatic
        fun getInstance(): MessagesLocalDataSource =
            instance ?: synchronized(this) { instance ?: MessagesLocalDataSource().also { instance = it } }
    }
}
