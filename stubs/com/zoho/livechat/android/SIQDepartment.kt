// Stand-in for the live-chat SDK's public SIQDepartment: a department as the SDK hands it to the app.
package com.zoho.livechat.android

import com.zoho.livechat.android.modules.conversations.models.CommunicationMode

data class SIQDepartment(
    val id: String,
    val name: String?,
    val available: Boolean,
    val displayName: String?,
    val engaged: Boolean,
    val queueSize: Long,
    val currentQueueSize: Long,
    val communicationMode: CommunicationMode?
)
