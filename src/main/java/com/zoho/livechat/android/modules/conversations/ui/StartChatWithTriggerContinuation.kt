/*
 * Continues a triggered chat start by choosing the next step from an earlier result. On success it
 * starts the chat directly. A recoverable error starts the chat through the after-error path and
 * passes that error along. Any other failure is reported to the callbacks together with the second
 * text. The texts, flag, department, callbacks, scope and activity are held only to be passed on
 * to ChatTriggerStarter.
 */
package com.zoho.livechat.android.modules.conversations.ui

import android.app.Activity
import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import kotlinx.coroutines.CoroutineScope

internal class StartChatWithTriggerContinuation(
    private val salesIqResult: SalesIQResult<*>,
    private val firstText: String,
    private val secondText: String,
    private val flag: Boolean,
    private val department: Channel.Department,
    private val callback: ZohoSalesIQResultCallback<VisitorChat>,
    private val fallbackCallback: ZohoSalesIQResultCallback<VisitorChat>,
    private val scope: CoroutineScope,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // This stays null on the success and reporting paths; only the recoverable branch sets it.
        var result: SalesIQError? = null
        if (salesIqResult.isSuccess) {
            // The error argument is left to its default value
            ChatTriggerStarter.startChat(
                firstText,
                secondText,
                flag,
                department,
                callback,
                fallbackCallback,
                scope,
                activity
            )
        } else if (salesIqResult.error == SalesIQError.RECOVERABLE_ERROR) {
            // The inner check repeats the branch condition, so result is always RECOVERABLE_ERROR
            // when startChatAfterError is called.
            if (salesIqResult.error == SalesIQError.RECOVERABLE_ERROR) result =
                SalesIQError.RECOVERABLE_ERROR
            ChatTriggerStarter.startChatAfterError(
                firstText,
                secondText,
                flag,
                department,
                callback,
                fallbackCallback,
                scope,
                activity,
                result
            )
        } else {
            // Only non-recoverable failures reach here, so error must be non-null or the !!
            // throws NullPointerException.
            ChatTriggerStarter.reportError(
                callback,
                fallbackCallback,
                secondText,
                salesIqResult.error!!
            )
        }
    }
}
