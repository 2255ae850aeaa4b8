/*
 * Forwards a ready chat to the callback, flagging success only when it is non-null.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import com.zoho.livechat.android.models.SalesIQChat

internal class InitiateNewChatOnReady(
    private val callback: (Boolean, SalesIQChat?) -> Unit,
) {

    fun onChatReady(chat: SalesIQChat?) {
        callback(chat != null, chat)
    }
}
