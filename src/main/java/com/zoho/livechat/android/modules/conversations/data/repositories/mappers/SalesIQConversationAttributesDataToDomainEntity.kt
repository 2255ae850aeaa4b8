/*
 * Converts stored conversation attributes into the domain model, copying each of the six fields by
 * name without checks or transformation.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories.mappers

import com.zoho.livechat.android.modules.conversations.data.local.entities.SalesIQConversationAttributes as SalesIQConversationAttributesDB
import com.zoho.livechat.android.modules.conversations.domain.entities.SalesIQConversationAttributes

/**
 * Nulls pass through unchanged, and the list and map are shared, not copied.
 */
fun SalesIQConversationAttributesDB.toDomainEntity(): SalesIQConversationAttributes {
    return SalesIQConversationAttributes(
        name = name,
        additionalInfo = additionalInfo,
        displayPicture = displayPicture,
        encodedDisplayPicture = encodedDisplayPicture,
        departments = departments,
        customSecretFields = customSecretFields
    )
}
