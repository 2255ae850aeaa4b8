/*
 * Acts on the action chosen in the message actions bottom sheet and is passed around as a function
 * value. Edit and Reply open the fragment's edit/reply layout. Copy copies the text, and Retry
 * resends the message. Delete first asks for confirmation in an alert dialog that is stored on the
 * fragment. Confirming removes the message either locally or on the server, based on its
 * conversation ID and send status. Any other action is only logged.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.ui.bottomsheets.MessageActionsBottomSheet
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty

internal class MessageActionsBottomSheetHandler(private val fragment: ChatFragment) :
    (MessageActionsBottomSheet.MessageOperationData) -> Unit {
    override fun invoke(op: MessageActionsBottomSheet.MessageOperationData) = handleMessageAction(op)

    private fun handleMessageAction(messageOperationData: MessageActionsBottomSheet.MessageOperationData) {
        when (messageOperationData.action) {
            MessageAction.Edit, MessageAction.Reply -> {
                fragment.showEditReplyLayout(messageOperationData)
            }

            MessageAction.Delete -> {
                // With no activity, no dialog is shown and the delete request is dropped; this
                // check also keeps requireActivity below from throwing.
                if (fragment.activity != null) {
                    val dialog = MobilistenAlertDialog.show(
                        context = fragment.requireActivity(),
                        title = fragment.getString(R.string.mobilisten_delete_message_alert_dialog_title),
                        message = fragment.getString(
                            if (messageOperationData.message?.uniqueID.isNotNullAndNotEmpty()) {
                                R.string.mobilisten_delete_message_alert_dialog_message
                            } else {
                                R.string.mobilisten_delete_local_message_alert_dialog_message
                            }
                        ),
                        positiveButtonText = fragment.getString(R.string.mobilisten_delete_message_alert_dialog_positive_button),
                        negativeButtonText = fragment.getString(R.string.mobilisten_delete_message_alert_dialog_negative_button),
                        positiveButtonListener = { dialogInterface, _ ->
                            onDeleteConfirmed(
                                messageOperationData,
                                dialogInterface
                            )
                        },
                        positiveButtonTextColor = ResourceUtil.getColorAttribute(fragment.activity, R.attr.siq_chillie_red),
                        negativeButtonListener = { dialogInterface, _ ->
                            onDeleteCancelled(dialogInterface)
                        }
                    )
                    // Replaces whatever dialog reference the fragment held before.
                    fragment.alertDialog = dialog
                }
            }

            // The content is copied when it is present, and the comment only when content is null;
            // nothing is copied if both are null or there is no message.
            MessageAction.Copy -> {
                (messageOperationData.message?.content
                    ?: messageOperationData.message?.comment)?.let {
                    LiveChatUtil.copyText(it)
                }
            }

            MessageAction.Retry -> {
                messageOperationData.message?.let { fragment.retryMessage(it) }
            }

            else -> LiveChatUtil.log("Unhandled message action: " + messageOperationData.action)
        }
    }

    private fun onDeleteConfirmed(
        messageOperationData: MessageActionsBottomSheet.MessageOperationData,
        dialogInterface: DialogInterface
    ) {
        // Dismissing comes first, so the dialog is already closed if the deletion step throws.
        dialogInterface.dismiss()
        handleMessageDeletion(messageOperationData)
    }

    private fun onDeleteCancelled(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    /**
     * A message with a conversation ID is deleted remotely by conversationId and uniqueID, except
     * when its status is Failure, which deletes it locally by chatId and id. A message without a
     * conversation ID is always deleted locally, and a null message does nothing.
     */
    private fun handleMessageDeletion(messageOperationData: MessageActionsBottomSheet.MessageOperationData) {
        val msg = messageOperationData.message
        if (msg?.conversationId != null) {
            if (msg.status == Message.Status.Failure) {
                fragment.chatViewModel.deleteMessage(msg.chatId, msg.id, true)
            } else {
                fragment.chatViewModel.deleteMessageFromRemote(msg.conversationId, msg.uniqueID)
            }
        } else if (msg != null) {
            fragment.chatViewModel.deleteMessage(msg.chatId, msg.id, true)
        }
    }
}
