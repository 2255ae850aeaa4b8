/*
 * Builds UpdateConversationUseCase instances over ZSIQAVCallHelper's conversations repository,
 * exposed through one shared provider instance.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateConversationUseCase

internal class UpdateConversationUseCaseProvider : Function0<UpdateConversationUseCase> {
    /**
     * A new use case is made on each call, reading the repository at that moment.
     */
    override fun invoke(): UpdateConversationUseCase = UpdateConversationUseCase(ZSIQAVCallHelper.conversationsRepository)

    companion object {
        internal val instance = UpdateConversationUseCaseProvider()
    }
}
