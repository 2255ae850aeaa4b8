/*
 * Updates the call status, waits 6000 ms, then calls it again in reset-only mode; the coroutine
 * stays suspended for that span.
 */
package com.zoho.livechat.android.modules.calls.domain

import kotlinx.coroutines.delay

internal class StartCallResultTask {
    suspend fun invoke() {
        ZSIQAVCallHelper.updateCallStatus(isResetOnly = false)
        delay(6000L)
        ZSIQAVCallHelper.updateCallStatus(isResetOnly = true)
    }
}
