/*
 * Reports a chat lookup outcome to a callback. The result is a success carrying the given
 * VisitorChat when the lookup found a chat, and a ChatNotFound failure otherwise.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult

internal fun notifyGetResult(
    lookupChat: SalesIQChat?,
    callback: ZohoSalesIQResultCallback<VisitorChat>,
    visitorChat: VisitorChat
) {
    // Only whether lookupChat is null matters here; the VisitorChat reported on success is the one
    // the caller passed in, not one built from lookupChat.
    if (lookupChat != null) {
        callback.onComplete(SalesIQResult.success(visitorChat))
    } else {
        callback.onComplete(SalesIQResult.failure(SalesIQError.ChatNotFound))
    }
}
