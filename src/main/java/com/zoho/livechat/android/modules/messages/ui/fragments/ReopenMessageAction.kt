/*
 * Performs the reopen action for a message. It first passes an empty draft to restoreDraft for the
 * input field, then sends a ReOpen request with the message content and ids, answered through
 * ReopenChatCallback.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.api.ReOpen
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Message action that reopens a chat through the ReOpen API flow.
 */
internal class ReopenMessageAction(
    private val fragment: ChatFragment,
    private val message: Message
) : () -> Unit {
    override fun invoke() {
        with(fragment.chatViewHolder) {
            ChatFragment.restoreDraft(
                fragment,
                msgEditText,
                ""
            )
        }
        ReOpen(
            message.content,
            fragment.chat?.visitorid,
            message.id,
            fragment.chat?.chid,
            ReopenChatCallback(fragment, message)
        ).request()
    }
}
