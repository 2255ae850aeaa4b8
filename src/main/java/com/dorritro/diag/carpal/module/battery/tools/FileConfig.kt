/*
 * Resolves the folder where battery reports are saved. Reports go to the app's external Pictures
 * directory, or to filesDir when that is unavailable. Report type 2 goes to a sub folder created
 * on demand.
 */
package com.dorritro.diag.carpal.module.battery.tools

import android.content.Context
import android.os.Environment
import java.io.File

object FileConfig {
    @JvmStatic
    fun getPictureDir(context: Context): File {
        val sd = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // getExternalFilesDir returns null when shared storage isn't available, so filesDir is
        // used then.
        return sd ?: context.filesDir
    }

    @JvmStatic
    fun getReportPath(context: Context, reportType:Int): String {
        var path = getPictureDir(context).absolutePath
        // Cranking test reports are kept in their own sub folder
        if (reportType == 2) {
            path = path + File.separator + "CrankingTestReport"
        }
        val folder = File(path)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return path
    }

    @JvmStatic
    fun getReportFile(context: Context, reportType:Int): File {
        // Returns the report folder itself, not a file inside it.
        return File(getReportPath(context, reportType))
    }
}
