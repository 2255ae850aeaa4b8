/*
 * Reads a VIN from the back camera through the area marked by the scan rectangle. CameraX hands
 * each preview frame to onCameraFrame on the main thread. At most one frame per 200 ms becomes a
 * bitmap and goes to processFrame. The mode is chosen by whether the bottom area is visible, which
 * is set once at creation from the network state. With the area hidden, every throttled frame is
 * cropped and recognized on the device until pickVin returns non-blank text. With it shown, a
 * frame goes to the server only after a tap on the take button, gated by pendingCaptures and
 * analysisBusy. Both paths return the text as the "vin" extra with RESULT_OK and finish the
 * screen.
 */
package com.dorritro.ocr

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.util.Size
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
import androidx.camera.core.ImageProxy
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
import com.google.common.util.concurrent.ListenableFuture
import com.dorritro.ocr.surface.FocusImageView
import com.dorritro.ocr.tool.OCRCameraXTool
import com.dorritro.ocr.tool.OCRHttpTool
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.view.OCRScanView
import com.dorritro.ocr.view.OCRTipDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen is open so that a subclass can swap the layout and flashlight icons through the open
 * properties below.
 */
@SuppressLint("SetTextI18n")
open class OCRVinActivity : AppCompatActivity() {

    /**
     * 0 表示不在识别中，其他表示在识别中。
     */
    @Volatile
    private var analysisBusy = 0

    /**
     * The CameraX preview surface. Its size and metering point factory are also used to crop
     * frames and to turn touch points into focus points.
     */
    private lateinit var scanCameraPreview: PreviewView
    private lateinit var contentText: TextView
    private lateinit var previewImg: ImageView

    /**
     * Its on-screen bounds define the crop area passed to cropScanRect. Its size can be overridden
     * from OCRApp.config.vinScanSize.
     */
    private lateinit var scanRectImg: ImageView

    private lateinit var scanRectView: OCRScanView

    private lateinit var focusImageView: FocusImageView

    /** 电筒开关父容器。  */
    private lateinit var flashlightLay: View
    /** 电筒开关 on|off 切换图标。  */
    private lateinit var flashlightImg: ImageView
    /** 电筒开关 on|off 切换文字。  */
    private lateinit var flashlightText: TextView

    /**
     * Filled from OCRApp.config.titleStr in initView.
     */
    private lateinit var titleText: TextView

    private lateinit var backImg: ImageView

    /** 扫描框提示按钮动画父容器。 */
    private lateinit var motionLay: MotionLayout
    /** 扫描框提示按钮。仅用来着色。 */
    private lateinit var scanIndicatorImg: ImageView

    /** 底部 服务端 识别区域内容。 */
    private lateinit var bottomLay: View

    /**
     * Tapping it asks the server path for a capture. It is only useful while bottomLay is visible,
     * because only that path reads pendingCaptures.
     */
    private lateinit var takeImg: ImageView

    /** CameraX 相机。可用于开关手电筒。 */
    private var camera: Camera? = null

    /** 上次帧处理时间。控制节流。 */
    private var lastFrameTime: Long = 0L
    /**
     * 用户点击拍照后待处理的帧数。
     * 服务端模式下，processFrame 消费此计数触发识别。
     */
    @Volatile
    private var pendingCaptures = 0

    /** true 表示电筒已开。  */
    private var torchOn = false

    /** 是否已识别到长度为 17 的文本。  */
    private var vinFound = false

    /** 服务端模式下的 "分析加载中" dialog。  */
    private var analysisDialog: OCRTipDialog? = null

    /** 当被子类覆盖此属性值时，使用自定义的 Layout xml。  */
    open val layoutResId: Int = R.layout.activity_ocr

    /** 当被子类覆盖此属性值时，使用自定义开灯 icon。  */
    open val openIconRes: Int = R.drawable.ic_ocr_flashlight_open_svg

    /** 当被子类覆盖此属性值时，使用自定义关灯 icon。  */
    open val closeIconRes: Int = R.drawable.ic_ocr_flashlight_close_svg

    /**
     * All setup happens in initContent. A subclass that overrides it must still call
     * setContentView before bindViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
    }

    /**
     * Brings OCRApp.fastVinMode back to true on the way out, matching what initContent set.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared so the start/end loop above stops calling back into a destroyed
        // screen, and the shared light callback so the tool no longer holds this screen.
        motionLay.setTransitionListener(null)
        OCRCameraXTool.lightCallback = {}
        resetAppState()
    }

    override fun onPause() {
        super.onPause()
        // Makes the same tool call as turnFlashlightOff so the torch does not stay lit in the
        // background. Only the flag is cleared here; the icon is set again by the light callback
        // on the next dark frame.
        OCRCameraXTool.setTorchMode(2, camera)
        torchOn = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because requestCameraPermission asks for the camera
        // alone. A denial, or any other request code, shows the toast and leaves the preview
        // without a camera.
        if (requestCode == PERMISSION_CAMERA && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a size from config is applied again after returning from
        // multi-window mode.
        updateScanRectSize()
    }

    /** 占位，暂无实现。  */
    fun initPlaceholder() {
    }

    /** 初始化 Activity 内容。setContentView 以及控件查找、初始化。 */
    fun initContent() {
        // The layout must be set before bindViews. A custom layoutResId must contain every id that
        // bindViews looks up, because each lookup is followed by !! and a missing view throws.
        setContentView(layoutResId)
        bindViews()
        BarUtils.transparentStatusBar(this)
        // A null config value means the navigation bar is made transparent, true does the same,
        // and false leaves the system default.
        if (OCRApp.config.isTransparentNavBar == null) {//默认是透明虚拟导航栏
            BarUtils.transparentNavBar(this@OCRVinActivity)
        } else {
            if (OCRApp.config.isTransparentNavBar == true) {
                BarUtils.transparentNavBar(this@OCRVinActivity)
            }
        }

        OCRApp.analyzing = false
        OCRApp.fastVinMode = true

        // Set before the camera starts so the first frames already see the final mode. It is not
        // re-evaluated if connectivity changes later.
        updateBottomVisibility()
        if (hasCameraPermission()) {
            startCamera()
        } else {
            requestCameraPermission()
        }

        initView()
        initPlaceholder()
        initCameraView()
        initMotion()
        // The debug preview image starts hidden, so analyzeBitmap and analyzeServerImage skip
        // showing the crop unless something makes it visible.
        previewImg.visibility = View.GONE
    }

    /** 查找绑定所有控件 view。  */
    private fun bindViews() {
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

    /** 扫描框提示按钮的 transition 动画初始化。  */
    private fun initMotion() {
        // Each transition plays by itself toward its end state. Together with the listener below,
        // which jumps back to the start, the indicator animation repeats for as long as the screen
        // lives.
        for (transition in motionLay.definedTransitions) {
            transition.autoTransition = MotionScene.Transition.AUTO_ANIMATE_TO_END
        }
        motionLay.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
                
            }

            override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
                
            }

            override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                
            }

            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                // Only the end state triggers the return. Reaching the start state lets the auto
                // transition run forward again.
                if (currentId == R.id.constraint_set_end) {
                    layout?.transitionToState(R.id.constraint_set_start)
                }
            }
        })
    }

    /** 初始化标题、点击事件及扫描框着色。  */
    private fun initView() {
        titleText.text = OCRApp.config.titleStr
        backImg.setOnClickListener(this::onBackClick)
        flashlightLay.setOnClickListener(this::onFlashlightClick)
        takeImg.setOnClickListener(this::onTakeClick)

        // Both the rectangle and the indicator take the theme color from config, so they always
        // match.
        scanRectImg.setColorFilter(ContextCompat.getColor(this, OCRApp.config.themeColorRes))
        scanIndicatorImg.setColorFilter(ContextCompat.getColor(this, OCRApp.config.themeColorRes))
    }

    /** 非多窗口模式下，按配置重新设置扫描框大小。  */
    private fun updateScanRectSize() {
        // In multi-window mode the configured size could exceed the smaller window, so the
        // layout's own size is kept.
        if (isInMultiWindowMode) return
        val size = OCRApp.config.vinScanSize
        if (size != null) {
            OCRLog.warn("ocr_log", "重新设置扫描框大小: $size")
            // The change is posted so that it runs on the UI thread after scanRectImg has been
            // attached and laid out.
            scanRectImg.post { applyScanRectSize(size) }
        }
    }

    /** 将给定的 size 值用于界面控件的大小调整。  */
    private fun applyScanRectSize(size: Size) {
        // The values are pixels, so Size(900, 300) makes the rectangle 900 by 300 px. Assigning
        // layoutParams again makes the view re-measure.
        scanRectImg.layoutParams = scanRectImg.layoutParams.apply {
            width = size.width
            height = size.height
        }
        // The view behind the rectangle is asked to lay out again so that it follows the new size.
        scanRectView.requestLayout()
    }

    /** 根据网络连接状态更新底部服务端识别区域的显隐。  */
    private fun updateBottomVisibility() {
        // This visibility is the mode switch read by processFrame and processPicture: visible
        // means server mode, gone means local mode.
        bottomLay.isVisible = NetworkUtils.isConnected()
    }

    /** 底部服务端识别区域可见时返回 1，否则返回 0。  */
    private fun isBottomLayVisible(): Int {
        return if (bottomLay.visibility == View.VISIBLE) 1 else 0
    }

    private fun resetAppState() {
        OCRApp.fastVinMode = true
    }

    // ============ 权限 ============

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.CAMERA),
            PERMISSION_CAMERA)
    }

    // ============ CameraX ============

    private fun startCamera() {
        // The provider arrives asynchronously. Binding is done in the listener on the main
        // executor, where the future is already complete, so get() does not wait.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            { bindCameraProvider(cameraProviderFuture) },
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun bindCameraProvider(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(scanCameraPreview.surfaceProvider)
        
        // The analysis stream uses the main executor, so onCameraFrame and everything it touches
        // run on the UI thread.
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_BLOCK_PRODUCER)
            .setImageQueueDepth(0)
            .build()
        
        imageAnalysis.setAnalyzer(
            ContextCompat.getMainExecutor(this),
            this::onCameraFrame
        )
        
        try {
            // Preview and analysis follow this activity's lifecycle. If binding throws, camera
            // stays null, and the focus call in onPreviewTouch is skipped through ?.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
        } catch (e: Exception) {
            OCRLog.error("camera_log", e.message ?: "")
        }
    }

    /** 每帧回调。节流 200ms，转 Bitmap，然后 processFrame。  */
    private fun onCameraFrame(imageProxy: ImageProxy) {
        val now = System.currentTimeMillis()
        // lastFrameTime starts at 0, so the first frame always passes. With frames at 0, 150 and
        // 250 ms only the ones at 0 and 250 are processed.
        if (now - lastFrameTime > 200) {
            lastFrameTime = now
            val bitmap = OCRCameraXTool.imageProxyToBitmap(imageProxy, scanCameraPreview)
            processFrame(bitmap)
        }
        // 根据画面亮度决定电筒开关的显隐
        val lightBitmap: Bitmap = imageProxy.toBitmap()
        OCRCameraXTool.analyzerLight(lightBitmap)
        // The proxy is closed only after both conversions, so the next frame is delivered once
        // this one has been fully read.
        imageProxy.close()
    }

    // ============ 处理图像帧 ============

    /**
     * 处理一帧 Bitmap。
     * 本地模式：持续识别（由识别函数判断是否为 VIN）
     * 服务端模式：消费 pendingCaptures 触发识别
     */
    private fun processFrame(bitmap: Bitmap?) {
        if (bitmap == null) return
        try {
            // In local mode every throttled frame is analyzed. In server mode a frame is used only
            // if a tap is waiting and no request is running. Setting busy before the launch keeps
            // later frames from starting a second request.
            if (isBottomLayVisible() == 0) {
                processPicture(bitmap)
            } else if (pendingCaptures > 0 && analysisBusy == 0) {
                // Two taps before the next frame leave pendingCaptures at 2. One is consumed here,
                // and the other waits until busy is cleared.
                pendingCaptures--
                analysisBusy = 1
                processPicture(bitmap)
            }
        } catch (e: Exception) {
        }
    }

    private fun processPicture(bitmap: Bitmap) {
        lifecycleScope.launch {
            try {
                if (OCRApp.analyzing) return@launch
                if (bitmap == null) {
                    OCRApp.analyzing = false
                    return@launch
                }
                // Cropping and recognition run on Dispatchers.Default, inside this try. The
                // functions called from here post UI work back through lifecycleScope.launch.
                withContext(Dispatchers.Default) {
                    val cropimage = OCRCameraXTool.cropScanRect(bitmap, scanCameraPreview, scanRectImg)
                    // The mode is read again here and may differ from the check in processFrame
                    // only if visibility changed in between.
                    if (isBottomLayVisible() == 1) { // 服务端识别
                        analyzeServerImage(cropimage)
                    } else { // 本地识别
                        analyzeBitmap(cropimage)
                    }
                }
            } catch (e: Exception) {
                OCRLog.warn("ocr_log", "读取bitmap异常: ${e.message}")
                // Clearing busy after a failure lets the next tap start a new server request. The
                // dialog is closed on the main thread.
                analysisBusy = 0
                lifecycleScope.launch {
                    if (analysisDialog?.isShowing == true) {
                        analysisDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * 本地识别：识别文本行并从中选出 VIN。
     * 成功返回 VIN 后关闭界面。
     */
    private fun analyzeBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        if (previewImg.visibility == View.VISIBLE) {
            lifecycleScope.launch {
                previewImg.setImageBitmap(bitmap)
            }
        }
        val texts = OCRApp.recognizeTextLines(bitmap)
        if (texts.isNotEmpty()) {
            OCRLog.debug("ocr_log", "识别内容element text: $texts")
            // 检查是否有长度恰好为17的文本，作为VIN找到的信号
            for (text in texts) {
                if (text.length == 17) {
                    vinFound = true
                    break
                }
            }
            // A blank result keeps the screen open, so the next throttled frame is analyzed as
            // well.
            val vin = OCRApp.pickVin(texts)
            lifecycleScope.launch {
                if (contentText.visibility == View.VISIBLE) {
                    // The raw lines are shown only when the layout makes contentText visible, as a
                    // debug readout.
                    contentText.text = texts.toString()
                }
                if (vin.isNotBlank()) {
                    OCRLog.info("ocr_log", "识别到VIN: $vin")
                    val intent = Intent()
                    intent.putExtra("vin", vin)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * 服务端模式：提交图片给服务器识别，显示加载弹窗，
     * 获取结果后关闭界面。
     */
    private suspend fun analyzeServerImage(bitmap: Bitmap) {
        OCRLog.warn("ocr_log", "提交图片给后台")
        if (previewImg.visibility == View.VISIBLE) {
            lifecycleScope.launch {
                previewImg.setImageBitmap(bitmap)
            }
        }
        lifecycleScope.launch {
            showAnalysisDialog()
            OCRLog.warn("ocr_log", "分析加载中")
        }

        // All spaces are removed, so "LSV A1234 5" is returned as "LSVA12345".
        val text = OCRHttpTool.recognizeText(bitmap).replace(" ", "")
        OCRLog.warn("ocr_log", "服务端识别VIN: $text")

        // Keeps the loading dialog on screen for at least one more second after the answer
        // arrives.
        delay(1000)
        // 关闭 dialog 并退出 Activity
        analysisDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        // The server text is returned whatever it contains. Taps still pending are dropped before
        // capture is re-armed, so a late frame starts no second request on the closing screen.
        pendingCaptures = 0
        analysisBusy = 0
        val intent = Intent()
        intent.putExtra("vin", text)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /** 显示 服务端模式下的 "分析加载中" dialog。  */
    private fun showAnalysisDialog() {
        // A new dialog is built on each request, and the field keeps the latest one so it can be
        // dismissed later.
        analysisDialog = OCRTipDialog.Builder(this)
            .setMessage(OCRApp.config.analysisStr)
            .create()
        analysisDialog?.show()
    }

    /**
     * 请求拍照。
     * 点击拍照按钮时调用，不在识别中时增加待处理的帧数。
     */
    private fun requestCapture() {
        // Taps made while a request is running are ignored, so a request never queues another one
        // behind it.
        if (analysisBusy == 0) {
            pendingCaptures++
        }
    }

    private fun turnFlashlightOn() {
        try {
            // If the tool call throws, the catch puts back the off icon and tip, so torchOn and
            // the switch keep showing the real state.
            OCRCameraXTool.setTorchMode(1, camera)
            torchOn = true
            flashlightImg.setImageResource(openIconRes)
            // The tip now offers the opposite action, so lightCloseTip is shown while the torch is
            // on.
            flashlightText.text = OCRApp.config.lightCloseTip
        } catch (e: Exception) {
            e.printStackTrace()
            torchOn = false
            flashlightImg.setImageResource(closeIconRes)
            flashlightText.text = OCRApp.config.lightOpenTip
        }
    }

    private fun turnFlashlightOff() {
        try {
            // On failure the catch restores the on state, because the torch is assumed to still be
            // lit.
            OCRCameraXTool.setTorchMode(2, camera)
            torchOn = false
            flashlightImg.setImageResource(closeIconRes)
            flashlightText.text = OCRApp.config.lightOpenTip
        } catch (e: Exception) {
            e.printStackTrace()
            torchOn = true
            flashlightImg.setImageResource(openIconRes)
            flashlightText.text = OCRApp.config.lightCloseTip
        }
    }

    // ============ 事件处理 ============

    private fun onBackClick(v: View) {
        // No result is set, so the caller receives the default canceled result.
        finish()
    }

    private fun initCameraView() {
        scanCameraPreview.setOnTouchListener(this::onPreviewTouch)
        // Called from the brightness analysis on each frame. While the torch is on, the switch
        // stays visible even in bright light so the user can still turn it off. While it is dark
        // and the torch is on, nothing changes.
        OCRCameraXTool.lightCallback = { isDark: Boolean ->
            if (isDark) {
                // 光线暗 → 显示电筒开关
                if (!torchOn) {
                    flashlightLay.visibility = View.VISIBLE
                    flashlightImg.setImageResource(closeIconRes)
                    flashlightText.text = OCRApp.config.lightOpenTip
                }
            } else {
                // 光线亮 → 未开灯时隐藏电筒开关
                if (!torchOn) {
                    // INVISIBLE rather than GONE keeps the switch's space in the layout, so the
                    // surrounding views do not move as the light changes.
                    flashlightLay.visibility = View.INVISIBLE
                } else if (flashlightLay.visibility == View.INVISIBLE) {
                    flashlightLay.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onPreviewTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // DOWN is consumed so that this view also receives the matching UP, where the focus
            // happens.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // The PreviewView factory maps view pixels to camera coordinates, so the same
                // touch point is used for both focus and the indicator.
                val point = scanCameraPreview.meteringPointFactory.createPoint(event.x, event.y)
                // Only autofocus is requested; exposure and white balance metering are not asked
                // for.
                val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .build()
                camera?.cameraControl?.startFocusAndMetering(action)
                focusImageView.showFocus(Point(event.x.toInt(), event.y.toInt()))
            }
            else -> return false
        }
        return true
    }

    private fun onFlashlightClick(v: View) {
        if (torchOn) {
            turnFlashlightOff()
        } else {
            turnFlashlightOn()
        }
    }

    private fun onTakeClick(v: View) {
        requestCapture()
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches against the camera permission
         * request.
         */
        private const val PERMISSION_CAMERA = 1
    }
}
