/*
 * Plain mutable holder of texts, theme color resources and scan-frame layout values; strings start
 * empty, both colors default to one resource, and sizes start null, so readers must allow for an
 * unset size.
 */
package com.dorritro.ocr.bean

import android.util.Size

import com.dorritro.ocr.R

class OCRConfigBean {
    var isTransparentNavBar: Boolean? = null
    var themeColorRes: Int = R.color.md_white_1000
    var secondThemeColorRes: Int = R.color.md_white_1000
    var titleStr: String = ""
    var scanTitleStr: String = ""
    var carTitleStr: String = ""
    var scanTextStr: String = ""
    var scanBarcodeStr: String = ""
    var lightOpenTip: String = ""
    var lightCloseTip: String = ""

    var analysisStr: String = ""

    /**
     * OCR：扫描框大小
     */
    var vinScanSize: Size? = null
    var vinScanVerticalBiasHD: Float = 0f
    var vinButtonVerticalBiasHD: Float = 0f

    var carScanSize: Size? = null
    var carScanVerticalBiasHD: Float = 0f
    var carButtonVerticalBiasHD: Float = 0f

    var qrScanSize: Size? = null
}
