/*
 * Exposes LiveChatUtil's file-sharing check as a no-argument Boolean function, evaluated on each
 * call.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.utils.LiveChatUtil

internal object IsFileSharingEnabledProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return LiveChatUtil.isFileSharingEnabled()
    }
}
