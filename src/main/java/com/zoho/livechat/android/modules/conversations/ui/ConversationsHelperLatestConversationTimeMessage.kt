/*
 * Lazily builds a GetLatestConversationTimeMessageUseCase over the shared conversationsRepository,
 * which is itself created on first use.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.GetLatestConversationTimeMessageUseCase

internal val getLatestConversationTimeMessage: GetLatestConversationTimeMessageUseCase by lazy {
    GetLatestConversationTimeMessageUseCase(
        repository = conversationsRepository
    )
}
