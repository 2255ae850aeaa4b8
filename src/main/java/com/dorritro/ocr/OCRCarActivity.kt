/*
 * Shows a back-camera preview, recognizes a licence plate in the scan frame when the user taps the
 * take button, and returns the text as the "car" extra with RESULT_OK. onCreate calls
 * setupContent, which binds views, picks server or on-device mode from the network state, and
 * starts the camera or asks for permission first. The CameraX analyzer runs on the main thread and
 * turns a frame into a bitmap at most every ANALYSIS_INTERVAL ms. handleCapturedBitmap uses up one
 * tap counted in pendingCaptures, and requestPicture then crops the frame and recognizes it on
 * Dispatchers.IO. The pendingCaptures and analyzing counters are shared between the main thread
 * and that IO coroutine, and flashlightOn follows the torch state and OCRCameraXTool's light
 * callback.
 */
package com.dorritro.ocr

import android.Manifest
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
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dorritro.ocr.surface.FocusImageView
import com.dorritro.ocr.tool.OCRCameraXTool
import com.dorritro.ocr.tool.OCRHttpTool
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.view.OCRScanView
import com.dorritro.ocr.view.OCRTipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Open so that subclasses can swap layoutRes and the flashlight icons, but any layout they supply
 * must contain every ID that bindViews looks up.
 */
open class OCRCarActivity : AppCompatActivity() {
    
    /**
     * All lateinit views are assigned in bindViews, so reading one before setupContent runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scanCameraPreview: PreviewView
    lateinit var contentText: TextView

    /**
     * setupContent hides this view at its end, so the analyze methods only draw the captured
     * bitmap into it if a subclass makes it visible again.
     */
    lateinit var previewImg: ImageView
    // 扫描框
    lateinit var scanRectImg: ImageView
    lateinit var scanRectView: OCRScanView
    // 对焦图片
    lateinit var focusImageView: FocusImageView

    // 闪光灯视图
    lateinit var flashlightLay: View
    lateinit var flashlightImg: ImageView
    lateinit var flashlightText: TextView

    // 标题
    lateinit var titleText: TextView
    lateinit var backImg: ImageView
    lateinit var motionLay: MotionLayout
    lateinit var scanIndicatorImg: ImageView
    // 拍摄按钮
    lateinit var bottomLay: View
    lateinit var takeImg: ImageView

    /**
     * Stays null until bindToLifecycle succeeds, which is why torch and focus calls pass or use it
     * as nullable.
     */
    protected var camera: Camera? = null
    /**
     * Time of the last frame that was converted to a bitmap; the analyzer compares the current
     * time against it and ANALYSIS_INTERVAL.
     */
    protected var lastAnalysisTime: Long = 0
    /**
     * Raised by requestCapture only while analyzing is 0, and lowered by handleCapturedBitmap, so
     * each counted tap is consumed by one later frame.
     */
    @Volatile protected var pendingCaptures: Int = 0
    /**
     * Set to 1 when a frame is handed to requestPicture and back to 0 by the analyze methods or
     * the error path. It is volatile because the IO coroutine writes it and the main thread reads
     * it.
     */
    @Volatile protected var analyzing: Int = 0
    /**
     * Holds the torch state as the UI believes it; onPause forces it to false.
     */
    protected var flashlightOn: Boolean = false
    protected open val layoutRes: Int = R.layout.activity_ocr_car

    /**
     * 闪光灯打开图标
     */
    @DrawableRes
    protected open val flashlightOpenIcon = R.drawable.ic_ocr_flashlight_open_svg

    /**
     * 闪光灯关闭图标
     */
    @DrawableRes
    protected open val flashlightCloseIcon = R.drawable.ic_ocr_flashlight_close_svg


    //1:在线，0：离线
    protected var ocrMode: Int = 1
    //OCR分析提示框
    private var tipDialog: OCRTipDialog? = null


    /**
     * 本地解析Bitmap
     */
    protected fun analyzeBitmap(bitmap: Bitmap?) {
        // Runs on the IO coroutine started by requestPicture, so all view work below is launched
        // on lifecycleScope, which dispatches to the main thread.
        if (bitmap == null) return
        if (previewImg.isVisible) {
            lifecycleScope.launch {
                previewImg.setImageBitmap(bitmap)
            }
        }

        // The dialog is queued on the main thread while this thread goes straight into the
        // blocking recognition loop, so the dialog can show during recognition.
        lifecycleScope.launch {
            lifecycleScope.launch {
                showAnalysisDialog()
                OCRLog.info("ocr_log", "分析加载中")
            }
        }

        // Calls the recognizer again and again until it returns a non-empty list or 5000 ms pass.
        // On timeout elementText stays empty and the result is an empty string. If the activity is
        // destroyed, the method returns with no result and without resetting analyzing.
        var elementText = ArrayList<String>()
        val startTime = System.currentTimeMillis()
        while (OCRApp.recognizeChineseTextLines(bitmap).also { elementText = it }.isEmpty()) {
            if (isDestroyed) return
            if (System.currentTimeMillis() - startTime > 5000) {
                OCRLog.debug("ocr_log", "识别到车牌号超时")
                break
            }
        }

        OCRLog.debug("ocr_log", "识别内容element text: $elementText")
        if (tipDialog?.isShowing == true) {
            tipDialog?.dismiss()
        }

        lifecycleScope.launch {
            if (contentText.isVisible) {
                contentText.text = elementText.toString()
            }

            // Joins the lines with no separator; for example ["AB", "123"] becomes "AB123".
            var licensePlate = ""
            for (item in elementText) {
                licensePlate += item
            }

            OCRLog.verbose("ocr_log", "识别到车牌号: $licensePlate")
            // The caller reads the plate from the "car" extra, and finish closes the scanner right
            // after.
            val intent = Intent()
            intent.putExtra("car", licensePlate)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Runs before the launched result coroutine, so analyzing is already 0 when the result is
        // delivered.
        analyzing = 0
    }

    /**
     * 后台解析Bitmap
     */
    protected suspend fun analyzeServerImage(bitmap: Bitmap) {
        // Called on the IO coroutine from requestPicture, so the recognizePlate call below runs
        // off the main thread.
        OCRLog.info("ocr_log", "提交图片给后台")

        if (previewImg.isVisible) {
            lifecycleScope.launch {
                previewImg.setImageBitmap(bitmap)
            }
        }
        lifecycleScope.launch {
            showAnalysisDialog()
            OCRLog.info("ocr_log", "分析加载中")
        }
        // The server result goes into the "car" extra unchanged, with no empty check, unlike the
        // on-device timeout path.
        val carNumber = OCRHttpTool.recognizePlate(bitmap)
        OCRLog.info("ocr_log", "服务端识别车牌号: $carNumber")

        // Keeps the analysis dialog on screen for at least one more second after the server
        // answers, before the result is set and the activity finishes.
        delay(1000)
        if (tipDialog?.isShowing == true) {
            tipDialog?.dismiss()
        }
        analyzing = 0
        val intent = Intent()
        intent.putExtra("car", carNumber)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 启动相机，绑定预览与图像分析
     */
    protected fun startCamera() {
        // The provider is not ready at once; the listener runs on the main executor when the
        // future completes, which happens after onCreate has returned.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder()
                .build()
                .apply {
                    setSurfaceProvider(scanCameraPreview.surfaceProvider)
                }
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            val imageAnalysis = ImageAnalysis.Builder()
                .setOutputImageFormat(1)
                .setBackpressureStrategy(0)
                .build()
                .apply {
                    // The analyzer runs on the main executor, so lastAnalysisTime and the capture
                    // counters are only touched on the main thread from here. Every frame goes to
                    // analyzerLight for light detection, but only frames at least
                    // ANALYSIS_INTERVAL apart are converted for capture.
                    setAnalyzer(ContextCompat.getMainExecutor(this@OCRCarActivity), { imageProxy ->
                        if (System.currentTimeMillis() - lastAnalysisTime > ANALYSIS_INTERVAL) {
                            lastAnalysisTime = System.currentTimeMillis()
                            val rectBitmap =
                                OCRCameraXTool.imageProxyToBitmap(imageProxy, scanCameraPreview)
                            handleCapturedBitmap(rectBitmap)
                        }
                        OCRCameraXTool.analyzerLight(imageProxy.toBitmap())
                        // Each ImageProxy must be closed, or CameraX stops delivering new frames
                        // to this analyzer.
                        imageProxy.close()
                    })
                }

            try {
                // Binding to this activity's lifecycle lets CameraX open and close the camera with
                // it. On failure the error is only logged and camera stays null.
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
            } catch (e: Exception) {
                OCRLog.error("camera_log", e.message ?: "")
            }

        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Taps made while a frame is being analyzed are ignored rather than queued.
     */
    protected fun requestCapture() {
        if (analyzing == 0) {
            pendingCaptures++
        }
    }

    /**
     * 关闭闪光灯
     */
    protected fun turnOffFlashlight() {
        // If switching the torch throws, the icon and text go back to the "on" state so the UI
        // matches a torch that may still be lit.
        try {
            OCRCameraXTool.setTorchMode(2, camera)
            flashlightOn = false
            flashlightImg.setImageResource(flashlightCloseIcon)
            flashlightText.text = OCRApp.config.lightOpenTip
        } catch (e: Exception) {
            e.printStackTrace()
            flashlightOn = true
            flashlightImg.setImageResource(flashlightOpenIcon)
            flashlightText.text = OCRApp.config.lightCloseTip
        }
    }

    /**
     * 打开闪光灯
     */
    protected fun turnOnFlashlight() {
        // While the torch is on, the open icon shows with lightCloseTip, so the text always offers
        // the opposite action.
        try {
            OCRCameraXTool.setTorchMode(1, camera)
            flashlightOn = true
            flashlightImg.setImageResource(flashlightOpenIcon)
            flashlightText.text = OCRApp.config.lightCloseTip
        } catch (e: Exception) {
            e.printStackTrace()
            flashlightOn = false
            flashlightImg.setImageResource(flashlightCloseIcon)
            flashlightText.text = OCRApp.config.lightOpenTip
        }
    }

    /**
     * Called from the analyzer on the main thread. It consumes one pending tap and marks analysis
     * as running before handing off, and any exception is swallowed.
     */
    protected fun handleCapturedBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        try {
            if (pendingCaptures > 0) {
                pendingCaptures--
                analyzing = 1
                requestPicture(bitmap)
            }
        } catch (e: Exception) {
        }

    }

    protected fun requestPicture(image: Bitmap?) {
        // Cropping and recognition run on Dispatchers.IO to keep them off the main thread. The
        // global OCRApp.analyzing flag is reset to false in setupContent.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                //判断是否正在解析
                if (OCRApp.analyzing) return@launch
                if (image == null) return@launch OCRApp.run { analyzing = false }
                val rectBitmap =
                    OCRCameraXTool.cropScanRect(image, scanCameraPreview, scanRectImg)
                when (getCurrentMode()) {
                    1 -> {
                        analyzeServerImage(rectBitmap)
                    }

                    else -> {
                        analyzeBitmap(rectBitmap)
                    }
                }
            } catch (e: Exception) {
                // On any failure the counter is reset so the next tap is accepted, and the dialog
                // is dismissed on the main thread.
                OCRLog.info("ocr_log", "读取bitmap异常: ${e.message}")
                analyzing = 0
                lifecycleScope.launch {
                    if (tipDialog?.isShowing == true) {
                        tipDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Any ocrMode other than 1 maps to on-device mode; for example 5 gives 0.
     */
    private fun getCurrentMode(): Int {
        return when (ocrMode) {
            1 -> 1
            else -> 0
        }
    }


    //**************************************************************封装公用方法(S) ✨***************************
    private fun setupContent() {
        // The order matters: the layout must be inflated before bindViews, and the views must be
        // bound before anything below touches them.
        setContentView(layoutRes)
        bindViews()
        BarUtils.transparentStatusBar(this)
        // 设置导航栏
        when (OCRApp.config.isTransparentNavBar) {
            // A null setting is treated like true, so the navigation bar is transparent unless the
            // config sets it to false.
            null -> BarUtils.transparentNavBar(this)
            true -> BarUtils.transparentNavBar(this)
            else -> {}
        }

        OCRApp.analyzing = false
        OCRApp.fastVinMode = false

        // ocrMode is chosen here once, from the connection state at creation time.
        updateBottomLayout()

        // Without permission the camera starts later, from onRequestPermissionsResult.
        if (hasCameraPermission()) {
            startCamera() // 已有权限，启动相机
        } else {
            requestCameraPermission() // 请求权限
        }

        initView()
        initCamera()
        initMotion()

        previewImg.isVisible = false
    }

    protected fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            .let { it == PackageManager.PERMISSION_GRANTED }
    }

    protected fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
    }

    protected fun initCamera() {
        // ACTION_DOWN returns true so the view goes on to receive ACTION_UP, where the focus is
        // set.
        scanCameraPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> return@setOnTouchListener true
                MotionEvent.ACTION_UP -> {
                    // The metering point factory maps the touch from view coordinates into camera
                    // coordinates for autofocus.
                    val point = scanCameraPreview.meteringPointFactory.createPoint(event.x, event.y)
                    val action = FocusMeteringAction.Builder(
                        point,
                        FocusMeteringAction.FLAG_AF
                    ).build()
                    camera?.cameraControl?.startFocusAndMetering(action)
                    focusImageView.startFocus(Point(event.x.toInt(), event.y.toInt()))
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }
        // When the callback reports true and the torch is off, the flashlight button is shown in
        // its off state. On false the button is hidden only while the torch is off, so a lit torch
        // can always be switched off.
        OCRCameraXTool.lightCallback = {
            if (it) {
                if (!flashlightOn) {
                    flashlightLay.visibility = View.VISIBLE
                    flashlightImg.setImageResource(flashlightCloseIcon)
                    flashlightText.text = OCRApp.config.lightOpenTip
                }
            } else {
                if (!flashlightOn) {
                    flashlightLay.visibility = View.INVISIBLE
                } else {
                    if (flashlightLay.visibility == View.INVISIBLE) {
                        flashlightLay.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun bindViews() {
        // A missing ID makes the !! throw here, at startup, instead of later on first use.
        scanCameraPreview = findViewById(R.id.scan_camera_preview)!!
        contentText = findViewById(R.id.content_text)!!
        previewImg = findViewById(R.id.preview_camera_img)!!
        scanRectImg = findViewById(R.id.scan_rect)!!
        scanRectView = findViewById(R.id.scan_rect_bg)!!
        focusImageView = findViewById(R.id.focusImageView)!!
        flashlightLay = findViewById(R.id.flashlight_lay)!!
        flashlightImg = findViewById(R.id.flashlight_img)!!
        flashlightText = findViewById(R.id.flashlight_text)!!
        titleText = findViewById(R.id.ocr_toolbar_title_text)!!
        backImg = findViewById(R.id.ocr_toolbar_back_img)!!
        motionLay = findViewById(R.id.ocr_scan_indicator_motion_lay)!!
        scanIndicatorImg = findViewById(R.id.ocr_scan_indicator)!!
        bottomLay = findViewById(R.id.scan_bottom_lay)!!
        takeImg = findViewById(R.id.take_img)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the CAMERA permission is requested, so the first entry alone is checked. If it is
        // denied, the activity stays open with no preview.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera() // 权限通过，启动相机
        } else {
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
    }

    private fun initView() {
        titleText.text = OCRApp.config.carTitleStr
        backImg.setOnClickListener {
            finish()
        }
        // Toggles the torch based on flashlightOn, not on the camera's real torch state.
        flashlightLay.setOnClickListener {
            if (flashlightOn) turnOffFlashlight() else turnOnFlashlight()
        }

        takeImg.setOnClickListener {
            requestCapture()
        }
        scanRectImg.setColorFilter(ContextCompat.getColor(this, OCRApp.config.themeColorRes))
        scanIndicatorImg.setColorFilter(
            ContextCompat.getColor(
                this,
                OCRApp.config.themeColorRes
            )
        )
    }

    private fun initMotion() {
        // Each transition plays on its own toward the end state; the listener below sends it back
        // to the start, which makes the scan indicator loop.
        motionLay.definedTransitions.forEach {
            it.setAutoTransition(MotionScene.Transition.AUTO_ANIMATE_TO_END)
        }

        motionLay.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                when (currentId) {
                    R.id.constraint_set_end -> motionLayout?.transitionToState(R.id.constraint_set_start)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }
        })
    }

    private fun updateScanRectSize() {
        // In multi-window mode, or when no size is configured, the scan frame keeps its layout
        // size.
        if (isInMultiWindowMode) return
        val scanSize = OCRApp.config.carScanSize ?: return
        OCRLog.info("ocr_log", "重新设置扫描框大小: $scanSize")
        // Posted so the new size is applied after layout; scanRectView is then laid out again
        // around the resized frame.
        scanRectImg.post {
            val scanRectLP = scanRectImg.layoutParams
            scanRectLP.width = scanSize.width
            scanRectLP.height = scanSize.height
            scanRectImg.layoutParams = scanRectLP
            scanRectView.requestLayout()
        }
    }

    //*************************************************************************************************************(E)***

    private fun updateBottomLayout() {
        // Both branches show the bottom bar, so only ocrMode differs. A connection that changes
        // later does not switch the mode.
        val isNetworkAvailable = NetworkUtils.isConnected()
        if (isNetworkAvailable) {
            // 网络连接正常
            bottomLay.visibility = View.VISIBLE
            ocrMode = 1
        } else {
            // 无网络连接
            bottomLay.visibility = View.VISIBLE
            ocrMode = 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the transition listener and light callback, which hold a reference to this activity.
        motionLay.setTransitionListener(null)
        OCRCameraXTool.lightCallback = {}
        tipDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Turns the torch off when the activity is paused and clears the flag; the icon and text
        // are not updated here.
        OCRCameraXTool.setTorchMode(2, camera)
        flashlightOn = false
    }

    override fun onResume() {
        // The scan frame size is applied again on every resume, not only at creation.
        super.onResume()
        // 设置扫描框大小
        updateScanRectSize()
    }

    private fun showAnalysisDialog() {
        // Builds a new dialog on each call and replaces the tipDialog reference. Callers launch
        // this on lifecycleScope because it must run on the main thread.
        val builder = OCRTipDialog.Builder(this)
        builder.setMessage(OCRApp.config.analysisStr)
        tipDialog = builder.create()
        tipDialog?.show()
    }

    /**
     * An interval of 200 ms allows at most about five frame-to-bitmap conversions per second.
     */
    companion object {
        // 分析间隔(ms)
        private const val ANALYSIS_INTERVAL = 200

        // 权限请求代码
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
    }
}
