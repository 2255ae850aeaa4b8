// Stand-in for the live-chat SDK's ConversationsRemoteDataSource: one shared instance; a conversation is
// opened on the chat's server (ChatServer).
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

    /** Opens the conversation on the chat's server with the visitor's question (and pre-chat form answers); the answer names the server's chat. */
    fun startConversation(
        conversationId: String?,
        departmentId: String?,
        question: String?,
        questionId: String?,
        visitorId: String,
        formAnswers: Map<String, String>? = null
    ): com.zoho.livechat.android.modules.common.result.SalesIQResult<com.google.gson.JsonObject> =
        com.zoho.livechat.android.modules.common.data.remote.ChatServer.post(
            "api/v1/livechat/conversations/start",
            com.google.gson.JsonObject().apply {
                addProperty("conversationId", conversationId)
                addProperty("departmentId", departmentId)
                addProperty("question", question)
                addProperty("questionId", questionId)
                addProperty("visitorId", visitorId)
                formAnswers?.let { answers ->
                    add("form", com.google.gson.JsonArray().apply {
                        answers.forEach { (field, answer) ->
                            add(com.google.gson.JsonObject().apply {
                                addProperty("field", field)
                                addProperty("answer", answer)
                            })
                        }
                    })
                }
            }
        )

    companion object {
        @Volatile
        private var instance: ConversationsRemoteDataSource? = null

        @JvmStatic
        fun getInstance(): ConversationsRemoteDataSource =
            instance ?: synchronized(this) { instance ?: ConversationsRemoteDataSource().also { instance = it } }
    }
}
