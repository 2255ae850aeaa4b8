/*
 * Lazily builds a GetLastMessageUseCase over the shared messagesRepository on first access.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.messages.domain.usecases.GetLastMessageUseCase

internal val getLastMessage: GetLastMessageUseCase by lazy {
    GetLastMessageUseCase(repository = messagesRepository)
}
