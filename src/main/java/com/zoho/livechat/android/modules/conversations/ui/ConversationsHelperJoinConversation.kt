/*
 * Lazily builds a JoinConversationUseCase over the shared conversationsRepository on first access.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.JoinConversationUseCase

internal val joinConversation: JoinConversationUseCase by lazy {
    JoinConversationUseCase(repository = conversationsRepository)
}
