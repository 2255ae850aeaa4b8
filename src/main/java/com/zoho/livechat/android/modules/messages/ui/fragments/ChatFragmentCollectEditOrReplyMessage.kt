/*
 * Handles a new edit or reply target: every call refreshes the input button and attachment layout,
 * while a null message also hides the reply view and resets the input text.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNull

private fun ChatFragment.collectEditOrReplyMessage(message: Message?) {
    updateInputActionButton(false)
    updateAttachmentLayout()
    if (message.isNull()) {
        chatViewHolder.replyView.hide()
        setEditOrReplyElevation(0f)
        if (chatViewModel.originalMessageContent.value.isNullOrEmpty().not()) {
            chatViewHolder.msgEditText.apply {
                setText(chatViewModel.originalMessageContent.value.toString())
                // Moving the cursor to the end lets the user keep typing after the restored text.
                setSelection(length())
            }
        } else if (chat?.status == 2) {
            chatViewHolder.msgEditText.setText(null)
        }
    }
}
