/*
 * Draws a pressure gauge from three bitmaps: a background scaled to the view, a needle turned
 * about the dial centre, and a centre cap drawn on top. Value and angle are linked linearly
 * through minSpeed, maxSpeed, angleOffset and sweepAngle, which are read from XML attributes
 * during construction. setSpeed clamps the target and animates the needle angle from its current
 * position. Each frame turns the angle back into a speed and redraws. The animator is cancelled
 * when the view leaves the window.
 */
package com.dorritro.diagnose.core.widget.dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.dorritro.diagnose.view.R
import kotlin.math.roundToInt

class DashboardPressureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dash_pressure_bg)!!
    }

    private val indicatorDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dash_pressure_indicator)!!
    }

    private val centerDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dash_pressure_center)!!
    }

    /**
     * The dial centre and radius are all half the width, so the pivot sits width/2 down from the
     * top, whatever the height.
     */
    private val centerX: Float
        get() = width / 2f

    private val centerY: Float
        get() = centerX

    private val radius: Float
        get() = centerX

    private var maxSpeed: Float = 10f
        set(value) {
            field = value
            invalidate()
        }

    private var minSpeed: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * In Canvas degrees 270 points straight up, so the default arc runs from 195 to 345, which is
     * 75 degrees either side of the top.
     */
    private var startAngle: Float = 270 - 75f

    private var sweepAngle: Float = 150f

    private var endAngle: Float = 0f

    private var angle: Float = startAngle

    var speed: Float = minSpeed
        private set

    var speedDashed: Float = minSpeed
        private set

    private var angleOffset: Float = startAngle

    var speedCenter: Float = 5f
        private set

    private val animator = ValueAnimator.ofFloat().apply {
        interpolator = AccelerateDecelerateInterpolator()
    }

    private var densityDpi: Int = 1

    /**
     * Attributes are loaded first so that speed, angleOffset and the needle angle start from the
     * configured minimum and start angle rather than the field defaults.
     */
    init {
        loadAttributes(attrs, defStyleAttr)
        speed = minSpeed
        speedDashed = minSpeed
        angleOffset = startAngle
        angle = startAngle
        endAngle = angleOffset + sweepAngle
        densityDpi = resources.displayMetrics.densityDpi
    }

    /**
     * Inverse of speedToAngle. With the defaults, angle 270 gives 0 + (270 - 195) / 150 * 10 = 5.
     */
    fun angleToSpeed(angle: Float): Float {
        return minSpeed + (angle - angleOffset) / sweepAngle * (maxSpeed - minSpeed)
    }

    /**
     * With the defaults, speed 10 maps to 195 + 1 * 150 = 345. maxSpeed and minSpeed must differ,
     * since their difference is the divisor.
     */
    fun speedToAngle(speed: Float): Float {
        return angleOffset + (speed - minSpeed) / (maxSpeed - minSpeed) * sweepAngle
    }

    /**
     * Each value is read as an integer, so fractions are dropped. An exception leaves the
     * remaining values at their defaults, and the finally block recycles the typed array in every
     * case.
     */
    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = this.context.theme.obtainStyledAttributes(
            attrs, R.styleable.DashboardPressureView, defStyleAttr, 0
        )
        try {
            maxSpeed =
                typedArray.getInt(R.styleable.DashboardPressureView_dashboard_pressure_maxSpeed,
                    (maxSpeed).toInt()).toFloat()
            minSpeed =
                typedArray.getInt(R.styleable.DashboardPressureView_dashboard_pressure_minSpeed,
                    (minSpeed).toInt()).toFloat()
            startAngle =
                typedArray.getInt(R.styleable.DashboardPressureView_dashboard_pressure_startAngle,
                    (startAngle).toInt()).toFloat()
            sweepAngle =
                typedArray.getInt(R.styleable.DashboardPressureView_dashboard_pressure_sweepAngle,
                    (sweepAngle).toInt()).toFloat()

        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    fun drawBackground(canvas: Canvas) {
        bgDrawable.setBounds(0, 0, width, height)
        bgDrawable.draw(canvas)
    }

    fun drawCenter(canvas: Canvas) {
        // The cap's half-size is 8.75% of the width: a 400 px view gets a 70 px square centred on
        // the pivot.
        val radius = (width * 0.0875f).roundToInt()
        centerDrawable.setBounds((centerX - radius).roundToInt(), (centerY - radius).roundToInt(),
            (centerX + radius).roundToInt(), (centerY + radius).roundToInt())
        centerDrawable.draw(canvas)
    }

    fun drawIndicator(canvas: Canvas) {
        canvas.save()
        // Adding 90 means angle 270 gives a full turn, so the bitmap drawn upright marks the top
        // of the arc.
        canvas.rotate(angle + 90, centerX, centerY)
        // For width 400: h = 202.5, w = 222 * 202.5 / 243 = 185, l = 107, t = 64. The 1% nudge
        // moves the left edge to 103.
        val h = width * 0.50625f
        val w = 222 * h / 243f
        val l = ((width / 2) - (w / 2f)).toInt()
        val t = 0 + width * 0.16f
        val centerBound = width * (-0.01f)
        indicatorDrawable.setBounds(
            l + centerBound.roundToInt(), t.toInt(), w.toInt() + l + centerBound.roundToInt(), h.toInt() + t.toInt()
        )
        indicatorDrawable.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height follows the background bitmap's aspect ratio. A 600x400 bitmap at width 300 gives
        // 200.
        val bitmap = bgDrawable.toBitmap()
        val heightSize = MeasureSpec.makeMeasureSpec(
            width * bitmap.height / bitmap.width, MeasureSpec.AT_MOST
        )
        setMeasuredDimension(widthMeasureSpec, heightSize)
    }

    fun setSpeed(speed: Float, duration: Long, finish: (() -> Unit)?) {

        var s = speed
        if (speed < this.minSpeed) {
            s = minSpeed
        } else if (speed > maxSpeed) {
            s = maxSpeed
        }
        // Dropping the earlier listeners means a callback from an interrupted call never fires,
        // and frames only update from the latest request.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        // Starts from the needle's current value, so a call made mid-animation continues from
        // where the needle is.
        animator.setFloatValues(speedToAngle(this.speed), speedToAngle(s))

        animator.addUpdateListener { animation ->
            this.angle = animation.animatedValue as Float
            // speed and speedCenter follow the animated angle on each frame instead of jumping to
            // the target.
            this.speed = angleToSpeed(this.angle)
            speedCenter = this.speed

            this.invalidate()
        }

        animator.doOnEnd {
            finish?.invoke()
        }

        animator.duration = duration
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawIndicator(canvas)
        drawCenter(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops frames that would keep invalidating a detached view. cancel also runs
        // end listeners, so finish is still invoked.
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

}
