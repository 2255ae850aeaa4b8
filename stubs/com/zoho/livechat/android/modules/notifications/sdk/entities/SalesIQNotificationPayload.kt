// Stand-in for the live-chat SDK's SalesIQNotificationPayload: a chat push as the app is told of it.
package com.zoho.livechat.android.modules.notifications.sdk.entities

data class SalesIQNotificationPayload(val chatId: String, val title: String?, val message: String?)
