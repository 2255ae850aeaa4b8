/*
 * Records chat consent when the user accepts the consent dialog, then resumes the waiting caller
 * with true.
 */
package com.zoho.livechat.android.modules.conversations.ui

import android.content.DialogInterface
import com.zoho.livechat.android.config.DeviceConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ChatConsentAcceptListener(
    private val continuation: Continuation<Boolean>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Store the consent before resuming the waiting caller
        DeviceConfig.getPreferences()?.edit()?.putBoolean("chat_gdpr_consent", true)?.commit()
        // The caller gets true even when preferences are null, because the safe-call chain then
        // skips the write.
        continuation.resume(true)
    }
}
