/*
 * Checks the native libraries in a directory against the MD5 values listed in
 * FileCheck/FileInfo.ini under that directory. verifyLibDir finds the ini and has parseIniFile
 * turn its key = value lines into file-name-to-hash pairs. It then hashes each named file with
 * getFileMd5 and stops at the first missing file, read error or mismatch. A missing ini counts as
 * a pass, while an ini with no usable entries counts as a failure.
 */
package com.dorritro.diagnose.core.utils

import com.dorritro.commons.util.LLog
import java.io.File
import java.security.MessageDigest

object SoFileChecker {
    const val TAG = "SoFileChecker"
    /**
     * 校验指定目录下的所有 so 文件
     * @param libDir  类似 /data/user/0/your.package/lib/arm64
     */
    fun verifyLibDir(libDir: File?): Boolean {
        if (libDir == null || !libDir.exists() || !libDir.isDirectory) {
            LLog.logError(TAG, "libDir 路径无效: $libDir")
            return false
        }
        // The ini sits at libDir/FileCheck/FileInfo.ini, but the files it names are resolved
        // directly under libDir.
        var checkFilePath = libDir
        // 校验 FileCheck/FileInfo.ini（存放各So的名称和MD5信息）
        checkFilePath = File(checkFilePath, "FileCheck")
        val fileInfoFile = File(checkFilePath, "FileInfo.ini")
        if (!fileInfoFile.exists()) {
            // 未找到配置文件时跳过校验
            LLog.logError(TAG, "跳过MD5校验 = 未找到 FileInfo.ini: " + fileInfoFile.absolutePath)
            return true
        }

        // 解析 FIleInfo.ini 文件（存放文件名和md5的code，md5通过转hex的md5转换实现）
        val soInfoMap: Map<String, String> = parseIniFile(fileInfoFile)
        if (soInfoMap.isEmpty()) {
            LLog.logError(TAG, "FileInfo.ini 中未找到任何有效配置")
            return false
        }

        // 遍历所有需要校验的 so 文件
        for ((fileName, expectMd5) in soInfoMap) {
            // Entries are checked in the ini's line order, since mutableMapOf keeps insertion
            // order; a name listed twice is checked once, against its last hash.
            val soFile = File(libDir, fileName)
            if (!soFile.exists()) {
                LLog.logError(TAG, " 缺少文件: $fileName")
                return false
            }
            val actualMd5: String?
            try {
                // A file that cannot be read fails the whole check, the same as a mismatch.
                actualMd5 = getFileMd5(soFile)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            // Case is ignored, so an uppercase hex hash in the ini matches the lowercase string
            // that getFileMd5 returns.
            if (!expectMd5.equals(actualMd5, ignoreCase = true)) {
                LLog.logError(
                    TAG, """
                       文件 MD5 不匹配: $fileName
                       expected: $expectMd5
                       actual:   $actualMd5
                    """.trimIndent()
                )
                return false
            }
        }
        LLog.logError(TAG, "所有 SO 文件校验通过！")
        return true
    }

    /** 计算文件的 MD5 */
    fun getFileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        // Streams the file in 4096-byte chunks so a large library is never loaded whole into
        // memory; use closes the stream even if a read throws.
        file.inputStream().use { input ->
            val buf = ByteArray(4096)
            var len: Int
            while (input.read(buf).also { len = it } != -1) {
                digest.update(buf, 0, len)
            }
        }
        val bytes = digest.digest()
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters; a
        // negative byte such as -1 formats as "ff", not as a signed value.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /** 解析 FileInfo.ini 文件，格式为 key = value */
    fun parseIniFile(iniFile: File): Map<String, String> {
        val map = mutableMapOf<String, String>()
        iniFile.forEachLine { line ->
            val cleanLine = line.trim()
            // Blank lines, section headers such as [section] and lines without "=" are skipped.
            if (cleanLine.isEmpty() || cleanLine.startsWith("[") || !cleanLine.contains("=")) return@forEachLine
            // Splitting only at the first "=" keeps any later "=" in the value, so "a.so = x=y"
            // yields key "a.so" and value "x=y".
            val parts = cleanLine.split("=", limit = 2)
            if (parts.size == 2) {
                val key = parts[0].trim()
                val value = parts[1].trim()
                map[key] = value
            }
        }
        return map
    }
}
