// Stand-in for the live-chat SDK's MessageActionsBottomSheet: the sheet a long press on a message opens,
// offering reply, edit, copy and delete as the chat allows; the chosen action goes to the callback.
package com.zoho.livechat.android.modules.messages.ui.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction

class MessageActionsBottomSheet(
    private val callback: (MessageOperationData) -> Unit
) : BottomSheetDialogFragment() {
    private var chat: SalesIQChat? = null
    private var message: Message? = null
    private var actions: List<MessageAction> = emptyList()

    /** An action chosen for a message. */
    data class MessageOperationData(val action: MessageAction, val message: Message? = null, val position: Int? = null) {
        companion object {
            @JvmField
            val replyOperation = MessageOperationData(MessageAction.Reply)
        }
    }

    fun updateChat(chat: SalesIQChat?) {
        this.chat = chat
    }

    fun updateMessage(message: Message?) {
        this.message = message
    }

    /** Opens the sheet with the actions the chat allows for the message (copy only for text). */
    fun showActions(
        fragmentManager: FragmentManager,
        tag: String,
        canEdit: Boolean,
        canDelete: Boolean,
        canReply: Boolean,
        @Suppress("UNUSED_PARAMETER") anchor: View?
    ) {
        val current = message ?: return
        actions = buildList {
            if (canReply) add(MessageAction.Reply)
            if (canEdit && current.attachment == null) add(MessageAction.Edit)
            if (!current.content.isNullOrEmpty()) add(MessageAction.Copy)
            if (canDelete) add(MessageAction.Delete)
        }
        if (actions.isEmpty() || isAdded || fragmentManager.isStateSaved) return
        show(fragmentManager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = DeviceConfig.dpToPx(16f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            actions.forEach { action ->
                addView(TextView(context).apply {
                    setPadding(padding, padding, padding, padding)
                    text = context.getString(labelOf(action))
                    setOnClickListener {
                        dismiss()
                        callback(MessageOperationData(action, message))
                    }
                })
            }
        }
    }

    private fun labelOf(action: MessageAction): Int = when (action) {
        MessageAction.Reply -> R.string.siq_message_action_reply
        MessageAction.Edit -> R.string.mobilisten_message_status_edit
        MessageAction.Copy -> R.string.siq_message_action_copy
        MessageAction.Delete -> R.string.mobilisten_delete_message_alert_dialog_positive_button
        MessageAction.Retry -> R.string.siq_message_action_retry
    }
}
