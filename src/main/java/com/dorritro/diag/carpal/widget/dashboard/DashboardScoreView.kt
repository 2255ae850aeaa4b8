/*
 * Draws a gauge whose coloured arcs, tick gaps, centre number and background reflect a value
 * animated by setSpeed. setSpeed sets voltageState from the raw input, which restyles the view
 * through refreshVoltageStyle. It then animates endAngle between angles from speedToAngle and
 * reads the displayed value back with angleToSpeed. onDraw paints the background drawable, then
 * the arcs in their own layer, then the number, then a bottom fade. Geometry comes from the width
 * only: onMeasure makes the height half the width, and the circle centre (width/2, width/2) sits
 * on the bottom edge.
 */
package com.dorritro.diag.carpal.widget.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.diag.carpal.R
import com.dorritro.framework.widget.dashboard.tool.NumberTools
import kotlin.math.cos
import kotlin.math.sin

/**
 * 类平行四边形的弧线仪表盘
 */
class DashboardScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Each drawable loads on first access, and `!!` throws if the lookup returns null. The
     * initializer of backgroundDrawable loads errorBgDrawable during construction; the others load
     * the first time refreshVoltageStyle selects them.
     */
    private val goodBgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dashboard_bg_good)!!
    }
    private val warnBgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dashboard_bg_warn)!!
    }
    private val errorBgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dashboard_bg_warn)!!
    }
    private val defaultBgDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.mipmap.ic_dashboard_bg_default)!!
    }

    /**
     * 圆心横坐标
     */
    private val centerX: Float
        get() = width / 2f

    /**
     * 圆心纵坐标
     */
    private val centerY: Float
        get() = width / 2f

    /**
     *
     * 半径 -内部默认背景区大小
     */
    private val radius: Float
        get() = centerX


    /**
     * 渐变外弧
     */
    private val bgArcRadius by lazy {
        // Stroke width of the inner track arc, 2.5% of width. Because it is lazy, it is fixed at
        // its first read in drawArcs and does not follow later size changes.
        width * 0.025f
    }

    /**
     * 高亮外弧
     */
    private val highlightArcRadius by lazy {
        // Stroke width of the outer highlight arc, 3.5% of width, fixed at first read like
        // bgArcRadius.
        width * 0.035f
    }

    /**
     * 仪表盘中间数值的宽高
     */
    private val valueBoundsRect = Rect()


    //刻度的最大速度
    private var maxSpeed = 100f
        set(value) {
            // minSpeed and maxSpeed define the linear scale that speedToAngle and angleToSpeed map
            // onto sweepAngle. Both divide by their difference, so the two must differ.
            field = value
            invalidate()
        }

    //刻度的最小速度
    private var minSpeed = 0f
        set(value) {
            field = value
            invalidate()
        }


    /**
     * The first colour of each pair shows at the arc's start angle and blends to the second at
     * 360°, as set up by the SweepGradient in drawArcs.
     */
    val goodGradientColors = intArrayOf(Color.parseColor("#1093FF"), Color.parseColor("#00F4E6"))
    val warnGradientColors = intArrayOf(Color.parseColor("#FF7C00"), Color.parseColor("#FFC121"))
    val errorGradientColors = intArrayOf(Color.parseColor("#FF7C00"),Color.parseColor("#FFC121"))
    val defaultGradientColors = intArrayOf(Color.parseColor("#FF8C8C8C"),Color.parseColor("#FF8C8C8C"))

    /**
     * These track colours carry partial alpha, so the filled part of the inner track is
     * translucent over the grey full track.
     */
    val goodTrackColors = intArrayOf(Color.parseColor("#881093FF"), Color.parseColor("#8800F4E6"))
    val warnTrackColors = intArrayOf(Color.parseColor("#33FFA228"), Color.parseColor("#33FFC121"))
    val errorTrackColors = intArrayOf(Color.parseColor("#33FFA228"), Color.parseColor("#33FFC121"))
    val defaultTrackColors = intArrayOf(Color.parseColor("#4D8C8C8C"), Color.parseColor("#4D8C8C8C"))

    /**
     * These start on the error style to match voltageState's initial 3, because a property
     * initializer does not run the setter.
     */
    var arcGradientColors = errorGradientColors
    var sweepColors = errorTrackColors
    private var backgroundDrawable = errorBgDrawable

    val goodTextColor = Color.parseColor("#FF00F4E6")
    val warnTextColor = Color.parseColor("#FFFFC121")
    val errorTextColor = Color.parseColor("#FFFFC121")
    val defaultTextColor = Color.parseColor("#8C8C8C")

    /**
     * setSpeed assigns 1, 2, 3 or 0 here. Any value other than 1 to 3 falls to the grey default
     * style, and 0 also makes drawValueText print "--".
     */
    var voltageState = 3
        set(value) {
            field = value
            refreshVoltageStyle()
        }

    /**文字画笔*/
    private val textPaint: Paint = Paint()

    /**描边画笔*/
    private val arcPaint: Paint = Paint()
    private val gradientPaint = Paint()

    /**
     * One animator is reused by every setSpeed call, which replaces its values and listeners each
     * time.
     */
    private val speedAnimator: ValueAnimator = ValueAnimator.ofFloat()


    private var describe = "v"
        set(value) {
            field = value
            invalidate()
        }

    /**默认文案*/
    val defaultDescribe = "v"

    /**边框的大小*/
    private var borderSize = dp2px(36f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * drawValueText copies this into textPaint on every draw, so the colour set in init is only a
     * starting value.
     */
    private var textColor = errorTextColor
        set(value) {
            field = value
            invalidate()
        }

    /**起始角度*/
    var startAngle = 135f

    /**扫描角度*/
    var sweepAngle = 270f

    /**弧段当前的终点角度*/
    private var endAngle = startAngle + sweepAngle / 2


    /**默认刻度盘中的文字宽高*/
    private val textBoundsRect = Rect()

    /**
     * 绘制速度值的大圆弧RectF
     */
    private val outerArcRect = RectF()
    private val innerArcRect = RectF()

    /**获取值*/
    var speed = 0f
        private set
    /**
     * The number printed in the centre shows 60 until the first animation frame overwrites it with
     * the animated speed.
     */
    var speedCenter = 60f
        private set
    //当前开始角度（初始为起点角度）
    private var currentStartAngle  = 0f
    //当前结束角度（初始为起点角度+扫描角度）
    private var currentEndAngle = 0f

    //分辨率
    private var densityDpi = 1


    /**
     * The paint strokeWidth and colour set here are starting values only, because drawArcs and
     * drawValueText set them again on every draw.
     */
    init {
        //仪表盘文字画笔初始化设置
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.inter)
        textPaint.textSize = 40f

        //仪表盘弧线画笔初始化设置
        arcPaint.isAntiAlias = true
        arcPaint.style = Paint.Style.STROKE
        arcPaint.color = textColor
        arcPaint.strokeWidth = borderSize
        arcPaint.strokeCap = Paint.Cap.BUTT

        gradientPaint.isAntiAlias = true
        gradientPaint.style = Paint.Style.FILL

        speedAnimator.interpolator = AccelerateDecelerateInterpolator()

        // This must run before the lines below, which derive speed and the angles from the
        // possibly overridden minSpeed, startAngle and sweepAngle.
        applyAttributes(attrs, defStyleAttr)

        // The gauge starts empty at minSpeed, with the full track spanning startAngle to
        // startAngle + sweepAngle. endAngle starts at the midpoint, for example 135 + 270/2 =
        // 270°, the top.
        speed = minSpeed
        currentStartAngle = startAngle
        currentEndAngle = currentStartAngle + sweepAngle
        endAngle = currentStartAngle + sweepAngle / 2

        //分辨率
        densityDpi = resources.displayMetrics.densityDpi
    }


    /**
     * Reads the XML overrides through the field setters, which each call invalidate. Angles and
     * speed limits are read as integers, so fractional values are truncated.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DashboardScoreView,
            defStyleAttr,
            0
        )
        // An exception skips the remaining assignments silently, so fields already set keep their
        // new values and the rest keep their defaults. The finally block still recycles the array.
        try {
            //设置时速上限
            maxSpeed =
                a.getInt(R.styleable.DashboardScoreView_maxSpeed, maxSpeed.toInt()).toFloat()
            //设置时速下限
            minSpeed =
                a.getInt(R.styleable.DashboardScoreView_minSpeed, minSpeed.toInt()).toFloat()
            //设置时速的起始角度
            startAngle = a.getInt(R.styleable.DashboardScoreView_startAngle, startAngle.toInt())
                .toFloat()
            //设置时速的结束角度
            sweepAngle = a.getInt(R.styleable.DashboardScoreView_sweepAngle, sweepAngle.toInt())
                .toFloat()
            //设置时速的说明文案
            describe = a.getString(R.styleable.DashboardScoreView_describe) ?: defaultDescribe
            //设置仪表盘的描边大小
            borderSize = a.getDimension(R.styleable.DashboardScoreView_borderSize, borderSize)
            //设置文字的颜色
            textColor = a.getColor(R.styleable.DashboardScoreView_textColor, textColor)
        } catch (e: Exception) {
        } finally {
            a.recycle()
        }
    }

    private fun dp2px(dpValue: Float): Float {
        return SizeUtils.dp2px(dpValue).toFloat()
    }

    /**
     * getTextBounds measures relative to the baseline origin, so subtracting the bounds' exact
     * centre puts the text's visual centre at the point. For example, bounds with top -30 and
     * bottom 0 give exactCenterY -15, so the baseline lands 15 px below centerY.
     */
    private fun drawCenteredText(
        canvas: Canvas,
        text: String,
        centerX: Float,
        centerY: Float,
        paint: Paint
    ) {
        val rect = textBoundsRect
        paint.getTextBounds(text, 0, text.length, rect)
        canvas.drawText(
            text,
            centerX - rect.exactCenterX(),
            centerY - rect.exactCenterY(),
            paint
        )
    }

    /**
     * Covers the bottom 15% with a transparent-to-black gradient whose end lies 5% of height below
     * the view. With height 200, the gradient runs from 170 to 210, so the bottom row is about 75%
     * of the way to black.
     */
    private fun drawBottomFade(canvas: Canvas) {
        // 底部渐变黑色背景
        val gradientHeight = height * 0.15f
        val gradientRect = Rect(0, (height - gradientHeight).toInt(), width, height)
        //先绘制渐变区域的遮罩层
        gradientPaint.shader = LinearGradient(
            gradientRect.left.toFloat(),
            gradientRect.top.toFloat(),
            gradientRect.left.toFloat(),
            gradientRect.bottom.toFloat() + height * 0.05f,
            Color.parseColor("#00000000"), // 顶部透明
            Color.parseColor("#FF000000"), // 底部黑色
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(gradientRect, gradientPaint)
    }

    /**
     * The bounds are reset every draw, so the drawable always stretches to the current view size.
     */
    private fun drawBackground(canvas: Canvas) {
        backgroundDrawable.setBounds(0, 0, width, height)
        backgroundDrawable.draw(canvas)
    }

    private fun drawArcs(canvas: Canvas) {
        // An offscreen layer is needed so the CLEAR strokes in the tick step erase only arc pixels
        // drawn here, not the background already on the canvas. The save below is undone by one of
        // the two restores at the end.
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        // 步骤1：创建混合层（关键！）
        canvas.save()
        // 步骤2：绘制底部弧段（全范围）
        arcPaint.strokeWidth = bgArcRadius
        // The full-range track is drawn first in translucent grey, and the coloured segment from
        // currentStartAngle to endAngle is drawn over it.
        arcPaint.color = "#8033353A".toColorInt()
        arcPaint.shader = null
        canvas.drawArc(
            innerArcRect,
            currentStartAngle,
            currentEndAngle - currentStartAngle,
            false,
            arcPaint
        )

        arcPaint.color = "#32270d".toColorInt()
        // Canvas and SweepGradient both measure angles clockwise from +x. Positions start/360 and
        // 1, for example 135/360 = 0.375, make the colour ramp run from the start angle to 360°.
        // Angles below that position take the first colour.
        arcPaint.shader = SweepGradient(
            centerX,
            centerY,
            sweepColors,
            floatArrayOf(currentStartAngle / 360, 1f)
        )
        // The sweep endAngle - currentStartAngle is the animated part. At speed 50 on a 0..100
        // scale this is 270 - 135 = 135°.
        canvas.drawArc(
            innerArcRect,
            currentStartAngle,
            endAngle - currentStartAngle,
            false,
            arcPaint
        )
        // 步骤3：绘制选中弧段
        arcPaint.strokeWidth = highlightArcRadius
        arcPaint.color = "#35363c".toColorInt()
        arcPaint.shader = null
        canvas.drawArc(
            outerArcRect,
            currentStartAngle,
            currentEndAngle - currentStartAngle,
            false,
            arcPaint
        )

        // While a shader is set, the paint colour's RGB is not drawn; only its alpha applies, and
        // a six-digit colour string parses as opaque.
        arcPaint.color = "#FFC121".toColorInt()
        arcPaint.shader = SweepGradient(
            centerX,
            centerY,
            arcGradientColors,
            floatArrayOf(currentStartAngle / 360, 1f)
        )
        canvas.drawArc(
            outerArcRect,
            currentStartAngle,
            endAngle - currentStartAngle,
            false,
            arcPaint
        )
        // 步骤4：绘制刻度线（切割线）
        arcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // With CLEAR set, each line punches a transparent gap through both arcs in the layer. The
        // gap is 1% of width wide, 10 px for a width of 1000.
        arcPaint.strokeWidth = width * 0.01f
        arcPaint.color = "#ffffff".toColorInt()
        arcPaint.shader = null
        var i = minSpeed
        // Dividing the range into 17 steps, with both ends skipped, yields 16 gaps at min + k*step
        // for k = 1..16.
        val step = (maxSpeed - minSpeed) / 17
        // The loop tests NumberTools.roundHalfUp(i, 1), not the raw float sum, against maxSpeed.
        // The if below only ever skips the first value, because the loop condition already stops
        // before maxSpeed.
        while (NumberTools.roundHalfUp(i, 1) < maxSpeed) {
            // Each gap runs from the outer edge of the outer arc to the inner edge of the inner
            // arc. radius - rect.top equals that arc's radius because centerY equals radius. For a
            // width of 1000, the outer end is 450 + 17.5 = 467.5 and the inner end is 428 - 12.5 =
            // 415.5.
            if (i == minSpeed || i == maxSpeed) {
                //两端不画刻度
                i = i + step

                continue
            }
            //画其他线
            canvas.drawLine(
                centerX + (radius - outerArcRect.top + highlightArcRadius / 2) * cos(
                    toRadians(speedToAngle(i))
                ),
                centerY + (radius - outerArcRect.top + highlightArcRadius / 2) * sin(
                    toRadians(speedToAngle(i))
                ),
                centerX + (radius - innerArcRect.top - bgArcRadius / 2) * cos(
                    toRadians(speedToAngle(i))
                ),
                centerY + (radius - innerArcRect.top - bgArcRadius / 2) * sin(
                    toRadians(speedToAngle(i))
                ),
                arcPaint
            )
            i += step
        }
        // 步骤5：重置混合模式
        arcPaint.xfermode = null
        // The two restores pair with save and saveLayer. The second restore composites the layer,
        // gaps included, onto the background.
        canvas.restore()
        canvas.restore()
    }

    private fun drawValueText(canvas: Canvas) {
        textPaint.color = textColor
        val widthText =
            (if (voltageState == 0) "--" else NumberTools.roundHalfUp(speedCenter, 1).toInt().toString())

        // Text of up to 5 characters uses radius/2.8, which is about 178.6 px for radius 500. Text
        // of 6 to 8 characters uses radius/3.5, and anything longer scales down with its length.
        if (widthText.length in 0..5) {
        // 然后根据radius设置一个合适的字体大小
            textPaint.textSize = radius / 2.8f
        } else if (widthText.length in 6..8) {
            textPaint.textSize = radius/3.5f
        } else {
            textPaint.textSize = radius / widthText.length * 1.4f
        }

        //测量当前文字宽高 DO NOT ALLOCATE（）
        textPaint.getTextBounds(widthText, 0, widthText.length, valueBoundsRect)
        //绘制中间的文案
        val textY = valueBoundsRect.height().div(2)
        // valueBoundsRect.height().div(2) is integer division. The text centre sits 35% of centerY
        // plus half the text height above the bottom edge. For centerY 500 and text height 130,
        // the centre is at 500 - 65 - 175 = 260.
        drawCenteredText(
            canvas,
            widthText,
            centerX,
            centerY - textY - (centerY * 0.35f),
            textPaint
        )
    }


    /**
     * This is the inverse of speedToAngle. On 0..100 with start 135 and sweep 270, angle 270 gives
     * (135/270)*100 = 50.
     */
    private fun angleToSpeed(angle: Float): Float {
        // 角度转速度（按比例计算）
        val speed = ((angle - currentStartAngle) / sweepAngle) * (maxSpeed - minSpeed) + minSpeed
        return speed
    }

    /**
     * Maps a speed linearly onto the arc, so minSpeed gives currentStartAngle and maxSpeed gives
     * the start plus sweepAngle.
     */
    private fun speedToAngle(speed: Float): Float {
        return currentStartAngle + ((speed - minSpeed) / (maxSpeed - minSpeed)) * sweepAngle
    }

    /**
     * The animation starts from the angle of the current speed field, which the update listener
     * keeps current. A call made mid-animation therefore continues from where the arc is.
     */
    fun setSpeed(speedValue: Float, duration: Long, onEnd: (() -> Unit)? = null) {
        var speedValue = speedValue
        // The state comes from the raw argument before clamping: 100 or more gives 1, 90 up to 100
        // gives 2, above 0 up to 90 gives 3. Zero, negatives and NaN, where every comparison is
        // false, give 0.
        voltageState = if (speedValue >= 100) {
            1
        } else if (speedValue < 100 && speedValue >= 90) {
            2
        } else if (speedValue < 90 && speedValue > 0) {
            3
        } else {
            0
        }
        // 确保速度值在有效范围内
        speedValue = if (speedValue < minSpeed) minSpeed else if (speedValue > maxSpeed) maxSpeed else speedValue
        //每次设置值前移除之前的监听
        speedAnimator.removeAllListeners()
        // Removing the old listeners means a previous call's onEnd never fires if its animation
        // had not finished. Its update listener also stops writing endAngle.
        speedAnimator.removeAllUpdateListeners()
        // 开始给个动画，使外部弧度从当前角度到目标角度
        speedAnimator.setFloatValues(speedToAngle(speed), speedToAngle(speedValue))

        // Each frame moves endAngle, derives speed from it and mirrors it into speedCenter, so the
        // arc and the printed number stay in step.
        speedAnimator.addUpdateListener { animation: ValueAnimator ->
            endAngle = animation.animatedValue as Float
            speed = angleToSpeed(endAngle)
            speedCenter=speed
            invalidate()
        }
        speedAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android also calls onAnimationEnd after a cancel, so onEnd runs when
            // onDetachedFromWindow cancels a running animation.
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })

        speedAnimator.duration = duration
        speedAnimator.start()
    }



    /**
     * Each of the four style fields is chosen independently by the same state switch. Only
     * textColor's setter invalidates, which triggers the redraw that picks up the others.
     */
    fun refreshVoltageStyle() {
        arcGradientColors =  when(voltageState){
            1->{
                goodGradientColors
            }
            2->{
                warnGradientColors
            }
            3->{
                errorGradientColors
            }
            else->{
                defaultGradientColors
            }
        }

        sweepColors = when(voltageState){
            1->{
                goodTrackColors
            }
            2->{
                warnTrackColors
            }
            3->{
                errorTrackColors
            }
            else->{
                defaultTrackColors
            }
        }
        textColor = when(voltageState){
            1->{
                goodTextColor
            }
            2->{
                warnTextColor
            }
            3->{
                errorTextColor
            }
            else->{
                defaultTextColor
            }
        }
        backgroundDrawable = when(voltageState){
            1->{
                goodBgDrawable
            }
            2->{
                warnBgDrawable
            }
            3->{
                errorBgDrawable
            }
            else->{
                defaultBgDrawable
            }
        }

    }

    /**
     * Multiplies by π/180 in float precision.
     */
    private fun toRadians(degrees: Float): Float {
        return degrees * 0.017453292f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further invalidate calls from the update listener once the view is off
        // screen.
        if (speedAnimator != null && speedAnimator.isRunning) {
            speedAnimator.cancel()
        }
    }

    /**
     * The order matters: the arcs' layer must composite over the background, and the fade is
     * painted last so it darkens everything above it.
     */
    override fun onDraw(canvas: Canvas) {
        // 步骤1：绘制背景
        drawBackground(canvas)
        // 步骤2：绘制弧段和刻度
        drawArcs(canvas)
        // 步骤3：绘制中心数值和文字
        drawValueText(canvas)
        // Step 4: Draw bottom fade
        drawBottomFade(canvas)
    }

    /**
     * The spec size is taken as the width whatever the mode, and the height is always half of it.
     * For example, 1080 gives 540, which puts the circle centre on the bottom edge.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = (width * 0.5f).toInt()
        val heightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST)
        setMeasuredDimension(width, MeasureSpec.getSize(heightSpec))
    }

    // 在 onSizeChanged 中初始化 RectF
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both rects are squares on the circle centre, inset from the full radius by 5% and 7.2%
        // of width. For a width of 1000 that gives arc radii of 450 and 428.
        outerArcRect.set(
            centerX - radius + width * 0.05f,
            centerY - radius + width * 0.05f,
            centerX + radius - width * 0.05f,
            centerY + radius - width * 0.05f
        )
        innerArcRect.set(
            centerX - radius + width * 0.072f,
            centerY - radius + width * 0.072f,
            centerX + radius - width * 0.072f,
            centerY + radius - width * 0.072f
        )
    }
}
