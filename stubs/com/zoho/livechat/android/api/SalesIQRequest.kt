// Stand-in for the live-chat SDK's chat requests (end, missed, reopen, rating, transfer, join, transcript, ...):
// each acts on the chats kept on this device (CursorUtility), ending a chat also on the chat's server,
// tells the chat screen through the SDK's local broadcast and answers its callback on the main thread.
package com.zoho.livechat.android.api

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.data.remote.ChatServer
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.launch

abstract class SalesIQRequest(private val callback: ApiResponseCallback? = null) {
    /** The request's work; an error message (with its code) when it cannot be done, else null. */
    protected abstract fun perform(): Pair<String, Int>?

    /** Runs the request off the main thread (some reach the chat's server) and answers the callback on it. */
    fun start() {
        MobilistenCoroutine.scope.launch {
            val error = runCatching { perform() }.getOrElse { (it.message ?: it.toString()) to CODE_FAILED }
            main.post {
                if (error == null) callback?.onSuccess() else callback?.onError(error.first, error.second, null)
                callback?.onComplete()
            }
        }
    }

    /** Tells the chat's server that the visitor ended the conversation; its refusal as the request's error. */
    protected fun endOnServer(chat: SalesIQChat): Pair<String, Int>? {
        val ended = ChatServer.post("api/v1/livechat/conversations/end", JsonObject().apply {
            addProperty("conversationId", chat.convID)
        })
        return ended.error?.let { (it.message ?: "The chat could not be ended") to it.code }
    }

    fun request() = start()

    protected fun chatOf(chid: String?, visitorId: String?): SalesIQChat? =
        LiveChatUtil.getChat(chid) ?: visitorId?.let { id -> CursorUtility.getConversations().lastOrNull { it.visitorid == id } }

    /** Stores the chat's new state and tells the chat screen to read it again. */
    protected fun update(chat: SalesIQChat, status: Int) {
        chat.status = status
        chat.lastmsgtime = LDChatConfig.getServerTime()
        CursorUtility.syncConversation(chat)
        refresh(chat.chid)
    }

    protected fun refresh(chid: String?) {
        val app = MobilistenInitProvider.application() ?: return
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chid)
        )
    }

    companion object {
        const val STATUS_WAITING = 1
        const val STATUS_OPEN = 2
        const val STATUS_MISSED = 3
        const val STATUS_ENDED = 4
        val CODE_NOT_FOUND = com.zoho.livechat.android.constants.SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code
        const val CODE_FAILED = 500
        private val main by lazy { Handler(Looper.getMainLooper()) }
    }
}

/** Ends the visitor's open chat. */
class CloseChat : SalesIQRequest() {
    private var visitorId: String? = null

    fun request(visitorId: String?) {
        this.visitorId = visitorId
        start()
    }

    override fun perform(): Pair<String, Int>? {
        val chat = chatOf(null, visitorId) ?: return "No such chat" to CODE_NOT_FOUND
        endOnServer(chat)?.let { return it }
        update(chat, STATUS_ENDED)
        // the chat an agent answered asks the visitor to rate it: a rating card at the end of its messages
        val time = LDChatConfig.getServerTime()
        MessagesRepository.getInstance().upsert(
            Message.createMessage(chat.convID, chat.visitorid, chat.chid, Message.Type.Feedback, Message.Status.Sent, time, "", null, time, time, null, null)
        )
        return null
    }
}

/** The visitor's rating of an ended chat, kept by the chat's server; the chat's rating card then shows it. */
class ChatFeedback(
    private val chid: String?,
    private val visitorId: String?,
    private val cardId: String,
    private val rating: String
) : SalesIQRequest() {
    override fun perform(): Pair<String, Int>? {
        val chat = chatOf(chid, visitorId) ?: return "No such chat" to CODE_NOT_FOUND
        val rated = ChatServer.post("api/v1/livechat/conversations/rate", JsonObject().apply {
            addProperty("conversationId", chat.convID)
            addProperty("rating", rating)
        })
        rated.error?.let { return (it.message ?: "The rating could not be sent") to it.code }
        MessagesRepository.getInstance().update(chat.chid, cardId) { it.copy(content = rating) }
        return null
    }
}

/** Leaves the visitor's waiting chat as missed (no agent answered). */
class MissedVisitor(private val visitorId: String?, private val notifyVisitor: Boolean) : SalesIQRequest() {
    override fun perform(): Pair<String, Int>? {
        val chat = chatOf(null, visitorId) ?: return "No such chat" to CODE_NOT_FOUND
        endOnServer(chat)?.let { return it }
        update(chat, STATUS_MISSED)
        if (notifyVisitor) LiveChatUtil.triggerChatListener("CHAT_MISSED", chat)
        return null
    }
}

/** Opens an ended or missed chat again with a new question. */
class ReOpen(
    private val question: String?,
    private val visitorId: String?,
    private val topicId: String?,
    private val chid: String?,
    callback: ApiResponseCallback?
) : SalesIQRequest(callback) {
    override fun perform(): Pair<String, Int>? {
        val chat = chatOf(chid, visitorId) ?: return "No such chat" to CODE_NOT_FOUND
        // The chat's server holds whether the conversation ended; it takes the new question with it.
        val reopened = ChatServer.post("api/v1/livechat/conversations/reopen", JsonObject().apply {
            addProperty("conversationId", chat.convID)
            addProperty("question", question)
            addProperty("questionId", topicId)
        })
        reopened.error?.let { return (it.message ?: "The chat could not be reopened") to it.code }
        chat.question = question
        topicId?.let { id ->
            MessagesRepository.getInstance().update(chat.chid, id) { it.copy(status = Message.Status.Sent) }
        }
        update(chat, STATUS_WAITING)
        return null
    }
}

/** Hands the chat over to another department's agents. */
class ChatTransfer(
    private val visitorId: String?,
    private val departmentId: String?,
    private val chid: String?,
    callback: ApiResponseCallback?
) : SalesIQRequest(callback) {
    override fun perform(): Pair<String, Int>? {
        val chat = chatOf(chid, visitorId) ?: return "No such chat" to CODE_NOT_FOUND
        if (chat.status == STATUS_WAITING) {
            return "A transfer is in progress" to com.zoho.livechat.android.constants.SalesIQConstants.Error.Codes.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code
        }
        chat.deptid = departmentId ?: chat.deptid
        update(chat, STATUS_WAITING)
        return null
    }
}

/** Joins a chat the agent started (proactive chat). */
class JoinProActiveChat(
    private val question: String?,
    private val questionTime: String?,
    private val chid: String?,
    private val convID: String?
) : SalesIQRequest() {
    override fun perform(): Pair<String, Int>? {
        val chat = LiveChatUtil.getChat(chid) ?: LiveChatUtil.getChatFromConvID(convID) ?: return "No such chat" to CODE_NOT_FOUND
        if (chat.question.isNullOrEmpty()) chat.question = question
        questionTime?.toLongOrNull()?.let { chat.time = it }
        update(chat, STATUS_OPEN)
        return null
    }
}

/** Has the chat's server mail the chat's transcript to the addresses. */
class ChatTranscriptEmailExport(
    private val chid: String?,
    private val visitorId: String?,
    private val emailIds: List<String>,
    callback: ApiResponseCallback?
) : SalesIQRequest(callback) {
    override fun perform(): Pair<String, Int>? {
        val chat = chatOf(chid, visitorId) ?: return "No such chat" to CODE_NOT_FOUND
        if (emailIds.isEmpty() || emailIds.any { !android.util.Patterns.EMAIL_ADDRESS.matcher(it).matches() }) {
            return "Invalid email address" to CODE_FAILED
        }
        val mailed = ChatServer.post("api/v1/livechat/transcripts/email", JsonObject().apply {
            addProperty("conversationId", chat.convID)
            add("emails", com.google.gson.JsonArray().apply { emailIds.forEach { add(it) } })
        })
        return mailed.error?.let { (it.message ?: "The transcript could not be mailed") to it.code }
    }
}

/** Tells the agent what the visitor is typing. */
class PredictMessageStatus(
    private val visitorId: String?,
    private val text: String?,
    private val sessionId: String?,
    private val chid: String?
) : SalesIQRequest() {
    fun send() = start()

    override fun perform(): Pair<String, Int>? {
        chatOf(chid, visitorId)?.draft = text
        return null
    }
}

/** Keeps the visitor's answer to the translation consent. */
class GDPRTranslationConsent(
    private val visitorId: String?,
    private val language: String?,
    private val accepted: Boolean
) : SalesIQRequest() {
    fun submit() = start()

    override fun perform(): Pair<String, Int>? {
        com.zoho.livechat.android.config.DeviceConfig.getPreferences()?.edit()
            ?.putBoolean("translate_consent_$visitorId", accepted)
            ?.putString("translate_language_$visitorId", language)
            ?.apply()
        return null
    }
}
