// Stand-in for the live-chat SDK's ZoomableImageView (image preview): an image view that, when zoom is on,
// doubles its scale on a double tap and goes back on the next.
package com.zoho.livechat.android.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var zoomEnabled = false

    private val doubleTap = android.view.GestureDetector(context, object : android.view.GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: android.view.MotionEvent): Boolean {
            val target = if (scaleX > 1f) 1f else 2f
            animate().scaleX(target).scaleY(target).setDuration(150L).start()
            return true
        }
    })

    fun setZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
        if (!enabled) {
            scaleX = 1f
            scaleY = 1f
        }
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: android.view.MotionEvent): Boolean =
        (zoomEnabled && doubleTap.onTouchEvent(event)) || super.onTouchEvent(event)
}
