/*
 * Lazily creates the shared MessagesRepository used by getLastMessage; a first read with no
 * application available throws from the !! assertion.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal val messagesRepository: MessagesRepository by lazy {
    val application = MobilistenInitProvider.application()
    MessagesRepository.getInstance(application!!)
}
