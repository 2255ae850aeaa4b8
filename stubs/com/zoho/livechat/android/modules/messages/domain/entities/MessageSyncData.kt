// Stand-in for the live-chat SDK's MessageSyncData: where a chat's transcript sync stands.
package com.zoho.livechat.android.modules.messages.domain.entities

data class MessageSyncData(
    val hasMoreDataAvailableAtBottom: Boolean = false,
    val isAllMessagesReceivedFromTop: Boolean = false,
    val isFiltered: Boolean = false,
    val alertMessage: String? = null
)
