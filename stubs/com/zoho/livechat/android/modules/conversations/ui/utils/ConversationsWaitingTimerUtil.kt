// Stand-in for the live-chat SDK's ConversationsWaitingTimerUtil: marks when a chat began waiting for an
// agent, so that the conversation list and the chat screen count down from the same moment.
package com.zoho.livechat.android.modules.conversations.ui.utils

import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.CursorUtility

object ConversationsWaitingTimerUtil {
    @JvmStatic
    fun startTimer(chat: SalesIQChat?) {
        chat ?: return
        if (chat.waitingTimerStartTime <= 0L) {
            chat.waitingTimerStartTime = LDChatConfig.getServerTime()
            CursorUtility.syncConversation(chat)
        }
    }
}
