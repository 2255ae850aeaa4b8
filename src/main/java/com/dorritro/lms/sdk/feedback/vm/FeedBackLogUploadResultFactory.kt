/*
 * Each invoke creates a new MutableStateFlow whose starting value is null.
 */
package com.dorritro.lms.sdk.feedback.vm

import kotlinx.coroutines.flow.MutableStateFlow

object FeedBackLogUploadResultFactory : () -> MutableStateFlow<String?> {
    override fun invoke(): MutableStateFlow<String?> = MutableStateFlow(null)
}
