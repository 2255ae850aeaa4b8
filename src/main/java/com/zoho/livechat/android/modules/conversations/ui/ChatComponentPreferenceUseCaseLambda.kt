package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateChatComponentPreferenceUseCase

/**
 * Each call creates a fresh use case over the conversations repository of
 * ConversationsHelper.
 */
internal class ChatComponentPreferenceUseCaseLambda : () -> UpdateChatComponentPreferenceUseCase {

    override fun invoke(): UpdateChatComponentPreferenceUseCase {
        return UpdateChatComponentPreferenceUseCase(ConversationsHelper.getConversationsRepository(ConversationsHelper))
    }

    companion object {
        @JvmField
        val instance = ChatComponentPreferenceUseCaseLambda()
    }
}
