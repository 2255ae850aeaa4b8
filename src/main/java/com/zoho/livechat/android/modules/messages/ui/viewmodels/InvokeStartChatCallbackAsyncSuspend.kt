/*
 * Looks up the chat by any of its ids and sends it as a success result for the conversation. If no
 * chat matches, it sends a ChatNotFound failure instead.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun invokeStartChatCallbackAsync(conversationId: String) {
    val chat = LiveChatUtil.getChatWithAnyId(conversationId)
    if (chat != null) {
        ConversationsHelper.sendChatResult(
            conversationId,
            SalesIQResult.success(chat)
        )
    } else {
        ConversationsHelper.sendChatResult(
            conversationId,
            SalesIQResult.failure(SalesIQError.ChatNotFound)
        )
    }
}
