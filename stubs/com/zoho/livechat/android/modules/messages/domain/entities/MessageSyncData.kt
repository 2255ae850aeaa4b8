// Stand-in for the live-chat SDK's MessageSyncData: where a chat's transcript sync stands.
package com.zoho.livechat.android.modules.messages.domain.entities

data class MessageSyncData(
    val hasMoreDataAvailableAtBottom: Boolean = false,
    val isAllMessagesReceivedFromTop: Boolean = false,
    val isFiltered: Boolean = false,
    val alertMessage: String? = null,
    /** Why the last sync failed; null after a successful one. */
    val error: com.zoho.livechat.android.modules.common.result.SalesIQResult.Error? = null
)
