/*
 * Disables call controls, suspends six seconds, then re-enables them; if cancelled during the
 * delay, re-enabling is skipped.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import kotlinx.coroutines.delay

internal class InitiateNewChatCallDelay {

    suspend fun run() {
        ZSIQAVCallHelper.updateCallControls(isEnabled = false)
        delay(6000)
        ZSIQAVCallHelper.updateCallControls(isEnabled = true)
    }
}
