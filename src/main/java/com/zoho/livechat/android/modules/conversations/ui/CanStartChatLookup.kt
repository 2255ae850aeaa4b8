/*
 * Resolves an id, which may be null, to a stored chat through LiveChatUtil and returns that
 * lookup's result as is.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal fun canStartChatCheckLookup(id: String?): SalesIQChat? =
    LiveChatUtil.getChatWithAnyId(id)
