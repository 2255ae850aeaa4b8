/*
 * Runs a full-screen camera scanner that reads a car plate and returns it to the caller as the
 * "car" extra with RESULT_OK. Setup binds the views, styles the system bars from OCRApp.config,
 * checks the network once and, once camera permission is held, starts a background polling loop. A
 * tap on takeImg raises scanRemaining. The loop then copies the SurfaceView pixels with PixelCopy,
 * crops them to the scan rectangle and sends the crop to OCRHttpTool when the network was up at
 * setup, or to on-device recognition otherwise. The volatile analyzing flag makes requestScan
 * ignore taps while a frame is in flight, and both result paths finish the activity.
 */
package com.dorritro.ocr.base

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.R
import com.dorritro.ocr.surface.CameraSurfaceView
import com.dorritro.ocr.surface.CameraUtils
import com.dorritro.ocr.surface.FocusImageView
import com.dorritro.ocr.surface.CameraUtils.IFlashLightCallback
import com.dorritro.ocr.tool.OCRHttpTool
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.view.OCRScanView
import com.dorritro.ocr.view.OCRTipDialog
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Open so subclasses can swap the layout and flashlight icons through the open properties and
 * override refreshScanSize. Any replacement layout must contain every id that bindViews looks up.
 */
open class OCRCarBaseActivity : AppCompatActivity() {
    
    private lateinit var scanCameraPreview: CameraSurfaceView
    private lateinit var contentText: TextView
    private lateinit var previewImg: ImageView
    /**
     * Its on-screen position and size define the crop area used by cropToScanRect, and
     * refreshScanSize resizes it.
     */
    lateinit var scanRectImg: ImageView
    private lateinit var scanRectView: OCRScanView
    private lateinit var focusImageView: FocusImageView
    private lateinit var flashlightLay: View
    private lateinit var flashlightImg: ImageView
    private lateinit var flashlightText: TextView
    private lateinit var titleText: TextView
    private lateinit var backImg: ImageView
    private lateinit var motionLay: MotionLayout
    private lateinit var scanIndicatorImg: ImageView
    private lateinit var bottomLay: View
    lateinit var takeImg: ImageView
    
    /**
     * Count of scan requests the polling loop has not yet picked up. It is incremented on the main
     * thread in requestScan and decremented on an IO thread, which is why it is volatile.
     */
    @Volatile
    private var scanRemaining = 0
    
    /**
     * Holds 1 while a frame is being captured or recognized, and 0 otherwise. requestScan accepts
     * taps only at 0, and the result and exception paths set it back to 0.
     */
    @Volatile
    private var analyzing = 0
    
    /**
     * Records whether the light was last switched on. The darkness callback in initCamera reads it
     * to decide whether to show the button, and onPause resets it.
     */
    private var flashlightOn = false
    
    private var analysisDialog: OCRTipDialog? = null

    /**
     * Each lookup in bindViews is forced with !!, so this layout must provide all of those ids.
     */
    open val layoutRes: Int = R.layout.activity_ocr_car_hd
    
    open val flashlightOpenIcon: Int = R.drawable.ic_ocr_flashlight_open_svg
    
    open val flashlightCloseIcon: Int = R.drawable.ic_ocr_flashlight_close_svg
    
    
    /**
     * Holds 1 when NetworkUtils reported a connection during setup, and 0 otherwise.
     * requestPicture picks server recognition for 1 and on-device recognition for any other value.
     * It is set only in setupContent.
     */
    private var networkStatus = 1

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupContent()
    }

    /**
     * Order matters here: bindViews must run right after setContentView, because every later step
     * touches the lateinit views. The navigation bar is made transparent when the config flag is
     * null or true, so only an explicit false keeps it opaque.
     */
    fun setupContent() {
        setContentView(layoutRes)
        bindViews()

        BarUtils.transparentStatusBar(this)
        if (OCRApp.config.isTransparentNavBar == null) {
            BarUtils.transparentNavBar(this)
        } else if (OCRApp.config.isTransparentNavBar == true) {
            BarUtils.transparentNavBar(this)
        }

        // A leftover true here would make requestPicture drop every frame, so the shared flag is
        // reset on each setup.
        OCRApp.analyzing = false
        OCRApp.fastVinMode = false

        updateNetworkStatus()

        // Without permission the loop is not started here; onRequestPermissionsResult starts it
        // after a grant.
        if (hasCameraPermission()) {
            startScanLoop()
        } else {
            requestCameraPermission()
        }

        initView()
        initCamera()
        initMotion()

        // With the preview image hidden, the previewImg updates in both analysis methods are
        // skipped.
        previewImg.visibility = View.GONE
    }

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
     * The shared CameraUtils hooks are cleared only if they still point at this activity's view. A
     * newer instance that has already registered its own focus view therefore keeps its callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        motionLay.setTransitionListener(null)
        analysisDialog?.dismiss()
        if (CameraUtils.focusImageView === focusImageView) {
            CameraUtils.focusImageView = null
            CameraUtils.flashLightCallback = null
        }
    }

    // Polls for pending scan requests and hands each captured preview frame to recognition
    private fun startScanLoop() {
        // Runs on Dispatchers.IO for as long as lifecycleScope lives, checking about once per
        // millisecond. The counter caps the loop at Int.MAX_VALUE passes, each lasting at least 1
        // ms, which is roughly 24.8 days.
        lifecycleScope.launch(Dispatchers.IO) {
            val maxInt = Int.MAX_VALUE
            var count = 0
            delay(1)
            while (true) {
                try {
                    if (scanRemaining > 0) {
                        // The request is consumed and analyzing is set before the capture, so one
                        // queued request yields one capture attempt.
                        scanRemaining--
                        analyzing = 1
                        requestPicture(captureSurface(scanCameraPreview))
                    }
                } catch (e: Exception) {
                    // A failed capture, or a failure to start recognition, clears the flag so the
                    // next tap is accepted.
                    analyzing = 0
                }
                count += 1
                if (count >= maxInt) break
                delay(1)
            }
        }
    }

    /**
     * The toolbar title, scan-frame tint and indicator tint all come from OCRApp.config. Each tint
     * is resolved from the configured color resource.
     */
    private fun initView() {
        titleText.text = OCRApp.config.carTitleStr

        backImg.setOnClickListener {
            finish()
        }

        // The toggle relies on flashlightOn rather than querying the camera, so that flag must
        // stay in step with CameraUtils.flashMode.
        flashlightLay.setOnClickListener {
            if (flashlightOn) {
                turnFlashlightOff()
            } else {
                turnFlashlightOn()
            }
        }

        takeImg.setOnClickListener {
            requestScan()
        }

        scanRectImg.setColorFilter(ContextCompat.getColor(this, OCRApp.config.themeColorRes))
        scanIndicatorImg.setColorFilter(ContextCompat.getColor(this, OCRApp.config.themeColorRes))
    }

    /**
     * Every defined transition is set to auto-animate to its end. The listener then sends the
     * layout back to the start set, so the indicator animation repeats.
     */
    private fun initMotion() {
        motionLay.definedTransitions.forEach { transition ->
            transition.setAutoTransition(MotionScene.Transition.AUTO_ANIMATE_TO_END)
        }

        motionLay.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, id: Int) {
                if (id == R.id.constraint_set_end && motionLayout != null) {
                    motionLayout.transitionToState(R.id.constraint_set_start)
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
    }

    /**
     * Taps made before the loop picks up a request stack up. For example, two quick taps give
     * scanRemaining = 2, and the loop makes two captures, because requestPicture returns right
     * away.
     */
    private fun requestScan() {
        if (analyzing == 0) {
            scanRemaining += 1
        }
    }

    private fun turnFlashlightOff() {
        try {
            // This is the same flashMode value that onPause writes.
            CameraUtils.flashMode = 2
            CameraUtils.startPreview()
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

    private fun turnFlashlightOn() {
        try {
            CameraUtils.flashMode = 1
            CameraUtils.startPreview()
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
     * Recognition runs in its own IO coroutine, so the polling loop is free again at once. A set
     * OCRApp.analyzing flag or a null bitmap drops the frame. Otherwise the frame is cropped to
     * the scan rectangle before either recognition path sees it.
     */
    private fun requestPicture(bitmap: Bitmap?) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (OCRApp.analyzing) return@launch
                if (bitmap == null) {
                    OCRApp.analyzing = false
                    return@launch
                }
                val cropped = cropToScanRect(bitmap)
                if (networkStatus == 1) {
                    analyzeServerImage(cropped)
                } else {
                    analyzeContent(cropped)
                }
            } catch (e: Exception) {
                OCRLog.warn("ocr_log", "读取bitmap异常: ${e.message}")
                analyzing = 0
                // lifecycleScope launches on the main dispatcher by default, which is where the
                // dialog is dismissed.
                lifecycleScope.launch {
                    if (analysisDialog?.isShowing == true) {
                        analysisDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Called on the IO thread from requestPicture, with view and dialog work posted to the main
     * dispatcher. Recognition is retried back to back until it returns at least one line, the
     * activity is destroyed, or more than 5000 ms pass. On timeout the empty list gives an empty
     * car string.
     */
    private fun analyzeContent(bitmap: Bitmap?) {
        if (bitmap == null) return

        if (previewImg.visibility == View.VISIBLE) {
            lifecycleScope.launch {
                previewImg.setImageBitmap(bitmap)
            }
        }

        // The loading dialog is shown on the main thread while recognition continues on this
        // thread.
        lifecycleScope.launch {
            lifecycleScope.launch {
                showAnalysisTip()
                OCRLog.warn("ocr_log", "分析加载中")
            }
        }

        val startTime = System.currentTimeMillis()
        var resultList = ArrayList<String>()
        while (true) {
            resultList = OCRApp.recognizeChineseTextLines(bitmap)
            if (resultList.isNotEmpty()) break
            if (isDestroyed) return
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed > 5000) {
                OCRLog.debug("ocr_log", "识别到车牌号超时")
                break
            }
        }

        OCRLog.debug("ocr_log", "识别内容element text: $resultList")

        if (analysisDialog?.isShowing == true) {
            analysisDialog?.dismiss()
        }

        lifecycleScope.launch {
            if (contentText.visibility == View.VISIBLE) {
                contentText.text = resultList.toString()
            }
            var carText = ""
            // Lines are joined with no separator, so ["AB", "123"] becomes "AB123".
            for (element in resultList) {
                carText += element
            }
            OCRLog.info("ocr_log", "识别到车牌号: $carText")
            val intent = Intent()
            intent.putExtra("car", carText)
            // setResult runs before finish in the same main-thread coroutine, so the caller
            // receives the joined text.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        analyzing = 0
    }

    /**
     * Suspends on the IO coroutine from requestPicture. It posts the preview and loading dialog to
     * the main thread, then passes the cropped bitmap to OCRHttpTool.recognizePlate. The returned
     * string comes back unchanged as the "car" extra before the activity finishes.
     */
    private suspend fun analyzeServerImage(bitmap: Bitmap) {
        OCRLog.warn("ocr_log", "提交图片给后台")

        if (previewImg.visibility == View.VISIBLE) {
            lifecycleScope.launch {
                previewImg.setImageBitmap(bitmap)
            }
        }

        lifecycleScope.launch {
            showAnalysisTip()
            OCRLog.warn("ocr_log", "分析加载中")
        }

        val carNumberStr = OCRHttpTool.recognizePlate(bitmap)
        OCRLog.warn("ocr_log", "服务端识别车牌号: $carNumberStr")

        // The dialog is created by the separately posted showAnalysisTip, so this dismiss check
        // only finds it once that coroutine has run.
        delay(1000)
        if (analysisDialog?.isShowing == true) {
            analysisDialog?.dismiss()
        }
        analyzing = 0

        val intent = Intent()
        intent.putExtra("car", carNumberStr)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Called once during setup. The bottom bar is shown either way; only networkStatus differs.
     */
    private fun updateNetworkStatus() {
        val isConnected = NetworkUtils.isConnected()
        if (isConnected) {
            bottomLay.visibility = View.VISIBLE
            networkStatus = 1
        } else {
            bottomLay.visibility = View.VISIBLE
            networkStatus = 0
        }
    }

    /**
     * Registers this activity's focus view and flashlight callback in the shared CameraUtils
     * object; onDestroy unregisters them. In dark scenes the button is shown if the light is off.
     * In bright scenes it is hidden only while the light is off, and it is kept visible while the
     * light is on.
     */
    private fun initCamera() {
        CameraUtils.focusImageView = focusImageView
        CameraUtils.computeDisplayOrientation(this)

        CameraUtils.flashLightCallback = IFlashLightCallback { isDark ->
            if (isDark) {
                if (!flashlightOn) {
                    flashlightLay.visibility = View.VISIBLE
                    flashlightImg.setImageResource(flashlightCloseIcon)
                    flashlightText.text = OCRApp.config.lightOpenTip
                }
            } else {
                if (!flashlightOn) {
                    flashlightLay.visibility = View.INVISIBLE
                } else if (flashlightLay.visibility == View.INVISIBLE) {
                    flashlightLay.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view, then blocks the calling thread on a
     * latch until PixelCopy reports back on the view's handler. If it were called on that
     * handler's thread, the callback could never run and the latch would never open. A failed copy
     * is only logged, so the returned bitmap may be blank rather than null.
     */
    public fun captureSurface(surfaceView: SurfaceView): Bitmap {
        val latch = CountDownLatch(1)
        val bitmap = Bitmap.createBitmap(
            surfaceView.width, surfaceView.height,
            Bitmap.Config.ARGB_8888
        )
        PixelCopy.request(
            surfaceView, bitmap,
            { result ->
                if (result != PixelCopy.SUCCESS) {
                    OCRLog.debug("camera_log", "错误读取Surface")
                }
                latch.countDown()
            }, surfaceView.handler
        )
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // The scan loop catches this wrapped exception and resets analyzing.
            throw RuntimeException(e)
        }
        return bitmap
    }

    /**
     * 裁剪回调图片为预览的样式
     * @param bitmap 未裁剪时的原图
     */
    public fun cropToScanRect(bitmap: Bitmap): Bitmap {
        // The scan frame's x and y, relative to its parent, are used as pixel offsets into the
        // full-view bitmap. If the rectangle falls outside the bitmap, createBitmap throws and the
        // uncropped frame is returned. For example, a 300-pixel-wide frame at x = 900 on a
        // 1080-wide bitmap overruns it (900 + 300 > 1080).
        return try {
            Bitmap.createBitmap(
                bitmap,
                scanRectImg.x.toInt(),
                scanRectImg.y.toInt(),
                scanRectImg.width,
                scanRectImg.height
            )
        } catch (e: Exception) {
            bitmap
        }
    }

    /**
     * Does nothing in multi-window mode or when no size is configured. The new size is applied in
     * a runnable posted to the frame's queue, and scanRectView is laid out again to follow it.
     */
    open fun refreshScanSize() {
        if (!isInMultiWindowMode) {
            OCRApp.config.carScanSize?.let { size ->
                OCRLog.warn("ocr_log", "重新设置扫描框大小: $size")
                scanRectImg.post {
                    val lp = scanRectImg.layoutParams
                    lp.width = size.width
                    lp.height = size.height
                    scanRectImg.layoutParams = lp
                    scanRectView.requestLayout()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview is restarted on every return to the foreground, and the configured scan size
        // is reapplied.
        CameraUtils.startPreview()
        refreshScanSize()
    }

    override fun onPause() {
        super.onPause()
        // Writes the same flashMode value as turnFlashlightOff and clears the flag, so the
        // flashlight toggle starts from the off state after resuming.
        CameraUtils.flashMode = 2
        flashlightOn = false
        CameraUtils.stopPreview()
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        // Request code 1 is the code matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), 1)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The scan loop starts only when the first result is granted. Otherwise the toast is shown
        // and no loop runs, so taps on takeImg only increment scanRemaining.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanLoop()
        } else {
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
    }

    private fun showAnalysisTip() {
        // Each call builds a new dialog and overwrites analysisDialog. The analysis methods and
        // onDestroy therefore dismiss only the latest instance.
        analysisDialog = OCRTipDialog.Builder(this)
            .setMessage(OCRApp.config.analysisStr)
            .create()
        analysisDialog?.show()
    }

    companion object {
    }
}
