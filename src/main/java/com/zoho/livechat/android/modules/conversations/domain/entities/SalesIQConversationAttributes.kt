/*
 * Holds conversation attributes and narrows its departments to ones the server also lists.
 */
package com.zoho.livechat.android.modules.conversations.domain.entities

import com.zoho.livechat.android.modules.core.domain.entities.Channel

data class SalesIQConversationAttributes(
    val name: String?,
    val additionalInfo: String?,
    val displayPicture: Any?,
    val departments: List<Channel.Department>?,
    val encodedDisplayPicture: String? = null,
    val customSecretFields: Map<String, String>?
) {
    /**
     * Returns the server's objects in this list's order and drops unknown ids, so own ids [1, 2]
     * against server [2] give [2]; null departments give null.
     */
    fun filterDepartments(serverDepartments: List<Channel.Department>): List<Channel.Department>? {
        return this.departments?.mapNotNull { department ->
            serverDepartments.find { it.id == department.id }
        }
    }
}
