/*
 * Lazily builds a GetChatDetailsUseCase backed by the shared commonPreferencesRepository on first
 * access.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.GetChatDetailsUseCase

internal val getChatDetails: GetChatDetailsUseCase by lazy {
    GetChatDetailsUseCase(repository = commonPreferencesRepository)
}
