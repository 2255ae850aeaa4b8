package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import com.zoho.livechat.android.models.SalesIQChat

// Suspend block that hands the given chat to the listener
internal fun notifyChatBlock(listener: (SalesIQChat?) -> Unit, chat: SalesIQChat?): suspend () -> Unit = {
        listener(chat)
    }

// Suspend block that reports to the listener that no chat is available
internal fun notifyNoChatBlock(listener: (SalesIQChat?) -> Unit): suspend () -> Unit = {
        listener(null)
    }

/**
 * Returns a new lambda that passes every chat, null included, to listener unchanged.
 */
internal fun forwardChat(listener: (SalesIQChat?) -> Unit): (SalesIQChat?) -> Unit = { chat ->
        listener(chat)
    }
