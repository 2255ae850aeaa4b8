/*
 * Loads a non-null message list into the adapter; a null list is ignored and the adapter is left
 * unchanged.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.Message

private fun ChatFragment.collectDataFromViewModelMessages(messages: List<Message>?) {
    messages?.let { it ->
        loadMessagesToAdapter(it)
    }
}
