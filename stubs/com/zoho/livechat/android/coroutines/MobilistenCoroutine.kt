// Stand-in for the live-chat SDK's MobilistenCoroutine: the chat's long-lived coroutine scopes and its shared lock.
package com.zoho.livechat.android.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

object MobilistenCoroutine {
    /** Background work that outlives a screen; one failed job does not cancel the others. */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Work tied to the application's lifetime. */
    @JvmStatic
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Runs the block on the main thread, as callbacks into the UI need. */
    @JvmStatic
    fun execute(block: suspend CoroutineScope.() -> Unit): Job = applicationScope.launch(Dispatchers.Main, block = block)

    object MutexLock {
        /** Held while a conversation and its messages are updated together. */
        val conversationAndMessagesUpdateSyncMutex = Mutex()
    }
}
