// Stand-in for the live-chat SDK's MessagesRepository: the messages of the visitor's chats, kept in
// memory per chat and watched through flows; the transfer progress of attachments. One shared instance.
package com.zoho.livechat.android.modules.messages.data.repository

import android.app.Application
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class MessagesRepository private constructor() {
    private val messages = MutableStateFlow<Map<String, List<Message>>>(emptyMap())
    private val progress = MutableStateFlow<List<MessageProgress>>(emptyList())
    private val topSyncCompleted = mutableSetOf<String>()

    /** The chat's messages now, oldest first. */
    fun messagesOf(chatId: String?): List<Message> = messages.value[chatId].orEmpty()

    /** The chat's messages as they change, oldest first. */
    fun watch(chatId: String?): Flow<List<Message>> = messages.map { it[chatId].orEmpty() }

    /** Adds the message, or replaces the one with its id. */
    fun upsert(message: Message) {
        messages.update { all ->
            val list = all[message.chatId].orEmpty()
            val index = list.indexOfFirst { it.id == message.id }
            val next = if (index >= 0) list.toMutableList().also { it[index] = message } else list + message
            all + (message.chatId to next.sortedWith(compareBy({ it.serverTime }, { it.clientTime })))
        }
    }

    /** Changes the chat's message with that id (or unique id); false when there is none. */
    fun update(chatId: String?, messageId: String?, change: (Message) -> Message): Boolean {
        var found = false
        messages.update { all ->
            val list = all[chatId] ?: return@update all
            all + (chatId!! to list.map { if (it.id == messageId || it.uniqueID == messageId) change(it).also { found = true } else it })
        }
        return found
    }

    /** Files the chat's messages under its new id. */
    fun moveChat(from: String, to: String) {
        messages.update { all ->
            val moved = all[from].orEmpty().map { it.copy(chatId = to) }
            all - from + (to to (all[to].orEmpty() + moved).sortedWith(compareBy({ it.serverTime }, { it.clientTime })))
        }
    }

    fun remove(chatId: String?, predicate: (Message) -> Boolean) {
        messages.update { all ->
            val list = all[chatId] ?: return@update all
            all + (chatId!! to list.filterNot(predicate))
        }
    }

    /** Whether the oldest messages of the chat are all here. */
    fun isTopSyncCompleted(chatId: String): Boolean = synchronized(topSyncCompleted) { chatId in topSyncCompleted }

    fun setTopSyncCompleted(chatId: String) {
        synchronized(topSyncCompleted) { topSyncCompleted.add(chatId) }
    }

    /** Brings the chat's transcript up to date: the local messages are all there is. */
    @Suppress("UNUSED_PARAMETER")
    fun syncMessagesTranscript(
        conversationId: String?,
        acknowledgementKey: String?,
        chatId: String,
        referenceId: String?,
        syncToken: String?,
        syncFrom: Long?,
        syncTo: Long?,
        isFirstSync: Boolean,
        syncType: com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase.MessageSyncType
    ): com.zoho.livechat.android.modules.common.result.SalesIQResult<com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData> {
        setTopSyncCompleted(chatId)
        return com.zoho.livechat.android.modules.common.result.SalesIQResult.success(
            com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData(isAllMessagesReceivedFromTop = true)
        )
    }

    /** Syncs a new conversation's transcript (for the visitor, by the server's chat ids). */
    @Suppress("UNUSED_PARAMETER")
    fun syncTranscript(
        visitorId: String,
        conversationId: String?,
        chatId: String,
        referenceId: String?,
        syncToken: String?,
        syncFrom: Long?,
        syncTo: Long?,
        isFirstSync: Boolean,
        messageSyncType: com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase.MessageSyncType,
        forceSync: Boolean
    ) = syncMessagesTranscript(conversationId, conversationId, chatId, referenceId, syncToken, syncFrom, syncTo, isFirstSync, messageSyncType)

    fun progress(): Flow<List<MessageProgress>> = progress

    fun setProgress(messageId: String, value: Int?) {
        progress.update { list ->
            list.filterNot { it.messageId == messageId } + listOfNotNull(value?.let { MessageProgress(messageId, it) })
        }
    }

    companion object {
        @Volatile
        private var instance: MessagesRepository? = null

        /** The one instance; the application, when given, is the one the SDK runs in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(application: Application? = null): MessagesRepository =
            instance ?: synchronized(this) { instance ?: MessagesRepository().also { instance = it } }
    }
}
