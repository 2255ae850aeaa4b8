/*
 * Resumes the suspended caller with false when the user declines; unlike accepting, it stores
 * nothing.
 */
package com.zoho.livechat.android.modules.conversations.ui

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ChatConsentDeclineListener(
    private val continuation: Continuation<Boolean>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        continuation.resume(false)
    }
}
