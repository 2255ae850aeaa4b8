/*
 * Turns the upload's list callback into resuming a suspended coroutine, with the list as its
 * successful result.
 */
package com.dorritro.diagnose.core.utils

import kotlinx.coroutines.CancellableContinuation

/**
 * 截图上传回调
 * */
internal class UploadAllImagesContinuationCallback(
    private val continuation: CancellableContinuation<List<String>>
): (List<String>) -> Unit {

    override fun invoke(results: List<String>) {
        continuation.resumeWith(Result.success(results))
    }

}
