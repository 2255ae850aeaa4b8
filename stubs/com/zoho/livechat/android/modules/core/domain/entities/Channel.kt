// Stand-in for the live-chat SDK's Channel entity: only its Department, as the chat screen lists and picks them.
package com.zoho.livechat.android.modules.core.domain.entities

import com.zoho.livechat.android.modules.core.domain.enums.CommunicationMode

class Channel {
    /** A support department a visitor can start a conversation with. */
    data class Department(
        val id: String,
        val name: String?,
        val displayName: String? = name,
        val isOnline: Boolean? = null,
        val isEngaged: Boolean? = null,
        val queueSize: Long? = null,
        val currentQueueSize: Long? = null,
        val communicationMode: CommunicationMode? = null
    )
}
