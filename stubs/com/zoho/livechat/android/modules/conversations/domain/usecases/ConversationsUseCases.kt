// Stand-in for the live-chat SDK's conversation use cases: they change the visitor's chats that
// CursorUtility keeps (start, which opens the conversation on the chat's server, leave as missed, join,
// unread count) and read the chat's texts.
package com.zoho.livechat.android.modules.conversations.domain.usecases

import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.remote.ConversationsRemoteDataSource
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.conversations.domain.repositories.BaseConversationsRepository
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil

/** Chat statuses as the chat screen reads them. */
internal object ChatStatus {
    const val WAITING = 1
    const val MISSED = 3
}

private const val NOT_FOUND = 404

private fun <T> noConversation(id: String?): SalesIQResult<T> =
    SalesIQResult.failure(SalesIQResult.Error(NOT_FOUND, "No conversation with id $id"))

/** Opens the conversation with a department (with the visitor's answers to the pre-chat form): the chat waits for an agent of it. */
class StartNewConversationUseCase(@Suppress("unused") private val repository: BaseConversationsRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        acknowledgementKey: String?,
        question: String?,
        departmentId: String?,
        conversationType: ConversationType,
        isMyDepartment: Boolean,
        isImpersonated: Boolean,
        dataKey1: String?,
        dataKey2: String?,
        deviceInfo: String? = null,
        visitorId: String? = null,
        extras: String? = null
    ): SalesIQResult<SalesIQChat> {
        val chat = LiveChatUtil.getChatWithAnyId(acknowledgementKey) ?: return noConversation(acknowledgementKey)
        chat.deptid = departmentId ?: chat.deptid
        chat.departmentName = DepartmentsUtil.getDepartment(chat.deptid)?.name ?: chat.departmentName
        if (question != null) chat.question = question
        // The conversation opens on the chat's server with the question the visitor's chat holds.
        val messages = MessagesRepository.getInstance()
        val questionMessage = messages.messagesOf(chat.chid)
            .lastOrNull { it.messageType == Message.Type.Question && it.status == Message.Status.Sending }
        val visitor = visitorId ?: LiveChatUtil.getAnnonID()
        val opened = ConversationsRemoteDataSource.getInstance()
            .startConversation(chat.convID ?: acknowledgementKey, chat.deptid, chat.question, questionMessage?.id, visitor,
                BrandRepository.getInstance().formAnswers(chat.convID ?: acknowledgementKey))
        val answer = opened.data ?: return SalesIQResult.failure(opened.error!!)
        chat.visitorid = visitor
        chat.rchatid = answer.get("chatId")?.asString
        questionMessage?.let { sent -> messages.update(chat.chid, sent.id) { it.copy(status = Message.Status.Sent) } }
        // the started chat leaves its placeholder id ("temp_chid") for the server's chat id
        chat.rchatid?.takeIf { it != chat.chid }?.let { id ->
            CursorUtility.deleteConversation(null, chat.visitorid, chat.chid, false, false)
            messages.moveChat(chat.chid, id)
            chat.chid = id
        }
        chat.status = ChatStatus.WAITING
        chat.waitingTimerStartTime = LDChatConfig.getServerTime()
        chat.lastmsgtime = chat.waitingTimerStartTime
        CursorUtility.syncConversation(chat)
        // the chat now waits for an agent: the message service tells it what the agents do
        com.zoho.livechat.android.messaging.wms.common.WmsUtil.awaitConnection()
        return SalesIQResult.success(chat)
    }
}

/** Leaves the question for the department while no agent is online: the chat is missed. */
class LeaveAsMissedConversationUseCase(@Suppress("unused") private val repository: BaseConversationsRepository) {
    /** The chat left as missed; it never reached an agent. */
    class Result(val chatId: String?, private val started: Boolean) {
        fun isConversationStarted(): Boolean = started
    }

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        chatId: String?,
        acknowledgementKey: String?,
        departmentId: String?,
        question: String?,
        extra: String?
    ): SalesIQResult<Result> {
        val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
            ?: return noConversation(acknowledgementKey)
        chat.deptid = departmentId ?: chat.deptid
        chat.question = question ?: chat.question
        chat.status = ChatStatus.MISSED
        chat.lastmsgtime = LDChatConfig.getServerTime()
        CursorUtility.syncConversation(chat)
        return SalesIQResult.success(Result(chat.chid, false))
    }
}

/** Joins the visitor to a conversation an agent opened (a proactive chat). */
class JoinConversationUseCase(@Suppress("unused") private val repository: BaseConversationsRepository) {
    operator fun invoke(chatId: String?, conversationId: String?): SalesIQResult<SalesIQChat> {
        val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: LiveChatUtil.getChatWithAnyId(conversationId)
            ?: return noConversation(conversationId)
        if (chat.convID == null) chat.convID = conversationId
        CursorUtility.syncConversation(chat)
        return SalesIQResult.success(chat)
    }
}

/** Changes the conversation's timer window or its unread count. */
class UpdateConversationUseCase(@Suppress("unused") private val repository: BaseConversationsRepository) {
    operator fun invoke(
        chatId: String?,
        unread: Int? = null,
        timerStartTime: Long? = null,
        timerEndTime: Long? = null,
        extras: SalesIQChat.Extras? = null
    ): SalesIQResult<SalesIQChat> {
        val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: return noConversation(chatId)
        extras?.let { chat.extras = it }
        unread?.let { chat.unreadCount = it }
        timerStartTime?.let { chat.timerStartTime = it }
        timerEndTime?.let { chat.timerEndTime = it }
        CursorUtility.syncConversation(chat)
        return SalesIQResult.success(chat)
    }
}

/** The text the chat shows while it waits (the flow of a conversation). */
class GetFlowMessageUseCase(@Suppress("unused") private val repository: BaseConversationsRepository) {
    enum class Type { WaitingMessage }

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(chatId: String, type: Type): SalesIQResult<String> {
        val app = MobilistenInitProvider.application()
            ?: return SalesIQResult.failure(SalesIQResult.Error(500, "The chat SDK was not started"))
        return SalesIQResult.success(app.getString(R.string.livechat_conversation_subtitle_waiting_details))
    }
}

/** Puts the chat's kept draft back, once the form is done; gives the draft. */
class LoadDraftMessageIntoConversationFromFormsUseCase(@Suppress("unused") private val repository: BaseConversationsRepository) {
    operator fun invoke(chatId: String): String? = LiveChatUtil.getChat(chatId)?.draft?.takeIf { it.isNotEmpty() }
}

/** Clears the visitor's kept conversations (as the helper holds it; nothing in the app asks it yet). */
class ClearConversationsUseCases(@Suppress("unused") private val repository: BaseConversationsRepository)

/** Clears the cached ids of the conversations joined (as the helper holds it). */
class ClearCachedJoinedConversationIdsUseCase(@Suppress("unused") private val repository: BaseConversationsRepository)

/** Reads the time-stamp message of the latest conversation (as the helper holds it). */
class GetLatestConversationTimeMessageUseCase(@Suppress("unused") private val repository: BaseConversationsRepository)

/** Updates the time-stamp message of the latest conversation (as the helper holds it). */
class UpdateLatestConversationTimeMessageUseCase(@Suppress("unused") private val repository: BaseConversationsRepository)
