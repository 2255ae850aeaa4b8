/*
 * Limits how large a RecyclerView measures itself. Up to maxItems items, the list is measured
 * normally. Beyond that, it is sized as maxItems times the size of the first item along the scroll
 * axis, and the rest scrolls.
 */
package com.dorritro.diag.carpal.utils.tools

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxItemLinearLayoutManager protected constructor() : LinearLayoutManager(null) {


    /**
     * With the default of 0, any non-empty list takes the capped path and measures 0 along the
     * scroll axis.
     */
    var maxItems : Int = 0


    /**
     * Auto-measure is turned off past the cap so that RecyclerView calls onMeasure below instead
     * of measuring every child.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return if (itemCount <= maxItems) {
            super.isAutoMeasureEnabled()
        } else {
            false
        }
    }
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (itemCount <= maxItems || itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        } else {
            // Only the first item is bound and measured, as a size for every row. It is recycled
            // right away, so no view stays attached.
            val view = recycler.getViewForPosition(0)
            addView(view)
            measureChildWithMargins(view, 0, 0)

            var width = getDecoratedMeasuredWidth(view)
            var height = getDecoratedMeasuredHeight(view)

            removeAndRecycleView(view, recycler)

            val widthMode = View.MeasureSpec.getMode(widthSpec)
            val heightMode = View.MeasureSpec.getMode(heightSpec)

            if (orientation == HORIZONTAL) {
                if (heightMode == View.MeasureSpec.EXACTLY) {
                    height = View.MeasureSpec.getSize(heightSpec)
                }
                // For example, a first item 120px wide with maxItems 3 gives a width of 360. The
                // cross axis keeps the item's size unless its spec is EXACTLY.
                width *= maxItems
            } else {
                if (widthMode == View.MeasureSpec.EXACTLY) {
                    width = View.MeasureSpec.getSize(widthSpec)
                }
                height *= maxItems
            }

            setMeasuredDimension(width, height)
        }
    }
}
