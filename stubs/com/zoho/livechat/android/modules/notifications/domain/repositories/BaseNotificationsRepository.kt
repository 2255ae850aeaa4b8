// Stand-in for the live-chat SDK's BaseNotificationsRepository: the chat's pushes and unread badge.
package com.zoho.livechat.android.modules.notifications.domain.repositories

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload

interface BaseNotificationsRepository {
    fun getNotificationBadgeCount(): SalesIQResult<Int>

    suspend fun getSalesIQNotificationPayload(map: Map<*, *>, shouldIgnoreChannelCheck: Boolean): SalesIQResult<SalesIQNotificationPayload?>
}
