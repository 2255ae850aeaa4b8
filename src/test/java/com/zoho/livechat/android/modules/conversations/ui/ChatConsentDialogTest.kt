/*
 * Drives the chat consent dialog through its suspending call and checks both what it resumes with
 * and what it stores. setUp must run first: it initializes the SDK, drains the main looper, then
 * wraps a live activity in the chat theme so the dialog can inflate. askConsent starts the call
 * without blocking and hands back a Deferred. Each test then clicks a button on the latest dialog
 * and reads the result together with the "chat_gdpr_consent" preference.
 */
package com.zoho.livechat.android.modules.conversations.ui

import android.app.Application
import android.text.SpannableString
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlin.jvm.internal.Ref

/** Job 8: the chat consent dialog asks before a chat starts and remembers an accept. */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatConsentDialogTest {
    private lateinit var context: ContextThemeWrapper

    @Before
    fun setUp() {
        // The SDK must be initialized before the dialog or the preferences it writes are used.
        ZohoSalesIQ.init(ApplicationProvider.getApplicationContext<Application>(), "app-key", "access-key", null, null)
        // Main-looper work posted by init runs here, before the activity is built.
        ShadowLooper.idleMainLooper()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is built from this context, so it needs a real activity with the chat theme
        // on top.
        context = ContextThemeWrapper(activity, R.style.SiqChatTheme)
    }

    /**
     * With the Unconfined dispatcher the coroutine runs on the caller's thread until it suspends
     * on the open dialog. So the Deferred comes back incomplete, and the dialog already exists for
     * getLatestDialog.
     */
    private fun askConsent() = GlobalScope.async(Dispatchers.Unconfined) {
        // The continuation takes its message inside a Ref.ObjectRef holder, filled here with a
        // spannable.
        val message = Ref.ObjectRef<Any>().apply { element = SpannableString("We keep this chat to help you.") }
        ChatConsentDialogContinuation(context, message).invoke()
    }

    @Test
    fun acceptingTheConsentResumesWithTrueAndRemembersIt() {
        val answer = askConsent()
        assertFalse(answer.isCompleted)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Chat consent", dialog.findViewById<android.widget.TextView>(R.id.siq_title_text_view)!!.text.toString())
        dialog.findViewById<android.view.View>(R.id.siq_positive_button)!!.performClick()

        // getCompleted throws while the Deferred is still running, so this also proves the click
        // resumed it.
        assertTrue(answer.getCompleted())
        assertTrue(DeviceConfig.getPreferences()!!.getBoolean("chat_gdpr_consent", false))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun decliningTheConsentResumesWithFalse() {
        // Clearing the key first means the false read below comes from the decline, not from a
        // stored accept.
        DeviceConfig.getPreferences()!!.edit().remove("chat_gdpr_consent").commit()
        val answer = askConsent()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.siq_negative_button)!!.performClick()

        assertFalse(answer.getCompleted())
        assertFalse(DeviceConfig.getPreferences()!!.getBoolean("chat_gdpr_consent", false))
    }
}
