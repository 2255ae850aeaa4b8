/*
 * Hands the chat to the listener first, then, only for a non-null chat, updates the conversation
 * state with its chid and convID.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import com.zoho.livechat.android.models.SalesIQChat

internal fun PreChatFormViewModel.handleChatResult(success: Boolean, chat: SalesIQChat?, listener: (SalesIQChat?) -> Unit) {
        listener(chat)
        if (chat != null) {
            updateConversationState(chat.chid, chat.convID, true)
        }
    }
