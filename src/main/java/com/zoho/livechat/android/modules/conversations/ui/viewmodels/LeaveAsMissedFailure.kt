package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError

/**
 * Clears the pending state and reports the error code of a failed request.
 */
internal class LeaveAsMissedFailure(
    private val function: (Any?) -> Unit,
    private val function1: (Any?) -> Unit,
    private val error: SalesIQResult.Error,
) {


    suspend operator fun invoke() {
        // function is cleared with null before function1 receives the error code, which is mapped
        // under the Conversations module.
        function(null)
        function1(SalesIQError.fromResultError(error, SalesIQError.Module.Conversations).code)
    }
}
