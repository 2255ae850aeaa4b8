/*
 * Runs a back-camera capture screen that hands one photo path back to its caller. The permission
 * checks and the SurfaceHolder callbacks both lead to startCameraPreview. The preview opens only
 * when the surface exists and camera permission is granted, with isSurfaceCreated and the nullable
 * camera field as the shared state that gates it. A shot is written as a JPEG to app-specific
 * external storage and shown rotated while the camera is released. Confirm shrinks files of 1 MB
 * or more and returns the resulting path under the extra "PATH" with RESULT_OK, while retake
 * reopens the preview.
 */
package com.dorritro.lms.sdk.activity.hd

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Environment
import android.view.SurfaceHolder
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivityCameraBinding
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.weiget.TToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraActivity : LmsBaseActivity(), SurfaceHolder.Callback, Camera.PictureCallback {

    /**
     * Inflated on first access; setLayoutView and every view lookup share this one instance.
     */
    private val mBinding by lazy {
        ActivityCameraBinding.inflate(layoutInflater)
    }

    /**
     * Null whenever no camera is open; releaseCamera resets it, and captureImage and
     * surfaceChanged skip their camera work while it is null.
     */
    private var camera: Camera? = null
    /**
     * Set in onPictureTaken before the bytes are written; confirm does nothing while it is null.
     */
    private var currentPhotoFile: File? = null
    /**
     * True between surfaceCreated and surfaceDestroyed; preview starts are gated on it because
     * setPreviewDisplay needs a live surface.
     */
    private var isSurfaceCreated = false

    companion object {
        private const val TAG = "CameraActivity"
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to checkPermissions.
         */
        private const val CAMERA_PERMISSION_REQUEST = 100
    }

    override fun isViewBinding(): Boolean = true

    override fun setLayoutResID(): Int = R.layout.activity_camera

    override fun setLayoutView(): View = mBinding.root

    override fun initView() {
        super.initView()
        // 设置容器高度
        setContainerHeight()

        // The surface callback is registered here, before permissions are checked, so whichever of
        // surface creation or permission grant comes last starts the preview.
        initViews()
        checkPermissions()
    }

    override fun onResume() {
        super.onResume()
        // onPause released the camera, so it is reopened here; on first launch this is a no-op
        // until surfaceCreated sets the flag.
        if (checkCameraPermission() && isSurfaceCreated) {
            startCameraPreview()
        }
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    /**
     * 设置容器高度为400dp
     */
    private fun setContainerHeight() {
        val height = resources.getDimensionPixelSize(R.dimen.dp_400)
        val params = mBinding.container.layoutParams
        params.height = height
        mBinding.container.layoutParams = params
    }

    /**
     * 初始化视图组件和事件监听
     */
    private fun initViews() {
        // 设置提示文本
        intent.takeIf { having -> having.hasExtra("takePhotoType") }?.apply {
            // A value of 0 selects the first tip and any other value the second; with no extra the
            // layout's own text stays.
            val getType = getIntExtra("takePhotoType", 0)
            mBinding.tvTips.text = getString(when(getType){
                0 -> R.string.lms_take_photo_tips1
                else -> R.string.lms_take_photo_tips2
            })
        }

        // 拍照按钮事件
        mBinding.btnCapture.setOnClickListener { view ->
            if (SystemUtil.isFastClick(mBinding.btnCapture)) {
                captureImage()
            }
        }

        // 重拍按钮事件
        mBinding.btnRetake.setOnClickListener { view ->
            if (SystemUtil.isFastClick(mBinding.btnRetake)) {
                resetCamera()
            }
        }

        // 标题栏事件
        mBinding.clTitle.setOnClickListener {
            finish()
        }

        // 确认按钮事件
        mBinding.btnConfirm.setOnClickListener { view ->
            if (SystemUtil.isFastClick(mBinding.btnConfirm)) {
                // Nothing happens before a photo exists; the returned file may be the original
                // photo itself when it is already small or compression does not get under 1 MB.
                currentPhotoFile?.also{ photoFile ->
                    val resultFile = compressImageFile(photoFile)
                    var intent = Intent()
                    intent.putExtra("PATH", resultFile.path)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        // 初始化SurfaceView
        val surfaceHolder = mBinding.cameraPreview.holder
        surfaceHolder?.apply {
            addCallback(this@CameraActivity)
            setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
    }

    /**
     * 检查所有必需权限
     */
    private fun checkPermissions() {
        // Collects every missing permission so both are asked in one request; when none are
        // missing, initCamera runs, which still waits for the surface.
        val permissions = mutableListOf<String>()

        // 检查相机权限
        if (!checkCameraPermission()) {
            permissions.add(android.Manifest.permission.CAMERA)
        }

        // 检查存储权限
        if (!checkStoragePermission()) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // 需要请求的权限
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissions.toTypedArray(),
                CAMERA_PERMISSION_REQUEST
            )
        } else {
            initCamera()
        }
    }

    /**
     * 检查相机权限
     */
    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查存储权限
     */
    private fun checkStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 初始化相机
     */
    private fun initCamera() {
        // If the surface is not ready yet, surfaceCreated starts the preview later instead.
        if (isSurfaceCreated) {
            startCameraPreview()
        }
    }

    /**
     * 启动相机预览
     */
    private fun startCameraPreview() {
        try {
            // Releasing first keeps repeated calls from onResume, surfaceCreated and retake from
            // holding a second handle, since Camera.open throws while the camera is already in
            // use.
            releaseCamera()

            // 使用后置摄像头
            val cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
            // This local val shadows the field; it is stored at once so a failure below can release it.
            val camera = Camera.open(cameraId)
            this.camera = camera

            // 设置相机参数
            val parameters = camera.parameters
            // Applying the parameters below throws a RuntimeException if any value is unsupported,
            // which the general catch turns into the "unavailable" toast.
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE

            val screenMetrics = SystemUtil.getRealScreenMetrics(this@CameraActivity)
            SystemUtil.getBestCameraResolution(parameters, screenMetrics)

            //16:9
            parameters.setPreviewSize(1280, 720)

            camera.parameters = parameters

            // 设置预览显示
            camera.setPreviewDisplay(mBinding.cameraPreview.holder)

            // 启动预览
            camera.startPreview()
            // Any failure above releases the camera in the catch blocks, which leaves
            // camera null and a capture then shows the "not initialised" toast.
            this.camera = camera
        } catch (e: IOException) {
            TLog.e("bcf", "${TAG}--Camera preview failed--${e.message}")
            releaseCamera()
            showToast("无法启动相机预览")
        } catch (e: Exception) {
            TLog.e("bcf", "${TAG}--Camera unavailable--${e.message}")
            releaseCamera()
            showToast("相机不可用或已被占用")
        }
    }

    /**
     * 拍照
     */
    private fun captureImage() {
        try {
            // The shutter and raw callbacks are null, so only the JPEG bytes reach onPictureTaken;
            // the elvis branch runs only when camera is null, because takePicture returns Unit.
            camera?.takePicture(null, null, this) ?: run {
                showToast("相机未初始化")
            }
        } catch (e: Exception) {
            TLog.e("bcf", "${TAG}--captureImage--${e.message}")
        }
    }

    /**
     * Camera.PictureCallback 实现
     */
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // The file is recorded in currentPhotoFile before writing, so after a failed write it
        // still points at the created, possibly empty file.
        data?.let {
            try {
                // 创建图片文件
                val photoFile = createImageFile()
                currentPhotoFile = photoFile

                // 保存图片
                FileOutputStream(photoFile).use { fos ->
                    fos.write(it)
                }

                // 显示预览
                showPreview(photoFile)
            } catch (e: IOException) {
                TLog.e("bcf", "${TAG}--保存图片失败--${e.message}")
                showToast("保存图片失败")
            }
        } ?: run {
            showToast("拍照数据为空")
        }
    }

    /**
     * 创建图片文件
     */
    private fun createImageFile(): File {
        // The timestamp has one-second resolution; createTempFile adds random digits, so two shots
        // in the same second get distinct names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "JPEG_${timeStamp}_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // With a null directory, createTempFile falls back to the system temporary directory.
        return File.createTempFile(fileName, ".jpg", storageDir)
    }

    /**
     * 显示预览
     */
    private fun showPreview(photoFile: File) {
        // 释放相机资源
        releaseCamera()

        // 加载并显示预览图片
        val options = BitmapFactory.Options().apply {
            // A sample size of 2 halves both sides, e.g. a 4000x3000 JPEG decodes to 2000x1500, a
            // quarter of the memory.
            inSampleSize = 2
        }
        val bitmap = BitmapFactory.decodeFile(photoFile.absolutePath, options)

        mBinding.previewImage.apply {
            val matrix = Matrix()
            // The 90-degree rotation is applied only to the displayed bitmap; the saved file keeps
            // the sensor's orientation.
            matrix.postRotate(90f)

            val rotated = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
            setImageBitmap(rotated)
            visibility = View.VISIBLE
        }

        mBinding.previewControls.visibility = View.VISIBLE
        mBinding.btnCapture.visibility = View.GONE
        mBinding.cameraPreview.visibility = View.GONE
    }

    private fun showToast(message: String) {
        TToast.shortToast(this, message)
    }

    /**
     * 重置相机状态
     */
    private fun resetCamera() {
        // The capture UI is restored before the preview restarts, so the preview surface is
        // visible again when the camera reattaches.
        mBinding.apply {
            // 隐藏预览图片
            previewImage.visibility = View.GONE
            previewControls.visibility = View.GONE

            // 显示拍摄控件
            btnCapture.visibility = View.VISIBLE
            cameraPreview.visibility = View.VISIBLE

            // 重新启动预览
            startCameraPreview()
        }
    }

    /** 释放相机资源 */
    private fun releaseCamera() {
        // Stops the preview before release; afterwards the field is null, so calling this twice is
        // harmless.
        camera?.apply {
            stopPreview()
            release()
        }
        camera = null
    }

    /**
     * SurfaceHolder.Callback 实现
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        // Preview starts here only if permission is already granted; otherwise
        // onRequestPermissionsResult starts it.
        isSurfaceCreated = true
        if (checkCameraPermission()) {
            startCameraPreview()
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        // surface发生变化时重新启动预览
        if (holder.surface == null) return

        try {
            camera?.apply {
                stopPreview()
                setPreviewDisplay(holder)
                startPreview()
            }
        } catch (e: Exception) {
            TLog.e("bcf", "${TAG}--surfaceChanged error--${e.message}")
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Clearing the flag keeps onResume and initCamera from opening the camera without a
        // surface.
        isSurfaceCreated = false
        releaseCamera()
    }

    /** 权限请求结果回调 */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the camera permission decides the outcome; a denied storage permission does not
        // close the screen.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // 检查相机权限是否被授予
            if (checkCameraPermission()) {
                initCamera()
            } else {
                showToast("需要相机权限才能使用此功能")
                finish()
            }
        }
    }

    private fun saveAndUpload(bitmap: Bitmap) {
    }

    private fun calculateScaleFactor(width: Int, height: Int, maxSize: Float): Int {
        // The longer side divided by maxSize is rounded up to a power of two, capped at 8. With
        // 4000x3000 and 1280, the ratio is 3.125, which gives 4, so the decode is 1000x750.
        val size = if (width > height) width.toFloat() else height.toFloat()
        val ratio = size / maxSize

        return when {
            ratio <= 1.0f -> 1
            ratio <= 2.0f -> 2
            ratio <= 4.0f -> 4
            else -> 8
        }
    }

    /**
     * 压缩图片文件
     * @param sourceFile 源图片文件
     * @return 压缩后的文件，如果压缩失败则返回原文件
     */
    private fun compressImageFile(sourceFile: File): File {
        // 如果文件已经小于1MB，直接返回
        if (sourceFile.length() < 1 * 1024 * 1024) {
            return sourceFile
        }

        // 1. 先获取图片尺寸（不加载完整图片）
        val options = BitmapFactory.Options().apply {
            // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
            // and outHeight.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(sourceFile.absolutePath, options)

        // 2. 计算采样率（缩放比例）
        // 目标是把长边缩小到1280，同时保持宽高比
        val maxSize = 1280f
        val scale = calculateScaleFactor(
            width = options.outWidth,
            height = options.outHeight,
            maxSize = maxSize
        )

        // 3. 解码图片到指定尺寸（采样压缩）
        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = scale  // 关键：缩放比例
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
            inPreferredConfig = Bitmap.Config.RGB_565  // 降低颜色位数
        }

        // If decoding fails, the original file is returned.
        val bitmap = BitmapFactory.decodeFile(sourceFile.absolutePath, decodeOptions)
            ?: return sourceFile

        // 4. 压缩并保存（质量压缩）
        val tempFile = File.createTempFile("compressed_", ".jpg", cacheDir)
        var quality = 80

        // Tries JPEG quality 80, 70, 60 and 50, four encodes in all. The first result under 1 MB
        // is written to the temporary file; if none qualifies, the original file is returned.
        while (quality >= 50) {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

            if (baos.size() < 1 * 1024 * 1024) {  // 小于1MB就停止
                FileOutputStream(tempFile).use { it.write(baos.toByteArray()) }
                return tempFile
            }

            quality -= 10
        }

        bitmap.recycle()
        return sourceFile
    }

}
