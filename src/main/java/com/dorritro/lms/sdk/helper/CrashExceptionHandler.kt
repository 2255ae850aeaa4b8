package com.dorritro.lms.sdk.helper

import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.UMEventUtils

/**
 * Sends only the "Event_Error" event name; neither t nor e is used.
 */
class CrashExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        UMEventUtils.onEvent(LMS.mContext, "Event_Error")
    }
}
