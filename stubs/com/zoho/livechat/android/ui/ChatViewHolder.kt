// Stand-in for the live-chat SDK's ChatViewHolder: looks up the chat screen's views
// (layout siq_fragment_chat) once, so the chat fragment reaches each of them by one name.
package com.zoho.livechat.android.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.R

class ChatViewHolder(val parentLayout: View) {
    val chatRecyclerView: RecyclerView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_recyclerview)
    val resizableView: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_resizable_view)
    val backgroundImage: ImageView? = parentLayout.findViewById(R.id.siq_chat_background_image)
    val backgroundOverlay: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_background_overlay)
    val emptyStateView: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_empty_state)
    val statusLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_status_layout)
    val infoTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_info_text)
    val typingIndicatorView: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_typing_indicator)
    val scrollToBottomButton: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_scroll_to_bottom)
    val offlineMessageView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_offline_message)

    val connectedToBanner: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_connected_to_banner)
    private val connectedToTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_connected_to_text)
    val advertiseBadgeLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_advertise_badge_layout)
    val advertiseBadgeView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_advertise_badge)

    val queueLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_queue_layout)
    val queueTitleTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_queue_title)
    val queueBannerSubtitle: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_queue_subtitle)
    val queuePositionLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_queue_position_layout)
    val queuePositionTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_queue_position)

    val endChatTimerLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_end_timer_layout)
    val endChatTimerTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_end_timer_text)

    val handOffLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_handoff_layout)
    val handOffTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_handoff_text)
    val handOffAcknowledgementTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_handoff_acknowledgement)
    val handOffButton: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_handoff_button)

    val reopenView: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_reopen_layout)
    val reopenImageView: ImageView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_reopen_icon)

    val replyView: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_layout)
    val replyEditIconView: ImageView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_icon)
    val replyEditTitleView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_title)
    val replyEditMessageView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_message)
    val editOrReplyAttachmentPreviewImageView: ImageView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_attachment)
    val replyEditCloseButton: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_close)
    val replyEditEmptyView: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_edit_reply_empty)
    val inputDivider: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_input_divider)

    val inputLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_input_layout)
    val msgEditText: EditText = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_message_input)
    val attachmentButton: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_attachment_button)
    val attachmentIcon: ImageView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_attachment_icon)
    val sendButtonLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_send_layout)
    val sendButtonIcon: ImageView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_send_icon)
    val recordButton: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_record_button)
    val recordingLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_recording_layout)
    val recordIconView: ImageView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_recording_icon)
    val recordTimeTextView: TextView = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_recording_time)
    val slideToCancelLayout: View = ViewCompat.requireViewById(parentLayout, R.id.siq_chat_slide_to_cancel)

    /** Shows whom the visitor is talking to in the connected-to banner. */
    fun setAttenderName(name: String?) {
        connectedToTextView.text = name.orEmpty()
    }

    /** Lays the screen out again after its banners or input changed state. */
    fun refreshView() {
        parentLayout.requestLayout()
    }
}
