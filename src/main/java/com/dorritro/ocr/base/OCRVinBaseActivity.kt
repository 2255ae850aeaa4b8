/*
 * Runs a camera screen that reads a VIN and returns it to the caller as the "vin" extra with
 * RESULT_OK. A loop on the IO dispatcher copies the preview surface into a bitmap, crops it to the
 * scan rectangle and sends it either to on-device text recognition or to the server. The mode
 * depends on the visibility of the bottom layout, which is shown only while the network is
 * connected. In local mode every frame is analysed. In server mode a frame is analysed only after
 * a tap on the take button, coordinated through manualShots and manualMode. The activity also owns
 * the torch toggle, the looping scan-indicator animation and the scan-rectangle sizing.
 */
package com.dorritro.ocr.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Size
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.R
import com.dorritro.ocr.surface.CameraSurfaceView
import com.dorritro.ocr.surface.CameraUtils
import com.dorritro.ocr.surface.FocusImageView
import com.dorritro.ocr.tool.OCRHttpTool
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.view.OCRScanView
import com.dorritro.ocr.view.OCRTipDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class OCRVinBaseActivity : AppCompatActivity() {
    /**
     * Layout and the two torch icons are open so a subclass can swap resources, but the layout
     * must still contain every id looked up in bindViews.
     */
    open val layoutId = R.layout.activity_ocr_hd
    open val flashlightOpenIcon = R.drawable.ic_ocr_flashlight_open_svg
    open val flashlightCloseIcon = R.drawable.ic_ocr_flashlight_close_svg

    private lateinit var scanCameraPreview: CameraSurfaceView
    private lateinit var contentText: TextView
    private lateinit var previewImg: ImageView
    lateinit var scanRectImg: ImageView
    lateinit var scanRectView: OCRScanView
    lateinit var focusImageView: FocusImageView
    lateinit var flashlightLay: View
    lateinit var flashlightImg: ImageView
    lateinit var flashlightText: TextView
    lateinit var titleText: TextView
    lateinit var backImg: ImageView
    lateinit var motionLay: MotionLayout
    lateinit var scanIndicatorImg: ImageView
    lateinit var bottomLay: View
    lateinit var takeImg: ImageView

    //待执行的手动抓拍次数
    @Volatile
    private var manualShots = 0

    //手动抓拍处理中，1表示处理中，0表示空闲
    @Volatile
    private var manualMode = 0

    //手电筒开关
    var torchOn = false

    //是否识别到VIN
    var vinFound = false
    /**
     * Progress dialog shown during a server request; it is replaced on each call to
     * showAnalysisTip and dismissed by the server path or the error handler in processPicture.
     */
    var tipDialog: OCRTipDialog? = null

    /**
     * Local recognition step. When reached from processPicture it runs on the IO dispatcher, so
     * every view update inside is sent to the main thread through lifecycleScope.launch.
     */
    private fun recognizeLocalBitmap(remoteBmp: Bitmap?) {
        remoteBmp?.let { bitmap ->

            if (previewImg.visibility == VISIBLE) {
                lifecycleScope.launch {
                    previewImg.setImageBitmap(bitmap)
                }
            }

            val textList: ArrayList<String> = OCRApp.recognizeTextLines(bitmap)
            if (textList.isNotEmpty()) {
                OCRLog.debug("ocr_log", "识别内容element text: $textList")
                // vinFound is set as soon as any recognised line has exactly 17 characters, even
                // if pickVin returns nothing usable; nothing here resets it.
                if (textList.any { it.length == 17 }) {
                    vinFound = true
                }
                val vin = OCRApp.pickVin(textList)
                lifecycleScope.launch {
                    if (contentText.visibility == VISIBLE) {
                        contentText.text = textList.toString()
                    }
                    // Only a non-blank pick ends the screen; otherwise the capture loop keeps
                    // feeding new frames.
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
    }

    /**
     * Server recognition step, called from processPicture inside the IO context. The dialog is
     * shown on the main thread while the request blocks this coroutine.
     */
    private suspend fun analyzeServerImage(remoteBmp: Bitmap) {
        OCRLog.warn("ocr_log", "提交图片给后台")
        remoteBmp.let { bitmap ->
            if (previewImg.visibility == VISIBLE) {
                lifecycleScope.launch {
                    previewImg.setImageBitmap(bitmap)
                }
            }
            lifecycleScope.launch {
                showAnalysisTip()
                OCRLog.warn("ocr_log", "分析加载中")
            }

//服务器VIN查询
            val serverVin = OCRHttpTool.recognizeText(bitmap)
            // Spaces are stripped from the server text, so "ABC 123" becomes "ABC123" before it is
            // returned.
            val vinCode: String = serverVin.replace(" ", "")
            OCRLog.warn("ocr_log", "服务端识别VIN: $vinCode")
            // Keeps the analysis dialog up for at least one more second after the server answers,
            // before the screen closes.
            delay(1000)
            if (tipDialog != null) {
                if (tipDialog?.isShowing == true) {
                    tipDialog?.dismiss()
                }
            }

            // Clears the busy flag so that bindCameraUseCases would accept another queued tap if
            // the activity were still running.
            manualMode = 0
            val intent = Intent()
            intent.putExtra("vin", vinCode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Capture loop, started once the camera permission is known to be granted. It runs on the IO
     * dispatcher until lifecycleScope is cancelled on destroy, because delay is a cancellation
     * point. Each iteration yields for 1 ms, then captures a frame either every pass (local mode,
     * 0) or only when a tap is queued and no server request is in progress (server mode, 1).
     */
    private fun bindCameraUseCases() {
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in 0 until Int.MAX_VALUE) {
                delay(1)
                try {
                    if (getBottomVisibility() == 0) {
                        val remoteBmp: Bitmap = captureSurfaceBitmap(scanCameraPreview)
                        processPicture(remoteBmp)
                    } else {
                        //在线模式下使用定时器方式提取镜头里的画面，此处是将提取画面转为bitmap数据，上传给后台识别
                        if (manualShots > 0 && manualMode == 0) {
                            // One queued tap is consumed and the busy flag is raised before
                            // capturing, so that later passes skip until processPicture or the
                            // catch below lowers it.
                            manualShots--
                            manualMode = 1
                            val remoteBmp: Bitmap = captureSurfaceBitmap(scanCameraPreview)
                            processPicture(remoteBmp)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in capture or dispatch lowers the busy flag, so the next tap can
                    // start a new attempt.
                    manualMode = 0
                }
            }
        }
    }

    /**
     * Taps made while a server request is in progress are dropped instead of queued.
     */
    private fun incrementManualShots() {
        if (manualMode == 0) {
            manualShots++
        }
    }

    /**
     * Sets flash mode 2 and restarts the preview. If either call throws, the UI is put back into
     * the torch-on state so that icon, text and torchOn still agree.
     */
    private fun turnFlashlightOff() {
        try {
            CameraUtils.setFlashMode(2)
            CameraUtils.startPreview()
            torchOn = false
            flashlightImg.setImageResource(flashlightCloseIcon)
            flashlightText.text = OCRApp.config.lightOpenTip
        } catch (e: Exception) {
            e.printStackTrace()
            torchOn = true
            flashlightImg.setImageResource(flashlightOpenIcon)
            flashlightText.text = OCRApp.config.lightCloseTip
        }
    }

    /**
     *  分析照片
     */
    private fun processPicture(remoteBmp: Bitmap?) {
        // Launched on the main dispatcher, so the capture loop does not wait for the analysis to
        // finish. The analysing flag gate lets a frame be skipped while OCRApp.analyzing is true.
        lifecycleScope.launch {
            try {
                if (OCRApp.analyzing) {
                    return@launch
                }
                if (remoteBmp == null) {
                    OCRApp.analyzing = false
                    return@launch
                }

                // Cropping, OCR and the server request run off the main thread, inside this try.
                withContext(Dispatchers.IO) {
//  截取扫描框内的画面
                    val localBmp: Bitmap = cropToScanRect(remoteBmp)

                    if (getBottomVisibility() == 1) {
                        //服务器识别模式
                        analyzeServerImage(localBmp)
                    } else {
                        //本地识别模式
                        recognizeLocalBitmap(localBmp)
                    }
                }
            } catch (e: Exception) {
                // Errors from cropping, local OCR or the server call all land here; the flag is
                // reset and any open analysis dialog is dismissed on the main thread.
                OCRLog.warn("ocr_log", "读取bitmap异常: ${e.message}")
                manualMode = 0
                lifecycleScope.launch {
                    if (tipDialog?.isShowing == true) {
                        tipDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Uses the scan rectangle's x/y inside its parent as pixel offsets into the surface bitmap.
     * For example, a 1080x1920 frame with the rectangle at (90, 600) and size 900x300 yields a
     * 900x300 crop. If the rectangle does not fit inside the bitmap, createBitmap throws and the
     * whole frame is used instead.
     */
    private fun cropToScanRect(remoteBmp: Bitmap): Bitmap {
        return try {
            val left = scanRectImg.x.toInt()
            val top = scanRectImg.y.toInt()
            val width = scanRectImg.width
            val height = scanRectImg.height
            Bitmap.createBitmap(remoteBmp, left, top, width, height)
        } catch (e: Exception) {
            remoteBmp
        }
    }

    /**
     * Returns 1 when the bottom layout is visible (server mode) and 0 otherwise (local mode);
     * updateBottomVisibility ties that visibility to network state.
     */
    private fun getBottomVisibility(): Int {
        val isVisible = bottomLay.visibility == VISIBLE
        return if (isVisible) {
            1
        } else {
            0
        }
    }

    /**
     * Copies the surface's current frame into a new ARGB_8888 bitmap of the view's size. The
     * listener is posted to the view's handler, and this call blocks on the latch until that
     * listener runs, so it has to be called from a thread other than the one behind that handler.
     * If the copy fails, the failure is only logged and the unfilled bitmap is still returned.
     */
    fun captureSurfaceBitmap(surfaceView: SurfaceView): Bitmap {
        val countDownLatch = CountDownLatch(1)

        val bitmap =
            Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
        val listener = PixelCopy.OnPixelCopyFinishedListener { copyResult ->
            onPixelCopyFinished(countDownLatch, copyResult)
        }
        PixelCopy.request(surfaceView, bitmap, listener, surfaceView.handler)

        try {
            countDownLatch.await()
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }

        return bitmap
    }

    /**
     * Releases the waiting caller whatever the result, so captureSurfaceBitmap cannot stay blocked
     * on a failed copy.
     */
    private fun onPixelCopyFinished(countDownLatch: CountDownLatch, copyResult: Int) {
        if (copyResult != PixelCopy.SUCCESS) {
            OCRLog.debug("camera_log", "错误读取Surface")
        }
        countDownLatch.countDown()
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Must run after bindViews. It applies the configured title and tints the scan rectangle and
     * indicator with the theme colour.
     */
    private fun initView() {
        titleText.text = OCRApp.config.titleStr
        backImg.setOnClickListener(::onBackClicked)
        flashlightLay.setOnClickListener(::onFlashlightClicked)
        takeImg.setOnClickListener(::onTakeClicked)
        scanRectImg.setColorFilter(
            ContextCompat.getColor(
                this,
                OCRApp.config.themeColorRes
            )
        )
        scanIndicatorImg.setColorFilter(
            ContextCompat.getColor(
                this,
                OCRApp.config.themeColorRes
            )
        )
    }

    /**
     * Registers this activity's focus view and torch callback with CameraUtils; onDestroy removes
     * them only while they still belong to this instance.
     */
    private fun initCamera() {
        CameraUtils.setFocusImageView(focusImageView)
        CameraUtils.computeDisplayOrientation(this)
        CameraUtils.setFlashLightCallback { bool ->
            onTorchStateChanged(
                bool
            )
        }
    }

    /**
     * When the callback reports true and the torch is off, the toggle is shown in its off state.
     * When it reports false, the toggle is hidden only if the torch is off, so a lit torch always
     * stays reachable.
     */
    private fun onTorchStateChanged(bool: Boolean) {
        if (bool) {
            if (!torchOn) {
                flashlightLay.visibility = VISIBLE
                flashlightImg.setImageResource(flashlightCloseIcon)
                flashlightText.text = OCRApp.config.lightOpenTip
            }
        } else if (!torchOn) {
            flashlightLay.visibility = View.INVISIBLE
        } else {
            if (flashlightLay.visibility == View.INVISIBLE) {
                flashlightLay.visibility = VISIBLE
            }
        }
    }

    /**
     * Each lookup is forced non-null, so a layout missing any of these ids fails right after
     * setContentView.
     */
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

    /**
     * Every transition auto-plays to its end state, and the listener sends the layout back to the
     * start state on completion, so the scan indicator sweeps back and forth for as long as the
     * activity lives.
     */
    private fun initMotion() {
        for (tl in motionLay.definedTransitions) {
            tl.setAutoTransition(MotionScene.Transition.AUTO_ANIMATE_TO_END)
        }
        motionLay.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.constraint_set_end) {
                    motionLayout?.transitionToState(R.id.constraint_set_start)
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float
            ) {
            }

        })
    }

    /**
     * Resizes the scan rectangle to the configured size, then asks the background view to lay out
     * again so that it matches the new bounds.
     */
    private fun applyScanSize(size: Size) {
        val layoutParams = scanRectImg.layoutParams
        layoutParams.width = size.width
        layoutParams.height = size.height
        scanRectImg.layoutParams = layoutParams
        scanRectView.requestLayout()
    }

    /**
     * Decides the recognition mode once during setup: connected means server mode with the take
     * button shown, otherwise local mode with it hidden.
     */
    private fun updateBottomVisibility() {
        if (NetworkUtils.isConnected()) {
            bottomLay.visibility = VISIBLE
        } else {
            bottomLay.visibility = GONE
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onFlashlightClicked(view: View) {
        if (torchOn) {
            turnFlashlightOff()
        } else {
            turnFlashlightOn()
        }
    }

    private fun onTakeClicked(view: View) {
        incrementManualShots()
    }

    private fun noOpSetup() {
    }

    /**
     * Creates a new dialog on every call and keeps only the latest one in tipDialog.
     */
    private fun showAnalysisTip() {
        val dialogBuilder: OCRTipDialog.Builder = OCRTipDialog.Builder(this)
        dialogBuilder.setMessage(OCRApp.config.analysisStr)
        tipDialog = dialogBuilder.create()
        tipDialog?.show()
    }

    /**
     * Mirror of turnFlashlightOff with flash mode 1. A failure rolls the UI back to the torch-off
     * state.
     */
    private fun turnFlashlightOn() {
        try {
            CameraUtils.setFlashMode(1)
            CameraUtils.startPreview()
            torchOn = true
            flashlightImg.setImageResource(flashlightOpenIcon)
            flashlightText.text = OCRApp.config.lightCloseTip
        } catch (e: Exception) {
            e.printStackTrace()
            torchOn = false
            flashlightImg.setImageResource(flashlightCloseIcon)
            flashlightText.text = OCRApp.config.lightOpenTip
        }
    }

    /**
     * Request code 1 is the value checked in onRequestPermissionsResult.
     */
    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            1
        )
    }

    private fun releaseAppState() {
        OCRApp.fastVinMode = true
    }

    /**
     * Order matters here: the layout must be set and views bound before anything reads them. The
     * analysing flag is cleared before the capture loop can start. The bottom visibility is fixed
     * before bindCameraUseCases, so the first frames already use the right mode.
     */
    fun setupContent() {
        setContentView(layoutId)
        bindViews()
        // 正常沉浸式状态栏代码
        BarUtils.transparentStatusBar(this)
        // A null setting is treated the same as true, so the navigation bar is made transparent
        // unless the config sets it to false.
        when (OCRApp.config.isTransparentNavBar) {
            null -> {
                BarUtils.transparentNavBar(this)
            }
            true -> {
                BarUtils.transparentNavBar(this)
            }
            else -> {
            }
        }
        OCRApp.analyzing = false
        OCRApp.fastVinMode = true
        // 底部按钮布局显示逻辑
        updateBottomVisibility()

        if (hasCameraPermission()) {
            // 相机绑定代码
            bindCameraUseCases()
        } else {
            // 请求相机权限
            requestCameraPermission()
        }

        initView()
        noOpSetup()
        initCamera()
        initMotion()
        previewImg.visibility=VISIBLE
    }

    /**
     * Skipped in multi-window mode. Posting defers the resize until the rectangle's view has been
     * laid out.
     */
    open fun updateScanRect() {
        // 宽高重新设置（分屏会有问题）
        if (!isInMultiWindowMode) OCRApp.config.vinScanSize?.let {
            OCRLog.warn("ocr_log", "重新设置扫描框大小: $it")
            scanRectImg.post { applyScanSize(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        motionLay.setTransitionListener(null)
        // The identity check keeps a newer instance's registration in CameraUtils from being
        // cleared by an older activity being destroyed.
        if (CameraUtils.focusImageView === focusImageView) {
            CameraUtils.focusImageView = null
            CameraUtils.flashLightCallback = null
        }
        releaseAppState()
    }

    /**
     * Applies flash mode 2 and marks the torch off before stopping the preview, so the next resume
     * starts with torchOn false.
     */
    override fun onPause() {
        super.onPause()
        CameraUtils.setFlashMode(2)
        this.torchOn = false
        CameraUtils.stopPreview()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array or a denied grant both show the toast, and the capture loop is not
        // started.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindCameraUseCases()
        } else {
            Toast.makeText(
                this,
                "Camera permission required",
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Restarts the preview that onPause stopped and reapplies the configured scan size, which may
     * have changed while in multi-window mode.
     */
    override fun onResume() {
        super.onResume()
        CameraUtils.startPreview()
        updateScanRect()
    }

    companion object
}
