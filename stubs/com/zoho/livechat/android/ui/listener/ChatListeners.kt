// Stand-in for the live-chat SDK's chat-screen listener interfaces: what its message list, widgets and
// timers call back on the chat screen.
package com.zoho.livechat.android.ui.listener

import android.view.View
import android.widget.ImageView
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import java.io.File

/** What the message list calls when the visitor acts on a message. */
interface MessagesItemClickListener {
    fun onMessageClick(message: Message, position: Int)
    fun onRatingIconClick(message: Message)
    fun onReplyMessageClick(message: Message)
    fun retryMessage(message: Message)
    fun resetLocalFileSize(message: Message)
    fun openFile(file: File)
    fun openDisplayCardImage(message: Message, position: Int)
    fun openCardImage(message: Message)
    fun openImageViewer(imageView: ImageView, message: Message)
    fun openFileChooser(message: Message)
    fun onTransferCancel(chatId: String, messageId: String)
    fun onAction(message: Message)
    fun onLoadMoreMessages(topMessage: Message)
    fun onDepartmentSelected(department: Channel.Department)
    fun onSuggestionClick(
        suggestionsLayout: View,
        message: String,
        type: Message.Type?,
        respondedMessageId: String?,
        respondedMessage: String?
    ): Boolean
}

/** What a message's widget (cards, forms, pickers) calls on the chat screen. */
interface MessagesWidgetListener {
    fun doSendMessage(message: String, type: Message.Type?, reference: Any?, attachedTo: String?)
    fun sendText(text: String)
    fun makeAPIRequest(chatId: String, message: String, questionId: String)
    fun sendMissedVisitor()
    fun showEmailTranscriptDialog()
    fun showInlineForm()
    fun skipChat()
    fun onRequestLog()
    fun onKeyboardVisibilityChanged(visible: Boolean)
    fun hideTypingIndicator()
}

/** The end-chat countdown, in seconds left. */
interface EndChatTimerListener {
    fun onTick(seconds: Int)
}

/** The queue banner's timer. */
interface QueueTimerListener {
    fun startQueueTimer()
    fun updateRemainingTime(millis: Long)
}

/** The timer of a chat waiting for an agent. */
interface ChatWaitingTimerListener {
    fun onTimerTick(timerRemainingTime: Long)
}
