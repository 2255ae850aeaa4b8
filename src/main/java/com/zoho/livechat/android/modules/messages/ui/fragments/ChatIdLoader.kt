/*
 * Resolves the chat for the chat ID given at construction through LiveChatUtil.getChat; the result
 * may be null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class ChatIdLoader(private val chatId: String) {
    suspend operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChat(chatId)
    }
}
