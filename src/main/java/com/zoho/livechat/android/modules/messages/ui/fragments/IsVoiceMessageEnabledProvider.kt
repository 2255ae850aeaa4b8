/*
 * Wraps LiveChatUtil's voice-message check as a Boolean function that is re-evaluated every time
 * it is invoked.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Provides the voice-message enabled check.
 */
internal object IsVoiceMessageEnabledProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return LiveChatUtil.isVoiceMessageEnabled()
    }
}
