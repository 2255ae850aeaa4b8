/*
 * Draws a scan viewfinder made of four corner brackets in the theme color. onDraw opens an
 * offscreen layer, and drawFrame strokes a full rectangle into it, then erases the middle of each
 * side with CLEAR strokes. Restoring the layer composites only the remaining corners onto the
 * view. onMeasure stores the sizes and onSizeChanged builds bounds from them, so both must run
 * before drawing.
 */
package com.dorritro.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.R
import kotlin.math.min

class OCRScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var viewWidth = 0
    private var viewHeight = 0

    private val strokeWidth: Float = SizeUtils.dp2px(2f).toFloat()
    private val cornerRadius: Float = SizeUtils.dp2px(0f).toFloat()

    private var cutWidth: Float = SizeUtils.dp2px(16f).toFloat()
    /**
     * Inset by half the stroke so that the full stroke width stays inside the view.
     */
    private var bounds = RectF()

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        isDither = true
        strokeWidth = this@OCRScanView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Read on every draw, so a changed theme color shows on the next redraw. A value of 0 falls
     * back to the default blue.
     */
    private val paintColor: Int
        get() {
            return if (OCRApp.config.themeColorRes == 0)
                ContextCompat.getColor(context, R.color.md_blue_800) else ContextCompat.getColor(
                context,
                OCRApp.config.themeColorRes
            )
        }

    fun drawFrame(canvas: Canvas) {
        paint.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            strokeWidth = this@OCRScanView.strokeWidth
            style = Paint.Style.STROKE
            color = paintColor
        }
        canvas.drawRoundRect(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            cornerRadius,
            cornerRadius,
            paint
        )
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Each corner leg is a quarter of the shorter side; for example, 400×300 gives 75.
        cutWidth = 0.25f * min(viewWidth, viewHeight)
        //横向
        //第一个点：最左端不清除
        //第二个二点：最右端不清除
        paint.strokeWidth = viewHeight - cutWidth * 2
        // A line across the middle with a stroke of height − 2·cut erases the band from y = cut to
        // y = height − cut, removing the middle of the left and right edges. In the example that
        // band is 150 tall.
        canvas.drawLine(0f, viewHeight / 2f, viewWidth.toFloat(), viewHeight / 2f, paint)

        //第一个点：最上端不清除
        //第二个点：最下端不清除
        paint.strokeWidth = viewWidth - cutWidth * 2
        // In the same way, the band from x = cut to x = width − cut is erased, removing the middle
        // of the top and bottom edges.
        canvas.drawLine(viewWidth / 2f, 0f, viewWidth / 2f, viewHeight.toFloat(), paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layer confines CLEAR to the frame's own pixels. Drawing straight onto the canvas
        // would also wipe whatever lies under the view.
        val srcBitmap = canvas.saveLayer(
            0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(),
            null
        )
        //绘制边框
        drawFrame(canvas)
        canvas.restoreToCount(srcBitmap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the sizes stored by onMeasure rather than w and h.
        bounds = RectF(
            strokeWidth / 2,
            strokeWidth / 2,
            viewWidth - strokeWidth / 2,
            viewHeight - strokeWidth / 2
        )
    }
}
