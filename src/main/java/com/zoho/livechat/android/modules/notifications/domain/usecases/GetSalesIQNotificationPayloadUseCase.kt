/*
 * Hands a raw notification data map to the notifications repository to be turned into a SalesIQ
 * notification payload, and returns the repository's result as it is.
 */
package com.zoho.livechat.android.modules.notifications.domain.usecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import com.zoho.livechat.android.modules.notifications.domain.repositories.BaseNotificationsRepository

internal class GetSalesIQNotificationPayloadUseCase(private val notificationsRepository: BaseNotificationsRepository) {

    /**
     * The channel-check flag is passed through untouched, and a successful result can still carry
     * a null payload.
     */
    suspend fun getPayload(map: Map<*, *>, shouldIgnoreChannelCheck: Boolean): SalesIQResult<SalesIQNotificationPayload?> {
        return notificationsRepository.getSalesIQNotificationPayload(map, shouldIgnoreChannelCheck)
    }

}
