// Stand-in for the live-chat SDK's visitor tracking (UTSUtil): tracking is off in this app, so bot
// triggers go through the plain trigger call.
package com.zoho.salesiqembed.android.tracking

object UTSUtil {
    @JvmStatic
    fun isTrackingEnabled(): Boolean = false

    /** A bot the portal runs for a kind of visitor action. */
    class Bot(val id: String?, val name: String?)

    /** The bot that answers the action (custom_actions by name, or widget_interaction); the portal has none. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getBot(type: String, name: String?): Bot? = null
}
