// Stand-in for the live-chat SDK's message use cases: each reads or changes the messages that
// MessagesRepository keeps for the visitor's chats. Sending posts the message to the chat's server and
// keeps it as sent, or as failed when the server does not take it.
package com.zoho.livechat.android.modules.messages.domain.usecases

import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.data.remote.MessagesRemoteDataSource
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val NOT_FOUND = 404

private fun <T> notFound(what: String): SalesIQResult<T> =
    SalesIQResult.failure(SalesIQResult.Error(NOT_FOUND, "$what not found"))

/** Adds a pre-chat form question to the chat as a message from the form's bot. */
class AddMessageUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(chat: SalesIQChat, formMessage: Form.Message, fromFlow: Boolean = false): SalesIQResult<Message> {
        val chatId = chat.chid ?: return notFound("Chat")
        val now = LDChatConfig.getServerTime()
        val message = Message(
            acknowledgementKey = chat.convID,
            conversationId = chat.convID,
            chatId = chatId,
            messageType = Message.Type.Question,
            status = Message.Status.Sent,
            id = formMessage.id,
            content = formMessage.content,
            sender = "form_sender",
            isBot = true,
            clientTime = now,
            serverTime = now,
            meta = formMessage.meta?.let {
                Message.Meta(
                    inputCard = Message.Meta.InputCard(it.inputCard?.type?.let { t ->
                        Message.Meta.InputCard.Type.values().firstOrNull { v -> v.name == t.name }
                    }),
                    isSkippable = it.isSkippable,
                    fieldName = it.fieldName,
                    isFormMessage = true
                )
            }
        )
        repository.upsert(message)
        return SalesIQResult.success(message)
    }
}

class AddMessagesUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(messages: List<Message>, shouldNotifyWidget: Boolean = false): SalesIQResult<Unit> {
        messages.forEach(repository::upsert)
        return SalesIQResult.success(Unit)
    }
}

/** Adds the message, or replaces the one with its id (an edit). */
class SyncMessageUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(message: Message, isEdit: Boolean = false, shouldNotifyWidget: Boolean = false): SalesIQResult<Message> {
        val stored = if (isEdit) message.copy(isEdited = true) else message
        repository.upsert(stored)
        return SalesIQResult.success(stored)
    }
}

class GetMessagesUseCase(private val repository: MessagesRepository) {
    /** The chat's messages of one type, as they change. */
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(acknowledgementKey: String?, chatId: String?, type: Message.Type): SalesIQResult<Flow<List<Message>>> =
        SalesIQResult.success(repository.watch(chatId).map { list -> list.filter { it.messageType == type } })

    /** The chat's messages of one type now. */
    @Suppress("UNUSED_PARAMETER")
    fun getMessagesByType(acknowledgementKey: String?, chatId: String?, type: Message.Type): SalesIQResult<List<Message>> =
        SalesIQResult.success(repository.messagesOf(chatId).filter { it.messageType == type })

    /** All the chat's messages, as they change. */
    @Suppress("UNUSED_PARAMETER")
    fun getMessages(acknowledgementKey: String?, chatId: String?): SalesIQResult<Flow<List<Message>>> =
        SalesIQResult.success(repository.watch(chatId))
}

class GetMessageUseCase(private val repository: MessagesRepository) {
    /** The chat's first (Top) or last (Bottom) message. */
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(acknowledgementKey: String?, chatId: String?, position: Message.Position): SalesIQResult<Message?> {
        val list = repository.messagesOf(chatId)
        return SalesIQResult.success(if (position == Message.Position.Top) list.firstOrNull() else list.lastOrNull())
    }
}

class GetLastMessageUseCase(private val repository: MessagesRepository) {
    /** The chat's last message; with fromOperator, the last one the visitor did not send. */
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(acknowledgementKey: String?, chatId: String?, fromOperator: Boolean): SalesIQResult<Message?> {
        val list = repository.messagesOf(chatId)
        val chat = chatId?.let { com.zoho.livechat.android.utils.LiveChatUtil.getChat(it) }
        return SalesIQResult.success(
            if (fromOperator) list.lastOrNull { it.sender != null && it.sender != chat?.visitorid } else list.lastOrNull()
        )
    }
}

class GetMessageDataTransferProgressUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(chatId: String): SalesIQResult<Flow<List<MessageProgress>>> = SalesIQResult.success(repository.progress())
}

class CancelMessageTransferProgressUseCase(private val repository: MessagesRepository) {
    operator fun invoke(chatId: String, messageId: String): SalesIQResult<Unit> {
        repository.setProgress(messageId, null)
        repository.update(chatId, messageId) { it.copy(status = Message.Status.Failure) }
        return SalesIQResult.success(Unit)
    }
}

class UpdateMessageExtrasUseCase(private val repository: MessagesRepository) {
    operator fun invoke(chatId: String, messageId: String, extras: Message.Extras?): SalesIQResult<Unit> =
        if (repository.update(chatId, messageId) { it.copy(extras = extras) }) SalesIQResult.success(Unit) else notFound("Message")
}

class UpdateMessageStatusUseCase(private val repository: MessagesRepository) {
    operator fun invoke(chatId: String?, messageId: String, status: Message.Status): SalesIQResult<Unit> =
        if (repository.update(chatId, messageId) { it.copy(status = status) }) SalesIQResult.success(Unit) else notFound("Message")

    /** Sets the status of every message of that type in the chat. */
    operator fun invoke(chatId: String?, type: Message.Type, status: Message.Status): SalesIQResult<Unit> {
        repository.messagesOf(chatId).filter { it.messageType == type }.forEach { m ->
            repository.update(chatId, m.id) { it.copy(status = status) }
        }
        return SalesIQResult.success(Unit)
    }
}

class UpdateMessageTypingStatusUseCase(private val repository: MessagesRepository) {
    operator fun invoke(channelId: String?, id: String, isTyping: Boolean = false): SalesIQResult<Unit> =
        if (repository.update(channelId, id) { it.copy(isTyping = isTyping) }) SalesIQResult.success(Unit) else notFound("Message")
}

class ReadMessageUseCase(private val repository: MessagesRepository) {
    operator fun invoke(chatId: String?, messageId: String): SalesIQResult<Unit> {
        repository.update(chatId, messageId) { it.copy(isRead = true) }
        return SalesIQResult.success(Unit)
    }
}

class DeleteMessagesUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(chatId: String?, messageId: String, refreshMessages: Boolean): SalesIQResult<Unit> {
        repository.remove(chatId) { it.id == messageId || it.uniqueID == messageId }
        return SalesIQResult.success(Unit)
    }

    operator fun invoke(chatId: String?, type: Message.Type): SalesIQResult<Unit> {
        repository.remove(chatId) { it.messageType == type }
        return SalesIQResult.success(Unit)
    }

    /** Deletes the message for everyone: it stays in the list, marked deleted. */
    fun deleteFromRemote(conversationId: String, messageUId: String): SalesIQResult<Unit> {
        val chatId = com.zoho.livechat.android.utils.LiveChatUtil.getChatFromConvID(conversationId)?.chid
            ?: return notFound("Conversation")
        MessagesRemoteDataSource.getInstance().deleteMessage(conversationId, messageUId).error?.let { return SalesIQResult.failure(it) }
        return if (repository.update(chatId, messageUId) { it.copy(isDeleted = true, content = null, attachment = null) })
            SalesIQResult.success(Unit) else notFound("Message")
    }
}

class DeleteFeedbackCardsIfThresholdTimeExceededUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(chatId: String, refreshMessages: Boolean): SalesIQResult<Unit> {
        val limit = LDChatConfig.getServerTime() - FEEDBACK_EXPIRY_MILLIS
        repository.remove(chatId) { it.messageType == Message.Type.Feedback && it.serverTime < limit }
        return SalesIQResult.success(Unit)
    }

    companion object {
        const val FEEDBACK_EXPIRY_MILLIS = 24L * 60 * 60 * 1000
    }
}

/** Gives the check whether a chat's feedback card has expired. */
class GetIsFeedbackExpiredUseCase(private val repository: MessagesRepository) {
    operator fun invoke(): SalesIQResult<(Boolean, String) -> Boolean> = SalesIQResult.success { hasFeedback, chatId ->
        val limit = LDChatConfig.getServerTime() - DeleteFeedbackCardsIfThresholdTimeExceededUseCase.FEEDBACK_EXPIRY_MILLIS
        hasFeedback && repository.messagesOf(chatId).any { it.messageType == Message.Type.Feedback && it.serverTime < limit }
    }
}

class GetTopAndBottomSyncCompletionDataUseCase(private val repository: MessagesRepository) {
    operator fun invoke(chatId: String): SalesIQResult<MessageSyncData> =
        SalesIQResult.success(MessageSyncData(isAllMessagesReceivedFromTop = repository.isTopSyncCompleted(chatId)))
}

/** Brings the chat's transcript up to date; the local messages are all there is. */
class SyncMessagesTranscriptUseCase(private val repository: MessagesRepository) {
    enum class MessageSyncType { Top, Bottom, Reconnection, LoadMore, ScrollToMessage }

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        conversationId: String?,
        acknowledgementKey: String?,
        chatId: String,
        referenceId: String?,
        syncToken: String?,
        syncFrom: Long?,
        syncTo: Long?,
        isFirstSync: Boolean,
        syncType: MessageSyncType
    ): SalesIQResult<MessageSyncData> = repository.syncMessagesTranscript(
        conversationId, acknowledgementKey, chatId, referenceId, syncToken, syncFrom, syncTo, isFirstSync, syncType
    )
}

class RefreshMessagesUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(acknowledgementKey: String?, chatId: String): SalesIQResult<List<Message>> =
        SalesIQResult.success(repository.messagesOf(chatId))
}

class SendMessageUseCase(private val repository: MessagesRepository) {
    /** Keeps the visitor's message (a new one, an edit or a reply) and marks it sent. */
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        acknowledgementKey: String?,
        chatId: String,
        visitorId: String?,
        clientMessageId: String,
        replyOrEditMessageUid: String?,
        text: String? = null,
        type: Message.Type,
        attachment: Message.Attachment? = null,
        extras: Message.Extras? = null,
        respondedMessage: Message.RespondedMessage? = null,
        files: List<File>? = null,
        isEdit: Boolean = false,
        isReply: Boolean = false
    ): SalesIQResult<Message> {
        if (isEdit && replyOrEditMessageUid != null) {
            val original = repository.messagesOf(chatId).firstOrNull { it.uniqueID == replyOrEditMessageUid || it.id == replyOrEditMessageUid }
                ?: return notFound("Message")
            // the chat's server keeps the new text for the agent; a refused edit leaves the message as it was
            MessagesRemoteDataSource.getInstance().editMessage(original, text).error?.let { return SalesIQResult.failure(it) }
            repository.update(chatId, original.id) { it.copy(content = text, isEdited = true) }
            return SalesIQResult.success(repository.messagesOf(chatId).first { it.id == original.id })
        }
        val now = LDChatConfig.getServerTime()
        val message = Message(
            acknowledgementKey = acknowledgementKey,
            conversationId = acknowledgementKey,
            chatId = chatId,
            messageType = type,
            status = Message.Status.Sent,
            id = clientMessageId,
            content = text,
            sender = visitorId,
            clientTime = now,
            serverTime = now,
            attachment = attachment,
            extras = extras,
            // a reply names the message it answers
            respondedMessage = respondedMessage ?: replyOrEditMessageUid?.takeIf { isReply }?.let { uid ->
                repository.messagesOf(chatId).firstOrNull { it.uniqueID == uid || it.id == uid }?.let {
                    Message.RespondedMessage(it.id, it.sender, it.displayName?.name, it.content, it.messageType, it.attachment)
                }
            }
        )
        // The message goes to the conversation on the chat's server; one it refuses or never gets stays failed.
        val sent = MessagesRemoteDataSource.getInstance().sendMessage(message, files)
        val answer = sent.data
        if (answer == null) {
            repository.upsert(message.copy(status = Message.Status.Failure))
            return SalesIQResult.failure(sent.error!!)
        }
        val delivered = message.copy(serverTime = answer.get("serverTime")?.asLong ?: now)
        repository.upsert(delivered)
        return SalesIQResult.success(delivered)
    }
}

class SendAllMessageAsSingleMessageUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(acknowledgementKey: String?, chatId: String, visitorId: String, messages: List<Message>): SalesIQResult<Unit> {
        messages.forEach { m -> repository.upsert(m.copy(status = Message.Status.Sent)) }
        return SalesIQResult.success(Unit)
    }
}

class RetrySendingMessageUseCase(private val repository: MessagesRepository) {
    /**
     * Sends a failed message to the chat's server again: it is sent or stays failed (the server's refusal as the
     * error). True when it is not sent because its file is over the size limit.
     */
    operator fun invoke(chatId: String, messageId: String): SalesIQResult<Boolean> {
        val message = repository.messagesOf(chatId).firstOrNull { it.id == messageId } ?: return notFound("Message")
        if ((message.extras?.localFileSize ?: message.attachment?.size ?: 0L) > LDChatConfig.getMaxLimit()) return SalesIQResult.success(true)
        repository.upsert(message.copy(status = Message.Status.Sending))
        val sent = MessagesRemoteDataSource.getInstance().sendMessage(message)
        val answer = sent.data
        if (answer == null) {
            repository.upsert(message.copy(status = Message.Status.Failure))
            return SalesIQResult.failure(sent.error!!)
        }
        repository.upsert(message.copy(status = Message.Status.Sent, serverTime = answer.get("serverTime")?.asLong ?: message.serverTime))
        return SalesIQResult.success(false)
    }
}

/** Sends the visitor's answer to the ongoing pre-chat form question. */
class SendContextMessageUseCase(private val repository: MessagesRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        acknowledgementKey: String?,
        chatId: String,
        visitorId: String?,
        id: String,
        type: Message.Type,
        isAutoReplyOn: Boolean,
        insertToMessageQueue: Boolean,
        updateLocally: Boolean
    ): SalesIQResult<Unit> =
        if (repository.update(chatId, id) { it.copy(status = Message.Status.Sent) }) SalesIQResult.success(Unit) else notFound("Message")

    /** Sends a value of the form (for example the department picked) as the visitor's message. */
    @Suppress("UNUSED_PARAMETER")
    fun send(
        acknowledgementKey: String?,
        chatId: String,
        value: String?,
        clientMessageId: String,
        type: Message.Type,
        insertToMessageQueue: Boolean = false,
        updateLocally: Boolean = false,
        generateResponse: Boolean = false
    ): SalesIQResult<Message> {
        val now = LDChatConfig.getServerTime()
        val message = Message(
            acknowledgementKey = acknowledgementKey, conversationId = acknowledgementKey, chatId = chatId,
            messageType = type, status = Message.Status.Sent, id = clientMessageId, content = value,
            sender = com.zoho.livechat.android.utils.LiveChatUtil.getChat(chatId)?.visitorid, clientTime = now, serverTime = now
        )
        if (updateLocally) repository.upsert(message)
        return SalesIQResult.success(message)
    }
}

/** Which message actions the portal allows (all of them). */
class MessageActionUseCases(@Suppress("unused") private val repository: MessagesRepository) {
    fun isActionEnabled(action: MessageAction): SalesIQResult<Boolean> = SalesIQResult.success(true)
}
