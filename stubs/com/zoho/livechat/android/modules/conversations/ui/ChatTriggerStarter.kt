// Stand-in for the live-chat SDK's ChatTriggerStarter: starts a chat that the app asked for with a
// question and a department (kept locally, with its start callback), opens the chat screen for it,
// or reports why it could not start.
package com.zoho.livechat.android.modules.conversations.ui

import android.app.Activity
import android.content.Intent
import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ChatTriggerStarter {
    /**
     * Keeps the chat (id [chatId], asking [question] of the department) and its start callback, then
     * opens the chat screen when [openChat]; an [error] that still let the chat start goes to the fallback.
     */
    @JvmStatic
    fun startChat(
        question: String,
        chatId: String,
        openChat: Boolean,
        department: Channel.Department,
        callback: ZohoSalesIQResultCallback<VisitorChat>,
        fallbackCallback: ZohoSalesIQResultCallback<VisitorChat>,
        scope: CoroutineScope,
        activity: Activity,
        error: SalesIQError? = null
    ) {
        val chat = LiveChatUtil.getChatWithAnyId(chatId)
            ?: SalesIQChat(chatId, chatId, LiveChatUtil.getAnnonID(), LDChatConfig.getServerTime(), 0)
        chat.deptid = department.id
        chat.departmentName = department.name
        chat.question = question
        CursorUtility.syncConversation(chat)
        startChatCallbacks[chatId] = callback
        scope.launch {
            error?.let { fallbackCallback.onComplete(SalesIQResult.failure(it)) }
            if (openChat) {
                activity.startActivity(
                    Intent(activity, ChatActivity::class.java)
                        .putExtra("chid", chat.chid)
                        .putExtra("convID", chat.convID)
                        .putExtra("department_id", department.id)
                        .putExtra("department_name", department.name)
                        .putExtra("question", question)
                )
            }
        }
    }

    @JvmStatic
    fun startChatAfterError(
        question: String,
        chatId: String,
        openChat: Boolean,
        department: Channel.Department,
        callback: ZohoSalesIQResultCallback<VisitorChat>,
        fallbackCallback: ZohoSalesIQResultCallback<VisitorChat>,
        scope: CoroutineScope,
        activity: Activity,
        error: SalesIQError?
    ) = startChat(question, chatId, openChat, department, callback, fallbackCallback, scope, activity, error)

    /** The chat could not start: both callbacks hear why. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun reportError(
        callback: ZohoSalesIQResultCallback<VisitorChat>,
        fallbackCallback: ZohoSalesIQResultCallback<VisitorChat>,
        chatId: String,
        error: SalesIQError
    ) {
        callback.onComplete(SalesIQResult.failure(error))
        fallbackCallback.onComplete(SalesIQResult.failure(error))
    }
}
