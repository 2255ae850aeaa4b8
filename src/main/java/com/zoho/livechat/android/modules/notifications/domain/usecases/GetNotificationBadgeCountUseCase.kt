/*
 * Returns the notification badge count by passing the repository's result through unchanged.
 */
package com.zoho.livechat.android.modules.notifications.domain.usecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.notifications.domain.repositories.BaseNotificationsRepository

internal class GetNotificationBadgeCountUseCase(private val notificationsRepository: BaseNotificationsRepository) {

    /**
     * The call runs synchronously and is not suspending, unlike the payload use case.
     */
    fun getBadgeCount(): SalesIQResult<Int> {
        return notificationsRepository.getNotificationBadgeCount()
    }

}
