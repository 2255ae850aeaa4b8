// Stand-in for the live-chat SDK's MessagesUtil: builds the visitor's messages for a chat, and keeps the
// chat a screenshot is being taken for.
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message

object MessagesUtil {
    private var screenshotChatId: String? = null

    /** The chat the visitor is taking a screenshot for. */
    @JvmStatic
    fun getScreenshotChatId(): String? = screenshotChatId

    @JvmStatic
    fun setScreenshotChatId(chatId: String?) {
        screenshotChatId = chatId
    }

    /**
     * The visitor's message with the text in the chat, made at the time given (now when none); null
     * without a chat. A question id (a form question's number) becomes the message's id.
     */
    @JvmStatic
    @JvmOverloads
    fun createMessage(
        chat: SalesIQChat?,
        content: String?,
        time: Long? = null,
        sender: String? = null,
        senderName: String? = null,
        attachmentName: String? = null,
        type: Message.Type = Message.Type.Text,
        status: Message.Status = Message.Status.Sent,
        questionId: Int? = null
    ): Message? {
        chat ?: return null
        val at = time ?: LDChatConfig.getCurrentTime()
        val message = Message.createMessage(
            chat.convID, chat.visitorid, chat.chid, type, status, questionId?.toLong() ?: at, chat.rchatid,
            content, at, at, sender, senderName
        )
        return if (attachmentName.isNullOrEmpty()) message
        else message.copy(attachment = Message.Attachment(name = attachmentName))
    }
}
