/*
 * Polls once a second whether the app has been initialized again, for about fifteen minutes, and
 * stops early if it has or if the thread is interrupted. Every exit returns success.
 */
package com.dorritro.diag.carpal.service.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.diagnose.view.BaseApp

class BackgroundTimeWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {}

    override fun doWork(): Result {
        LLog.logDebug("app_log", "处于后台开始倒计时")
        var time = 0
        while (true) {
            if (BaseApp.isAppInitialized) {
                LLog.logDebug("app_log", "后台开始倒计时提前恢复前台,终止任务");
                break
            } else if (time <= 5 * 60 * 3) {//15分钟
                time += 1
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    // Catching the exception cleared the thread's interrupt status, so it is set
                    // again before leaving the loop.
                    Thread.currentThread().interrupt()
                    break
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                LLog.logDebug("app_log", "处于后台超过15分钟,断开蓝牙")
                break
            }
        }
        return Result.success()
    }
}
