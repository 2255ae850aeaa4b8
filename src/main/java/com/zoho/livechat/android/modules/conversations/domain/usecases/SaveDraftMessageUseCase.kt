/*
 * Saves draft text for a chat through the conversations repository.
 */
package com.zoho.livechat.android.modules.conversations.domain.usecases

import com.zoho.livechat.android.modules.conversations.domain.repositories.BaseConversationsRepository

class SaveDraftMessageUseCase(private val conversationsRepository: BaseConversationsRepository) {
    /**
     * Nullable chatId and text are forwarded as-is, and the return type is the repository's.
     */
    suspend fun saveDraftMessage(chatId: String?, text: String?) = conversationsRepository.saveDraftMessage(chatId, text)
}
