/*
 * Passes whether the pre-chat form question result succeeded to an optional callback; with no
 * callback, invoke does nothing.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.common.result.SalesIQResult

internal class ChatViewModelSendPreChatFormQuestion(
    private val function: ((Boolean) -> Unit)?,
    private val result: SalesIQResult<Boolean>
) : suspend () -> Unit {

    override suspend fun invoke() {
        function?.invoke(
            result.isSuccess
        )
    }
}
