package com.dorritro.lms.sdk.helper

import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.UMEventUtils

/**
 * Sends only the "Event_Error" event name, then passes t and e to the previous default handler.
 */
class CrashExceptionHandler : Thread.UncaughtExceptionHandler {
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        UMEventUtils.onEvent(LMS.mContext, "Event_Error")
        previousHandler?.uncaughtException(t, e)
    }
}
