// Stand-in for the live-chat SDK's MessagesAdapter: the chat's message list (newest first, as the list is
// reversed), one plain row per message; a tap on a row goes to the chat screen's listener (a failed message is
// sent again, an agent's request for the app's logs answered, the pre-chat form opened); a choice on an ended chat's
// rating card rates it.
package com.zoho.livechat.android.modules.messages.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.api.ChatFeedback
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.ui.adapters.viewholder.MessagesBaseViewHolder
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener

class MessagesAdapter(
    messages: List<Message>,
    private var chat: SalesIQChat?,
    @Suppress("UNUSED_PARAMETER") reverseLayout: Boolean,
    private val itemClickListener: MessagesItemClickListener,
    private val onSwipeReplyEnabled: (Boolean) -> Unit
) : RecyclerView.Adapter<MessagesBaseViewHolder>() {
    private var messages: List<Message> = messages
    private val progress = HashMap<String, Int>()
    private var widgetListener: MessagesWidgetListener? = null

    /** Set while the rows are bound again after the list's width changed. */
    var updateWidth: Boolean = false

    enum class Payload { Progress }

    fun setMessagesWidgetListener(listener: MessagesWidgetListener) {
        widgetListener = listener
    }

    fun bindChat(chat: SalesIQChat?) {
        this.chat = chat
        onSwipeReplyEnabled(messages.isNotEmpty())
        notifyDataSetChanged()
    }

    fun updateChat(chat: SalesIQChat?) = bindChat(chat)

    /** The chat whose messages are listed. */
    fun getChat(): SalesIQChat? = chat

    /** Replaces the list (the caller refreshes the rows). A null marks older messages still loading: no row. */
    fun setMessages(list: List<Message?>) {
        messages = list.filterNotNull()
        onSwipeReplyEnabled(messages.isNotEmpty())
    }

    /** Replaces the list, refreshing only the rows that changed. A null marks older messages still loading: no row. */
    fun updateMessages(shown: List<Message?>) {
        val list = shown.filterNotNull()
        val old = messages
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(o: Int, n: Int) = old[o].id == list[n].id
            override fun areContentsTheSame(o: Int, n: Int) = old[o] == list[n]
        })
        messages = list
        diff.dispatchUpdatesTo(this)
        onSwipeReplyEnabled(list.isNotEmpty())
    }

    /** The row of the message with that id, or -1. */
    fun indexOfMessage(messageId: String?): Int = messages.indexOfFirst { it.id == messageId }

    /** Upload progress of the messages being sent, shown on their rows. */
    fun setAttachmentProgress(list: List<MessageProgress>?) {
        list?.forEach { item ->
            progress[item.messageId] = item.progress
            val position = indexOfMessage(item.messageId)
            if (position >= 0) notifyItemChanged(position, Payload.Progress)
        }
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessagesBaseViewHolder {
        val padding = DeviceConfig.dpToPx(8f)
        val row = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        return MessagesBaseViewHolder(row)
    }

    override fun onBindViewHolder(holder: MessagesBaseViewHolder, position: Int) {
        val message = messages[position]
        holder.bind(message, progress[message.id])
        val width = if (maxWidth > 0) maxWidth else chatRecyclerViewWidth
        if (width > 0) holder.contentView.maxWidth = width
        holder.root.setOnLongClickListener {
            itemClickListener.onMessageClick(message, holder.bindingAdapterPosition)
            true
        }
        holder.root.setOnClickListener {
            if (message.status == Message.Status.Failure) itemClickListener.retryMessage(message)
            // the agent's request for the app's logs: a tap sends them
            if (message.meta?.action == "request_log") widgetListener?.onRequestLog()
            // the pre-chat form's message: a tap opens the form
            if (message.messageType == Message.Type.InlineForm) widgetListener?.showInlineForm()
        }
        // a choice on an ended chat's rating card rates the chat, and the card stays in sight
        holder.ratingViews.forEach { choice ->
            choice.setOnClickListener {
                ChatFeedback(message.chatId, chat?.visitorid, message.id, choice.text.toString()).request()
                itemClickListener.onRatingIconClick(message)
            }
        }
    }

    companion object {
        private var chatRecyclerViewWidth = 0
        private var maxWidth = 0

        @JvmStatic
        fun setChatRecyclerViewWidth(width: Int) {
            chatRecyclerViewWidth = width
        }

        /** The widest a message row may be. */
        @JvmStatic
        fun setMaxWidth(width: Int) {
            maxWidth = width
        }
    }
}
