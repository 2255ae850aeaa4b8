/*
 * HD variant of the VIN scan screen that supplies its own layout and flashlight icons. After the
 * base class updates the scan rectangle, it moves the frame and capture button by the HD vertical
 * biases in OCRApp.config, except in multi-window mode. A configuration change rebuilds the
 * content and reruns the start and resume steps.
 */
package com.dorritro.ocr

import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorritro.ocr.base.OCRVinBaseActivity
import com.dorritro.ocr.tool.OCRLog

class OCRVinHDActivity : OCRVinBaseActivity() {


    override val layoutId = R.layout.activity_ocr_hd


    override val flashlightOpenIcon: Int = R.drawable.ic_ocr_flashlight_open_hd_svg

    override val flashlightCloseIcon: Int = R.drawable.ic_ocr_flashlight_close_hd_svg

    override fun updateScanRect(){
        super.updateScanRect()
        if (isInMultiWindowMode) {
            return
        }
        // Zero means no override. Each change is posted so it runs after the view's pending layout
        // work instead of during this call.
        if (OCRApp.config.vinScanVerticalBiasHD != 0f) {
            scanRectImg.post { applyVinScanBias() }
        }
        if (OCRApp.config.vinButtonVerticalBiasHD != 0f) {
            takeImg.post { applyVinButtonBias() }
        }
    }

    private fun applyVinScanBias() {
        (scanRectImg.layoutParams as ConstraintLayout.LayoutParams).apply {
            // This cast requires a ConstraintLayout parent. Setting layoutParams again makes the
            // view lay out with the new bias.
            verticalBias = OCRApp.config.vinScanVerticalBiasHD
            scanRectImg.layoutParams = this
        }
    }

    private fun applyVinButtonBias() {
        (takeImg.layoutParams as ConstraintLayout.LayoutParams).apply {
            verticalBias = OCRApp.config.vinButtonVerticalBiasHD
            takeImg.layoutParams = this
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isInMultiWindowMode) {
            OCRLog.warn("ocr_log", "切换为分屏")
        } else {
            OCRLog.warn("ocr_log", "切换为默认状态")
        }
        // After the configuration changes, the content is set up again and the start and resume
        // steps are invoked by hand so they act on the new views.
        setupContent()
        onStart()
        onResume()
    }


}
