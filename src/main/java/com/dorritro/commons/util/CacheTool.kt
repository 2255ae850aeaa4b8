/*
 * Reads and writes text cache files at externalCacheDir/dirName/fileName.json, creating the
 * directory first when it is missing. Errors are logged and swallowed. read then returns an empty
 * string, and write leaves only the log entry.
 */
package com.dorritro.commons.util

import android.content.Context
import java.io.File

object CacheTool
{
    @JvmStatic
    fun read(context: Context,dirName: String?,fileName: String?): String
    {
        try
        {
            // A null externalCacheDir, dirName or fileName becomes the text null inside the path
            // rather than throwing.
            val cache_path = context.externalCacheDir.toString() + "/" + dirName + "/" + fileName + ".json"
            val dir = File(context.externalCacheDir.toString() + "/" + dirName)
            if (!dir.exists())
            {
                dir.mkdirs()
            }
            return File(cache_path).readText()
        }
        catch (e: Exception)
        {
            LLog.logError(dirName.toString(),fileName + "读取异常: " + e.message)
            return ""
        }
    }

    @JvmStatic
    fun write(context: Context,data: String?,dirName: String?,fileName: String?)
    {
        try
        {
            val cache_path = context.externalCacheDir.toString() + "/" + dirName + "/" + fileName + ".json"
            val dir = File(context.externalCacheDir.toString() + "/" + dirName)
            if (!dir.exists())
            {
                dir.mkdirs()
            }
            // Null data writes an empty file, replacing any earlier contents.
            File(cache_path).writeText(data?:"")
        }
        catch (e: Exception)
        {
            LLog.logError(dirName.toString(),fileName + ": " + e.message)
        }
    }
}
