/*
 * Housekeeping over the AppDatabase event tables and their database file. The three delete methods
 * return at once on a null context and hand their work to a new IO coroutine, so callers get no
 * result and any exception is only logged. countByStatus is a suspend call that turns a null
 * context or a failed query into 0. getEventDbSize scans the app's databases folder for
 * app_event.db, and getEffectiveUseTime subtracts the finished background runs recorded through
 * appDCRunDao from an event's span.
 */
package com.dorritro.dc.lib.tool

import android.content.Context
import android.util.Log

import com.dorritro.dc.lib.db.AppDatabase
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.dc.lib.db.entity.AppDCRun
import com.dorritro.dc.lib.type.DCEnumRun

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 数据库增删改查的工具类
 */
object DCRoomTool {

    /**
     * 删除缓存数据
     *   删除 status = 0 和 status = 4 的记录, 清理运行记录,
     *   再按 status = 2 查询到的记录的创建时间删除 status = 2 的记录
     */
    fun deleteDB(context: Context?) {
        if (context == null){
            return
        }

        // The caller returns before any row is touched; the launched coroutine is not tied to any
        // lifecycle, and the catch below keeps every failure inside it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Status 0 and status 4 rows use the current time as the cutoff; only the status 0
                // count is kept, for the log.
                val countByStatus0 = AppDatabase.getDatabase(context).appDCDao.deleteByStatusBefore(0, System.currentTimeMillis())
                AppDatabase.getDatabase(context).appDCDao.deleteByStatusBefore(4, System.currentTimeMillis())
                DCLog.warn("dc_log", "删除了" + countByStatus0 + "条记录, status = 0")

                // Run records are cleared with the same current-time cutoff.
                AppDatabase.getDatabase(context).appDCRunDao.deleteBefore(System.currentTimeMillis())

                // When no status 2 row comes back, the coroutine ends here and no status 2 rows
                // are deleted; otherwise that row's create_time is the cutoff for the next delete.
                val latestUnreadEvent = AppDatabase.getDatabase(context).appDCDao.queryByStatus(2)
                    ?: return@launch
                DCLog.warn("dc_log", "删除查询id: " + latestUnreadEvent.id)

                var countV2 = AppDatabase.getDatabase(context).appDCDao.deleteByStatusBefore(2, latestUnreadEvent.create_time)
                DCLog.warn("dc_log", "删除了" + countV2 + "条记录")
            } catch (e: java.lang.Exception) {
                DCLog.warn("dc_log", "删除查询异常: " + e.message)
            }
        }
    }

    /**
     * 超过500K的删除
     * 查询数据库中超过500K的数据，删除
     */
    fun deleteDBBig(context: Context?) {
        if (context == null){
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 512000 is 500 × 1024, the same limit DCTool.shrinkLargeData applies to data
                // strings.
                val countLarge = AppDatabase.getDatabase(context).appDCDao.deleteBigData(512000L)
                DCLog.warn("dc_log", "查询长数据,删除了" + countLarge + "条记录")
            } catch (e: java.lang.Exception) {
                DCLog.warn("dc_log", "删除异常: " + e.message)
            }
        }
    }

    /**
     * 查询数据库中第250000条的数据，并删除它之前的数据
     */
    fun deleteDBMax(context: Context?) {
        if (context == null){
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null result ends the coroutine with nothing deleted; otherwise the found row's
                // create_time is the cutoff passed to deleteBefore.
                val event = AppDatabase.getDatabase(context).appDCDao.queryByOffset(250000)
                    ?: return@launch
                val count = AppDatabase.getDatabase(context).appDCDao.deleteBefore(event.create_time)
                DCLog.warn("dc_log", "250000条之前的数据, 删除了" + count + "条记录")
            } catch (e: java.lang.Exception) {
                DCLog.warn("dc_log", "250000条 - 删除查询异常: " + e.message)
            }
        }
    }


    /**
     * 查询指定 status 的记录条数, 异常时返回0
     */
    suspend fun countByStatus(context: Context?, status: Int): Int {
        if (context == null){
            return 0
        }

        // Any failure also returns 0, so a 0 result cannot tell an empty status from a failed
        // query.
        return try {
            val l = AppDatabase.getDatabase(context).appDCDao.countByStatus(status)
            l
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取数据库文件 app_event.db 的大小(字节)
     */
    fun getEventDbSize(context: Context?): Long {
        if (context == null){
            return 0
        }

        var size: Long = 0
        try {
            val path: String = context.getDataDir().toString() + "/databases"
            val f = File(path)
            // listFiles yields null when the folder is missing or unreadable, which leaves size at
            // 0.
            val arr: Array<File>? = f.listFiles()
            if (arr != null) {
                for (item in arr) {
                    if (!item.isFile) {
                        continue
                    }
                    // Only the first regular file with this exact name counts; its length is
                    // returned at once, and the readable text is built only for the log.
                    if (item.name == "app_event.db") {
                        size = item.length()
                        // Integer division with strict comparisons: 3,500,000 bytes logs as "3M",
                        // 2048 as "2K", and exactly 1024 as "1024B".
                        val len: String =if (item.length() > 1024 * 1024) (item.length() / 1024 / 1024).toString() + "M" else if (item.length() > 1024) (item.length() / 1024).toString() + "K" else item.length().toString() + "B"
                        DCLog.warn("dc_log", "db name: " + item.name + " len: " + len)

                        return size
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("dc_log", "查询数据库存储大小异常: " + e.message)
        }

        return size
    }

    /**
     * 计算事件的有效用时: 事件总时长减去期间在后台运行的时间
     */
    suspend fun getEffectiveUseTime(context: Context, event: AppDC): Long {
        val eventUseTime = event.time_end - event.time_start

        var eventRunBackgroundTime: Long = 0

        // Only runs returned for the event's start and end are considered; of those, only
        // BACKGROUND runs with a non-zero timestamp_end are summed, so a run whose end is still 0
        // adds nothing.
        val runList: List<AppDCRun> =
            AppDatabase.getDatabase(context).appDCRunDao.queryBetween(event.time_start, event.time_end)
        for (run in runList) {
            if (run.status == DCEnumRun.BACKGROUND.value
                && run.timestamp_end !=0L) {
                eventRunBackgroundTime +=
                    run.timestamp_end - run.timestamp_start
            }
        }

        // Example: an event from 1000 to 11000 with one finished background run from 3000 to 5000
        // gives 10000 − 2000 = 8000 (the log labels these ms).
        val effectiveUseTime = eventUseTime - eventRunBackgroundTime
        if (eventRunBackgroundTime > 0) {
            DCLog.debug("dc_log", "后台运行时间: " + eventRunBackgroundTime + "ms, 有效用时" + effectiveUseTime + "ms, event: " + event.event_public_id)
        }

        return effectiveUseTime
    }
}
