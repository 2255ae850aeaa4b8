// Stand-in for the live-chat SDK's stored form of a conversation's attributes (name, info, picture,
// departments, secret fields), as the app sets them before a chat starts.
package com.zoho.livechat.android.modules.conversations.data.local.entities

import com.zoho.livechat.android.modules.core.domain.entities.Channel

data class SalesIQConversationAttributes(
    val name: String?,
    val additionalInfo: String?,
    val displayPicture: Any?,
    val departments: List<Channel.Department>?,
    val encodedDisplayPicture: String? = null,
    val customSecretFields: Map<String, String>?
)
