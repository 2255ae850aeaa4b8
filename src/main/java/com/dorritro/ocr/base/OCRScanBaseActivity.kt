/*
 * Runs a camera scan screen that keeps copying frames from a SurfaceView preview, crops each one
 * to an on-screen frame, and reads either text or barcodes through OCRApp. The first non-empty
 * result is returned to the caller as a "content" array extra, and then the activity finishes. A
 * coroutine loop on the IO dispatcher starts once camera permission is known to be granted and
 * calls captureSurface. Barcode mode analyzes every pass, while text mode analyzes only while
 * captureRequestCount is positive, which the capture button raises. The visible scan layout
 * decides the mode, and switchScanType changes it from the tab recycler or the type view.
 * CameraUtils holds the shared focus view and flashlight callback, which onDestroy clears only if
 * this activity still owns them.
 */
package com.dorritro.ocr.base

import android.Manifest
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.R
import com.dorritro.ocr.adapter.OCRTabAdapter
import com.dorritro.ocr.surface.CameraSurfaceView
import com.dorritro.ocr.surface.CameraUtils
import com.dorritro.ocr.surface.FocusImageView
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.view.OCRSelectRecyclerView
import com.dorritro.ocr.view.OCRSelectTypeView
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open base class; subclasses override the open members below to change the layout, the flashlight
 * icons, the flashlight button's vertical bias per mode, and which switcher is shown.
 */
open class OCRScanBaseActivity : AppCompatActivity() {

    open val layoutRes: Int
        get() = R.layout.activity_ocr_scan_hd

    open val flashlightOpenIcon: Int
        get() = R.drawable.ic_ocr_flashlight_open_svg

    open val flashlightCloseIcon: Int
        get() = R.drawable.ic_ocr_flashlight_close_svg

    /**
     * Vertical bias for the flashlight button in text mode; 0.5 centres it between its
     * constraints, while the barcode value of 0.65 places it lower.
     */
    open val textBias: Float
        get() = 0.5f

    open val barcodeBias: Float
        get() = 0.65f

    /**
     * Called from onCreate; by default only the tab recycler is visible, so mode changes arrive
     * through initTabs, while initSelectType wires the type view for overrides that show it.
     */
    open fun showScanRecycler() {
        selectTypeView.visibility = View.GONE
        scanRecycler.visibility = View.VISIBLE
    }

    /**
     * Each view is found lazily on first access, so none may be read before setContentView in
     * onCreate; the !! throws if the layout lacks the id.
     */
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.ocr_scan_lay)!! }
    val cameraPreview: CameraSurfaceView by lazy { findViewById(R.id.scan_camera_preview)!! }
    private val contentText: TextView by lazy { findViewById(R.id.content_text)!! }
    private val previewImg: ImageView by lazy { findViewById(R.id.preview_camera_img)!! }
    private val focusImageView: FocusImageView by lazy { findViewById(R.id.focusImageView)!! }
    private val titleText: TextView by lazy { findViewById(R.id.ocr_toolbar_title_text)!! }
    private val backImg: ImageView by lazy { findViewById(R.id.ocr_toolbar_back_img)!! }
    private val takeImg: ImageView by lazy { findViewById(R.id.take_img)!! }
    private val flashlightLay: View by lazy { findViewById(R.id.ocr_scan_barcode_flashlight_lay)!! }
    private val flashlightImg: ImageView by lazy { findViewById(R.id.ocr_scan_barcode_flashlight_img)!! }
    private val flashlightText: TextView by lazy { findViewById(R.id.ocr_scan_barcode_flashlight_text)!! }
    val scanRecycler: OCRSelectRecyclerView by lazy { findViewById(R.id.scan_bottom_recycler)!! }
    val selectTypeView: OCRSelectTypeView by lazy { findViewById(R.id.ocr_select_type_view)!! }
    private val scanLay: View by lazy { findViewById(R.id.scan_type_scan_lay)!! }
    private val scanTextRect: ImageView by lazy { findViewById(R.id.scan_text_rect)!! }
    private val barcodeLay: View by lazy { findViewById(R.id.scan_type_barcode_lay)!! }
    private val scanBarcodeRect: ImageView by lazy { findViewById(R.id.scan_barcode_rect)!! }
    private val motionLay: MotionLayout by lazy { findViewById(R.id.ocr_scan_barcode_indicator_motion_lay)!! }
    private val scanIndicatorImg: ImageView by lazy { findViewById(R.id.ocr_scan_barcode_indicator)!! }

    private val tabAdapter by lazy { OCRTabAdapter() }

    /**
     * The torch state that the turn-on/off methods write, onPause resets and the darkness callback
     * reads.
     */
    private var flashlightOn: Boolean = false
    /**
     * Pending text-capture requests: the button raises it on the main thread, while IO threads
     * read and lower it, hence Volatile. One tap gives 1, so text frames are analyzed until a
     * non-empty result lowers it to 0; barcode results lower it too.
     */
    @Volatile
    var captureRequestCount: Int = 0

    // 0 = text scan, 1 = barcode scan
    private val scanMode: Int
        get() = if (scanLay.visibility == View.VISIBLE) 0 else 1

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * Registers this activity's focus view with CameraUtils and sets display orientation. In
     * darkness with the torch off, the button appears with the turn-on tip; in light it hides
     * unless the torch is on.
     */
    private fun initCamera() {
        CameraUtils.setFocusImageView(focusImageView)
        CameraUtils.computeDisplayOrientation(this)
        CameraUtils.setFlashLightCallback { isDark ->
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
     * Every transition auto-plays toward its end state, and the listener below sends each finished
     * run back to the start, moving the scan indicator back and forth.
     */
    private fun initMotion() {
        motionLay.definedTransitions.forEach { it.setAutoTransition(MotionScene.Transition.AUTO_ANIMATE_TO_END) }
        motionLay.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(layout: MotionLayout?, id: Int) {
                if (id == R.id.constraint_set_end) {
                    layout?.transitionToState(R.id.constraint_set_start)
                }
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, isForward: Boolean, progress: Float) {}
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
        })
    }

    /**
     * Skipped in multi-window mode or when no qrScanSize is configured; post defers the resize
     * until after the pending layout pass, and onResume calls this on every resume.
     */
    private fun applyScanSize() {
        if (isInMultiWindowMode) return
        val size = OCRApp.config.qrScanSize ?: return
        OCRLog.warn(TAG, "重新设置扫描框大小: $size")
        scanBarcodeRect.post {
            scanBarcodeRect.layoutParams.apply {
                width = size.width
                height = size.height
                // Assigning layoutParams back is what requests a new layout; changing width and
                // height alone would not.
                scanBarcodeRect.layoutParams = this
            }
        }
    }

    private fun initSelectType() {
        selectTypeView.callback = { switchScanType(it) }
    }

    private fun initTabs() {
        scanRecycler.adapter = tabAdapter
        // Tab index matches the mode value: 0 is text and 1 is barcode, with 0 selected first.
        tabAdapter.setItems(mutableListOf(OCRApp.config.scanTextStr, OCRApp.config.scanBarcodeStr), 0)
        tabAdapter.selectListener = { scanRecycler.smoothScrollToPosition(it) }
        // The mode switches at once, while the tab highlight follows 300 ms later.
        scanRecycler.scanChangeListener = { type ->
            switchScanType(type)
            scanRecycler.postDelayed({ tabAdapter.setSelectedPosition(type) }, 300)
        }
    }

    /**
     * Cuts the region under the mode's rect, using the view's x and y as pixel offsets into the
     * full-surface bitmap; a rect at x=100, y=300 sized 600x400 yields those pixels. If the region
     * falls outside the bitmap or has zero size, createBitmap throws and the whole frame is
     * returned.
     */
    fun cropFromView(bit: Bitmap, range: Int): Bitmap {
        // The crop area follows the range argument, the mode the frame is decoded in.
        val view = if (range == 0) scanTextRect else scanBarcodeRect
        return try {
            val x = view.x.toInt()
            val y = view.y.toInt()
            val w = view.width
            val h = view.height
            Bitmap.createBitmap(bit, x, y, w, h)
        } catch (e: Exception) {
            OCRLog.warn(TAG, "获取截取区域图片异常: ${e.message}")
            bit
        }
    }

    /**
     * Launches on the main dispatcher and returns at once, so the polling loop does not wait for
     * analysis; cropping and recognition then run on IO, and any exception is only logged.
     */
    private fun loadPicture(bitmap: Bitmap?, mode: Int) {
        lifecycleScope.launch {
            try {
                if (OCRApp.analyzing) return@launch
                if (bitmap == null) {
                    OCRApp.analyzing = false
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    val cropped = cropFromView(bitmap, mode)
                    analyzeCapturedBitmap(cropped, mode)
                }
            } catch (e: Exception) {
                OCRLog.warn(TAG, "读取bitmap异常: ${e.message}")
            }
        }
    }

    /**
     * Runs on the IO dispatcher. Mode 0 reads Chinese text lines, any other mode reads barcodes,
     * and an empty list means scanning simply continues.
     */
    private fun analyzeCapturedBitmap(input: Bitmap?, mode: Int) {
        if (input == null) return
        // The preview image, when visible, shows exactly the cropped frame sent to recognition; it
        // is set on the main thread.
        if (previewImg.visibility == View.VISIBLE) {
            lifecycleScope.launch { previewImg.setImageBitmap(input) }
        }
        val values = if (mode == 0) {
            OCRApp.recognizeChineseTextLines(input)
        } else {
            OCRApp.recognizeBarcodeValues(input)
        }
        // The first non-empty result ends the scan: the count drops, the values are shown if the
        // text view is visible, and RESULT_OK carries them under "content" before finish.
        if (values.isNotEmpty()) {
            captureRequestCount--
            OCRLog.debug(TAG, "识别内容element text: $values")
            lifecycleScope.launch {
                if (contentText.visibility == View.VISIBLE) {
                    contentText.text = values.toString()
                }
                val intent = Intent()
                intent.putExtra("content", values.toTypedArray())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Loops until lifecycleScope is cancelled at destroy; delay(1) is the cancellation point, and
     * each pass blocks inside captureSurface until its copy completes.
     */
    private fun startCameraUseCases() {
        lifecycleScope.launch(Dispatchers.IO) {
            repeat(Int.MAX_VALUE) {
                delay(1)
                try {
                    when {
                        // Exceptions are swallowed so that one failed frame, such as a zero-size
                        // surface before layout, does not end the loop.
                        scanMode == 1 -> loadPicture(captureSurface(cameraPreview), 1)
                        captureRequestCount > 0 -> loadPicture(captureSurface(cameraPreview), 0)
                    }
                } catch (e: Exception) {}
            }
        }
    }

    /**
     * Type 0 selects text and any other value selects barcode; scanLay's visibility is what
     * scanMode reads, so this switches the polling loop's mode.
     */
    private fun switchScanType(type: Int) {
        if (type == 0) {
            takeImg.visibility = View.VISIBLE
            scanLay.visibility = View.VISIBLE
            barcodeLay.visibility = View.GONE
            // Cloning keeps every current constraint, so applyTo changes only the flashlight
            // button's bias.
            ConstraintSet().apply {
                clone(rootLayout)
                setVerticalBias(R.id.ocr_scan_barcode_flashlight_lay, textBias)
                applyTo(rootLayout)
            }
        } else {
            takeImg.visibility = View.GONE
            scanLay.visibility = View.GONE
            barcodeLay.visibility = View.VISIBLE
            ConstraintSet().apply {
                clone(rootLayout)
                setVerticalBias(R.id.ocr_scan_barcode_flashlight_lay, barcodeBias)
                applyTo(rootLayout)
            }
        }
    }

    private fun requestCapture() {
        captureRequestCount++
    }

    /**
     * Flash mode 2 turns the torch off and the preview is restarted; if that throws, the state and
     * icons are set back to on.
     */
    private fun turnOffFlashlight() {
        try {
            CameraUtils.setFlashMode(2)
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

    private fun initView() {
        titleText.text = OCRApp.config.scanTitleStr
        backImg.setOnClickListener { finish() }
        flashlightLay.setOnClickListener {
            if (flashlightOn) turnOffFlashlight() else turnOnFlashlight()
        }
        takeImg.setOnClickListener { requestCapture() }
        // Both the barcode frame and the sweep indicator are tinted with the configured theme
        // colour.
        scanBarcodeRect.setColorFilter(androidx.core.content.ContextCompat.getColor(this, OCRApp.config.themeColorRes))
        scanIndicatorImg.setColorFilter(androidx.core.content.ContextCompat.getColor(this, OCRApp.config.themeColorRes))
    }

    /**
     * Mirror of turnOffFlashlight using flash mode 1; on failure the state and icons return to
     * off.
     */
    private fun turnOnFlashlight() {
        try {
            CameraUtils.setFlashMode(1)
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

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
    }

    /**
     * onCreate clears this shared flag, so it stays false from creation until destroy unless
     * changed elsewhere.
     */
    private fun notifyActivityDestroyed() {
        OCRApp.fastVinMode = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        BarUtils.transparentStatusBar(this)
        // A null setting counts as true: the navigation bar becomes transparent unless the config
        // sets it to false.
        when (OCRApp.config.isTransparentNavBar) {
            null -> BarUtils.transparentNavBar(this)
            true -> BarUtils.transparentNavBar(this)
            else -> {}
        }
        // Resets shared flags so state left by an earlier screen cannot stop loadPicture.
        OCRApp.analyzing = false
        OCRApp.fastVinMode = false

        showScanRecycler()

        // The polling loop starts here only with permission; otherwise it waits for the grant in
        // onRequestPermissionsResult.
        if (hasCameraPermission()) {
            startCameraUseCases()
        } else {
            requestCameraPermission()
        }

        initView()
        initTabs()
        initSelectType()
        initCamera()
        initMotion()
    }

    override fun onDestroy() {
        super.onDestroy()
        motionLay.setTransitionListener(null)
        // The shared references are cleared only if they still point to this instance, so a newer
        // scan activity's registrations survive.
        if (CameraUtils.focusImageView === focusImageView) {
            CameraUtils.focusImageView = null
            CameraUtils.flashLightCallback = null
        }
        notifyActivityDestroyed()
    }

    /**
     * Turns the torch off and stops the preview; onResume restarts the preview.
     */
    override fun onPause() {
        super.onPause()
        CameraUtils.setFlashMode(2)
        flashlightOn = false
        CameraUtils.stopPreview()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because a single permission is requested; a denial
        // shows a toast and the loop never starts.
        if (requestCode == REQUEST_CAMERA_PERMISSION &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startCameraUseCases()
        } else {
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        CameraUtils.startPreview()
        applyScanSize()
    }

    /**
     * Blocks the caller until PixelCopy's callback counts down the latch; the callback runs on the
     * view's handler thread, so callers must use another thread, as the IO loop does. The bitmap
     * matches the view size, the basis cropFromView uses. A failed copy is logged, and the bitmap
     * is returned as allocated.
     */
    fun captureSurface(surfaceView: SurfaceView): Bitmap {
        val latch = CountDownLatch(1)
        val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)

        PixelCopy.request(
            surfaceView,
            bitmap,
            { copyResult ->
                if (copyResult != PixelCopy.SUCCESS) {
                    OCRLog.debug("camera_log", "错误读取Surface")
                }
                latch.countDown()
            },
            surfaceView.handler
        )
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // The interrupt is rethrown unchecked and ends up swallowed by the polling loop's
            // catch.
            throw RuntimeException(e)
        }
        return bitmap
    }

    companion object {
        private const val REQUEST_CAMERA_PERMISSION = 1
        private const val TAG = "ocr_log"
    }
}
