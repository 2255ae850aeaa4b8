// Stand-in for the live-chat SDK's LiveChatAdapter: the chat's message-service link. Here the link is up once
// LDChatConfig.connect() was called; while it is up, it fetches from the chat's server what the operators did in
// the visitor's waiting and open chats (taking the chat, messages, typing, read marks) and hands each on as the
// message service would: into the chat's messages and through the SDK's local broadcast.
package com.zoho.livechat.android.comm

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.data.remote.ChatServer
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlin.concurrent.thread

object LiveChatAdapter {
    enum class Status { CONNECTED, DISCONNECTED }

    @Volatile
    private var status = Status.DISCONNECTED

    private var listener: Thread? = null

    @JvmStatic
    fun getStatus(): Status = status

    @JvmStatic
    fun isConnected(): Boolean = status == Status.CONNECTED

    /** Called by LDChatConfig when the link opens or closes. */
    @JvmStatic
    fun setStatus(newStatus: Status) {
        status = newStatus
        if (newStatus == Status.CONNECTED) listen()
    }

    /** While the link is up, asks the server for the events of the visitor's live chats since the last one. */
    @Synchronized
    private fun listen() {
        if (listener?.isAlive == true) return
        listener = thread(isDaemon = true, name = "siq-message-service") {
            var after = 0
            while (status == Status.CONNECTED) {
                val live = CursorUtility.getConversations().filter { it.status == 1 || it.status == 2 }.mapNotNull { it.convID }
                if (live.isEmpty()) {
                    // a new chat's server numbers its events afresh
                    after = 0
                } else {
                    val answer = ChatServer.post("api/v1/livechat/events", JsonObject().apply {
                        add("conversationIds", JsonArray().apply { live.forEach { add(it) } })
                        addProperty("after", after)
                    })
                    answer.data?.getAsJsonArray("events")?.forEach { event ->
                        after = event.asJsonObject.get("id").asInt
                        handOn(event.asJsonObject)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    private fun handOn(event: JsonObject) {
        val chat = LiveChatUtil.getChatFromConvID(event.get("conversationId").asString) ?: return
        LiveChatUtil.log("message service: ${event.get("kind").asString} in ${chat.rchatid}")
        when (event.get("kind").asString) {
            "taken" -> {
                chat.status = 2
                chat.attenderName = event.get("operator").asString
                CursorUtility.syncConversation(chat)
                broadcast(Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chat.chid))
            }
            "message" -> {
                val time = event.get("serverTime").asLong
                val operator = event.get("operator").asString
                MessagesRepository.getInstance().upsert(
                    Message(
                        acknowledgementKey = chat.convID, conversationId = chat.convID, chatId = chat.chid, rChatId = chat.rchatid,
                        messageType = Message.Type.Text, status = Message.Status.Sent, id = event.get("messageId").asString,
                        content = event.get("text").asString, sender = operator, displayName = Message.DisplayName(operator, null),
                        clientTime = time, serverTime = time, isAttender = true,
                        meta = event.get("action")?.takeIf { !it.isJsonNull }?.let { Message.Meta(action = it.asString) }
                    )
                )
            }
            "typing" -> broadcast(
                Intent("receivelivechat").putExtra("message", "ontyping").putExtra("chid", chat.rchatid)
                    .putExtra("typing", event.get("typing").asBoolean)
            )
            "read" -> event.getAsJsonArray("messageIds").forEach { id ->
                MessagesRepository.getInstance().update(chat.chid, id.asString) { it.copy(isRead = true) }
            }
        }
    }

    private fun broadcast(intent: Intent) {
        val app = MobilistenInitProvider.application() ?: return
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
    }
}
