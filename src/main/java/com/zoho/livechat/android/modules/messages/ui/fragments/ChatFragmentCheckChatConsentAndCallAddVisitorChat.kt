/*
 * Suspends until awaitChatData returns for the given chat's chid; no other field of the chat is
 * used.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat

private suspend fun ChatFragment.checkChatConsentAndCallAddVisitorChat(salesIQChat: SalesIQChat) {
    awaitChatData(salesIQChat.chid)
}
