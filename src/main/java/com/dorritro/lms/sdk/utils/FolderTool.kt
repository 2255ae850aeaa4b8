/*
 * Prepares the app's files directory under the external storage root and asks the media scanner to
 * index a saved file. Both functions report outcomes only through TLog and return nothing.
 */
package com.dorritro.lms.sdk.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File

/**
 * 安全创建目录
 */
fun getSafeExternalFilesDir(context: Context) {
    try {
        val rootPath=Environment.getExternalStorageDirectory()
        // The path is built from the storage root and package name. A false mkdirs, an unwritable
        // directory or an exception is only logged, so callers cannot tell whether the directory
        // is usable.
        val targetDir = File(rootPath,"Android/data/"+context.packageName+"/files")
        // 检查目录是否存在，不存在则创建
        if (!targetDir.exists()) {
            val isSuc=targetDir.mkdirs()
            TLog.e("bcf","目录创建结果--"+isSuc)
        }
        // 检查是否真的创建成功并可写
        if (targetDir.exists() && targetDir.canWrite()) {
            TLog.e("bcf","目录创建成功")
        }else
            TLog.e(("bcf"),"目录创建失败")
    } catch (e: Exception) {
       TLog.e("bcf","目录创建失败--"+e)
    }

}

 fun saveToGallery(context: Context, file: File, mimeType: String) {
     // The scan runs asynchronously, and its callback only logs the path and the resulting uri.
     MediaScannerConnection.scanFile(
         context,
         arrayOf(file.absolutePath),
         arrayOf(mimeType)
     ) { path, uri ->
         TLog.d("bcf", "Scanned: $path -> uri=$uri")
     }

}
