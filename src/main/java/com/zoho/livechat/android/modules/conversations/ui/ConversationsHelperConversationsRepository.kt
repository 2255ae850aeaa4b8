/*
 * Lazily creates the shared ConversationsRepository that the conversation use cases here wrap; a
 * first read with no application available throws from the !! assertion.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal val conversationsRepository: ConversationsRepository by lazy {
    val application = MobilistenInitProvider.application()
    ConversationsRepository.getInstance(application!!)
}
