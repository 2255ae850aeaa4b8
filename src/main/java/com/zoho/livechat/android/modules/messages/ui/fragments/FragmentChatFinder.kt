/*
 * Finds the fragment's chat by conversation ID first and looks it up by chatId only when that
 * returns null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class FragmentChatFinder(private val fragment: ChatFragment) {
    suspend operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChatFromConvID(fragment.conversationId) ?: LiveChatUtil.getChat(fragment.chatId)
    }
}
