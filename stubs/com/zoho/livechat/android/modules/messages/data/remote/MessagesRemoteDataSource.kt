// Stand-in for the live-chat SDK's MessagesRemoteDataSource: one shared instance; the visitor's messages go to
// their conversation on the chat's server (ChatServer), an attachment with its file.
package com.zoho.livechat.android.modules.messages.data.remote

import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.data.remote.ChatServer
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class MessagesRemoteDataSource private constructor() {
    /** Sends the message to its conversation; the answer holds the server's time for it. */
    fun sendMessage(message: Message, files: List<java.io.File>? = null): SalesIQResult<JsonObject> =
        ChatServer.post("api/v1/livechat/messages/send", JsonObject().apply {
            addProperty("conversationId", message.conversationId)
            addProperty("chatId", message.chatId)
            addProperty("id", message.id)
            addProperty("text", message.content)
            addProperty("type", message.messageType.name)
            addProperty("sender", message.sender)
            addProperty("fileName", message.attachment?.name)
            addProperty("replyTo", message.respondedMessage?.id)
            // an attachment's file goes up with it
            (files?.firstOrNull() ?: message.extras?.localFilePath?.let { java.io.File(it) })?.takeIf { it.isFile }?.let {
                addProperty("fileData", java.util.Base64.getEncoder().encodeToString(it.readBytes()))
            }
        })

    /** Gives the sent message a new text. */
    fun editMessage(message: Message, text: String?): SalesIQResult<JsonObject> =
        ChatServer.post("api/v1/livechat/messages/edit", JsonObject().apply {
            addProperty("conversationId", message.conversationId)
            addProperty("id", message.id)
            addProperty("text", text)
        })

    /** Deletes the sent message for everyone in the conversation. */
    fun deleteMessage(conversationId: String, messageId: String): SalesIQResult<JsonObject> =
        ChatServer.post("api/v1/livechat/messages/delete", JsonObject().apply {
            addProperty("conversationId", conversationId)
            addProperty("id", messageId)
        })

    companion object {
        @Volatile
        private var instance: MessagesRemoteDataSource? = null

        @JvmStatic
        fun getInstance(): MessagesRemoteDataSource =
            instance ?: synchronized(this) { instance ?: MessagesRemoteDataSource().also { instance = it } }
    }
}
