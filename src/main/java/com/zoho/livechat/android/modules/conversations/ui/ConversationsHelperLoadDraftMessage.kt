/*
 * Lazily builds a LoadDraftMessageIntoConversationFromFormsUseCase over the shared
 * conversationsRepository, created once when first read.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.LoadDraftMessageIntoConversationFromFormsUseCase

internal val loadDraftMessageIntoConversationFromForms: LoadDraftMessageIntoConversationFromFormsUseCase by lazy {
    LoadDraftMessageIntoConversationFromFormsUseCase(repository = conversationsRepository)
}
