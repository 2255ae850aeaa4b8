/*
 * Shows a small popup beside an anchor view that lists the brand, model, year and fault code from
 * a FaultCodeData, with a copy button that puts the shown lines on the clipboard. onCreate fills
 * the text rows and hides empty ones. It then measures the content within a width cap. Finally it
 * sizes the window and places it above or below the anchor in window coordinates.
 */
package com.dorritro.ai.assistant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.ai.assistant.databinding.AiDialogCarInfoBinding
import com.dorritro.lms.sdk.weiget.TToast

/**
 * widthPercent caps the popup width as a fraction of the screen width; anchor is the view whose
 * window position decides where the popup appears.
 */
class CarInfoDialog(
    context: Context,
    private val faultCodeData: FaultCodeData,
    private val widthPercent: Float,
    private val anchor: View
) : Dialog(context, R.style.ai_base_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AiDialogCarInfoBinding.inflate(LayoutInflater.from(context))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)

        binding.tvBrand.text = context.getString(R.string.ai_tsb_notice_brand, faultCodeData.responseBrand)
        binding.tvModel.text = context.getString(R.string.ai_tsb_notice_modle, faultCodeData.carModelDetailName)
        binding.tvYear.text = context.getString(R.string.ai_vin_year, faultCodeData.carYear)
        binding.tvFaultCode.text = context.getString(R.string.ai_report_fault_code,faultCodeData.faultCode)

        // A null or empty field hides its row, and the hidden row is then also left out of the
        // copied text.
        binding.tvBrand.visibility = if (!faultCodeData.responseBrand.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.tvModel.visibility = if (!faultCodeData.carModelDetailName.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.tvYear.visibility = if (!faultCodeData.carYear.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The fault code is checked only with isNotEmpty, so this field is read as non-null.
        binding.tvFaultCode.visibility = if (faultCodeData.faultCode.isNotEmpty()) View.VISIBLE else View.GONE

        binding.ivCopy.setOnClickListener {
            // The copied text starts with the title, and each visible row is added on its own line
            // in screen order.
            val sb = StringBuilder(binding.tvTitle.text)
            if (binding.tvBrand.visibility == View.VISIBLE) {
                sb.append("\n").append(binding.tvBrand.text)
            }
            if (binding.tvModel.visibility == View.VISIBLE) {
                sb.append("\n").append(binding.tvModel.text)
            }
            if (binding.tvYear.visibility == View.VISIBLE) {
                sb.append("\n").append(binding.tvYear.text)
            }
            if (binding.tvFaultCode.visibility == View.VISIBLE) {
                sb.append("\n").append(binding.tvFaultCode.text)
            }
            ClipboardUtils.copyText(sb.toString())
            TToast.shortToast(context, R.string.copy_success)
            this.dismiss()
        }

        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        // AT_MOST lets the content be narrower than the cap. For example, a 1080 px screen with
        // widthPercent 0.8 caps the width at 864 px.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((screenWidth*widthPercent).toInt(), View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        // Measuring before the dialog is shown gives w and h, which are needed both for the window
        // size and for the placement math below.
        binding.root.measure(widthMeasureSpec, heightMeasureSpec)
        val w = binding.root.measuredWidth
        val h = binding.root.measuredHeight

        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        val x = anchorLocation[0]
        val y = anchorLocation[1]

        // The offset scales with the anchor width: a 390 px anchor gives 390*23/195 = 46 px.
        val offset = anchor.width*23/195
        val xValue: Int
        val yValue: Int
        // Show above the anchor when there is room below the status bar, otherwise below it
        if (y - BarUtils.getStatusBarHeight() >= h) {
            // If the anchor's right edge reaches at least the popup width, the popup's right edge
            // is placed offset px left of the anchor's right edge. Otherwise its left edge is
            // placed offset px right of the anchor's left edge. Example: x=500, width 390, w=600
            // gives 890 >= 600, so xValue = 500+390-46-600 = 244.
            xValue = if (anchor.width + x >= w) {
                x + anchor.width - offset - w
            }else{
                x + offset
            }
            // The popup's bottom edge meets the anchor's top edge.
            yValue = y - h
        } else {
            xValue = if (anchor.width + x >= w) {
                x + anchor.width - offset - w
            }else{
                x + offset
            }
            // There is not enough room above, so the popup's top edge is set at the anchor's
            // bottom edge.
            yValue = y + anchor.height
        }
        window?.run {
            val attributes = attributes
            attributes.width = w
            attributes.height = h
            attributes.x = xValue
            attributes.y = yValue
            // TOP or START makes x and y offsets from the window's top-left corner, matching the
            // getLocationInWindow coordinates.
            attributes.gravity = Gravity.TOP or Gravity.START
            this.attributes = attributes
        }

    }
}
