/*
 * Holds the legacy start chat callbacks keyed by id; invokeStartChatCallback completes an entry,
 * removes it and returns it.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import java.util.concurrent.ConcurrentHashMap

internal val startChatLegacyCallbacks: ConcurrentHashMap<String, ZohoSalesIQResultCallback<VisitorChat>> by lazy {
    ConcurrentHashMap()
}
