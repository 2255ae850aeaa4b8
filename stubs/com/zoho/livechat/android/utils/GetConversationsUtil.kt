// Stand-in for the live-chat SDK's GetConversationsUtil: a task that brings the visitor's conversations
// up to date (here they are all kept locally) and then runs its callback.
package com.zoho.livechat.android.utils

class GetConversationsUtil(
    @Suppress("unused") private val avuid: String?,
    @Suppress("unused") private val cvuid: String?,
    private val onComplete: () -> Unit
) : Runnable {
    private var conversationId: String? = null

    /** Limits the task to one conversation. */
    fun setConversationId(conversationId: String?) {
        this.conversationId = conversationId
    }

    override fun run() {
        onComplete()
    }
}
