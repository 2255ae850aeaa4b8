/*
 * Loads the chat for the fragment's current chatId through LiveChatUtil.getChat; the result may be
 * null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class FragmentChatIdLoader(private val fragment: ChatFragment) {
    suspend operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChat(fragment.chatId)
    }
}
