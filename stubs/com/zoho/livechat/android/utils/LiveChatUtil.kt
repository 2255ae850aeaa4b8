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
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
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
        RequestLogUtil.add(message.toString())
    }

    @JvmStatic
    fun log(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
        RequestLogUtil.add(Log.getStackTraceString(throwable))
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

    /**
     * Brings the portal's form settings up to date, then runs the block. The forms are kept with the
     * settings on this device, so they are current already and the block runs at once.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun syncFormConfiguration(isTriggeredChat: Boolean, onSynced: () -> Unit) {
        onSynced()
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

    // The portal's chat settings, as the SDK keeps them in its stored flags. A setting that was never
    // stored has the portal's default.
    private fun setting(key: String, default: Boolean): Boolean =
        DeviceConfig.getPreferences()?.getBoolean(key, default) ?: default

    private fun setting(key: String, default: String?): String? =
        DeviceConfig.getPreferences()?.getString(key, default) ?: default

    private fun setting(key: String, default: Int): Int =
        DeviceConfig.getPreferences()?.getInt(key, default) ?: default

    private fun setting(key: String, default: Long): Long =
        DeviceConfig.getPreferences()?.getLong(key, default) ?: default

    private fun store(key: String, value: Any?) {
        val editor = DeviceConfig.getPreferences()?.edit() ?: return
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * Brings the portal's chat settings (consent, departments, whether it takes chats, its pre-chat form) up to date
     * from the chat's server; they stay as they were when it cannot be reached. Runs off the main thread.
     */
    @JvmStatic
    fun syncPortalSettings() {
        val settings = com.zoho.livechat.android.modules.common.data.remote.ChatServer
            .post("api/v1/livechat/portal/settings", com.google.gson.JsonObject()).data ?: return
        store("chat_consent_config", settings.get("chatConsent")?.takeIf { !it.isJsonNull }?.asInt ?: 0)
        store("chat_consent_policy_url", settings.get("consentPolicyUrl")?.takeIf { !it.isJsonNull }?.asString)
        settings.getAsJsonArray("departments")?.let { list ->
            DepartmentsUtil.setDepartments(list.map { it.asJsonObject }.map {
                com.zoho.livechat.android.modules.core.domain.entities.Channel.Department(
                    it.get("id").asString, it.get("name")?.asString, isOnline = it.get("online")?.asBoolean == true
                )
            })
        }
        // the portal takes chats while one of its departments is online
        com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences.putBoolean(
            com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey.AppChatStatus,
            DepartmentsUtil.getDepartments(false, null, null).any { it.isOnline == true }
        ).commitChanges()
        // the pre-chat form ({field, question} each): a classic form, its questions asked on a screen of their own
        val questions = settings.getAsJsonArray("form")?.map { it.asJsonObject }.orEmpty()
        val form = if (questions.isEmpty()) null else Form(
            type = Form.Type.Classic,
            messages = questions.map {
                val field = it.get("field").asString
                Form.Message(
                    field, it.get("question")?.asString,
                    Form.Message.Meta(
                        inputCard = Form.Message.Meta.InputCard(Form.Message.Meta.InputCard.Type.values().firstOrNull { t -> t.key == field }),
                        fieldName = field
                    )
                )
            }
        )
        com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository.getInstance().setForm(AppStatus.Online, form)
        com.zoho.livechat.android.modules.common.ui.utils.CommonUtil.getChannel().formType = form?.type
    }

    /** The visitor's name as the app gave it (ZohoSalesIQ.Visitor "name"), else null. */
    @JvmStatic
    fun getVisitorName(): String? = setting("visitor_name", null as String?)

    /** The visitor's id on the chat's message service: the visitor's anonymous id. */
    @JvmStatic
    fun getVisitorWmsId(): String = getAnnonID()

    /** This app session's id: made when the SDK starts and kept until the app ends. */
    @JvmStatic
    fun getSID(): String = sessionId

    private val sessionId: String by lazy { UUID.randomUUID().toString() }

    /** Seconds a visitor waits for an agent before the chat is offered as missed; -1 when off. */
    @JvmStatic
    fun getChatWaitingTime(): Long = setting("chat_waiting_time", 90L)

    /** Whether the visitor must consent before a chat starts (GDPR). */
    @JvmStatic
    fun requireChatGDPRConsent(): Boolean =
        getChatConsentConfig() != 0 && DeviceConfig.getPreferences()?.getBoolean("chat_gdpr_consent", false) != true

    /** 0: no consent asked, 1: asked once, 2: asked for every chat. */
    @JvmStatic
    fun getChatConsentConfig(): Int = setting("chat_consent_config", 0)

    @JvmStatic
    fun getChatConsentContent(): String = setting("chat_consent_content", "").orEmpty()

    @JvmStatic
    fun getChatConsentPolicyUrl(): String? = setting("chat_consent_policy_url", null as String?)

    @JvmStatic
    fun getChatConsentPositiveButtonContent(): String? = setting("chat_consent_accept", null as String?)

    @JvmStatic
    fun getChatConsentNegativeButttonContent(): String? = setting("chat_consent_decline", null as String?)

    /** 0: no translation consent, 1: asked once, 2: asked on demand. */
    @JvmStatic
    fun getGoogleTranslateConsentConfig(): Int = setting("translate_consent_config", 0)

    @JvmStatic
    fun getGoogleTranslateConsentPolicyUrl(): String? = setting("translate_consent_policy_url", null as String?)

    private const val KEY_PROACTIVE_FORM_CONTEXT = "proactive_form_context_started"

    /** The visitor is answering the form of a chat the agent started. */
    @JvmStatic
    fun isProActiveFormContextStarted(): Boolean = setting(KEY_PROACTIVE_FORM_CONTEXT, false)

    @JvmStatic
    fun setProActiveFormContextStarted() = store(KEY_PROACTIVE_FORM_CONTEXT, true)

    @JvmStatic
    fun isChatEnabled(): Boolean = setting("chat_enabled", true)

    @JvmStatic
    fun isReopenEnabled(): Boolean = setting("reopen_enabled", true)

    /** Whether the portal lets visitors start chats from the app. */
    @JvmStatic
    fun isConversationAllowedFromSalesIQ(): Boolean = setting("conversations_allowed", true)

    @JvmStatic
    fun isEmailTranscriptOptionEnabled(): Boolean = setting("email_transcript_enabled", true)

    /** Whether the app shows the transcript option in the chat's menu. */
    @JvmStatic
    fun showEmailTranscript(): Boolean = setting("show_email_transcript", true)

    @JvmStatic
    fun showFileShare(): Boolean = isFileSharingEnabled()

    @JvmStatic
    fun canShowScreenshotOption(): Boolean = setting("screenshot_option", true)

    @JvmStatic
    fun canShowOperatorImageInChat(): Boolean = setting("operator_image", true)

    /** The "powered by" badge under the chat. */
    @JvmStatic
    fun canShowAdvertiseBadge(): Boolean = setting("advertise_badge", false)

    @JvmStatic
    fun showVisitorName(): Boolean = setting("show_visitor_name", true)

    @JvmStatic
    fun creditCardMaskEnabled(): Boolean = setting("credit_card_mask", true)

    private val cardNumber = Regex("(?<!\\d)(?:\\d[ -]?){12,18}\\d(?!\\d)")

    /** Whether the text holds something that reads as a card number (13 to 19 digits that pass Luhn). */
    @JvmStatic
    fun hasCreditCardNumberOccurence(text: String?): Boolean =
        text != null && cardNumber.findAll(text).any { luhn(it.value.filter(Char::isDigit)) }

    /** The text with each card number's digits but the last four replaced by 'X'. */
    @JvmStatic
    fun getMaskedMessage(text: String?): String? = text?.let {
        cardNumber.replace(it) { m ->
            val digits = m.value.count(Char::isDigit)
            if (!luhn(m.value.filter(Char::isDigit))) return@replace m.value
            var seen = 0
            m.value.map { c -> if (c.isDigit()) { seen++; if (seen <= digits - 4) 'X' else c } else c }.joinToString("")
        }
    }

    private fun luhn(digits: String): Boolean {
        var sum = 0
        digits.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9 }
            sum += d
        }
        return sum % 10 == 0
    }

    /** The value's text, "" for null. */
    @JvmStatic
    fun getString(value: Any?): String = value?.toString().orEmpty()

    /** The value as a whole number: a number's value, a text's parsed value, else 0. */
    @JvmStatic
    fun getInteger(value: Any?): Int = (value as? Number)?.toInt() ?: value?.toString()?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun getLong(value: Any?): Long = (value as? Number)?.toLong() ?: value?.toString()?.trim()?.toLongOrNull() ?: 0L

    /** The app's language (ISO code). */
    @JvmStatic
    fun getLanguage(): String = java.util.Locale.getDefault().language

    /** The text with HTML entities turned back into characters. */
    @JvmStatic
    fun unescapeHtml(text: String?): String =
        text?.let { androidx.core.text.HtmlCompat.fromHtml(it, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }.orEmpty()

    private const val KEY_CURRENT_CHAT_PKID = "current_chat_pkid"
    private const val KEY_ACTIVE_CHAT_PKID = "active_chat_pkid"

    /** The local row id of the chat open on the chat screen. */
    @JvmStatic
    fun setCurrentChatPKID(pkid: Long?) = store(KEY_CURRENT_CHAT_PKID, pkid)

    @JvmStatic
    fun removeCurrentChatPKID() = store(KEY_CURRENT_CHAT_PKID, null)

    @JvmStatic
    fun removeActiveChatPKID() = store(KEY_ACTIVE_CHAT_PKID, null)

    /** Unread agent messages over all local chats. */
    @JvmStatic
    fun getUnreadCount(): Int = CursorUtility.getConversations().sumOf { it.unreadCount }

    /** Tells the app's badge listener the unread count. */
    @JvmStatic
    fun updateBadgeListener(count: Int) {
        log("unread count $count")
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Puts the text on the clipboard. */
    @JvmStatic
    fun copyText(text: String?) {
        val app = MobilistenInitProvider.application() ?: return
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager ?: return
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text.orEmpty()))
    }

    /** The drawable tinted with the colour; null when it does not exist. */
    @JvmStatic
    fun changeDrawableColor(context: Context?, drawableRes: Int, color: Int): android.graphics.drawable.Drawable? {
        context ?: return null
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return null
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)
        return drawable
    }

    /** Gives the view the theme's pressed-state background. */
    @JvmStatic
    fun applySelectableItemBackground(view: View?) {
        view ?: return
        val value = android.util.TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId)
        }
    }
}
