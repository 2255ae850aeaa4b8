package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.calls.data.model.MediaResponse

/**
 * Looks up the chat of the response's conversation in the local store and requests a chat refresh for it.
 */
internal class OperationRefreshAction(private val handler: CallsEventHandler, private val response: MediaResponse) {
    suspend fun run() {
        // When no local chat matches, chid and convID are both passed to refreshChat as null.
        val chat = handler.conversationsLocalDataSource.getChatFromConversationId(response.conversationId)
        handler.refreshChat(
            chid = chat?.chid,
            convID = chat?.convID,
            operation = "refreshchat",
        )
    }
}
