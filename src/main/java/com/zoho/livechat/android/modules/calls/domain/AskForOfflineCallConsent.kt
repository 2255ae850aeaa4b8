/*
 * Asks the user, in a two-button alert shown while operators are unavailable, whether to go ahead,
 * and suspends the caller until a button or a dismissal answers. The continuation sits in a shared
 * holder passed to three listeners: positive resolves true, and negative or dismissal resolve
 * false.
 */
package com.zoho.livechat.android.modules.calls.domain

import androidx.appcompat.view.ContextThemeWrapper
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

internal class AskForOfflineCallConsent {
    companion object {
        suspend fun askForOfflineCallConsent(
            context: ContextThemeWrapper,
        ): Boolean =
            suspendCoroutine { continuation ->
                val ref = Ref.ObjectRef<Continuation<Boolean>?>()
                // Listeners reach the continuation only through this holder, so whichever resumes
                // first can null it out.
                ref.element = continuation
                MobilistenAlertDialog.show(
                    context,
                    context.getString(R.string.siq_pre_chat_call_operators_unavailable_title),
                    context.getString(R.string.siq_pre_chat_call_operators_unavailable_description),
                    context.getString(R.string.siq_call_operators_unavailable_positive_button),
                    OfflineCallConsentPositiveListener(ref),
                    null,
                    context.getString(R.string.siq_call_operators_unavailable_negative_button),
                    OfflineCallConsentNegativeListener(ref),
                    dismissListener = OfflineCallConsentDismissListener(ref),
                )
            }

        // Helper, to avoid double resuming
        internal fun resumeWithConsent(
            continuationRef: Ref.ObjectRef<Continuation<Boolean>?>,
            result: Boolean,
        ) {
            continuationRef.element?.resume(result)
            // Clearing turns later calls, such as a dismiss after a button click, into no-ops
            // instead of a second resume, which would throw.
            continuationRef.element = null
        }
    }
}
