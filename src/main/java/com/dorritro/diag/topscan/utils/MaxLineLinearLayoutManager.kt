/*
 * Caps a RecyclerView at maxLine item lengths along its orientation. When itemCount exceeds
 * maxLine, auto-measure is turned off so that onMeasure here sizes the view. It measures the first
 * item as a template and multiplies its size by maxLine. With maxLine or fewer items,
 * LinearLayoutManager measures as usual.
 */
package com.dorritro.diag.topscan.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description 最大行数线性布局管理
 */
class MaxLineLinearLayoutManager : LinearLayoutManager {
    private var maxLine: Int = 0

    constructor(context: Context, maxLine: Int) : super(context) {
        checkMaxLine(maxLine)
        this.maxLine = maxLine
    }

    private fun checkMaxLine(maxLine: Int) {
        // Values below 1 throw IllegalArgumentException; 1 and above are accepted.
        if (maxLine < 1) {
            throw IllegalArgumentException("maxLine = $maxLine must > 1")
        }
    }

    override fun isAutoMeasureEnabled(): Boolean {
        // Returning false above the cap makes RecyclerView call this manager's onMeasure instead
        // of auto-measuring.
        return if (itemCount <= maxLine) {
            super.isAutoMeasureEnabled()
        } else false
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        if (itemCount > maxLine && itemCount != 0) {
            var specWidthSize = 0
            var specHeightSize = 0
            // Every item is assumed to match item 0. It is bound, measured with decorations and
            // margins, and then recycled so it does not stay attached.
            val createViewItem = recycler.getViewForPosition(0)
            addView(createViewItem)
            measureChildWithMargins(createViewItem, 0, 0)
            var maxWidth = getDecoratedMeasuredWidth(createViewItem)
            var maxHeight = getDecoratedMeasuredHeight(createViewItem)
            removeAndRecycleView(createViewItem, recycler)
            val widthSize = View.MeasureSpec.getSize(widthSpec)
            val widthMode = View.MeasureSpec.getMode(widthSpec)
            val heightSize = View.MeasureSpec.getSize(heightSpec)
            val heightMode = View.MeasureSpec.getMode(heightSpec)
            if (orientation == RecyclerView.HORIZONTAL) {
                // Horizontal: the height follows an EXACTLY spec, or otherwise the item height.
                // The width ignores widthSpec, so a 120px item with maxLine 3 gives 360px.
                specHeightSize =
                    if (heightMode == View.MeasureSpec.EXACTLY)
                        heightSize
                    else
                        maxHeight
                specWidthSize = maxWidth * maxLine
            } else {
                // Vertical: the width follows an EXACTLY spec, or otherwise the item width. A 48px
                // item with maxLine 4 gives a height of 192px, whatever heightSpec allows.
                specWidthSize =
                    if (widthMode == View.MeasureSpec.EXACTLY) widthSize
                    else maxWidth
                specHeightSize = maxHeight * maxLine
            }

            setMeasuredDimension(
                specWidthSize,
                specHeightSize
            )
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
