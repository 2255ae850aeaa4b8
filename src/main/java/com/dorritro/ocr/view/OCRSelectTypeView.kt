/*
 * A two-tab switch that inflates a layout with two labels, whose texts come from scanTextStr and
 * scanBarcodeStr. The type setter restyles the tabs, with 0 highlighting the first and any other
 * value the second. A tap sets type and passes it to callback, and the highlight color comes from
 * OCRApp.config.
 */
package com.dorritro.ocr.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.R

class OCRSelectTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var callback: ((type:Int) -> Unit)? = null
    var type = 0
        set(value) {
            field = value
            updateTabStyle(field == 0)
        }

    private val firstText by lazy { findViewById<TextView>(R.id.select_first)!! }
    private val secondText by lazy { findViewById<TextView>(R.id.select_second)!! }
    /**
     * Captured on first read, so it holds whatever colors firstText has at that moment.
     */
    private val defaultTextColors by lazy { firstText.textColors }

    init {
        initViews()
    }

    private fun onFirstClick(view: View) {
        type = 0
        // Called on every tap, even when that tab was already selected.
        callback?.invoke(type)
    }

    private fun onSecondClick(view: View) {
        type = 1
        callback?.invoke(type)
    }

    fun initViews() {
        // Must run before any use of firstText or secondText, whose lazy lookups would fail on an
        // empty layout.
        inflate(context, R.layout.lay_scan_select_type, this)

        firstText.text = OCRApp.config.scanTextStr
        secondText.text = OCRApp.config.scanBarcodeStr
        // Reassigning runs the setter, so the initial tab is styled once the views exist.
        type = type

        firstText.setOnClickListener { onFirstClick(it) }
        secondText.setOnClickListener { onSecondClick(it) }
    }

    fun updateTabStyle(isTab: Boolean) {
        if (isTab) {
            setActiveColor(firstText)
            secondText.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000))

            firstText.setBackgroundResource(R.drawable.bg_ocr_select_active_type)
            secondText.background = null
        } else {
            firstText.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000))
            setActiveColor(secondText)

            firstText.background = null
            secondText.setBackgroundResource(R.drawable.bg_ocr_select_active_type)
        }
    }

    private fun setActiveColor(view: TextView) {
        val res = OCRApp.config.themeColorRes
        // A theme color of 0 means none is set, so the colors held in defaultTextColors are used
        // instead.
        if (res != 0) view.setTextColor(ContextCompat.getColor(context, res))
        else view.setTextColor(defaultTextColors)
    }

}
