/*
 * A suspend extension that just passes the message to the receiver callback.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal suspend fun ((Message) -> Unit).notifyLastOperatorMessage(message: Message) {
    invoke(message)
}
