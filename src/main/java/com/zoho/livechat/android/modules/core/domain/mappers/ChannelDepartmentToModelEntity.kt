/*
 * Converts domain department records, singly or as a list, into SIQDepartment objects, mapping the
 * domain communication mode enum onto the conversations model enum.
 */
package com.zoho.livechat.android.modules.core.domain.mappers

import com.zoho.livechat.android.SIQDepartment
import com.zoho.livechat.android.modules.conversations.models.CommunicationMode as ModelCommunicationMode
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.core.domain.enums.CommunicationMode
import com.zoho.salesiqembed.ktx.orFalse

fun CommunicationMode.toCommunicationMode(): ModelCommunicationMode = when (this) {
    CommunicationMode.CHAT -> ModelCommunicationMode.CHAT
    CommunicationMode.CALL -> ModelCommunicationMode.CALL
    CommunicationMode.CHAT_AND_CALL -> ModelCommunicationMode.CHAT_AND_CALL
}

/**
 * Null isOnline and isEngaged become false, missing queue sizes become -1, and a null mode stays
 * null.
 */
fun Channel.Department.toSiqDepartment(communicationMode: CommunicationMode? = null) = SIQDepartment(id, name, isOnline.orFalse(), displayName, isEngaged.orFalse(), queueSize ?: -1L, currentQueueSize ?: -1L,
    communicationMode?.toCommunicationMode())

/**
 * Every department in the list receives the same communication mode.
 */
fun List<Channel.Department>.toSiqDepartments(communicationMode: CommunicationMode? = null) = map {
    it.toSiqDepartment(communicationMode)
}
