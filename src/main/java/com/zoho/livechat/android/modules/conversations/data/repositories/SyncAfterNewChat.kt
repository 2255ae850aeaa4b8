/*
 * Syncs a new chat's message transcript as a non-forced reconnection sync, using the ids from the
 * conversation response. When a bot attends a triggered chat, it first waits.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.salesiqembed.ktx.toLongSafe

import kotlinx.coroutines.delay

internal suspend fun ConversationsRepository.syncAfterNewChat(
    chat: SalesIQChat,
    zuid: String,
    response: ConversationResponse,
) {
    if (chat.isBotAttender && chat.isTriggeredChat) {
        // Fixed 3-second wait, applied before the stored delay.
        delay(3000)
        // The stored delay is converted from seconds to milliseconds. For example, "2" gives 2000
        // ms, so the total wait is 5 s.
        val syncDelay = (messagesLocalDataSource.getSyncDelay(zuid, response.getChatId()).data.toLongSafe() * 1000)
        delay(syncDelay)
    }
    messagesRepository.syncTranscript(
        zuid,
        response.getId(),
        response.getChatId(),
        response.getWmsChatId(),
        null,
        null,
        null,
        false,
        messageSyncType = SyncMessagesTranscriptUseCase.MessageSyncType.Reconnection,
        forceSync = false,
    )
}
