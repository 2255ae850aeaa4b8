/*
 * Wraps LiveChatUtil.getChat as a suspend call for a chat ID fixed at construction.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class ChatIdFetcher(private val chatId: String) {
    suspend operator fun invoke(): SalesIQChat? = LiveChatUtil.getChat(chatId)
}
