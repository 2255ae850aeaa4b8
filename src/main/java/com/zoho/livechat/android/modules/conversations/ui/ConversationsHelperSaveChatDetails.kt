/*
 * Lazily builds a SaveChatDetailsUseCase backed by the shared commonPreferencesRepository on first
 * access.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.SaveChatDetailsUseCase

internal val saveChatDetails: SaveChatDetailsUseCase by lazy {
    SaveChatDetailsUseCase(repository = commonPreferencesRepository)
}
