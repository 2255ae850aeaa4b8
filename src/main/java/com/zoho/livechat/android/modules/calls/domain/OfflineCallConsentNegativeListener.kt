/*
 * Answers the offline-call consent prompt with false when the negative button is clicked; the
 * shared holder stops any second resume.
 */
package com.zoho.livechat.android.modules.calls.domain

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class OfflineCallConsentNegativeListener(
    private val ref: Ref.ObjectRef<Continuation<Boolean>?>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AskForOfflineCallConsent.resumeWithConsent(ref, false)
    }
}
