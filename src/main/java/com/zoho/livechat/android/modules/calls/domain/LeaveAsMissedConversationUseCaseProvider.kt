/*
 * Builds a new LeaveAsMissedConversationUseCase on each invocation, wired to the conversations
 * repository that ZSIQAVCallHelper holds.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.conversations.domain.usecases.LeaveAsMissedConversationUseCase

internal object LeaveAsMissedConversationUseCaseProvider : (
) -> LeaveAsMissedConversationUseCase {
    override fun invoke() =
        LeaveAsMissedConversationUseCase(
            ZSIQAVCallHelper.conversationsRepository,
        )
}
