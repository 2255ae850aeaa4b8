/*
 * Holds one shared concurrent map from id to a start chat callback; invokeStartChatCallback
 * completes an entry and then removes it.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import java.util.concurrent.ConcurrentHashMap

internal val startChatCallbacks: ConcurrentHashMap<String, ZohoSalesIQResultCallback<VisitorChat>> by lazy {
    ConcurrentHashMap()
}
