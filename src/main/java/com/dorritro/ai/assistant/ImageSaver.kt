/*
 * Writes a bitmap as a full-quality JPEG into a Pictures subfolder and reports the outcome with a
 * toast. On Android 10 and later it inserts a pending MediaStore row, streams the image into it
 * and then clears the pending flag; below that it writes a file under the public Pictures
 * directory and asks the media scanner to index it.
 */
package com.dorritro.ai.assistant

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dorritro.lms.sdk.weiget.TToast
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageSaver {

    /**
     * 保存图片到相册
     * 自动处理 Android 10+ 的分区存储(Scoped Storage)以及旧版本的文件写入
     * @param context 上下文
     * @param bitmap 要保存的位图
     * @param folderName 相册下的文件夹名称，默认为 "AIImages"
     */
    fun saveToGallery(context: Context, bitmap: Bitmap, folderName: String = "AIImages") {
        // Names have one-second resolution, so two saves within the same second produce the same
        // name.
        val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 (API 29) 及以上：使用 MediaStore
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // 指定相对路径（如 Pictures/AIImages）
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName)
                // 标记为挂起状态，防止其他应用在写入过程中访问
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            // A null uri means the provider refused the row; the else branch reports failure.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            if (uri != null) {
                try {
                    // use closes the stream before the pending flag is cleared, so the image is
                    // complete when other apps can see it.
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        // 100 为压缩质量，范围 0-100
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }

                    // 写入完成，更新状态为非挂起
                    contentValues.clear()
                    // Clearing before this put means the update below changes only IS_PENDING, not
                    // the name or path.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                    TToast.shortToast(context,context.getString(R.string.tip_save_success), 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes the pending row so a failed write leaves no half-written entry.
                    resolver.delete(uri, null, null)
                    TToast.shortToast(context,context.getString(R.string.liveData_save_error), 0)
                }
            } else {
                TToast.shortToast(context,context.getString(R.string.liveData_save_error), 0)
            }
        } else {
            // Android 9 (API 28) 及以下：使用传统文件流
            val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName)

            // If the folder is missing and cannot be created, the method reports failure and
            // returns before any write.
            if (!storageDir.exists()) {
                val created = storageDir.mkdirs()
                if (!created) {
                    TToast.shortToast(context,context.getString(R.string.liveData_save_error), 0)
                    return
                }
            }

            val imageFile = File(storageDir, fileName)
            try {
                FileOutputStream(imageFile).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }

                // 将图片插入系统媒体库
                MediaScannerConnection.scanFile(context, arrayOf(imageFile.absolutePath), arrayOf("image/jpeg"), null)
                // The scan runs without a callback, so success is reported as soon as the file is
                // written, not when indexing ends.
                TToast.shortToast(context,context.getString(R.string.tip_save_success), 0)

            } catch (e: Exception) {
                e.printStackTrace()
                TToast.shortToast(context,context.getString(R.string.liveData_save_error), 0)
            }
        }
    }

}
