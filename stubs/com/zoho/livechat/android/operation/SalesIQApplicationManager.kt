// Stand-in for the live-chat SDK's SalesIQApplicationManager: the app the SDK runs in.
package com.zoho.livechat.android.operation

import android.app.Application
import android.content.Context
import com.zoho.livechat.android.provider.MobilistenInitProvider

object SalesIQApplicationManager {
    @JvmStatic
    fun getApplication(): Application? = MobilistenInitProvider.application()

    @JvmStatic
    fun getApplicationContext(): Context? = MobilistenInitProvider.application()?.applicationContext

    /**
     * The visitor leaves the chat to show the agent another screen: the chat screen closes, and the
     * visitor comes back to it (resume) when the screenshot is taken.
     */
    @JvmStatic
    fun startScreenshotMode(activity: android.app.Activity) {
        activity.finish()
    }

    @JvmStatic
    fun resumeScreenshotMode() {
        com.zoho.salesiqembed.ZohoSalesIQ.Chat.show()
    }

    /** Tells the app's chat-end hook that a chat is ending. */
    @JvmStatic
    fun onChatEnding() {
        com.zoho.livechat.android.utils.LiveChatUtil.log("chat ending")
    }
}
