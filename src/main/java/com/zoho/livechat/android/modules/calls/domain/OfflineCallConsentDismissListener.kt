/*
 * Treats dismissal of the offline-call consent dialog as a refusal, resuming the waiting caller
 * with false unless a button has already answered.
 */
package com.zoho.livechat.android.modules.calls.domain

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class OfflineCallConsentDismissListener(
    private val ref: Ref.ObjectRef<Continuation<Boolean>?>,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        AskForOfflineCallConsent.resumeWithConsent(ref, false)
    }
}
