// Stand-in for the live-chat SDK's WaitingChatDetails: the bot a visitor waits for after a trigger.
package com.zoho.livechat.android.modules.conversations.data.local.entities

data class WaitingChatDetails(
    val attenderId: String?,
    val attenderName: String?,
    val isIntelligentTrigger: Boolean
)
