/*
 * Insets the items of a horizontal RecyclerView so the first and last items can sit centered in
 * the parent, with itemSpacing on both sides of every other item.
 */
package com.dorritro.ocr.view

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * 等间距
 */
class OCRScanChooseDecoration(
    private val itemSpacing: Int,
    private val edgeSpacing: Int,
    @ColorInt color: Int = Color.parseColor("#3A3A3C")
) : RecyclerView.ItemDecoration() {

    private val backgroundDrawable = ColorDrawable(color)
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val parentWidth = parent.measuredWidth
        // Measures the item at its natural size, because its laid-out width is not known yet when
        // the offsets are requested.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val itemViewWidth = view.measuredWidth

        // Holds the last adapter position, or 0 when there is no adapter.
        val itemCount = parent.adapter?.itemCount?.minus(1) ?: 0
        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            // A left inset of half the free width centers the first item; for example, a parent of
            // 1080 and an item of 200 give 440. With a single item this branch wins, so only the
            // left side gets the inset.
            outRect.set((0.5 * (parentWidth - itemViewWidth)).toInt(), 0, itemSpacing, 0)
        } else if (position == itemCount) {
            outRect.set(itemSpacing, 0, (0.5 * (parentWidth - itemViewWidth)).toInt(), 0)
        } else {
            outRect.set(itemSpacing, 0, itemSpacing, 0)
        }
    }

}
