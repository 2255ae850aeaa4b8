/*
 * Fetches the chat for an offline request from the given conversation id; the result is nullable.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun loadChatForOfflineRequest(convId: String): SalesIQChat? {
    return LiveChatUtil.getChat(convId)
}
