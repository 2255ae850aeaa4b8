// Stand-in for the live-chat SDK's SystemUtil: switches the app sets for the chat.
package com.zoho.livechat.android.constants

object SystemUtil {
    /** The visitor is taking a screenshot to send in the chat. */
    @JvmStatic
    var isScreenshotMode: Boolean = false

    /** The app forbids screenshots of its screens. */
    @JvmStatic
    var isScreenshotRestricted: Boolean = false

    /** The app asked to hear before a chat is ended (ZohoSalesIQ.Chat.setChatEndHook). */
    @JvmStatic
    var isChatEndHookEnabled: Boolean = false
}
