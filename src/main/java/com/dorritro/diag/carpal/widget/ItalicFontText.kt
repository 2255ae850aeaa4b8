package com.dorritro.diag.carpal.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.ConvertUtils
import com.dorritro.diag.carpal.R

class ItalicFontText : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 得到文字的宽度
     */
    private fun measureTextWidth(text: String, textSize: Float): Int {
        // A fresh Paint using the bundled arial font keeps the result independent of this view's
        // own paint settings.
        val paint = Paint()
        paint.typeface = ResourcesCompat.getFont(context, R.font.arial)
        paint.textSize = textSize
        return paint.measureText(text).toInt()
    }

    /**
     * The width is recomputed from the text as drawn in arial unless the parent sets it exactly,
     * and the height keeps what super measured. Under AT_MOST the width is capped at the parent's
     * limit, e.g. text 180px with
     * limit 150 gives 150.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The font size is rescaled by scaledDensity before measuring.
        val newFontSize = ConvertUtils.px2sp(textSize) * resources.displayMetrics.scaledDensity
        var newWidth = measureTextWidth(text.toString(), newFontSize)
        if (modeWidth == MeasureSpec.AT_MOST) {
            newWidth = if (sizeWidth > newWidth) newWidth else sizeWidth
            setMeasuredDimension(newWidth, measuredHeight)
        } else {
            if (modeWidth == MeasureSpec.EXACTLY) newWidth = sizeWidth
            setMeasuredDimension(newWidth, measuredHeight)
        }
    }
}
