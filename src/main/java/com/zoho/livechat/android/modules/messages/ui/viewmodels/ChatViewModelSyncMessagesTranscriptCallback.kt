/*
 * Calls the optional callback with false and returns its result, or null when no callback is set.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class ChatViewModelSyncMessagesTranscriptCallback(
    private val function: ((Boolean) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return function?.invoke(false)
    }
}
