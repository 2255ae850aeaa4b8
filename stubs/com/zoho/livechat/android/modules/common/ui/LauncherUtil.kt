// Stand-in for the live-chat SDK's LauncherUtil: its floating chat launcher, which this app does not
// show (the app opens the chat from its own menu), so there is nothing to refresh.
package com.zoho.livechat.android.modules.common.ui

object LauncherUtil {
    /** Brings the launcher's badge up to date; the app has no launcher. */
    @JvmStatic
    fun refreshLauncher() {
    }
}
