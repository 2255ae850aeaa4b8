/*
 * A function object that returns LiveChatUtil.getAnnonID() on each call.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.utils.LiveChatUtil

internal object VisitorWmsIdProvider : () -> String {
    override fun invoke(): String = LiveChatUtil.getAnnonID()
}
