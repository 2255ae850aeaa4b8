/*
 * Draws a gauge in three layers on one canvas: a background drawable, a pressure layer and a
 * pointer drawable. The pressure layer has its pixels erased along an arc that runs from the
 * pointer angle to the end of the scale. currentAngle drives both that erased arc and the
 * pointer's rotation about the view centre. init reads styled attributes first and then derives
 * arcStart, arcEnd and currentAngle from startAngle and sweepAngle. onMeasure makes the view
 * square, onSizeChanged sizes arcRect, and drawArcLayer uses that rectangle on every frame.
 */
package com.dorritro.diag.carpal.widget.dashboard

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.diag.carpal.R

class DashboardAirView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var densityDpi = 1

    //起始角度
    private var startAngle = 154.0f  //起始固定154度

    //总角度
    private var sweepAngle = 232.0f //总角度232度

    //刻度起始
    private var arcStart = 225.0f

    //刻度结束
    private var arcEnd = (225.0f - 270.0f)

    //背景
    private val bgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.air_dashboad)!!
    }

    //压力层
    private val dynamicDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.air_dashboard_dynamic)!!
    }

    //指针
    private val indicatorDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.air_dashboard_indicator)!!
    }

    //默认最大值
    private var maxSpeed = 100f
        set(value) {
            field = value
            invalidate()
        }

    //最小值
    private var minSpeed: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    //边框大小
    private var borderSize = toPx(36f)
        set(value) {
            field = value
            invalidate()
        }

    //原始图片
    private val destBitmap: Bitmap by lazy {
        // The bitmap is built on first access, which is the first onDraw, using the view size at
        // that moment. The same bitmap is reused on later frames.
        val source = dynamicDrawable.toBitmap()
        scaleBitmap(source, width, height)
    }

    //当前速度
    var speed: Float = 0f
        private set

    //当前速度
    var speedCenter: Float = 0f
        private set

    //当前速度
    var speedDashed: Float = 0f
        private set

    private var primaryColor = Color.parseColor("#402c47")
    private var secondaryColor = Color.parseColor("#ffffff")

    //文字颜色
    private var textColor = Color.parseColor("#f5f5f5")
        set(value) {
            field = value
            invalidate()
        }

    private val centerX: Float
        get() = width / 2f
    private val centerY: Float
        get() = height / 2f
    /**
     * onMeasure makes the view square, so half the height is also half the width.
     */
    private val radius: Float
        get() = centerY


    private val arcRect = RectF()
    private val textBounds = Rect()
    /**
     * init sets this to the scale start once arcStart is known.
     */
    private var currentAngle = arcStart

    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = textColor
        textSize = 40f
    }
    /**
     * The stroke width set here is replaced with borderSize * 6 on every draw. The same paint also
     * draws the pressure bitmap before its xfermode is switched to CLEAR.
     */
    private val arcPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = textColor
        strokeWidth = borderSize
        strokeCap = Paint.Cap.BUTT
    }


    /**
     * 颜色
     */
    fun color(@ColorRes id: Int) = ContextCompat.getColor(context, id)

    /**
     * dp转px
     */
    fun toPx(value: Float): Float = SizeUtils.dp2px(value).toFloat()


    /**
     * 获取属性
     */
    @SuppressLint("Recycle")
    private fun loadAttributes(attr: AttributeSet?, defStyle: Int) {
        val typedArray =
            context.theme.obtainStyledAttributes(attr, R.styleable.DashboardAirView, defStyle, 0)

        // If any read throws, the fields that come after it keep their defaults, and recycle still
        // runs.
        try {
            // The four numeric values are read as integers with the current values as fallbacks. A
            // fractional angle attribute such as 154.5 therefore becomes 154.
            this.maxSpeed = typedArray.getInt(R.styleable.DashboardAirView_maxValue, maxSpeed.toInt()).toFloat()
            this.minSpeed = typedArray.getInt(R.styleable.DashboardAirView_minValue, minSpeed.toInt()).toFloat()
            this.startAngle = typedArray.getInt(R.styleable.DashboardAirView_startAngle, startAngle.toInt()).toFloat()
            this.sweepAngle = typedArray.getInt(R.styleable.DashboardAirView_sweepAngle, sweepAngle.toInt()).toFloat()
            this.borderSize = typedArray.getDimension(R.styleable.DashboardAirView_borderSize, borderSize)
            this.textColor = typedArray.getColor(R.styleable.DashboardAirView_textColor, textColor)
        } catch (ex: Exception) {

        } finally {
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
        // Rotates about the view centre by currentAngle. The drawable fills the whole view, and
        // save and restore keep the rotation away from later drawing.
        canvas.rotate(currentAngle, centerX, centerY)
        indicatorDrawable.setBounds(0, 0, width, height)
        indicatorDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * 绘制圆弧
     */
    private fun drawArcLayer(canvas: Canvas) {


        // For example, a borderSize of 108 px gives a 648 px stroke.
        arcPaint.strokeWidth = borderSize * 6


        // The offscreen layer limits the CLEAR erase to the pressure bitmap, so the background
        // drawn before it stays intact.
        canvas.saveLayer(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            null, Canvas.ALL_SAVE_FLAG
        )
        canvas.save()

        //绘制压力层
        dynamicDrawable.setBounds(0, 0, width, height)
        // The xfermode is still null at this point, so the bitmap is drawn normally.
        canvas.drawBitmap(destBitmap, 0f, 0f, arcPaint)

        //绘制黑色透明层
        arcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        arcPaint.shader = SweepGradient(
            centerX, centerY,
            intArrayOf(color(com.dorritro.ble.R.color.black), com.dorritro.ble.R.color.black),
            floatArrayOf(0f, 0.99f)
        )

        //旋转到起始角度
        canvas.rotate(startAngle, centerX, centerY)

        // 计算目标角度，确保弧度的正确性
        val rawAngle = arcEnd - currentAngle
        // Defaults: arcStart 154, arcEnd 386, currentAngle 154 at the start. Sweep = 386 - 154 =
        // 232 and start = 0. After the 154 rotation the erased arc runs from the pointer to the end
        // of the scale.
        val sweepAngle = when {    //计算效果弧的度数
            // The results are clamped to the range 0 to 360. A pointer past arcEnd gives a
            // negative value, which becomes 0, so nothing is erased.
            rawAngle > 360f -> 360f  // 确保不超过 360 度
            rawAngle < 0f -> 0f  // 确保角度非负
            else -> rawAngle
        }

        // The canvas is already rotated by startAngle, so this offset puts the arc at the
        // pointer's absolute angle. For example, currentAngle 270 gives a start of 116 and a sweep
        // of 386 - 270 = 116.
        val startAngle = currentAngle - arcStart
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint)

        // The xfermode is reset because the next frame draws the bitmap with this paint, and a
        // leftover CLEAR mode would erase it.
        arcPaint.xfermode = null
        // The first restore undoes save() and the rotation. The second restore composites the
        // layer back onto the view.
        canvas.restore()
        canvas.restore()
    }


    /**
     * Stretches the source bitmap onto a new ARGB_8888 bitmap of the target size. For example,
     * 200×100 scaled to 300×300 uses scale factors of 1.5 and 3.
     */
    private fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()

        val scaleX = (newWidth * 1.0f) / width
        val scaleY = (newHeight * 1.0f) / height

        matrix.postScale(scaleX, scaleY, 0f, 0f)
        val newBm = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        Canvas(newBm).drawBitmap(origin, matrix, Paint())
        return newBm
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A running animator is cancelled when the view leaves the window.
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The drawing order sets the stacking: background at the bottom, then the erased pressure
        // layer, then the pointer on top.
        drawBackground(canvas)
        drawArcLayer(canvas)
        drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super
            .onMeasure(widthMeasureSpec, heightMeasureSpec)
        //高度最多与宽度相同
        val measureHeight = (MeasureSpec.getSize(widthMeasureSpec) * 1.0F).toInt()
        // getSize on a spec built from measureHeight returns measureHeight, so the height always
        // equals the width size. For example, a width of 300 gives a 300×300 view.
        val expectHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.AT_MOST)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(expectHeightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For a 300×300 view with borderSize 108, the inset is 54 + 30 = 84, so arcRect spans from
        // 84 to 216.
        val offset = height / 10

        arcRect.set(
            ((centerX - radius) + borderSize / 2 + offset),
            ((centerY - radius) + borderSize / 2 + offset),
            ((centerX + radius) - borderSize / 2 - offset),
            ((centerY + radius) - borderSize / 2 - offset)
        )
    }

    /**
     * The animator is declared above the init block because init uses it.
     */
    private val animator = ValueAnimator.ofFloat()

    init {
        animator.apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Attributes must be loaded before the derived fields below, or styled angles and the
        // minimum value would have no effect.
        loadAttributes(attributeSet, defStyleAttr)
        speed = minSpeed
        speedDashed = minSpeed
        arcStart = startAngle
        currentAngle = arcStart
        // For example, a styled startAngle of 135 with a sweepAngle of 270 gives arcEnd 405.
        arcEnd = arcStart + sweepAngle
        densityDpi = resources.displayMetrics.densityDpi
    }
}
