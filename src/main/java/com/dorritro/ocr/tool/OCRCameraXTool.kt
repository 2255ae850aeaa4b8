/*
 * Helpers for a CameraX scan screen: switching the torch, estimating scene brightness from frames,
 * and cutting a frame down to what the preview and scan box show. imageProxyToBitmap rotates a
 * frame upright and crops it to the preview's aspect ratio through cropToRatio, and cropScanRect
 * then cuts out the scan rectangle. analyzerLight runs downscale and bitmapToBytes on a background
 * coroutine. Its throttle time, frame index and last four brightness values live in this object,
 * so all callers share one history.
 */
package com.dorritro.ocr.tool

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView

import androidx.camera.core.Camera
import androidx.camera.core.ImageProxy
import androidx.camera.core.TorchState
import androidx.camera.view.PreviewView
import androidx.core.graphics.scale

import java.nio.ByteBuffer

import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OCRCameraXTool {

    private var frameIndex = 0
    var torchState = TorchState.OFF

    /**
     * 设置闪光灯模式：1 打开，2 关闭
     */
    fun setTorchMode(value: Int, camera: Camera?) {
        // The requested mode is stored before the checks, so torchState keeps it even with no
        // camera or no flash unit; values other than 1 and 2 are only stored.
        torchState = value
        if (camera == null) return
        if (!camera.cameraInfo.hasFlashUnit()) {
            return
        }
        when (torchState) {
            1 -> {
                // OPEN
                camera?.cameraControl?.enableTorch(true)
            }

            2 -> {
                // CLOSE
                camera?.cameraControl?.enableTorch(false)
            }

            else -> {
            }
        }
    }

    private var lastAnalyzeTime: Long = 0

    //亮度检测
    var lightCallback: ((isDark: Boolean)->Unit)? = null

    // 环形缓冲区存储最近4帧数据
    private var brightnessSamples : LongArray = longArrayOf(255,255,255,255)
    /**
     * Every slot starts at 255, so dark is reported only after four analysed frames all average at
     * or below this threshold.
     */
    private var brightnessThreshold = 50

    fun analyzerLight(cameraBitmap: Bitmap) {
        // Calls within 100 ms of the last analysis start are dropped; the timestamp is set here
        // before the coroutine starts.
        synchronized(this) {
            if (System.currentTimeMillis() - lastAnalyzeTime < 100) {
                return
            }
            lastAnalyzeTime = System.currentTimeMillis()
        }


        CoroutineScope(Dispatchers.IO).launch {
            // Any exception, including division by zero when the downscaled bitmap has fewer than
            // 10 pixels, drops only this frame and sends no callback.
            try {
                // 1. 缩小图片以减少计算量
                val bitmap = downscale(cameraBitmap, 200)
                // 2. 转为 输入缓冲区
                val makeSize = bitmap.width * bitmap.height
                val rgbaBuffer = bitmapToBytes(bitmap)
                // 3. 计算平均亮度（每10个像素采样一次）
                var total = 0L
                // Sums the mean of the R, G and B bytes (four bytes per pixel) of every tenth pixel
                // as 0..255; a 1920x1080 frame downscales to 200x112, so makeSize is 22400 and 2240
                // pixels are summed.
                for (i in 0 until makeSize step 10) { // 步长10减少计算量
                    val p = i * 4
                    val pixel = ((rgbaBuffer[p].toInt() and 0xFF) +
                        (rgbaBuffer[p + 1].toInt() and 0xFF) +
                        (rgbaBuffer[p + 2].toInt() and 0xFF)) / 3
                    total += pixel
                }
                // 4. 更新缓冲区
                val avgBrightness = total / (makeSize / 10)
                // Wrapping before the write keeps the index in 0..3, so the four slots are
                // overwritten in turn.
                var isDarkEnv = true
                synchronized(this@OCRCameraXTool) {
                    frameIndex %= brightnessSamples.size
                    brightnessSamples[frameIndex] = avgBrightness.toLong()
                    frameIndex++

                    // 5. 判断阈值（缓冲区内所有元素均不大于threshold时视为暗环境）
                    for (brightness in brightnessSamples) {
                        if (brightness > brightnessThreshold) {
                            isDarkEnv = false
                        }
                    }
                }
                bitmap.recycle()
                // The result is delivered on the main thread, so the callback may touch views.
                launch(Dispatchers.Main) {
                    lightCallback?.invoke(isDarkEnv)
                }
            } catch (e: Exception) {
                // 分析失败时忽略本帧
            }
        }
    }

    /**
     * 从相机图像中获取当前显示的 Bitmap
     *
     * @param imageProxy 相机帧图像
     * @return 转换后的 Bitmap
     */
    fun imageProxyToBitmap(imageProxy: ImageProxy, previewView: PreviewView): Bitmap {
        // 获取旋转角度并创建变换矩阵
        val rotateDegrees = imageProxy.imageInfo.rotationDegrees

        // 创建 Bitmap 并应用变换矩阵
        val originalBitmap = imageProxy.toBitmap()
        // Rotating by rotationDegrees turns the frame upright; at 90 or 270 degrees the new bitmap
        // has width and height swapped.
        val matrix = Matrix().apply {
            postRotate(rotateDegrees.toFloat())
        }

        val rotatedBitmap = Bitmap.createBitmap(
            originalBitmap,
            0,
            0,
            originalBitmap.width,
            originalBitmap.height,
            matrix,
            true // 启用过滤
        )
        // An unlaid-out preview has size 0, and cropToRatio then returns the rotated bitmap
        // uncropped.
        val targetWidth = previewView.width
        val targetHeight = previewView.height

        // 裁剪 Bitmap
        return cropToRatio(rotatedBitmap, targetWidth, targetHeight)
    }

    /**
     * 裁剪 bitmap
     */
    fun cropToRatio(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // Center-crops to the target ratio without scaling: a 1080x1920 source for a 1080x2160
        // target compares 0.5625 against 0.5, so width becomes 960 and x=(1080-960)/2=60.
        if (targetWidth <= 0 || targetHeight <= 0) return bitmap


        val sourceWidth = bitmap.width
        val sourceHeight = bitmap.height


        val sourceRatio = sourceWidth.toFloat() / sourceHeight
        val targetRatio = targetWidth.toFloat() / targetHeight

        // 计算裁剪区域
        val (cropWidth, cropHeight, x, y) = if (sourceRatio > targetRatio) {
            // 原图更宽，按高度裁剪
            val newWidth = (sourceHeight * targetRatio).toInt()
            val x = (sourceWidth - newWidth) / 2
            intArrayOf(newWidth, sourceHeight, x, 0)
        } else {
            // 原图更高，按宽度裁剪
            val newHeight = (sourceWidth / targetRatio).toInt()
            val y = (sourceHeight - newHeight) / 2
            intArrayOf(sourceWidth, newHeight, 0, y)
        }

        // 创建裁剪后的 Bitmap
        return Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight)
    }

    /**
     * 截取扫描区域的图片
     *
     * @param bitmap 相机捕获的原始 Bitmap（可能是预览尺寸）
     * @param scanCameraPreview 相机预览
     * @param scanRectImg 扫描框在预览中的视图
     * @return 裁剪后的扫描区域图片
     */
    fun cropScanRect(
        bitmap: Bitmap,
        scanCameraPreview: View,
        scanRectImg: ImageView
    ): Bitmap {
        try {
            // Scaling applies only when both sides differ from the preview by more than 5 pixels,
            // and uses the width ratio alone; a 540-wide bitmap under a 1080-wide preview gives
            // scale 0.5, so a box at x=100 starts at 50.
            if (abs(bitmap.width- scanCameraPreview.width) > 5 && abs(bitmap.height-scanCameraPreview.height) > 5) {
                val scale = bitmap.width.toFloat() / scanCameraPreview.width
                return Bitmap.createBitmap(
                    bitmap,
                    (scanRectImg.x * scale).toInt(),
                    (scanRectImg.y * scale).toInt(),
                    (scanRectImg.width * scale).toInt(),
                    (scanRectImg.height * scale).toInt()
                )
            } else {
                return Bitmap.createBitmap(
                    bitmap,
                    scanRectImg.x.toInt(),
                    scanRectImg.y.toInt(),
                    scanRectImg.width,
                    scanRectImg.height
                )
            }
        } catch (e: Exception) {
            // A rectangle reaching outside the bitmap makes createBitmap throw, and the whole
            // input bitmap is returned instead.
            return bitmap
        }
    }

    fun downscale(bitmap: Bitmap, maxSize: Int): Bitmap {
        // The longer side becomes maxSize with the ratio kept; a bitmap already that small is
        // returned as the same object.
        val scale = maxSize.toFloat() / max(bitmap.width, bitmap.height)
        if (scale >= 1f) return bitmap
        val newW = (bitmap.width * scale).toInt()
        val newH = (bitmap.height * scale).toInt()
        return bitmap.scale(newW, newH)
    }

    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        // The buffer is sized to getByteCount, and the bytes follow the bitmap's own pixel config
        // layout.
        val byteBuffer = ByteBuffer.allocate(bitmap.getByteCount())
        bitmap.copyPixelsToBuffer(byteBuffer)
        return byteBuffer.array()
    }
}
