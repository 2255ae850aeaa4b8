/*
 * Finds the current process by matching its pid in ActivityManager.runningAppProcesses; the main
 * process is the one named after the package.
 */
package com.dorritro.lms.sdk.utils

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils

object ProcessUtils {
     @JvmStatic
     fun isMainProcess(): Boolean {
        return getCurrentProcessName() == Utils.getApp().packageName
    }

    fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val am = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null list or a missing pid yields "", which makes isMainProcess false.
        return am.runningAppProcesses?.find { it.pid == pid }?.processName ?: ""
    }

}
