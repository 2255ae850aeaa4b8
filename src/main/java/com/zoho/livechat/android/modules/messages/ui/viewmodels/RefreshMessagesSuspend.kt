/*
 * Refreshes messages only when the stored chat has no visitor id. It finds the chat by
 * conversation id first, then by chat id.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun refreshMessagesIfNoVisitor(
    conversationId: String?,
    chatId: String,
    viewModel: ChatViewModel
) {
    var chat = LiveChatUtil.getChatFromConvID(conversationId)
    if (chat == null) {
        chat = LiveChatUtil.getChat(chatId)
    }
    // A refresh also happens when neither lookup finds a chat, since the safe call yields null.
    if (chat?.visitorid == null) {
        viewModel.refreshMessages.invoke(conversationId, chatId)
    }
}
