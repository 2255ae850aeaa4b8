// Stand-in for the live-chat SDK's MessagesBaseViewHolder: one row of the chat's message list, showing
// who wrote the message, its text or attachment, and how far its sending got (or that the agent read it); an
// ended chat's rating card offers the ratings until the visitor picks one.
package com.zoho.livechat.android.ui.adapters.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class MessagesBaseViewHolder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
    val senderView: TextView = TextView(root.context)
    val contentView: TextView = TextView(root.context)
    val statusView: TextView = TextView(root.context)

    /** The rating card's choices, shown on the card of an ended chat until the visitor rates it. */
    val ratingViews: List<TextView> = RATINGS.map { rating -> TextView(root.context).apply { text = rating } }
    private val ratingView = LinearLayout(root.context).apply { ratingViews.forEach { addView(it) } }

    init {
        root.orientation = LinearLayout.VERTICAL
        root.addView(senderView)
        root.addView(contentView)
        root.addView(statusView)
        root.addView(ratingView)
    }

    var message: Message? = null
        private set

    /** The list landed on this row (a jump to a replied message): the row flashes once. */
    fun onScrolledToPosition(@Suppress("UNUSED_PARAMETER") position: Int) {
        root.isPressed = true
        root.postDelayed({ root.isPressed = false }, 600L)
    }

    fun bind(message: Message, progress: Int?) {
        this.message = message
        senderView.text = message.displayName?.name ?: if (message.isAttender || message.isBot) message.sender.orEmpty() else "You"
        contentView.text = message.content ?: message.attachment?.name ?: if (message.messageType == Message.Type.Feedback) "Rate this chat" else ""
        ratingView.visibility = if (message.messageType == Message.Type.Feedback && message.content == null) View.VISIBLE else View.GONE
        statusView.text = when {
            progress != null && message.status == Message.Status.Uploading -> "$progress%"
            message.status == Message.Status.Failure -> "!"
            message.isRead && !message.isAttender -> "Read"
            else -> ""
        }
        statusView.visibility = if (statusView.text.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /** What the visitor may rate a chat. */
        val RATINGS = listOf("Happy", "Neutral", "Sad")
    }
}
