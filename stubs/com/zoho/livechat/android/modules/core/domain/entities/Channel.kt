// Stand-in for the live-chat SDK's Channel entity: only its Department, as the chat screen lists and picks them.
package com.zoho.livechat.android.modules.core.domain.entities

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.core.domain.enums.CommunicationMode

class Channel(
    /** How the pre-chat form asks its questions (none: no form). */
    var formType: Form.Type? = null,
    /** The portal's text for visitors while no agent is online. */
    var offlineText: String? = null,
    /** The portal's call-recording settings (none: calls are not recorded). */
    var recording: Recording? = null
) {
    /** The text visitors agree to before a recorded call. */
    data class Recording(val callConsentMessage: String?)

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
