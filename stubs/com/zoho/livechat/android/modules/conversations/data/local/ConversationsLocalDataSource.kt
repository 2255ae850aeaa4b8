// Stand-in for the live-chat SDK's ConversationsLocalDataSource: one shared instance.
package com.zoho.livechat.android.modules.conversations.data.local

class ConversationsLocalDataSource private constructor() {
    /** The locally kept chat of the conversation. */
    fun getChatFromConversationId(conversationId: String?): com.zoho.livechat.android.models.SalesIQChat? =
        com.zoho.livechat.android.utils.LiveChatUtil.getChatFromConvID(conversationId)

    companion object {
        @Volatile
        private var instance: ConversationsLocalDataSource? = null

        @JvmStatic
        fun getInstance(): ConversationsLocalDataSource =
            instance ?: synchronized(this) { instance ?: ConversationsLocalDataSource().also { instance = it } }
    }
}
