/*
 * Draws a square gauge: a background image stretched over the view, with a pointer image rotated
 * about the center to the angle for the current speed. Speeds map linearly onto an arc that starts
 * at startAngle and spans sweepAngle degrees, between minSpeed and maxSpeed read from XML
 * attributes at construction. setSpeed clamps the target and runs a ValueAnimator over angles.
 * Each frame writes indicatorAngle, speed and speedCenter, then invalidates, and onDraw reads
 * indicatorAngle. onMeasure makes the height equal to the width, so centerX, centerY and radius
 * each come out as half the width.
 */
package com.dorritro.diag.carpal.widget.dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.diag.carpal.R
import kotlin.properties.Delegates

class DashboardBatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Loaded on first use, which is the first draw; the !! turns a drawable that fails to load
     * into an exception at that point rather than at construction.
     */
    private val bgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.dashboart_jnb_bg)!!
    }
    private val dynamicDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.dashboart_jnb_pointer_bg)!!
    }
    private val indicatorDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.dashboart_jnb_pointer)!!
    }

    private val destBitmap: Bitmap by lazy {
        scaleBitmap(dynamicDrawable.toBitmap(), width, height)
    }

    /**
     * 中心点 X 坐标
     */
    private val centerX: Float
        get() = width / 2f

    /**
     * 中心点 Y 坐标
     */
    private val centerY: Float
        get() = height / 2f

    /**
     * 半径
     */
    private val radius: Float
        get() = centerY

    /**
     * 最大值
     */
    private var maxSpeed by Delegates.observable(100f) { _, _, _ ->
        invalidate()
    }

    /**
     * 最小值
     */
    private var minSpeed: Float by Delegates.observable(0f) { _, _, _ ->
        invalidate()
    }

    /**
     * 弧线粗细
     */
    private var borderSize by Delegates.observable(dp2px(36f)) { _, _, _ ->
        invalidate()
    }

    /**
     * 仪表背景起始角度
     */
    private var startAngle = 154f

    /**
     * 仪表扫过的角度，单位是度
     */
    private var sweepAngle = 232f
    private var indicatorColor: Int = Color.parseColor("#402c47")
    private var pointerColor: Int = Color.parseColor("#ffffff")

    /**
     * 文字颜色
     */
    private var textColor by Delegates.observable(Color.parseColor("#f5f5f5")) { _, _, _ ->
        invalidate()
    }

    /**
     * 当前指示器的旋转角度
     */
    private var indicatorAngle = startAngle

    /**
     * 当前速率
     */
    var speed = 0f
        /**
         * Only init and animation frames change this, so mid-animation readers see the
         * interpolated value, not the target.
         */
        private set

    /**
     * 过程中间数据
     */
    var speedDashed = 0f
        private set

    /**
     * 动画过程中的当前速率
     */
    var speedCenter = 0f
        private set

    /**
     * Reference angle for both speed/angle conversions; it is copied from startAngle after
     * attributes load, so an XML startAngle takes effect here.
     */
    private var baseAngle = startAngle
        private set

    private var endAngle = baseAngle + sweepAngle

    private val arcRect = RectF()
    private val tempRect = Rect()

    private val textPaint: Paint
    private val strokePaint: Paint
    private val animator: ValueAnimator

    /**
     * 屏幕密度
     */
    private var density = 0

    /**
     * Order matters: attributes must load before speed and baseAngle are taken from minSpeed and
     * startAngle, or the XML values would be ignored.
     */
    init {
        //初始化画笔
        textPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = textColor
            textSize = 40f
        }
        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = textColor
            strokeWidth = borderSize
            strokeCap = Paint.Cap.BUTT
        }
        //初始化动画
        animator = ValueAnimator.ofFloat().apply {
            // Eases the pointer in and out instead of moving it at constant angular speed.
            interpolator = AccelerateDecelerateInterpolator()
        }
        //初始化自定义属性
        loadStyledAttributes(attrs, defStyleAttr)
        //初始化当前值和虚拟值
        speed = minSpeed
        speedDashed = minSpeed
        baseAngle = startAngle
        endAngle = baseAngle + sweepAngle

        //初始化屏幕密度
        density = resources.displayMetrics.densityDpi
    }

    /**
     * SizeUtils returns whole pixels, so the result is always an integer value stored as a Float.
     */
    fun dp2px(dp: Float): Float {
        return SizeUtils.dp2px(dp).toFloat()
    }

    /**
     * 角度转速率
     */
    fun angleToSpeed(angle: Float): Float {
        // Inverse of speedToAngle, e.g. with defaults angle 270 gives (270 - 154) / 232 * 100 + 0
        // = 50.
        val speed = (angle - baseAngle) / sweepAngle * (maxSpeed - minSpeed) + minSpeed
        return speed
    }

    /**
     * 速率转角度
     */
    fun speedToAngle(speed: Float): Float {
        // With defaults speed 50 gives 50 / 100 * 232 + 154 = 270 degrees; maxSpeed must differ
        // from minSpeed or the division has no finite result.
        val angle = (speed - minSpeed) / (maxSpeed - minSpeed) * sweepAngle + baseAngle
        return angle
    }

    /**
     * 加载自定义属性
     */
    private fun loadStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleAttr lets a theme supply defaults that explicit XML attributes then override.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DashboardAirView, defStyleAttr, 0
        )
        // If reading throws part way, values already read are kept and the rest keep their
        // defaults; finally recycles the TypedArray in every case.
        try {
            // Read as integers, so a fractional default such as 100.5 falls back as 100; each
            // observable assignment here also calls invalidate.
            maxSpeed = typedArray.getInt(R.styleable.DashboardAirView_maxSpeed, maxSpeed.toInt())
                .toFloat()
            minSpeed = typedArray.getInt(R.styleable.DashboardAirView_minSpeed, minSpeed.toInt())
                .toFloat()

            startAngle =
                typedArray.getInt(R.styleable.DashboardAirView_startAngle, startAngle.toInt())
                    .toFloat()
            sweepAngle =
                typedArray.getInt(R.styleable.DashboardAirView_sweepAngle, sweepAngle.toInt())
                    .toFloat()

            borderSize = typedArray.getDimension(R.styleable.DashboardAirView_borderSize, borderSize)

            textColor = typedArray.getColor(R.styleable.DashboardAirView_textColor, textColor)
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 绘制背景
     */
    private fun drawBackground(canvas: Canvas) {
        // Stretched to the full view bounds, which are square after onMeasure.
        bgDrawable.setBounds(0, 0, width, height)
        bgDrawable.draw(canvas)
    }

    /**
     * 绘制指针
     */
    private fun drawIndicator(canvas: Canvas) {
        canvas.save()
        // Rotates by the absolute indicatorAngle, not an offset from startAngle, so the image is
        // turned by angles such as 154 to 386 degrees clockwise.
        canvas.rotate(indicatorAngle, centerX, centerY)
        indicatorDrawable.setBounds(0, 0, width, height)
        indicatorDrawable.draw(canvas)
        // Restores the unrotated canvas so later drawing on it is unaffected by the pointer's
        // rotation.
        canvas.restore()
    }

    /**
     * Scales each axis separately, e.g. a 200x100 source into 400x400 uses factors 2 and 4, so the
     * aspect ratio is not kept.
     */
    private fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val originWidth = origin.width
        val originHeight = origin.height
        val scaleWidth = newWidth * 1.0f / originWidth
        val scaleHeight = newHeight * 1.0f / originHeight
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
        val newBM = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBM)
        canvas.drawBitmap(origin, matrix, Paint())
        return newBM
    }

    /**
     * 以动画方式设置速率
     */
    fun setSpeed(speed: Float, duration: Long, endListener: (() -> Unit)? = null) {
        // Clamps into range, e.g. with 0 to 100 a target of 130 becomes 100 and -5 becomes 0.
        val newSpeed = when {
            speed < minSpeed -> minSpeed
            speed > maxSpeed -> maxSpeed
            else -> speed
        }

        //移除上一次的监听
        animator.removeAllListeners()
        // Clears the previous call's frame and end listeners so they do not also fire during the
        // new animation.
        animator.removeAllUpdateListeners()
        //设置动画起止角度
        animator.setFloatValues(speedToAngle(this.speed), speedToAngle(newSpeed))
        /**
         * 每帧回调用于获取数据
         */
        animator.addUpdateListener { animation ->
            indicatorAngle = animation.animatedValue as Float
            // speed is derived from the animated angle rather than animated directly, keeping it
            // consistent with the drawn pointer.
            this.speed = angleToSpeed(indicatorAngle)
            speedCenter = this.speed
            invalidate()
        }
        /**
         * 动画完成回调
         */
        animator.doOnEnd { endListener?.invoke() }
        // Set each call, so the duration applies only to this animation.
        animator.duration = duration
        //开启动画
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling also delivers the end event, so a pending endListener from setSpeed runs when
        // the view is detached.
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        //绘制背景1
        drawBackground(canvas)
        //绘制指示器1
        drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super is called first, then setMeasuredDimension replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)

        // Height equals width, e.g. an exact width of 600 px yields a 600x600 view whatever height
        // the parent offered.
        val mHeight = width * 1.0f
        setMeasuredDimension(width, mHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val pd: Int = this.height / 10
        arcRect.set(
            centerX - radius + borderSize / 2 + pd,
            centerY - radius + borderSize / 2 + pd,
            centerX + radius - borderSize / 2 - pd,
            centerY + radius - borderSize / 2 - pd
        )
    }
}
