/*
 * Runs the multiple-chat restriction check on the IO dispatcher, then passes the boolean to the
 * callback in the caller's context.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun isMultipleChatRestrictedAsync(callback: (Boolean) -> Unit) {
    val result = withContext(Dispatchers.IO) {
        LiveChatUtil.checkMultipleChatRestriction()
    }
    callback(result)
}
