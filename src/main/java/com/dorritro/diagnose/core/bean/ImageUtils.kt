/*
 * Shrinks local photos and uploads them in sequence. saveCompressedImage decodes a file with a
 * power-of-two sample size, applies its EXIF orientation and writes a quality-75 JPEG with a TEMP_
 * prefix under filesDir/pending_upload, which isTempFile recognises. uploadBatch walks a path
 * list, passes http paths through, uploads the rest via LMS and starts the next item only from the
 * upload callback.
 */
package com.dorritro.diagnose.core.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.tab.UpFileBean
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.bean.CommonBean

import java.io.File
import java.io.FileOutputStream

object ImageUtilsKt {

    // 在应用内部存储一个固定的子目录
    const val TEMP_DIR_NAME = "pending_upload"

    /**
     * Doubles the factor while both halved sides stay at least reqWidth. Example: 4000x3000 with
     * 1080 gives halves 2000x1500; 1 passes and becomes 2, then 1000 < 1080 stops the loop, so the
     * result is 2. If neither side exceeds reqWidth, 1 is kept.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqWidth || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqWidth && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Only the flips and the 90/180/270 rotations build a matrix; any other orientation returns
     * the same instance, which the caller checks before recycling.
     */
    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)

            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)

            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)

            // 顺时针旋转90度
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)

            // 顺时针旋转270度
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)

            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 判断文件是否是我们压缩后生成的临时文件
     */
    fun isTempFile(context: Context, filePath: String): Boolean {
        val file = File(filePath)
        val tempDir = File(context.filesDir, TEMP_DIR_NAME)
        // All three must hold: the path lies under filesDir/pending_upload, the name has the TEMP_
        // prefix given by saveCompressedImage, and the file still exists.
        return file.absolutePath.contains(tempDir.absolutePath) && file.name.startsWith("TEMP_") && file.exists()
    }

    /**
     * Returns the input for http or existing temp paths, an empty string when the source is not a
     * regular file, null when decoding fails, and otherwise the new file's absolute path.
     */
    fun saveCompressedImage(context: Context, sourcePath: String): String? {
        if (sourcePath.startsWith("http")) {
            return sourcePath
        }
        if (isTempFile(context, sourcePath)) {
            return sourcePath
        }
        val file = File(sourcePath)
        if (!file.isFile) {
            LLog.logError("bcf", "saveCompressedImage 文件不存在: $sourcePath")
            return ""
        }
        val exifInterface = ExifInterface(sourcePath)
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // 步骤1：先解码获取尺寸
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(sourcePath, options)
        // 步骤2：计算采样率（压缩尺寸）
        val compressSize = 1080
        options.apply {
            inSampleSize = calculateInSampleSize(options, compressSize)
            inJustDecodeBounds = false
        }
        // 步骤3：真正解码图片（会根据采样率压缩内存占用）
        val originalBitmap: Bitmap = BitmapFactory.decodeFile(sourcePath, options) ?: return null
        val rotatedBitmap = rotateBitmap(originalBitmap, orientation)
        // Recycle the original only when rotation made a new bitmap, because otherwise compress
        // below still uses it.
        if (rotatedBitmap != originalBitmap) {
            originalBitmap.recycle()
        }
        // 在应用的 filesDir 下创建一个专用目录
        val tempDir = File(context.filesDir, TEMP_DIR_NAME)
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        // 使用时间戳生成唯一文件名
        val outputFile = File(tempDir, "TEMP_${System.currentTimeMillis()}_${(0..1000).random()}.jpg")
        FileOutputStream(outputFile).use { out ->
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
        }
        rotatedBitmap.recycle()
        return outputFile.absolutePath
    }

    /**
     * Each call handles imagePaths[index] and recurses with index + 1, either directly for http
     * paths or from the upload callback, so uploads run one at a time and results keep input
     * order.
     */
    fun uploadBatch(
        imagePaths: List<String>, //待上传图片
        index: Int = 0, //图片下标
        results: MutableList<String> = mutableListOf(),//成功图片
        onAllFinished: (List<String>) -> Unit //上传完成
    ) {
        try {
            // An empty list reaches this at once and reports empty results.
            if (index >= imagePaths.size) {
                LLog.logError("bcf", "-- uploadBatch -- all finished")
                onAllFinished(results) // 所有任务完
                return
            }
            val imagePath = imagePaths[index]
            if (imagePath.startsWith("http")) {
                LLog.logError("bcf", "-- uploadBatch -- is http")
                results.add(imagePath)
                uploadBatch(imagePaths, index + 1, results, onAllFinished)
                return
            }
            val uploadApi = LMS.getInstance()
            uploadApi.uploadFile(File(imagePath), 1, 134, 20) { response: CommonBean ->
                if (response.code == 2000 && response.data != null && response.data.isNotBlank()) {
                    val bean = GsonUtils.fromJson(response.data, UpFileBean::class.java)
                        results.add(bean.url)
                    if (isTempFile(Utils.getApp(), imagePath)) {
                        File(imagePath).delete()
                    }
                    LLog.logError("bcf", "-- uploadBatch -- upload success [url]:${bean.url}")
                } else {
                    LLog.logError("bcf", "-- uploadBatch -- upload fail : ${GsonUtils.toJson(response)}")
                }
                uploadBatch(imagePaths, index + 1, results, onAllFinished)
            }
        } catch (e: Exception) {
            // A synchronous exception ends the batch early, reporting only the URLs gathered so
            // far.
            LLog.logInfo("bcf", "uploadBatch error ${e.message}")
            onAllFinished(results)
        }
    }
}
