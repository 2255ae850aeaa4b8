/*
 * Supplies the conversations repository from its getInstance accessor, passing the application
 * context taken from ZSIQAVCallHelper.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository

internal object ConversationsRepositoryProvider : (
) -> ConversationsRepository {
    override fun invoke() =
        ConversationsRepository.getInstance(ZSIQAVCallHelper.getAppContext())
}
