/*
 * Lazily builds a ClearConversationsUseCases instance over the shared conversationsRepository on
 * first access.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.ClearConversationsUseCases

internal val clearConversations: ClearConversationsUseCases by lazy {
    ClearConversationsUseCases(repository = conversationsRepository)
}
