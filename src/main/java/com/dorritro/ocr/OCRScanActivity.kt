/*
 * Runs a CameraX scan screen in text or barcode mode and returns the recognized strings to the
 * caller as an OK result. onCreate binds a back-camera preview and an analyzer, or first asks for
 * camera permission. Frames that pass the 200 ms throttle go through processBitmap to
 * decodePicture, which crops the active scan frame on the IO dispatcher and hands it to
 * analyzeBitmap. Barcode mode tries every throttled frame, while text mode tries only after a
 * take-button tap has raised pendingCount. The mode is read back from the text frame's visibility,
 * so applyScanType is what switches it.
 */
package com.dorritro.ocr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.dorritro.ocr.adapter.OCRTabAdapter
import com.dorritro.ocr.surface.FocusImageView
import com.dorritro.ocr.tool.OCRCameraXTool
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.view.OCRSelectRecyclerView
import com.dorritro.ocr.view.OCRSelectTypeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * OCR 扫描页：支持文字识别与二维码识别两种模式。
 */
open class OCRScanActivity : AppCompatActivity() {

    companion object {
        /**
         * A frame within 200 ms of the last accepted frame skips recognition, but it still feeds
         * the light analysis.
         */
        private const val CAMERA_ANALYSIS_INTERVAL_MS = 200L
        /**
         * onRequestPermissionsResult checks for this code before it starts the camera.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
    }

    //扫码界面布局
    private val scanLayout by lazy { findViewById<ConstraintLayout>(R.id.ocr_scan_lay)!! }
    private val previewView by lazy { findViewById<PreviewView>(R.id.scan_camera_preview)!! }
    private val contentText by lazy { findViewById<TextView>(R.id.content_text)!! }
    private val previewImage by lazy { findViewById<ImageView>(R.id.preview_camera_img)!! }
    private val focusView by lazy { findViewById<FocusImageView>(R.id.focusImageView)!! }

    //扫码界面标题栏
    private val titleText by lazy { findViewById<TextView>(R.id.ocr_toolbar_title_text)!! }
    private val backImage by lazy { findViewById<ImageView>(R.id.ocr_toolbar_back_img)!! }

    //手动点击拍照
    private val takeImage by lazy { findViewById<ImageView>(R.id.take_img)!! }

    private val flashlightLayout by lazy { findViewById<View>(R.id.ocr_scan_barcode_flashlight_lay)!! }
    private val flashlightImage by lazy { findViewById<ImageView>(R.id.ocr_scan_barcode_flashlight_img)!! }
    private val flashlightText by lazy { findViewById<TextView>(R.id.ocr_scan_barcode_flashlight_text)!! }

    //文字/二维码切换机
    private val scanRecycler by lazy { findViewById<OCRSelectRecyclerView>(R.id.scan_bottom_recycler)!! }
    /**
     * showScanTabs hides this view by default; initSelectType still routes its callback to
     * applyScanType.
     */
    private val selectTypeView by lazy { findViewById<OCRSelectTypeView>(R.id.ocr_select_type_view)!! }

    //文字扫码框
    private val scanTypeLayout by lazy { findViewById<View>(R.id.scan_type_scan_lay)!! }
    /**
     * Crop target in text mode (type 0).
     */
    private val scanTextRect by lazy { findViewById<ImageView>(R.id.scan_text_rect)!! }

    //二维码扫码框
    private val barcodeTypeLayout by lazy { findViewById<View>(R.id.scan_type_barcode_lay)!! }
    /**
     * Crop target in barcode mode; applyScanSize resizes it and initView tints it with the theme
     * color.
     */
    private val scanBarcodeRect by lazy { findViewById<ImageView>(R.id.scan_barcode_rect)!! }
    private val indicatorMotionLayout by lazy { findViewById<MotionLayout>(R.id.ocr_scan_barcode_indicator_motion_lay)!! }
    private val indicatorImage by lazy { findViewById<ImageView>(R.id.ocr_scan_barcode_indicator)!! }

    /**
     * Null until bindToLifecycle succeeds; the focus call uses a safe call, so taps do nothing
     * before then.
     */
    private var camera: Camera? = null
    /**
     * Torch state as set by this activity; it picks the toggle direction and decides how
     * lightCallback shows the button.
     */
    private var flashlightOn = false

    private val tabAdapter by lazy { OCRTabAdapter() }

    // 上次分析帧的时间戳（用于帧率节流）
    private var lastFrameTime = 0L

    // 待识别计数（手动拍照 +1，识别成功后 -1）
    @Volatile private var pendingCount = 0

    /**
     * Overridable; the open icon is shown while the torch is on.
     */
    open val flashlightOpenIcon = R.drawable.ic_ocr_flashlight_open_svg
    open val flashlightCloseIcon = R.drawable.ic_ocr_flashlight_close_svg

    // 文字模式下闪光灯按钮的水平偏移
    open val normalFlashlightBias = 0.5f
    // 二维码模式下闪光灯按钮的水平偏移
    open val qrcodeFlashlightBias = 0.65f

    /**
     * Overridable; the layout must contain every ID looked up above, because each lookup asserts
     * non-null.
     */
    open val layoutId = R.layout.activity_ocr_scan

    /**
     * Re-checked on every read.
     */
    private val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun initCameraView() {
        previewView.setOnTouchListener { _, event ->
            when (event.action) {
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> {
                    // 点击聚焦
                    val factory: MeteringPointFactory = previewView.meteringPointFactory
                    // Converts view-space touch coordinates into a camera metering point for
                    // autofocus.
                    val point = factory.createPoint(event.x, event.y)
                    val action = FocusMeteringAction.Builder(
                        point,
                        FocusMeteringAction.FLAG_AF
                    ).build()
                    camera?.cameraControl?.startFocusAndMetering(action)
                    // 刷新触控指示器
                    focusView.startFocus(Point(event.x.toInt(), event.y.toInt()))
                    true
                }
                else -> false
            }
        }
        // While the torch is off, a true report shows the button with the "open" tip and a false
        // report hides it. While the torch is on, a false report keeps the button visible, so the
        // user can always turn the torch off.
        OCRCameraXTool.lightCallback = { isOpen ->
            if (isOpen) {
                if (!flashlightOn) {
                    flashlightLayout.visibility = View.VISIBLE
                    flashlightImage.setImageResource(flashlightCloseIcon)
                    flashlightText.text = OCRApp.config.lightOpenTip
                }
            } else {
                if (!flashlightOn) {
                    flashlightLayout.visibility = View.INVISIBLE
                } else {
                    if (flashlightLayout.visibility == View.INVISIBLE) {
                        flashlightLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun initMotion() {
        // Every defined transition auto-animates to its end state; with the listener below, the
        // indicator loops end→start indefinitely.
        indicatorMotionLayout.definedTransitions.forEach { transition ->
            transition.setAutoTransition(MotionScene.Transition.AUTO_ANIMATE_TO_END)
        }
        indicatorMotionLayout.setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Only the end state triggers the return, so reaching the start does not start a
                // new transition here.
                if (currentId == R.id.constraint_set_end) {
                    //结束后回到起点
                    motionLayout?.transitionToState(R.id.constraint_set_start)
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
    }

    private fun applyScanSize() {
        // Skipped in multi-window mode; nothing happens when qrScanSize is null.
        if (isInMultiWindowMode) return
        OCRApp.config.qrScanSize?.let { size ->
            OCRLog.warn("ocr_log", "重新设置扫描框大小: $size")
            // Queued on the view's message queue, so the layout params are replaced on the UI
            // thread after the current pass.
            scanBarcodeRect.post {
                val recParam = scanBarcodeRect.layoutParams
                recParam.width = size.width
                recParam.height = size.height
                scanBarcodeRect.layoutParams = recParam
            }
        }
    }

    private fun initSelectType() {
        selectTypeView.callback = { type ->
            applyScanType(type)
        }
    }

    private fun initTabRecycler() {
        scanRecycler.adapter = tabAdapter
        // Index 0 is text and 1 is barcode, matching the type values used by applyScanType and
        // analyzeBitmap.
        val recyclerItems = listOf(OCRApp.config.scanTextStr, OCRApp.config.scanBarcodeStr)
        tabAdapter.setItems(recyclerItems.toMutableList(), 0)
        tabAdapter.selectListener = { position ->
            scanRecycler.smoothScrollToPosition(position)
        }
        // Scrolling to a tab switches the mode at once; the tab highlight follows 300 ms later.
        scanRecycler.scanChangeListener = { position ->
            applyScanType(position)
            scanRecycler.postDelayed({ tabAdapter.setSelectedPosition(position) }, 300)
        }
    }

    /**
     * Open so subclasses can show the select-type view instead of the tab strip.
     */
    open fun showScanTabs() {
        selectTypeView.visibility = View.GONE
        scanRecycler.visibility = View.VISIBLE
    }

    private fun resetOcrState() {
        // Called from onDestroy; onCreate sets the same flag to false.
        OCRApp.fastVinMode = true
    }

    private fun analyzeBitmap(bitmap: Bitmap?, type: Int) {
        // When called from decodePicture, this runs on the IO dispatcher.
        if (bitmap == null) return
        // 调试预览
        if (previewImage.visibility == View.VISIBLE) {
            // The view update is launched on lifecycleScope, which dispatches to the main thread.
            lifecycleScope.launch { previewImage.setImageBitmap(bitmap) }
        }

        // Type 0 reads Chinese text lines and any other type reads barcode values. For example, a
        // tap sets pendingCount to 1, a frame yields ["ABC"], the count drops to 0 and the caller
        // gets ["ABC"].
        val values = if (type == 0) {
            OCRApp.recognizeChineseTextLines(bitmap)
        } else {
            OCRApp.recognizeBarcodeValues(bitmap)
        }
        // An empty result leaves pendingCount unchanged, so the next throttled frame tries again.
        if (values.isEmpty()) return

        pendingCount--
        OCRLog.debug("ocr_log", "识别内容element text: $values")
        lifecycleScope.launch {
            if (contentText.visibility == View.VISIBLE) contentText.text = values.toString()
            val intent = Intent().apply {
                // The caller reads the strings from the "content" extra as a String array.
                putExtra("content", values.toTypedArray())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun applyScanType(type: Int) {
        // Type 0 shows the take button and the text frame; any other value shows the barcode
        // frame.
        if (type == 0) {
            takeImage.visibility = View.VISIBLE
            scanTypeLayout.visibility = View.VISIBLE
            barcodeTypeLayout.visibility = View.GONE
            // Clones the current constraints, so only the flashlight layout's vertical bias
            // changes when the set is re-applied.
            val constraint = ConstraintSet()
            constraint.clone(scanLayout)
            constraint.setVerticalBias(R.id.ocr_scan_barcode_flashlight_lay, normalFlashlightBias)
            constraint.applyTo(scanLayout)
        } else {
            takeImage.visibility = View.GONE
            scanTypeLayout.visibility = View.GONE
            barcodeTypeLayout.visibility = View.VISIBLE

            val constraint = ConstraintSet()
            constraint.clone(scanLayout)
            constraint.setVerticalBias(R.id.ocr_scan_barcode_flashlight_lay, qrcodeFlashlightBias)
            constraint.applyTo(scanLayout)
        }
    }

    // 0：文字模式，1：二维码模式
    private val scanType: Int
        get() = if (scanTypeLayout.visibility == View.VISIBLE) 0 else 1

    /**
     * 开启闪光灯
     */
    private fun turnOnFlashlight() {
        // If the torch call throws, the flag, icon and tip revert to the off state so the UI
        // matches the torch.
        try {
            OCRCameraXTool.setTorchMode(1, camera)
            flashlightOn = true
            flashlightImage.setImageResource(flashlightOpenIcon)
            flashlightText.text = OCRApp.config.lightCloseTip
        } catch (e: Exception) {
            e.printStackTrace()
            flashlightOn = false
            flashlightImage.setImageResource(flashlightCloseIcon)
            flashlightText.text = OCRApp.config.lightOpenTip
        }
    }

    /**
     * 关闭闪光灯
     */
    private fun turnOffFlashlight() {
        // If the call throws, the state stays "on" to mirror turnOnFlashlight's fallback.
        try {
            OCRCameraXTool.setTorchMode(2, camera)
            flashlightOn = false
            flashlightImage.setImageResource(flashlightCloseIcon)
            flashlightText.text = OCRApp.config.lightOpenTip
        } catch (e: Exception) {
            e.printStackTrace()
            flashlightOn = true
            flashlightImage.setImageResource(flashlightOpenIcon)
            flashlightText.text = OCRApp.config.lightCloseTip
        }
    }

    private fun processBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        try {
            // Barcode mode decodes every throttled frame; text mode decodes only while a tap is
            // pending, otherwise the frame is dropped.
            when {
                scanType == 1 -> decodePicture(bitmap, 1)
                pendingCount > 0 -> decodePicture(bitmap, 0)
            }
        } catch (_: Exception) {
        }
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
    }

    private fun startCamera() {
        // The provider resolves asynchronously; the listener runs on the main executor, after
        // onCreate has returned and the views are wired.
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            val cameraProvider = providerFuture.get()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA // 使用后置摄像头

            // 添加 ImageAnalysis
            val imageAnalysis = ImageAnalysis.Builder()
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            // The analyzer runs on the main executor, so lastFrameTime and the mode check are read
            // on the UI thread.
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy ->
                val currentTime = System.currentTimeMillis()
                // For example, after a frame is accepted at t=1000 ms, a frame at 1150 is skipped
                // (150 is not > 200) and one at 1201 is accepted.
                if (currentTime - lastFrameTime > CAMERA_ANALYSIS_INTERVAL_MS) {
                    lastFrameTime = currentTime
                    val bitmap = OCRCameraXTool.imageProxyToBitmap(imageProxy, previewView)
                    processBitmap(bitmap)
                }

                // Every frame, throttled or not, is converted again for the light analysis.
                val frameBitmap = imageProxy.toBitmap()
                OCRCameraXTool.analyzerLight(frameBitmap)

                // With STRATEGY_KEEP_ONLY_LATEST, CameraX delivers no new frame until this one is
                // closed, so the close must run on every path.
                imageProxy.close()
            }

            try {
                // 绑定预览
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
            } catch (exc: Exception) {
                // On a binding failure the message is logged and camera stays null.
                OCRLog.error("camera_log", exc.message?:"")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * 手动截取按钮
     */
    private fun incrementPending() {
        // Each successful text recognition decrements the count; the value is also read from the
        // analyzer path.
        pendingCount++
    }

    private fun decodePicture(bitmap: Bitmap?, type: Int) {
        lifecycleScope.launch {
            try {
                // Returns early while the shared OCRApp.analyzing flag is true; onCreate clears
                // that flag.
                if (OCRApp.analyzing) return@launch
                if (bitmap == null) {
                    OCRApp.analyzing = false
                    return@launch
                }
                // The crop rectangle follows the type passed in.
                val targetRect = if (type == 0) scanTextRect else scanBarcodeRect
                // Cropping and recognition run off the main thread; analyzeBitmap dispatches its
                // UI work back to the main thread.
                withContext(Dispatchers.IO) {
                    val subBitmap = OCRCameraXTool.cropScanRect(bitmap, previewView, targetRect)
                    analyzeBitmap(subBitmap, type)
                }
            } catch (e: Exception) {
                OCRLog.warn("ocr_log", "读取bitmap异常: ${e.message}")
            }
        }
    }

    private fun initView() {
        titleText.text = OCRApp.config.scanTitleStr
        takeImage.setOnClickListener { incrementPending() }
        flashlightLayout.setOnClickListener {
            if (flashlightOn) turnOffFlashlight() else turnOnFlashlight()
        }
        backImage.setOnClickListener { finish() }

        // One theme color tints both the barcode frame and its moving indicator.
        val tintColor = ContextCompat.getColor(this, OCRApp.config.themeColorRes)
        scanBarcodeRect.setColorFilter(tintColor)
        indicatorImage.setColorFilter(tintColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view lookup, since each lookup runs against this layout.
        setContentView(layoutId)
        BarUtils.transparentStatusBar(this)
        // Both null and true make the nav bar transparent; only false leaves it unchanged.
        when (OCRApp.config.isTransparentNavBar) {
            null -> BarUtils.transparentNavBar(this)
            true -> BarUtils.transparentNavBar(this)
            else -> {}
        }
        // Clears shared flags left by an earlier scan, so decodePicture is not blocked from the
        // start.
        OCRApp.analyzing = false
        OCRApp.fastVinMode = false
        showScanTabs()

        if (hasCameraPermission) {
            startCamera()
        } else {
            requestCameraPermission()
        }
        initView()
        initTabRecycler()
        initSelectType()
        initCameraView()
        initMotion()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener and replaces the shared light callback with a no-op, so later
        // reports no longer touch this activity's views.
        indicatorMotionLayout.setTransitionListener(null)
        OCRCameraXTool.lightCallback = {}
        resetOcrState()
    }

    override fun onPause() {
        super.onPause()
        // Each pause turns the torch off and clears the flag.
        OCRCameraXTool.setTorchMode(2, camera)
        flashlightOn = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted camera request starts the camera; a denial or any other request code
        // shows a toast with no retry.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, including after the app returns from multi-window mode.
        applyScanSize()
    }
}
