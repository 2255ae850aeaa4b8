package com.zoho.livechat.android.modules.conversations.data.repositories.mappers

import com.zoho.livechat.android.modules.conversations.data.local.entities.SalesIQConversationAttributes
import com.zoho.livechat.android.modules.conversations.domain.entities.SalesIQConversationAttributes as DomainSalesIQConversationAttributes

/**
 * Nothing is validated, so nulls reach the storage entity unchanged.
 */
fun DomainSalesIQConversationAttributes.toDataEntity(): SalesIQConversationAttributes {
    return SalesIQConversationAttributes(
        name = name,
        additionalInfo = additionalInfo,
        displayPicture = displayPicture,
        departments = departments,
        encodedDisplayPicture = encodedDisplayPicture,
        customSecretFields = customSecretFields
    )
}
