/*
 * Bridges a result callback to a coroutine: when the operation completes, the suspended caller
 * resumes with the result's data, which may be null.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import kotlinx.coroutines.CancellableContinuation

internal class EndCallResultCallback(
    private val continuation: CancellableContinuation<Any?>,
) : ZohoSalesIQResultCallback<Any?> {
    override fun onComplete(result: SalesIQResult<Any?>) {
        continuation.resumeWith(Result.success(result.data))
    }
}
