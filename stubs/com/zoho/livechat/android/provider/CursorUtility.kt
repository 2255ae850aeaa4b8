// Stand-in for the live-chat SDK's CursorUtility over its conversations table: here the table is kept
// in memory for the app's run, keyed by chat id.
package com.zoho.livechat.android.provider

import com.zoho.livechat.android.models.SalesIQChat

object CursorUtility {
    private val conversations = LinkedHashMap<String, SalesIQChat>()

    /** Inserts or replaces the chat's row. A chat without an id has no row. */
    @JvmStatic
    fun syncConversation(chat: SalesIQChat?) {
        val id = chat?.chid ?: return
        synchronized(conversations) { conversations[id] = chat }
    }

    /** The stored chats, oldest first. */
    @JvmStatic
    fun getConversations(): List<SalesIQChat> = synchronized(conversations) { conversations.values.toList() }

    /** Removes the chat's row (and, with its messages, what it holds). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun deleteConversation(
        contentResolver: android.content.ContentResolver?,
        visitorId: String?,
        chid: String?,
        deleteMessages: Boolean,
        notify: Boolean
    ) {
        chid ?: return
        synchronized(conversations) { conversations.remove(chid) }
        if (deleteMessages) {
            com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository.getInstance().remove(chid) { true }
        }
    }
}
