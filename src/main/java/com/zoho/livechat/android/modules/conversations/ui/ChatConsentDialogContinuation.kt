/*
 * Shows the chat consent dialog and suspends the caller until a button is pressed, returning true
 * for accept and false for decline. The themed context supplies the strings and the decline text
 * color. The message is read from the shared reference only when invoked, so it shows whatever the
 * reference holds at that moment.
 */
package com.zoho.livechat.android.modules.conversations.ui

import android.content.Context
import android.text.SpannableString
import androidx.appcompat.view.ContextThemeWrapper
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.salesiqembed.ktx.getThemeColor
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

internal class ChatConsentDialogContinuation(
    private val wrapper: ContextThemeWrapper,
    private val messageRef: Ref.ObjectRef<Any>
) : suspend () -> Boolean {

    // Suspends until the user accepts or declines the consent dialog
    override suspend fun invoke(): Boolean = suspendCoroutine { continuation ->
        val context: Context = wrapper
        val ref = messageRef
        val title = context.getString(R.string.livechat_gdpr_chatconsent_title)
        // The reference must hold a SpannableString by now, or this cast throws
        // ClassCastException.
        val message = ref.element as SpannableString
        val acceptLabel = context.getString(R.string.siq_call_recording_consent_accept)
        val acceptListener = ChatConsentAcceptListener(continuation)
        val declineLabel = context.getString(R.string.siq_call_recording_consent_decline)
        val declineListener = ChatConsentDeclineListener(continuation)
        val declineTextColor = context.getThemeColor(R.attr.siq_chillie_red)
        // Cancelling is turned off, so the two button listeners are the paths that resume this
        // suspension.
        MobilistenAlertDialog.show(
            context, title, message, acceptLabel,
            acceptListener,
            negativeButtonText = declineLabel,
            negativeButtonListener = declineListener,
            negativeButtonTextColor = declineTextColor,
            isCancelable = false
        )
    }
}
