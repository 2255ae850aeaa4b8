/*
 * Returns the chat matching the fragment's chatId for the initial view, or null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun loadChatForInitChatView(fragment: ChatFragment): SalesIQChat? {
    return LiveChatUtil.getChat(fragment.chatId)
}
