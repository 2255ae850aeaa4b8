/*
 * Completion handler for recording consent that ignores the granted flag and does nothing.
 */
package com.zoho.livechat.android.modules.calls.domain

import kotlin.Unit

internal object RecordingConsentCompletionHandler : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        /* No op */
    }
}
