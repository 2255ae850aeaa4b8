/*
 * Draws a circular RPM gauge as a custom View: a background drawable, a tinted ring bitmap with
 * the part past the pointer erased, a pointer drawable rotated about the centre, and a rounded
 * readout with a caption under it. The constructor reads XML attributes first and only then
 * derives baseAngle, indicatorAngle and endAngle from the attribute-supplied startAngle and
 * sweepAngle. drawRing and drawIndicator both read indicatorAngle, so the erased arc and the
 * pointer stay in step. Sizes come from the view: onMeasure makes it square, radius is half the
 * height, and onSizeChanged builds the arc rectangle.
 */
package com.dorritro.diag.carpal.widget.dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.diag.carpal.R
import com.dorritro.framework.widget.dashboard.tool.NumberTools

class DashboardRpmView : View {
    /**
     * Degrees, clockwise from the positive x axis as Canvas measures them; baseAngle and endAngle
     * are overwritten in the constructor, so their initial values here never reach drawing.
     */
    private var startAngle = 154f
    private var sweepAngle = 232f
    private var baseAngle = 225f
    private var endAngle = -45f
    private var density = 1

    //仪表背景图
    private val bgDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.bg_rpm_dashboard)!!
    }

    //仪表蒙版
    private val dynamicDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.dashboard_dynamic)!!
    }

    //仪表指针
    private val indicatorDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_rpm_dashboard_indicator)!!
    }

    /**
     * Built on first access, which is the first drawRing call, so it keeps the view size from that
     * first frame.
     */
    private val destBitmap by lazy {
        dynamicDrawable.toBitmap().scaleBitmap(width, height)
    }

    //仪表最大速度
    private var maxSpeed = 100f
        set(value) {
            field = value
            invalidate()
        }

    //仪表最小速度
    private var minSpeed = 0f
        set(value) {
            field = value
            invalidate()
        }

    //仪表描述
    private val defaultDescribe = "rpm"

    //仪表外环宽度
    private var borderSize = 36f.dp2px()
        set(value) {
            field = value
            invalidate()
        }

    //仪表文字颜色
    private var textColor = Color.parseColor("#f5f5f5")
        set(value) {
            field = value
            invalidate()
        }

    //仪表环颜色
    private var ringColor = Color.parseColor("#ffffff")
        set(value) {
            field = value
            invalidate()
        }

    private val centerX: Float
        get() = width / 2f

    private val centerY: Float
        get() = height / 2f

    /**
     * 仪表半径
     */
    private val radius: Float
        get() = centerY


    private val arcRect: RectF = RectF()

    //Just somewhere to write to
    private val measureBounds = Rect()
    private val valueBounds = Rect()


    /**
     * The field initializer sees baseAngle as 225; the constructor then resets it to startAngle.
     */
    private var indicatorAngle: Float = baseAngle

    private var describe = defaultDescribe
        set(value) {
            field = value
            invalidate()
        }

    //Painters
    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = textColor
        textSize = 40f
    }

    /**
     * strokeWidth and color set here are the construction-time defaults; drawRing replaces the
     * stroke width on every frame.
     */
    private val arcPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = textColor
        strokeWidth = borderSize
        strokeCap = Paint.Cap.BUTT
    }

    //Behaviour
    private val animator = ValueAnimator.ofFloat().apply {
        interpolator = AccelerateDecelerateInterpolator()
    }
    /**
     * Readable from outside but only assignable inside this class; speedCenter is the value the
     * centre text shows.
     */
    var speed = 0f
        private set
    var speedDashed = 0f
        private set
    var speedCenter = 0f
        private set

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    ) {
        // Must run before the angle lines below, so that XML angles feed baseAngle and endAngle;
        // with defaults endAngle becomes 154 + 232 = 386.
        readAttributes(attrs, defStyleAttr)

        speed = minSpeed
        speedDashed = minSpeed
        baseAngle = startAngle
        indicatorAngle = baseAngle
        endAngle = baseAngle + sweepAngle
        density = resources.displayMetrics.densityDpi
    }

    private fun resolveColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Goes through SizeUtils, which returns a whole pixel count that is then widened back to
     * Float.
     */
    private fun Float.dp2px(): Float {
        return SizeUtils.dp2px(this).toFloat()
    }

    /**
     * 以文字中心为基准绘制文字
     */
    private fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        // Text bounds are relative to the baseline origin, so subtracting their exact centre puts
        // the glyphs' centre on (x, y); bounds top -30, bottom 0 shifts the baseline to y + 15.
        paint.getTextBounds(text, 0, text.length, measureBounds)
        canvas.drawText(
            text,
            x - measureBounds.exactCenterX(),
            y - measureBounds.exactCenterY(),
            paint
        )
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        // defStyleRes is 0, so only the theme attribute given as defStyle and the XML can supply
        // values.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.DashboardRpmView, defStyle, 0)
        try {
            maxSpeed = typedArray.getInt(
                R.styleable.DashboardRpmView_rpm_maxValue,
                maxSpeed.toInt()
            ).toFloat()
            minSpeed = typedArray.getInt(
                R.styleable.DashboardRpmView_rpm_minValue,
                minSpeed.toInt()
            ).toFloat()
            // Angles and limits are read as integers, so fractional degrees in XML are truncated
            // before becoming Float.
            startAngle = typedArray.getInt(
                R.styleable.DashboardRpmView_rpm_startAngle,
                startAngle.toInt()
            ).toFloat()
            sweepAngle = typedArray.getInt(
                R.styleable.DashboardRpmView_rpm_sweepAngle,
                sweepAngle.toInt()
            ).toFloat()
            describe = typedArray.getString(R.styleable.DashboardRpmView_rpm_describe)
                ?: defaultDescribe
            borderSize = typedArray.getDimension(R.styleable.DashboardRpmView_rpm_borderSize, borderSize)
            textColor = typedArray.getColor(R.styleable.DashboardRpmView_rpm_textColor, textColor)
            ringColor = typedArray.getColor(R.styleable.DashboardRpmView_rpm_ringColor, ringColor)
        } catch (e: Exception) {
        } finally {
            // The TypedArray must be recycled on every path, including when a read throws.
            typedArray.recycle()
        }
    }

    /**
     * 绘制背景
     */
    private fun drawBackground(canvas: Canvas) {
        bgDrawable.setBounds(0, 0, width, height)
        bgDrawable.draw(canvas)
    }

    /**
     * 绘制指针
     */
    private fun drawIndicator(canvas: Canvas) {
        canvas.save()
        // Rotates about the view centre, so the full-size pointer drawable swings around the dial
        // centre by indicatorAngle degrees.
        canvas.rotate(indicatorAngle, centerX, centerY)
        indicatorDrawable.setBounds(0, 0, width, height)
        indicatorDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * 绘制仪表环
     */
    private fun drawRing(canvas: Canvas) {
        // The stroke is six border widths wide so that the erasing arc covers the whole ring band
        // of the bitmap.
        arcPaint.strokeWidth = borderSize * 6
        // The offscreen layer keeps the CLEAR below from punching through the background already
        // drawn on the main canvas; only the ring bitmap in this layer is erased.
        canvas.saveLayer(
            0.toFloat(),
            0.toFloat(),
            width.toFloat(),
            height.toFloat(),
            null,
            Canvas.ALL_SAVE_FLAG
        )
        canvas.save()
        dynamicDrawable.setBounds(0, 0, width, height)
        // SRC_IN keeps the bitmap's alpha and replaces its colour with ringColor, so the ring
        // shape comes from the mask image and its colour from the attribute.
        arcPaint.colorFilter = PorterDuffColorFilter(ringColor, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(destBitmap, 0f, 0f, arcPaint)
        // CLEAR zeroes every pixel the arc stroke touches, whatever its shader colour.
        arcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        arcPaint.shader = SweepGradient(
            centerX, centerY,
            intArrayOf(
                resolveColor(com.dorritro.ble.R.color.black),
                resolveColor(com.dorritro.ble.R.color.black)
            ),
            floatArrayOf(0f, 0.99f)
        )
        // For example, with indicatorAngle at 270 the arc starts 116 degrees past startAngle and
        // sweeps 386 - 270 = 116, erasing the far half of the ring.
        canvas.rotate(startAngle, centerX, centerY)
        // Named start, but it is passed as the sweep and clamped to 0..360. With the defaults,
        // endAngle is 154 + 232 = 386 and indicatorAngle starts at 154, so the sweep is 232.
        val end = endAngle - indicatorAngle
        val trueEnd = if (end > 360f) 360f else end
        val start = if (trueEnd < 0f) 0f else trueEnd
        // After rotating by startAngle, an arc angle of 0 sits at startAngle. The erased arc
        // begins indicatorAngle - baseAngle past it (0 at the start) and clears the part beyond
        // the pointer.
        canvas.drawArc(arcRect, indicatorAngle - baseAngle, start, false, arcPaint)
        arcPaint.xfermode = null
        // The first restore pops the plain save and the second pops the layer, compositing the
        // erased ring onto the canvas.
        canvas.restore()
        canvas.restore()
    }

    /**
     * 绘制仪表中心数据
     */
    private fun drawSpeedText(canvas: Canvas) {
        textPaint.color = textColor
        // Rounded half up to zero decimals and shown as an integer, so 1234.5 displays as 1235.
        val speedString = NumberTools.roundHalfUp(speedCenter, 0).toInt().toString()
        val len = speedString.length
        // Longer strings get smaller text; with radius 200, "1234" uses 50 px, "12345" 40 px, and
        // a 7-character string 200 / 7 × 1.4 = 40 px.
        if (len in 0..4) {
            textPaint.textSize = radius/4f
        } else if (len in 5..6) {
            textPaint.textSize = radius/5f
        } else {
            textPaint.textSize = radius/speedString.length*1.4f
        }
        // Measured after the size is chosen; the same bounds place the number above centre and the
        // caption below it.
        textPaint.getTextBounds(speedString, 0, speedString.length, valueBounds)
        drawCenteredText(
            canvas,
            speedString,
            centerX,
            centerY - valueBounds.height() / 2,
            textPaint
        )
        // The caption is drawn at a tenth of the radius, but its offset still uses the number's
        // height.
        textPaint.textSize = radius / 10
        drawCenteredText(
            canvas,
            this.describe,
            centerX,
            centerY + valueBounds.height() * 0.75f,
            textPaint
        )
    }

    /**
     * 将位图缩放到指定尺寸
     */
    private fun Bitmap.scaleBitmap(newWidth: Int, newHeight: Int): Bitmap {
        val bitmapWidth = this.width
        val bitmapHeight = this.height
        val matrix = Matrix()
        // Scales from the top-left origin so the source fills the new size exactly; 400×400 into
        // 800×600 scales by 2 and 1.5.
        matrix.postScale(newWidth * 1f / bitmapWidth, newHeight * 1f / bitmapHeight, 0f, 0f)
        val scaled = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        Canvas(scaled).drawBitmap(this, matrix, Paint())
        return scaled
    }

    /**
     * Order sets stacking: the ring covers the background, the pointer covers the ring, and the
     * text is on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawRing(canvas)
        drawIndicator(canvas)
        drawSpeedText(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any running animation so it does not keep updating a detached view.
        if (animator.isRunning) animator.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The height limit equals the parent width and getSize returns it unchanged, so a width of
        // 600 measures 600×600 whatever height the parent offers.
        val h = (parentWidth * 1f).toInt()
        val heightMeasure = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
        setMeasuredDimension(parentWidth, MeasureSpec.getSize(heightMeasure))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //弧形上下边距
        val padding = height / 10
        arcRect.set(
            centerX - radius + borderSize / 2 + padding,
            centerY - radius + borderSize / 2 + padding,
            centerX + radius - borderSize / 2 - padding,
            centerY + radius - borderSize / 2 - padding
        )
    }
}
