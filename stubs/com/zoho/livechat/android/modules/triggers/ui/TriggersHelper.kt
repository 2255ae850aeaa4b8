// Stand-in for the live-chat SDK's TriggersHelper: which bot each conversation waits for after a
// trigger fired, and how long the chat screen waits for it.
package com.zoho.livechat.android.modules.triggers.ui

import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails
import java.util.concurrent.ConcurrentHashMap

object TriggersHelper {
    private const val WAITING_DURATION_MILLIS = 30_000L
    private val waitingChats = ConcurrentHashMap<String, WaitingChatDetails>()

    @JvmStatic
    fun getWaitingChatDetails(conversationId: String?): WaitingChatDetails? = conversationId?.let { waitingChats[it] }

    @JvmStatic
    fun saveWaitingChatDetails(conversationId: String?, details: WaitingChatDetails) {
        conversationId?.let { waitingChats[it] = details }
    }

    @JvmStatic
    fun removeWaitingChatDetails(conversationId: String?) {
        conversationId?.let { waitingChats.remove(it) }
    }

    /** How long the chat screen waits for the triggered bot before giving up, in milliseconds. */
    @JvmStatic
    fun getTriggerWaitingDuration(): Long = WAITING_DURATION_MILLIS
}
