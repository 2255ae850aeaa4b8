package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

/**
 * Provides MessagesRepository instance.
 * Used internally by ChatViewModel to initialize the repository.
 */
internal object MessagesRepositoryProvider : () -> MessagesRepository {
    override fun invoke(): MessagesRepository {
        // The application must already be set on MobilistenInitProvider; a null application throws
        // NullPointerException here.
        return MessagesRepository.getInstance(MobilistenInitProvider.application()!!)
    }
}
