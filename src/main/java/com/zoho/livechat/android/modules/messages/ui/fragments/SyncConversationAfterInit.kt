/*
 * Passes the fragment's current chat, possibly null, to CursorUtility for conversation syncing.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.provider.CursorUtility

internal fun syncConversationAfterInit(fragment: ChatFragment) {
    CursorUtility.syncConversation(fragment.chat)
}
