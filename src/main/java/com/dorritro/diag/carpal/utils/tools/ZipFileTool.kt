/*
 * Reads the version of a zip stored in assets without touching installed data. The asset is copied
 * to the external cache and unpacked into cache/zip/<name>. The first Diag.ini found there is then
 * read through IniUtil.getDiagVersion. Each call overwrites the previous copy and extraction.
 */
package com.dorritro.diag.carpal.utils.tools

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.util.IniUtil
import java.io.File
import java.io.FileOutputStream
import net.lingala.zip4j.ZipFile

object ZipFileTool {
    private fun copyAssetTo(context: Context, fileName: String, toPath: String): File {
        val file = File(toPath)
        file.parent?.let { File(it).mkdirs() }
        // Opening FileOutputStream afterwards truncates any earlier copy, so the copy always
        // matches the asset.
        file.createNewFile()
        context.assets.open(fileName).use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        return file
    }

    fun readZipVersion(zipFileName: String) : String {
        val file = copyAssetTo(
            Utils.getApp(),
            zipFileName,
            "${Utils.getApp().externalCacheDir!!.absolutePath}/$zipFileName"
        )
        val zipDir = unzipToCache(file) ?: ""
        LLog.logDebug("123", "zipDir: $zipDir")
        val iniPath = findFile(zipDir, "Diag.ini")
        LLog.logDebug("123", "查询ini文件: $iniPath")
        // Passes the folder that holds Diag.ini, and the zip name without ".zip" as the name.
        return IniUtil.getDiagVersion(iniPath.replace("/Diag.ini", ""), zipFileName.replace(".zip", ""))
    }

    /**
     * Depth-first search that checks the files directly in dirPath before recursing into
     * subfolders. It stops at the first path found and returns "" when nothing matches.
     */
    private fun findFile(dirPath: String, file: String) : String {
        var fileName = ""
        File(dirPath).listFiles()?.forEach { tempFile ->
            if (tempFile.isFile && tempFile.name == file) {
                fileName = tempFile.path
            }
        }

        if (fileName.isBlank()) {
            File(dirPath).listFiles()?.forEach { tempFile ->
                if (tempFile.isDirectory && fileName.isBlank()) {
                    fileName = findFile(tempFile.path, file)
                }
            }
        }
        return fileName
    }

    fun unzipToCache(zipFile: File) : String? {
        val unzipDir = "${Utils.getApp().externalCacheDir!!.absolutePath}/zip/${zipFile.name.replace(".zip", "")}"
        // Clears the previous extraction so that findFile cannot pick up stale files from an older
        // zip.
        File(unzipDir).deleteRecursively()
        return if (zipFile.isFile) {
            val zip = ZipFile(zipFile)
            zip.extractAll(unzipDir)
            unzipDir
        } else {
            Log.d("123", "zipFile不是文件")
            null
        }
    }

}
