package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData

private fun ChatFragment.collectMessagesSyncData(messageSyncData: MessageSyncData) {
    // Reloads from the view model's current messages, then refreshes the chat's views.
    val messages = chatViewModel.messagesStateFlow.value
    messages?.let { it ->
        loadMessagesToAdapter(it)
    }
    refreshChatConfig()
}
