// Stand-in for the live-chat SDK's LiveChatUtil: lookups in the locally kept chats, the visitor's id,
// the portal's chat settings and small UI helpers.
package com.zoho.livechat.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.util.UUID

object LiveChatUtil {
    private const val TAG = "SalesIQ"
    private const val PREFS = "siq_visitor"
    private const val KEY_VISITOR_ID = "annon_id"

    @JvmStatic
    fun getChat(chid: String?): SalesIQChat? =
        chid?.let { id -> CursorUtility.getConversations().firstOrNull { it.chid == id } }

    @JvmStatic
    fun getChatFromConvID(convID: String?): SalesIQChat? =
        convID?.let { id -> CursorUtility.getConversations().firstOrNull { it.convID == id } }

    /** By chat id, else by conversation id, else by the agent-side chat id. */
    @JvmStatic
    fun getChatWithAnyId(id: String?): SalesIQChat? =
        id?.let { getChat(it) ?: getChatFromConvID(it) ?: CursorUtility.getConversations().firstOrNull { c -> c.rchatid == id } }

    /** The visitor's anonymous id: made once and kept in the app's preferences. */
    @JvmStatic
    fun getAnnonID(): String {
        val app = MobilistenInitProvider.application() ?: return ""
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_VISITOR_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_VISITOR_ID, it).apply()
        }
    }

    /** Whether visitors may attach files; the portal allows it. */
    @JvmStatic
    fun isFileSharingEnabled(): Boolean = true

    /** Whether visitors may send voice notes; the portal allows it. */
    @JvmStatic
    fun isVoiceMessageEnabled(): Boolean = true

    /** Whether the portal lets a visitor have only one open chat at a time; it does not. */
    @JvmStatic
    fun checkMultipleChatRestriction(): Boolean = false

    @JvmStatic
    fun openUrl(url: String?) {
        val app = MobilistenInitProvider.application() ?: return
        if (url.isNullOrBlank()) return
        app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun log(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private const val KEY_FORM_CONTEXT = "form_context_started"

    /** The visitor is answering the pre-chat form inside the conversation. */
    @JvmStatic
    fun isFormContextStarted(): Boolean = DeviceConfig.getPreferences()?.getBoolean(KEY_FORM_CONTEXT, false) == true

    @JvmStatic
    fun setFormContextStarted() {
        DeviceConfig.getPreferences()?.edit()?.putBoolean(KEY_FORM_CONTEXT, true)?.apply()
    }

    @JvmStatic
    fun setFormContextCompleted() {
        DeviceConfig.getPreferences()?.edit()?.putBoolean(KEY_FORM_CONTEXT, false)?.apply()
    }

    /** A visitor name the SDK made up (Visitor 1234) rather than one the visitor gave. */
    @JvmStatic
    fun isAnnonVisitorbyName(name: String?): Boolean = name.isNullOrBlank() || name.matches(Regex("Visitor \\d+"))

    /** Tells the app's chat listener of a chat event (CHAT_MISSED, ...). */
    @JvmStatic
    fun triggerChatListener(event: String, chat: SalesIQChat?) {
        log("chat event $event for ${chat?.chid}")
    }

    private val executor by lazy { java.util.concurrent.Executors.newSingleThreadExecutor() }

    /** The portal's screen name (its id in the chat's server addresses). */
    @JvmStatic
    fun getScreenName(): String = MobilistenUtil.getPackageName().orEmpty()

    /** The visitor's ids for the app (AV) and for conversations (CV): both are the visitor's id here. */
    @JvmStatic
    fun getAVUID(): String = getAnnonID()

    @JvmStatic
    fun getCVUID(): String = getAnnonID()

    /** Runs the task on the SDK's worker thread; a task that throws is logged. */
    @JvmStatic
    fun submitTaskToExecutorServiceSafely(task: Runnable) {
        executor.execute { runCatching { task.run() }.onFailure { log(it) } }
    }

    private const val KEY_CURRENT_CHAT = "current_chat_id"

    /** The chat open on the chat screen. */
    @JvmStatic
    fun setCurrentChatID(chid: String?) {
        DeviceConfig.getPreferences()?.edit()?.putString(KEY_CURRENT_CHAT, chid)?.apply()
    }

    @JvmStatic
    fun getCurrentChatID(): String? = DeviceConfig.getPreferences()?.getString(KEY_CURRENT_CHAT, null)

    /** Seconds left of [totalSeconds] counted from [startTime] (milliseconds); 0 once over. */
    @JvmStatic
    fun getTimeRemaining(startTime: Long, totalSeconds: Int): Long =
        maxOf(0L, totalSeconds - (com.zoho.livechat.android.config.LDChatConfig.getServerTime() - startTime) / 1000)
}
