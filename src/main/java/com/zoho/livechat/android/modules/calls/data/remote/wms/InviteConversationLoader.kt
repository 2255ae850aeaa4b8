/*
 * Turns a callback-based conversation fetch into a suspend call: load waits until the fetch task's
 * callback runs, then leaves the locally stored chat for the response's conversation id in the
 * shared chatHolder for later steps such as the transcript sync.
 */
package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.utils.GetConversationsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Fetches the conversation for the response's conversation id and puts the matching local [SalesIQChat]
 * into [chatHolder] once the fetch completes.
 */
internal class InviteConversationLoader(
    private val chatHolder: Ref.ObjectRef<SalesIQChat?>,
    private val handler: CallsEventHandler,
    private val response: MediaResponse,
) {
    suspend fun load() {
        // The coroutine resumes only from the task's callback, and there is no timeout, so load
        // stays suspended if that callback never runs.
        suspendCoroutine { continuation ->
            val task =
                GetConversationsUtil(
                    LiveChatUtil.getAVUID(),
                    LiveChatUtil.getCVUID(),
                ) {
                    chatHolder.element = handler.conversationsLocalDataSource.getChatFromConversationId(response.conversationId)
                    continuation.resume(Unit)
                }
            // The conversation id is set before the task is handed to the executor, so it is in
            // place when the task runs.
            task.setConversationId(response.conversationId)
            LiveChatUtil.submitTaskToExecutorServiceSafely(task)
        }
    }
}
