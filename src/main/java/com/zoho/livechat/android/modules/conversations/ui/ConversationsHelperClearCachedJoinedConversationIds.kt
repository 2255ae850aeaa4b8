/*
 * Lazily builds a ClearCachedJoinedConversationIdsUseCase over the shared conversationsRepository,
 * created once on first access.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.ClearCachedJoinedConversationIdsUseCase

internal val clearCachedJoinedConversationIds: ClearCachedJoinedConversationIdsUseCase by lazy {
    ClearCachedJoinedConversationIdsUseCase(conversationsRepository)
}
