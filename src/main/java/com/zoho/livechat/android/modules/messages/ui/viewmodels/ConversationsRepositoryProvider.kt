/*
 * Supplies the ConversationsRepository for the current application each time it is invoked.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal object ConversationsRepositoryProvider : () -> ConversationsRepository {
    override fun invoke(): ConversationsRepository {
        // Invoking this before the init provider holds an application throws NullPointerException
        // because of the !!.
        val application = MobilistenInitProvider.application()!!
        return ConversationsRepository.getInstance(application)
    }
}
