/*
 * Handles a swipe-to-reply on a message. It records the message's uniqueID as the reply target in
 * the view model, then opens the reply layout with a copy of the reply operation that carries the
 * message. A null item is ignored.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.bottomsheets.MessageActionsBottomSheet

internal class MessageItemTouchHandler(private val fragment: ChatFragment) :
    (Message?) -> Unit {
    override fun invoke(item: Message?) {
        onMessageSwipedToReply(item)
    }

    fun onMessageSwipedToReply(item: Message?) {
        item?.let {
            fragment.chatViewModel.replyMessageUId.value = it.uniqueID
            fragment.showEditReplyLayout(
                MessageActionsBottomSheet.MessageOperationData.replyOperation.copy(
                    message = it
                )
            )
        }
    }
}
