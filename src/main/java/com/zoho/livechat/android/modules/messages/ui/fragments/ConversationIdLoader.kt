/*
 * Resolves the chat for the conversation ID given at construction through
 * LiveChatUtil.getChatFromConvID; the result may be null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class ConversationIdLoader(private val conversationId: String) {
    suspend operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChatFromConvID(conversationId)
    }
}
