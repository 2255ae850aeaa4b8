// Stand-in for the live-chat SDK's DeviceConfig: the SDK's own stored flags on this device.
package com.zoho.livechat.android.config

import android.content.Context
import android.content.SharedPreferences
import com.zoho.livechat.android.provider.MobilistenInitProvider

object DeviceConfig {
    private const val FILE = "siq_device"

    /** The SDK's flags (for example the visitor's chat consent); null before the SDK was started. */
    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        MobilistenInitProvider.application()?.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** The device as the agent sees it: model and Android version. */
    @JvmStatic
    fun getDeviceInfo(): String = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}, Android ${android.os.Build.VERSION.RELEASE}"

    /** The visitor's id on this device. */
    @JvmStatic
    fun getVisitorId(): String = com.zoho.livechat.android.utils.LiveChatUtil.getAnnonID()

    /** Whether the device has a network connection. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val app = MobilistenInitProvider.application() ?: return false
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** Density-independent pixels to this screen's pixels. */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val metrics = MobilistenInitProvider.application()?.resources?.displayMetrics ?: return dp.toInt()
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    /** The screen's width in pixels. */
    @JvmStatic
    fun getDeviceWidth(): Int = MobilistenInitProvider.application()?.resources?.displayMetrics?.widthPixels ?: 0

    /** The chat's text face: the system's. */
    @JvmStatic
    fun getTypeface(): android.graphics.Typeface = android.graphics.Typeface.DEFAULT

    @JvmStatic
    fun getRegularTypeface(): android.graphics.Typeface = android.graphics.Typeface.DEFAULT

    /** Whether the SDK runs (it was started with its keys). */
    @JvmStatic
    fun isMobilistenEnabled(): Boolean = MobilistenInitProvider.application() != null

    /** Whether the visitor's reading of agent messages is reported. */
    @JvmStatic
    fun canMarkMessagesAsRead(): Boolean = true

    /** Whether audio calls can be made: the calls add-on is not part of this app. */
    @JvmStatic
    fun isCallEnabled(): Boolean = false

    /** The chat the chat screen shows, while it is active. */
    @JvmStatic
    var chid: String? = null
        private set

    private var chatActive = false

    private var chatLoading = false
    private var chatOpened = false
    private var chatScreenVisible = false

    @JvmStatic
    fun isChatActive(): Boolean = chatActive

    @JvmStatic
    fun setChatActive(active: Boolean, chatId: String?) {
        chatActive = active
        chid = if (active) chatId else null
    }

    @JvmStatic
    fun setChatLoading(loading: Boolean) {
        chatLoading = loading
    }

    @JvmStatic
    fun setChatOpened(opened: Boolean, chatId: String?) {
        chatOpened = opened
        if (!opened && chid == chatId) chid = null
    }

    @JvmStatic
    fun setChatScreenVisible(visible: Boolean) {
        chatScreenVisible = visible
    }

    /** The chat last left open, so that the launcher can bring the visitor back to it. */
    @JvmStatic
    fun setLastActiveChatId(chatId: String?) {
        getPreferences()?.edit()?.putString("last_active_chat_id", chatId)?.apply()
    }

    /** The app's listener for the chat screen, if the app set one. */
    private var chatUIListener: ChatUIListener? = null

    @JvmStatic
    fun setChatUIListener(listener: ChatUIListener?) {
        chatUIListener = listener
    }

    @JvmStatic
    fun getChatUIListener(): ChatUIListener? = chatUIListener

    /** What the app hears from the chat screen. */
    interface ChatUIListener {
        fun onChatScreenVisibilityChanged(visible: Boolean)
    }
}
