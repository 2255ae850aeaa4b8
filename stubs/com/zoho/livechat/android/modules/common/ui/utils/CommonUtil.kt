// Stand-in for the live-chat SDK's CommonUtil: the portal's chat channel (its form type and offline
// text) and whether a status takes chats.
package com.zoho.livechat.android.modules.common.ui.utils

import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.core.domain.entities.Channel

object CommonUtil {
    private val channel = Channel()

    @JvmStatic
    fun getChannel(): Channel = channel

    @JvmStatic
    fun getCurrentChannel(): Channel = channel

    @JvmStatic
    fun isAppStatusActive(status: AppStatus?): Boolean = status == AppStatus.Online || status == AppStatus.CallOnline
}
