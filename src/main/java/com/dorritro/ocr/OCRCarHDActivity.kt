/*
 * HD variant of the car scan screen that supplies its own layout and flashlight icons. Outside
 * multi-window mode, it shifts the scan frame and capture button vertically by biases read from
 * OCRApp.config. A configuration change rebuilds the content and replays the start and resume
 * steps.
 */
package com.dorritro.ocr

import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorritro.ocr.base.OCRCarBaseActivity
import com.dorritro.ocr.tool.OCRLog

class OCRCarHDActivity: OCRCarBaseActivity() {


    override val layoutRes = R.layout.activity_ocr_car_hd

    override val flashlightOpenIcon: Int = R.drawable.ic_ocr_flashlight_open_hd_svg

    override val flashlightCloseIcon: Int = R.drawable.ic_ocr_flashlight_close_hd_svg

    override fun refreshScanSize() {
        super.refreshScanSize()
        if (isInMultiWindowMode) {
            return
        }
        // A bias of 0f counts as unset and leaves the layout's own bias in place. Posting defers
        // the change until the view's queued layout work has run.
        if (OCRApp.config.vinScanVerticalBiasHD != 0f) {
            scanRectImg.post { applyVinScanBias() }
        }
        if (OCRApp.config.vinButtonVerticalBiasHD != 0f) {
            takeImg.post { applyVinButtonBias() }
        }
    }

    private fun applyVinScanBias() {
        (scanRectImg.layoutParams as ConstraintLayout.LayoutParams).apply {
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

    /** 监听屏幕旋转 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isInMultiWindowMode) {
            OCRLog.warn("ocr_log", "切换为分屏")
        } else {
            OCRLog.warn("ocr_log", "切换为默认状态")
        }
        // Rebuilds the views for the new configuration, then calls the lifecycle hooks directly so
        // the base class's start and resume work runs again against them.
        setupContent()
        onStart()
        onResume()
    }
}
