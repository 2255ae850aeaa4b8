// Stand-in for the live-chat SDK's NotificationsRepository. This app has no push service, so pushes
// only come from the app itself: a map naming one of the visitor's chats ("chid") with its "title"
// and "message". The badge counts the unread messages of the locally kept chats.
package com.zoho.livechat.android.modules.notifications.data

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.notifications.domain.repositories.BaseNotificationsRepository
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.utils.LiveChatUtil

class NotificationsRepository private constructor() : BaseNotificationsRepository {
    override fun getNotificationBadgeCount(): SalesIQResult<Int> =
        SalesIQResult.success(CursorUtility.getConversations().sumOf { it.unreadCount })

    override suspend fun getSalesIQNotificationPayload(
        map: Map<*, *>,
        shouldIgnoreChannelCheck: Boolean
    ): SalesIQResult<SalesIQNotificationPayload?> {
        val chatId = map["chid"] as? String
            ?: return SalesIQResult.failure(SalesIQResult.Error(NOT_A_CHAT_PUSH, "The push names no chat"))
        // The channel check makes sure the push belongs to one of this visitor's chats.
        if (!shouldIgnoreChannelCheck && LiveChatUtil.getChat(chatId) == null) {
            return SalesIQResult.failure(SalesIQResult.Error(NOT_A_CHAT_PUSH, "The push is for another visitor"))
        }
        return SalesIQResult.success(SalesIQNotificationPayload(chatId, map["title"] as? String, map["message"] as? String))
    }

    companion object {
        const val NOT_A_CHAT_PUSH = 700

        @Volatile
        private var instance: NotificationsRepository? = null

        @JvmStatic
        fun getInstance(): NotificationsRepository =
            instance ?: synchronized(this) { instance ?: NotificationsRepository().also { instance = it } }
    }
}
