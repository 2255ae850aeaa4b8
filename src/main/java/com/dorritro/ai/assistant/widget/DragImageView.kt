/*
 * Image view the user can drag inside its parent; on release it moves to the nearer left or right
 * edge. onTouchEvent turns each move into a new top-left, clamps it to the parent bounds and
 * stores it in wantTop/wantLeft before calling layout. The layout override then places the view
 * from those stored values, so later layout passes from the parent keep the dragged position
 * instead of resetting it. Touches that never pass the drag threshold fall through to the normal
 * click handling in super.onTouchEvent.
 */
package com.dorritro.ai.assistant.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * @Description 可拖动图片View
 */
class DragImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Parent size is captured at ACTION_DOWN and reused for clamping for the rest of the gesture.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    /**
     * Touch-down point in view-local coordinates, used only to measure whether the finger has
     * moved past the drag threshold.
     */
    private var downX: Int = 0
    private var downY: Int = 0
    private var hasDrag: Boolean = false //是否发生了拖动操作

    /**
     * 记录控件期望的 top/left 位置。
     * 当 layout 被再次调用时，会用到这两个值来限制控件位置，
     * 使控件不超出父容器的右边和底部。
     */
    private var wantTop: Int = -1
    private var wantLeft: Int = -1

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        // Negative values mean no position has been recorded yet, so the first pass accepts the
        // parent's coordinates. Every later call ignores l/t/r/b, including the calls made from
        // onTouchEvent, and places the view from the stored values instead.
        if (wantTop < 0 || wantLeft < 0) {
            // 首次布局，直接使用系统传入的位置
            wantTop = t
            wantLeft = l
            super.layout(l, t, r, b)
        } else {
            // 非首次布局，使用期望位置，
            // 并确保控件不超出父容器的右边和底部
            val pw = (parent as View).width
            val ph = (parent as View).height
            // Only the right and bottom edges are checked here, and the stored values are updated
            // too. For example, if the parent shrinks to 800 px wide, a 100 px view at wantLeft
            // 900 moves to 700.
            wantTop = min(wantTop, ph - height)
            wantLeft = min(wantLeft, pw - width)
            super.layout(wantLeft, wantTop, wantLeft + width, wantTop + height)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false

        when(event.action) {

            MotionEvent.ACTION_DOWN -> {
                hasDrag = false
                downX = event.x.toInt()
                downY = event.y.toInt()

                parentWidth = (parent as View).width
                parentHeight = (parent as View).height
            }

            MotionEvent.ACTION_MOVE -> {

                val x = event.x.toInt()
                val y = event.y.toInt()
                //计算moveX mmoveY是为了当手指出现抖动时，不会执行拖动事件
                val moveX = x - downX
                val moveY = y - downY
                // Once the 10 px threshold has been passed, hasDrag keeps every following move in
                // drag mode, even for small steps.
                if (hasDrag || ((abs(moveX) > 10) || (abs(moveY) > 10))) {
                    // event.x is relative to the view, so adding this.left gives the finger
                    // position in parent coordinates. With left 200, x 30 and width 100, the
                    // centred left is 230 - 50 = 180.
                    var left = this.left + event.x.toInt()
                    var top = this.top + event.y.toInt()
                    //让控件中心跟随手指
                    left = left - width / 2
                    //左边不超出父容器
                    left = max(left, 0)
                    //右边不超出父容器
                    left = min(left, parentWidth - width)
                    top = top - height / 2
                    //上移
                    top = max(top, 0)
                    //下移到达底部
                    top = min(top, parentHeight - height)
                    val right = left + width
                    val bottom = top + height
                    hasDrag = true
                    // 记录用户拖动后的期望位置
                    wantTop = top
                    wantLeft = left
                    //移动位置
                    layout(left, top, right, bottom)
                }
            }

            // 松手或取消时，都执行贴边逻辑
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (hasDrag) {      //需要拖动才执行贴边效果
                    // The pressed state is cleared before super.onTouchEvent processes the
                    // release, so a finished drag is not handled as a press.
                    isPressed = false
                    // 记录贴边后的期望位置
                    wantTop = top
                    // Compares the gap on the left with the gap on the right and picks the right
                    // edge when the left gap is not smaller. With parent 1080 and a 100 px view at
                    // left 600 (right 700), 600 >= 380, so wantLeft = 980. The layout call below
                    // then goes through the override, which uses wantLeft.
                    wantLeft = if (left >= parentWidth - right) parentWidth - width else 0
                    if (left >= parentWidth - right) {
                        // 靠右吸附
                        layout(left, top, right, bottom)
                    } else {
                        // 靠左吸附
                        //layout可以调整控件位置，left,top分别表示上下左右四个点相对于父容器的x,y坐标值
                        layout(left, top, right, bottom)
                    }
                }
            }

            else -> {}
        }
        // Every event, dragged or not, is also passed to the default ImageView handling, which
        // provides click and pressed behaviour.
        return super.onTouchEvent(event)
    }
}
