/*
 * A horizontal picker list in which a PagerSnapHelper snaps one item to the center.
 * OCRScanChooseDecoration pads the ends so the first and last items can reach the center, and a
 * scroll listener enlarges and brightens items according to their distance from it. Whenever the
 * snapped item changes, its adapter position is stored in selectedPosition and passed to
 * scanChangeListener. smoothScrollToPosition moves a chosen item to the center with a slower
 * scroller.
 */
package com.dorritro.ocr.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.abs
import kotlin.math.max

class OCRSelectRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Starts at 0, so the listener is not called when the list first settles on item 0.
     */
    private var selectedPosition = 0

    var scanChangeListener: ((index:Int) -> Unit)? = null

    private val snapHelper = PagerSnapHelper()
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    init {
        snapHelper.attachToRecyclerView(this)
        setLayoutManager(layoutManager)
        addItemDecoration(OCRScanChooseDecoration(SizeUtils.dp2px(1f), SizeUtils.dp2px(4f)))

        addOnScrollListener(object : OnScrollListener() {
            private val scaleFactor = 0.125f
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateSelectedPosition()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val endVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // The center of the list in its own coordinates, compared with each child's center
                // in scaleFor.
                val center = recyclerView.width / 2f

                (firstVisibleItemPosition..endVisibleItemPosition).forEach {
                    applyScale(it, center)
                }
                //更新
                updateSelectedPosition()
            }

            private fun applyScale(index: Int, center: Float) {
                layoutManager.findViewByPosition(index)?.let {
                    val scale = scaleFor(it.left.toFloat(), it.width.toFloat(), center)
                    it.scaleX = 1f + scale
                    it.scaleY = 1f + scale
                    // Alpha runs from 0.875 far from the center up to 1.0 when the item is
                    // centered.
                    it.alpha = 1f - scaleFactor + scale
                }
            }

            private fun scaleFor(left: Float, width: Float, center: Float): Float {
                val childCenter = left + width / 2
                val distanceFromCenter = abs(childCenter - center)
                // Grows linearly as a child nears the center. For example, with a width of 200:
                // centered gives 0.125 (scale 1.125), 100 away gives 0.0625, and 200 or more away
                // gives 0.
                return max(0f, 1 - (distanceFromCenter / width)) * scaleFactor
            }

            private fun updateSelectedPosition() {
                snapHelper.findSnapView(layoutManager)?.let {
                    val pos = layoutManager.getPosition(it)
                    // The listener is called only on a change, not on each repeated snap to the
                    // same item.
                    if (selectedPosition != pos) {
                        selectedPosition = pos
                        scanChangeListener?.let { it(selectedPosition) }
                    }
                }
            }
        })
    }

    override fun smoothScrollToPosition(position: Int) {
        // Ignores the current selection and any index outside the adapter. With no adapter, every
        // position is ignored.
        if (selectedPosition == position
            || position < 0
            || position >= (adapter?.itemCount ?: 0)
        )
            return
        val layoutManager = layoutManager
        val smoothScroller = CenterSmoothScroller(context).also { it.targetPosition = position }
        layoutManager.startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Moves the view's center onto the box's center; for example, a box of 0..1000 and a
            // view of 700..900 give 500 − 800 = −300.
            return boxStart + (boxEnd - boxStart) / 2 -
                    (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The value is in milliseconds per pixel, so multiplying by 5 makes the scroll five
            // times slower than the default.
            return super.calculateSpeedPerPixel(displayMetrics) * 5
        }


    }
}
