// Stand-in for the live-chat SDK's ConversationsRemoteDataSource: one shared instance.
package com.zoho.livechat.android.modules.conversations.data.remote

class ConversationsRemoteDataSource private constructor() {
    /** The conversation as the chat's server has it; the stand-in's server is the local store. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchConversation(
        portalId: String?,
        conversationId: String?,
        fromCache: Boolean
    ): com.zoho.livechat.android.modules.common.result.SalesIQResult<com.zoho.livechat.android.models.SalesIQChat> {
        val chat = com.zoho.livechat.android.utils.LiveChatUtil.getChatFromConvID(conversationId)
            ?: return com.zoho.livechat.android.modules.common.result.SalesIQResult.failure(
                com.zoho.livechat.android.modules.common.result.SalesIQResult.Error(404, "No conversation with id $conversationId")
            )
        return com.zoho.livechat.android.modules.common.result.SalesIQResult.success(chat)
    }

    companion object {
        @Volatile
        private var instance: ConversationsRemoteDataSource? = null

        @JvmStatic
        fun getInstance(): ConversationsRemoteDataSource =
            instance ?: synchronized(this) { instance ?: ConversationsRemoteDataSource().also { instance = it } }
    }
}
