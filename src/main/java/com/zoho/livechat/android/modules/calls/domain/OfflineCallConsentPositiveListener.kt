/*
 * Answers the offline-call consent prompt with true on a positive click, clearing the shared
 * holder so a later dismissal resumes nothing.
 */
package com.zoho.livechat.android.modules.calls.domain

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class OfflineCallConsentPositiveListener(
    private val ref: Ref.ObjectRef<Continuation<Boolean>?>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        AskForOfflineCallConsent.resumeWithConsent(ref, true)
    }
}
