/*
 * Keeps one JSON string in report_cache.json, in a report_json folder under the app's external
 * cache directory. Both methods create the folder first and catch any Exception. A failed read,
 * including a missing file, returns "", the same as an empty cache.
 */
package com.dorritro.diagnose.core.utils.tools

import android.content.Context
import com.dorritro.commons.util.LLog
import java.io.File

/**
 *  json 缓存工具
 *
 */
internal object ReportCacheTool {

    @JvmStatic
    fun readReportCache(context: Context): String {
        var jsonData = ""
        try {
            val dbDir = "${context.externalCacheDir}/report_json"
            val std_db_dir = File(dbDir)
            if (!std_db_dir.exists()) {
                std_db_dir.mkdirs()
            }
            jsonData = File(dbDir + "/report_cache.json").readText()
        } catch (ex: Exception) {
            LLog.logError("report_json", "report_cache读取异常: ${ex.message}")
        }
        return jsonData
    }

    @JvmStatic
    fun writeReportCache(context: Context,json: String?) {
        try {
            val dbDir = "${context.externalCacheDir}/report_json"
            val std_db_dir = File(dbDir)
            if (!std_db_dir.exists()) {
                std_db_dir.mkdirs()
            }
            val cacheFile = File(dbDir + "/report_cache.json")
            // Replaces the whole file each time; a null json leaves the file empty.
            cacheFile.writeText(json ?: "")
        } catch (ex: Exception) {
            LLog.logError("report_json", "report_cache写入异常: ${ex.message}")
        }
    }
}
