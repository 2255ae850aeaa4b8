// Stand-in for the live-chat SDK's WmsUtil: waiting for the chat's message-service link.
package com.zoho.livechat.android.messaging.wms.common

import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.LDChatConfig

object WmsUtil {
    /** Opens the link if it is down and tells whether it is up. */
    @JvmStatic
    fun awaitConnection(): Boolean {
        if (!LiveChatAdapter.isConnected()) LDChatConfig.connect()
        return LiveChatAdapter.isConnected()
    }
}
