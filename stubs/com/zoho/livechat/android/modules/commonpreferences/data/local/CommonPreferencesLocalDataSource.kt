// Stand-in for the live-chat SDK's CommonPreferencesLocalDataSource: the SDK's stored state, here the
// chat that is open on the chat screen (LiveChatUtil keeps its id).
package com.zoho.livechat.android.modules.commonpreferences.data.local

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

object CommonPreferencesLocalDataSource {
    /** The chat open on the chat screen, if any. */
    fun getCurrentChat(): SalesIQChat? = LiveChatUtil.getChat(LiveChatUtil.getCurrentChatID())
}
