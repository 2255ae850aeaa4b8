/*
 * For each progress entry, finds the message's adapter position and sends a partial-update payload
 * made of Progress, the message id and the progress value.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter

private fun ChatFragment.collectMessageProgress(progress: List<MessageProgress>) {
    progress.forEach { messageProgress ->
        val position = messagesAdapter?.indexOfMessage(messageProgress.messageId) ?: -1
        // A missing adapter or an unknown message id both give -1, so that entry is skipped.
        if (position != -1) {
            messagesAdapter?.notifyItemChanged(position, listOf(MessagesAdapter.Payload.Progress, messageProgress.messageId, messageProgress.progress))
        }
    }
}
