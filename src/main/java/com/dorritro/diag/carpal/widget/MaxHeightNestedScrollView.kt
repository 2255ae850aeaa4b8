/*
 * A NestedScrollView whose height is capped at maxHeight pixels. The cap comes from the first
 * attribute of the MaxHeightNestedScrollView styleable or from the setter. Every measure pass
 * replaces the parent's height spec with AT_MOST maxHeight.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import com.dorritro.diag.carpal.R

/**
 * 高度不超过 [maxHeight] 的 NestedScrollView
 */
class MaxHeightNestedScrollView : NestedScrollView {

    /**
     * Value in pixels, truncated in onMeasure, e.g. 250.7f caps at 250; the setter calls
     * requestLayout so a new cap takes effect.
     */
    var maxHeight: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Both shorter constructors chain to the three-argument one, so the attribute is always read.
     */
    constructor(context: Context) : this(context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defStyleAttr = 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)
        // Index 0 is the first attribute of the styleable; getDimension converts it to pixels and
        // gives 0f when it is absent.
        maxHeight = typedArray.getDimension(0, 0f)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightSpec = heightMeasureSpec
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            // The parent's mode and size are discarded: with maxHeight 300f and a parent spec of
            // EXACTLY 500, the view gets AT_MOST 300 and can be shorter if its content is. With 0f
            // the offer is at most 0.
            newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            // If anything in the try throws, the parent's original height spec is used unchanged.
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }
}
