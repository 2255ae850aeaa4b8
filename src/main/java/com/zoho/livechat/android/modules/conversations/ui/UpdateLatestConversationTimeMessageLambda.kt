package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateLatestConversationTimeMessageUseCase

internal class UpdateLatestConversationTimeMessageLambda : () -> UpdateLatestConversationTimeMessageUseCase {

    /**
     * Returns a new use case per call, built on the conversations repository from
     * ConversationsHelper.
     */
    override fun invoke(): UpdateLatestConversationTimeMessageUseCase {
        return UpdateLatestConversationTimeMessageUseCase(ConversationsHelper.getConversationsRepository(ConversationsHelper))
    }

    companion object {
        @JvmField
        val instance = UpdateLatestConversationTimeMessageLambda()
    }
}
