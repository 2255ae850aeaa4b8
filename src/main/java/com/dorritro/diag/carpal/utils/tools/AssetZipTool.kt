/*
 * Keeps an unpacked diagnostic folder in step with a zip bundled in the assets. If the folder has
 * no matching language text file, it is deleted and re-extracted. Otherwise the Diag.ini version
 * on disk is compared with the version ZipFileTool reads from the asset zip, and the folder is
 * rebuilt only when the asset is newer. Extraction goes to the shared unzip root, not to dir
 * itself.
 */
package com.dorritro.diag.carpal.utils.tools

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.IniUtil
import com.dorritro.framework.ZipUtils
import com.dorritro.lms.sdk.utils.LanguageUtils
import java.io.File
import java.util.Locale

object AssetZipTool {
    /**
     * 查询asset中是否有更加新的zip
     *
     * 目录中存在text_en.dat或当前语言的text文件时，读取Diag.ini版本和asset中zip的版本进行比较
     *      asset版本更高时，删除整个目录，并重新解压
     * 不存在时，删除整个目录，并重新解压
     */
    fun updateFromAssetZip(dir: String, zipName: String) {
        // For example, "EOBD.zip" gives "EOBD", which is passed to IniUtil.getDiagVersion as the
        // name.
        val name = zipName.replace(".zip", "")
        try {
            val sourceFile = File(dir)
            val fileName = "text_${LanguageUtils.getCurrentLanguage()}.dat".lowercase(Locale.ENGLISH)
            // listFiles returns null when dir does not exist. stateFile is then null, so a missing
            // folder is treated as needing extraction.
            val fileList = sourceFile.listFiles()

            val stateFile =  fileList?.find { it.name.lowercase(Locale.ENGLISH) == fileName || it.name.lowercase(Locale.ENGLISH) == "text_en.dat" }

            if (stateFile == null) {
                LLog.logWarn("app_log", "当前版本缺少text_en.dat或$fileName, 删除目录 ${dir}")
                FileUtils.delete(sourceFile)
                extractZip(zipName)
            } else {
                val version = IniUtil.getDiagVersion(dir, name)
                val assetVersion = ZipFileTool.readZipVersion(zipName)
                LLog.logDebug("app_log", "asset zip version: $assetVersion, zipName: $zipName")
                LLog.logDebug("app_log", "unzip version: $version, name: $name, dir: $dir")

                // Versions are compared as floats after every "V" is removed. For example, asset
                // "V2.05" against disk "V2.01" gives 2.05 > 2.01, so the folder is rebuilt. A
                // version that is not numeric throws and is caught below, which leaves the folder
                // untouched.
                if (version != null && assetVersion.isNotEmpty() && version.isNotEmpty() && assetVersion.replace("V", "").toFloat() > version.replace("V", "").toFloat()) {
                    LLog.logWarn("app_log", "当前版本低于asset版本, 删除目录 ${dir}")
                    FileUtils.delete(sourceFile)
                    extractZip(zipName)
                }
            }
        } catch (e: Exception) {
            LLog.logError("app_log", "判断zip版本${name}异常: ${e.message}")
        }
    }

    private fun extractZip(zipName: String) {
        try {
            // Extracts from assets into FolderUtil.getUnzipRootPath(). The result is only logged,
            // and any failure is logged and swallowed.
            val result = ZipUtils.unzipFromAssets(Utils.getApp(), zipName, FolderUtil.getUnzipRootPath(), true)
            LLog.logWarn("app_log", "解压结果: $result")
        } catch (e: Exception) {
            LLog.logError("app_log", "判断${zipName}异常: ${e.message}")
        }
    }
}
