/*
 * Draws a two-dot loading animation in which two filled circles slide toward each other, swap
 * places, then slide back, repeating without end. loadAttributes reads the colors, radius, spacing
 * and step size from XML attributes, and onMeasure sizes the view to fit both dots. onDraw moves
 * moveOffset by moveRate each frame, flips state at either end of the travel, and calls invalidate
 * to schedule the next frame.
 */
package com.dorritro.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.dorritro.ocr.R

class OCRLoadView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyle: Int = 0
): View(context, attrs, defStyle) {

    private var viewContext: Context? = null

    //左边圆的颜色
    private var leftColor = 0
    //右边圆的颜色
    private var rightColor = 0
    //圆的半径
    private var dotRadius = 0
    //圆的间距
    private var dotSpacing = 0
    //移动的偏移量
    private var moveOffset = 0f
    //移动的速率(值越大，移动越快)
    private var moveRate = 0f
    private val paint = Paint()

    /**
     * The two values only tell the directions apart. state starts as forward, which moves the dots
     * toward each other.
     */
    private val forwardState = 257
    private val backwardState = 258
    private var state = forwardState

    init {
        loadAttributes()
    }

    fun loadAttributes() {
        viewContext = context
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.OCRLoadView, 0, 0)

        // In the layout editor no attributes are read, so the colors and radius stay 0 and the
        // dots are drawn with no size.
        if (!isInEditMode) {
            leftColor = attrArray.getColor(R.styleable.OCRLoadView_ocr_load_left_color, ContextCompat.getColor(viewContext!!, R.color.md_blue_500))
            rightColor = attrArray.getColor(R.styleable.OCRLoadView_ocr_load_right_color, ContextCompat.getColor(viewContext!!, R.color.md_light_blue_500))
            dotRadius = attrArray.getDimensionPixelSize(R.styleable.OCRLoadView_ocr_load_dot_radius, ConvertUtils.dp2px(4.0f))
            dotSpacing = attrArray.getDimensionPixelSize(R.styleable.OCRLoadView_ocr_load_dot_spacing, ConvertUtils.dp2px(10.0f))
            moveRate = attrArray.getFloat(R.styleable.OCRLoadView_ocr_load_dot_move_rate, 1.2f)
        }
        paint.color = leftColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        attrArray.recycle()
    }

    /**
     * No invalidate is needed here because onDraw already asks for a redraw every frame, so the
     * new colors appear on the next one.
     */
    fun setColors(left: Int, right: Int) {
        leftColor = left
        rightColor = right
    }

    override fun onDraw(canvas: Canvas) {
        val viewWidth = width / 2
        // Example with radius 4 and spacing 10: the pair is 26 wide, so startX = center − 13 + 4,
        // which is the left dot's center at rest.
        val halfViewWidth = dotRadius * 4 + dotSpacing
        var startX = viewWidth - halfViewWidth / 2 + dotRadius

        val centerY = height / 2

        if (state == forwardState) {
            moveOffset += moveRate
        } else {
            moveOffset -= moveRate
        }

        // The travel is 2·radius + spacing, which is 18 in the example. Clamping at each end keeps
        // the offset within 0..18, and at a rate of 1.2 each pass takes 15 frames.
        if (moveOffset >= (dotRadius * 2 + dotSpacing) && state == forwardState) {
            state = backwardState
            moveOffset = (dotRadius * 2 + dotSpacing).toFloat()
        } else if (moveOffset <= 0 && state == backwardState) {
            state = forwardState
            moveOffset = 0f
        }

        paint.color = leftColor
        //左边
        canvas.drawCircle((startX + moveOffset).toFloat(), centerY.toFloat(), dotRadius.toFloat(), paint)

        paint.color = rightColor
        //右边
        startX = startX + dotRadius * 2
        // In the example the right dot starts at startX + 18 and moves left by the same offset, so
        // at an offset of 18 the two centers have swapped.
        canvas.drawCircle((startX - moveOffset + dotSpacing).toFloat(), centerY.toFloat(), dotRadius.toFloat(), paint)

        // Invalidating inside onDraw keeps the animation running for as long as the view is drawn.
        invalidate()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode != MeasureSpec.EXACTLY) {
            val r = dotRadius * 4 + dotSpacing
            // Without an exact size, the view wraps to 4·radius + spacing wide and 2·radius tall,
            // shrunk to the given limit under AT_MOST.
            widthSize = (if (widthMode == MeasureSpec.AT_MOST) Math.min(r, widthSize) else r)
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            val r = dotRadius * 2
            heightSize = (if (heightMode == MeasureSpec.AT_MOST) Math.min(r, heightSize) else r)
        }
        setMeasuredDimension(widthSize, heightSize)
    }

}
