/*
 * Serializes conversation and message updates behind one shared mutex.
 */
package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] while holding the conversation and messages update mutex.
 */
internal suspend fun CoroutineScope.launchInConversationAndMessageMutex(block: suspend CoroutineScope.() -> Unit)
= coroutineScope {
    // The lock is released when block returns, but coroutineScope keeps this call waiting for any
    // coroutines block launched.
    MobilistenCoroutine.MutexLock.conversationAndMessagesUpdateSyncMutex.withLock {
        block()
    }
}
