/*
 * Builds a new StartNewConversationUseCase on each invocation, backed by the conversations
 * repository that ZSIQAVCallHelper exposes.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.conversations.domain.usecases.StartNewConversationUseCase

internal object StartNewConversationUseCaseProvider : (
) -> StartNewConversationUseCase {
    override fun invoke() =
        StartNewConversationUseCase(
            ZSIQAVCallHelper.conversationsRepository,
        )
}
