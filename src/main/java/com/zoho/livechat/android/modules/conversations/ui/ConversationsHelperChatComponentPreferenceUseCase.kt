/*
 * Lazily builds a GetChatComponentPreferenceUseCase over the shared conversationsRepository, which
 * is itself created on first use.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.domain.usecases.GetChatComponentPreferenceUseCase

internal val getChatComponentPreferenceUseCase: GetChatComponentPreferenceUseCase by lazy {
    GetChatComponentPreferenceUseCase(conversationsRepository)
}
