// Stand-in for the live-chat SDK's facade ZohoSalesIQ: keeps the keys and the visitor's details
// locally and opens the chat screen (ChatActivity) with the portal's chat settings read from the chat's server.
package com.zoho.salesiqembed

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.zoho.commons.OnInitCompleteListener
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import kotlinx.coroutines.launch

object ZohoSalesIQ {
    private var application: Application? = null
    private var appKey: String? = null
    private var accessKey: String? = null

    /** True once init was given the application. */
    @JvmStatic
    fun isInitialized(): Boolean = application != null

    /**
     * Keeps the application and the keys. The listener hears the outcome on the main thread. This
     * stand-in has no chat account to check the keys against, so the init completes.
     */
    @JvmStatic
    fun init(
        application: Application,
        appKey: String,
        accessKey: String,
        options: Any?,
        listener: OnInitCompleteListener?
    ) {
        this.application = application
        this.appKey = appKey
        this.accessKey = accessKey
        MobilistenInitProvider.setApplication(application)
        com.zoho.livechat.android.utils.SalesIQCache.setLoaded(true)
        Handler(Looper.getMainLooper()).post {
            listener?.onInitComplete()
        }
    }

    /** Visitor tracking, which this app leaves off. */
    object Tracking {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getStatus(context: android.content.Context?): Boolean = false
    }

    /** Where a chat was opened from, as kept with a notification's click. */
    enum class ActionSource { SDK }

    object Visitor {
        private val info = LinkedHashMap<String, String>()

        /** Adds (or replaces) a detail shown to the agent with the visitor's chats. */
        @JvmStatic
        fun addInfo(key: String, value: String) {
            synchronized(info) { info[key] = value }
        }

        /** The details added so far, in the order they were first added. */
        @JvmStatic
        fun getInfo(): Map<String, String> = synchronized(info) { LinkedHashMap(info) }

        private var email: String? = null
        private var phone: String? = null
        private var question: String? = null

        /** The visitor's e-mail address, as the app or the visitor gave it. */
        @JvmStatic
        fun getEmail(): String? = email

        @JvmStatic
        fun setEmail(value: String?) {
            email = value
        }

        @JvmStatic
        fun setPhone(value: String?) {
            phone = value
        }

        /** The question the app fills in for the visitor's next chat. */
        @JvmStatic
        fun getQuestion(): String? = question

        @JvmStatic
        fun setQuestion(value: String?) {
            question = value
        }
    }

    object Chat {
        /**
         * Opens the chat screen once the portal's chat settings are read (off the main thread). Does nothing
         * before a successful init, as there is no account.
         */
        @JvmStatic
        fun show() {
            val app = application ?: return
            MobilistenCoroutine.scope.launch {
                LiveChatUtil.syncPortalSettings()
                Handler(Looper.getMainLooper()).post {
                    app.startActivity(Intent(app, ChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
}
