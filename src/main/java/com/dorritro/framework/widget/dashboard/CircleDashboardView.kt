/*
 * Draws a circular gauge on a Canvas and animates its needle and progress arc toward a requested
 * value. onSizeChanged derives every rectangle from the view height, and onDraw reads those
 * rectangles in nine drawing passes, from the background up to the centre text. setSpeed animates
 * an angle rather than a speed; its update listener writes currentAngle, which the progress arc,
 * the needle and the coloured scale arcs all read. speedToAngle and angleToSpeed convert between
 * the two scales, and the central number is set on its own through setCenterSpeed.
 */
package com.dorritro.framework.widget.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.framework.module.R
import com.dorritro.framework.widget.dashboard.tool.NumberTools
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * All sizes come from the current width and height, so nothing is drawn in a useful place until
 * onSizeChanged has filled arcRect, borderRect, tickRect, textRect and backgroundRect.
 */
class CircleDashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr){
    //刻度线的颜色
    private var majorTickColor = Color.parseColor("#ffffff")
        set(value) {
            field = value
            majorTickPaint.color = value
            invalidate()
        }
    private var minorTickColor = Color.parseColor("#73797979")
        set(value) {
            field = value
            invalidate()
        }
    //文本的颜色
    private var textColor = Color.parseColor("#f5f5f5")
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The private setter is called from initAttributes and setSpeedRange. The setter only
     * invalidates, so speed and currentAngle keep their old values when the range changes.
     */
    var minSpeed = 0f
        private set(value) {
            field = value
            invalidate()
        }
    var maxSpeed = 10f
        private set(value) {
            field = value
            invalidate()
        }

    /**
     * 弧起始绘制角度
     */
    private var startAngle = 135f
    /**
     * 弧绘制角度
     */
    private var sweepAngle = 270f
    /**
     * 刻度起始角度
     */
    private var scaleStartAngle = 120f
    /**
     * 刻度结束角度
     */
    private var scaleEndAngle = -45f
    /**
     * 主标题文字
     */
    var metricText = "V"
        set(value) {
            field = value
            invalidate()
        }
    /**
     * 电压状态，决定电压颜色
     */
    private var voltageState = 1
        set(value) {
            field = value
            updateVoltageColors()
        }
    private val defaultSecondText = ""
    /**
     * 次标题文字
     */
    private var secondText: String = defaultSecondText
        set(value) {
            field = value
            invalidate()
        }

    /**
     * In pixels. It is the stroke width of the progress arc, the base stroke width of the border
     * track, and the inset that keeps arcRect's stroke inside the view.
     */
    private var borderSize: Float = dpToPx(30f + 6f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The setter writes the full value into borderOutPaint.strokeWidth. Because initAttributes
     * assigns this after the paints exist, it replaces the half width set in init.
     */
    private var borderOutSize: Float = dpToPx(4f)
         set(value) {
             field = value

             borderOutPaint.strokeWidth = value
             invalidate()
         }

    private var borderColor = Color.parseColor("#402c47") // 边框颜色
        set(value) {
            field = value
            invalidate()
        }
    private var borderOutColor = Color.parseColor("#63d450") // 实线刻度色
        set(value) {
            field = value
            invalidate()
        }
    private var indicatorColor = Color.parseColor("#ffffff") // 指针颜色
        set(value) {
            field = value
            invalidate()
        }
    private var textBorderAColor = Color.parseColor("#505359")
        set(value) {
            field = value
            invalidate()
        }

    private var densityDpi = 1
    private var voltageStartColor = 0
    private var voltageEndColor = 0
    private var voltageStartColorSecond = 0
    private var voltageEndColorSecond = 0

    /**
     * These values are recomputed on every read. radius follows the height alone, so a view 640 px
     * tall gives radius 320, borderPadding and textBorderPadding of about 17.8, and majorTickSize
     * 20.
     */
    private val centerX: Float get() = width / 2f
    private val centerY: Float get() = height/ 2f
    private val radius: Float get() = centerY
    private val borderPadding: Float get() = radius / 18
    private val majorTickSize: Float get() = radius / 16
    private val textBorderPadding: Float get() = radius / 18

    /**
     * 进度弧区域
     */
    private val arcRect = RectF()
    /**
     * 边框尺寸
     */
    private val borderRect = RectF()
    /**
     * This is the inner dial's circle. It is inset from arcRect by half the border stroke plus
     * textBorderPadding, so it sits just inside the border band.
     */
    private val textRect = RectF()
    /**
     * 刻度尺寸
     */
    private val tickRect = RectF()
    /**
     * 次标题尺寸
     */
    private val labelTextBounds = Rect()
    /**
     * 主标题尺寸
     */
    private val valueTextBounds = Rect()
    private val backgroundRect = RectF()
    /**
     * 刻度数字
     */
    private val scaleTextPaint: Paint
    /**
     * 主标题
     */
    private val valuePaint: Paint
    /**
     * 边框
     */
    private val borderPaint: Paint
    private val backgroundPaint: Paint
    private val innerPaint: Paint
    private val innerStrokePaint: Paint
    /**
     * 实线刻度
     */
    private val borderOutPaint: Paint
    /**
     * 进度弧
     */
    private val progressPaint: Paint
    /**
     * 表针
     */
    private val indicatorPaint: Paint
    /**
     * 次标题边框
     */
    private val textBorderPaint: Paint
    /**
     * 大刻度线
     */
    private val majorTickPaint: Paint
    /**
     * 小刻度线
     */
    private val minorTickPaint: Paint
    /**
     * Created with no values. setSpeed supplies the start and end values, the duration and fresh
     * listeners on each call.
     */
    private val speedAnimator: ValueAnimator
    /**
     * This is the needle angle in degrees. It is written only by the animator's update listener,
     * and drawProgressArc, drawIndicator and drawVoltageArcs read it.
     */
    private var currentAngle = scaleStartAngle
    /**
     * This is the speed the needle currently shows. It is recomputed from currentAngle on every
     * animation frame, and setSpeed animates from it, so a new call starts wherever the previous
     * animation had reached.
     */
    var speed = 0f
        private set
    var speedDashed = 0f
        private set
    init {
        borderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderSize
            strokeCap = Paint.Cap.BUTT
        }
        backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.BUTT
        }
        innerPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            color = textBorderAColor
            strokeWidth = 0f
            strokeCap = Paint.Cap.ROUND
        }
        innerStrokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = resolveColor(R.color.dashboard_in_stork)
            strokeWidth = dpToPx(1.5f)
            strokeCap = Paint.Cap.ROUND
        }
        borderOutPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderOutColor
            strokeWidth = borderOutSize / 2
            strokeCap = Paint.Cap.BUTT
        }
        progressPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE

            color = indicatorColor

            strokeWidth = borderSize
            strokeCap = Paint.Cap.BUTT
        }
        indicatorPaint = Paint().apply{
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = dpToPx(2.0f)
            strokeCap = Paint.Cap.ROUND
        }
        textBorderPaint = Paint().apply{
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(0.75f)
            color = borderOutColor
        }
        majorTickPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = majorTickColor
            strokeWidth = 4f // 刻度线宽度
            strokeCap = Paint.Cap.BUTT
        }
        minorTickPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = minorTickColor
            strokeWidth = 3f // 刻度线宽度
            strokeCap = Paint.Cap.BUTT
        }
        scaleTextPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = textColor
            textSize = 40f // 刻度文本大小
        }
        valuePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = textColor
            textSize = 40f
        }
        speedAnimator = ValueAnimator.ofFloat().apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Attributes must be read first, because the next lines derive the scale angles from
        // startAngle and sweepAngle, which XML may override. With the defaults 135 and 270,
        // scaleStartAngle becomes 135 and scaleEndAngle becomes 405, and both field initialisers
        // are discarded.
        initAttributes(attrs, defStyleAttr)
        speed = minSpeed
        speedDashed = minSpeed
        scaleStartAngle = startAngle
        scaleEndAngle = startAngle + sweepAngle
        currentAngle = scaleStartAngle
        densityDpi = resources.displayMetrics.densityDpi
    }

    /**
     * This is the value printed in the centre. It is independent of speed and of the needle
     * animation.
     */
    var speedCenter = 0f
        private set

    fun setCenterSpeed(value: Float) {
        speedCenter = value
        invalidate()
    }

    private fun resolveColor(color: Int): Int = ContextCompat.getColor(context, color)

    private fun dpToPx(dp: Float): Float = SizeUtils.dp2px(dp).toFloat()

    /**
     * Converts a scale angle to its corresponding speed.
     * 将刻度角度转换为相应的速度。
     *
     * @param angle The scale angle.
     * @return The corresponding speed.
     */
    private fun angleToSpeed(angle: Float): Float {
        // This is the inverse of speedToAngle. With min 0, max 10, start 135 and sweep 270, an
        // angle of 270 gives 0 + (135/270)·10 = 5.
        return minSpeed + ((angle - scaleStartAngle) / sweepAngle) * (maxSpeed - minSpeed)
    }
    /**
     * Converts speed to a corresponding scale angle.
     * 将速度转换为相应的刻度角度。
     *
     * @param speed The speed value.
     * @return The corresponding scale angle.
     */
    private fun speedToAngle(speed: Float): Float {
        // Maps a speed linearly onto the sweep. With min 0, max 10, start 135 and sweep 270, speed
        // 5 gives 135 + 0.5·270 = 270. If maxSpeed equals minSpeed the division produces a
        // non-finite angle.
        return scaleStartAngle + ((speed - minSpeed) / (maxSpeed - minSpeed) * sweepAngle)
    }

    /**
     * Initializes attributes from the given attribute set.
     * 从给定的属性集初始化属性。
     *
     * @param attrs The attribute set to initialize from.
     */
    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // The current field values act as defaults. Speeds and angles are read as integers, so a
        // fractional XML value cannot reach them.
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.CircleDashboardView, defStyleAttr, 0)
        try {
            maxSpeed = typedArray.getInt(R.styleable.CircleDashboardView_circle_dashboard_maxSpeed, maxSpeed.toInt()).toFloat()
            minSpeed = typedArray.getInt(R.styleable.CircleDashboardView_circle_dashboard_minSpeed, minSpeed.toInt()).toFloat()
            startAngle = typedArray.getInt(R.styleable.CircleDashboardView_circle_dashboard_startAngle, startAngle.toInt()).toFloat()
            sweepAngle = typedArray.getInt(R.styleable.CircleDashboardView_circle_dashboard_sweepAngle, sweepAngle.toInt()).toFloat()
            borderSize = typedArray.getDimension(R.styleable.CircleDashboardView_circle_dashboard_borderSize, borderSize)
            borderOutSize = typedArray.getDimension(R.styleable.CircleDashboardView_circle_dashboard_borderOutSize, borderOutSize)
            metricText = typedArray.getString(R.styleable.CircleDashboardView_circle_dashboard_metricText) ?: metricText
            // A missing attribute falls back to the empty default, so the secondary label box is
            // skipped in drawCenterValue.
            secondText = typedArray.getString(R.styleable.CircleDashboardView_circle_dashboard_secondText) ?: defaultSecondText
            borderColor = typedArray.getColor(R.styleable.CircleDashboardView_circle_dashboard_borderColor, borderColor)
            indicatorColor = typedArray.getColor(R.styleable.CircleDashboardView_circle_dashboard_indicatorColor, indicatorColor)
            textColor = typedArray.getColor(R.styleable.CircleDashboardView_circle_dashboard_textColor, textColor)
            voltageState = typedArray.getInteger(R.styleable.CircleDashboardView_circle_dashboard_state, 1)
        } catch (e: Exception) {
        } finally {
            // Runs in finally, so the TypedArray is released even when reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * Draws the background circle on the canvas.
     * 在画布上绘制背景圆。
     *
     * @param canvas The canvas to draw on.
     */
    private fun drawBackground (canvas: Canvas) {
        // The gradient is rebuilt on every draw because its centre and radius depend on the
        // current size. The stops keep the base colour solid out to 95% of the radius, then shade
        // a thin rim across the last 5%.
        backgroundPaint.shader = RadialGradient(
            centerX, centerY, radius,
            intArrayOf(
                resolveColor(R.color.dashboard_bg),
                resolveColor(R.color.dashboard_bg),
                resolveColor(R.color.dashboard_bg_stroke),
                resolveColor(R.color.dashboard_bg_stroke_out),
                resolveColor(R.color.dashboard_bg_stroke_out)
            ),
            floatArrayOf(0f, 0.95F, 0.96F, 0.99F, 1f),
            Shader.TileMode.CLAMP
        )
        // A 360° arc with useCenter set fills the whole disc inside backgroundRect.
        canvas.drawArc(backgroundRect, 0f, 360f, true, backgroundPaint)
    }
    /**
     * Draws the border around the gauge.
     * 在仪表周围绘制边框。
     *
     * @param canvas The canvas to draw on.
     */
    private fun drawBorder(canvas: Canvas) {
        borderPaint.color = borderColor
        // The track is borderPadding wider than the progress stroke, so half of that margin shows
        // on each side of the coloured arc. It always spans the full sweep, whatever the speed.
        borderPaint.strokeWidth = borderSize + borderPadding
        canvas.drawArc(borderRect, startAngle, sweepAngle, false, borderPaint)
    }

    /**
     * Draws the progress arc on the gauge.
     * 在仪表上绘制进度弧。
     *
     * @param canvas The canvas to draw on.
     */
    private fun drawProgressArc(canvas: Canvas) {
        // The canvas is rotated by startAngle below, so the gradient's position 0 lines up with
        // the arc's start. With a 270° sweep, the 0.75 stop falls exactly at the end of the scale.
        progressPaint.shader = SweepGradient(
            centerX, centerY,
            intArrayOf(resolveColor(R.color.dashboard_circle_start), resolveColor(R.color.dashboard_circle_center), resolveColor(R.color.dashboard_circle_end)),
            floatArrayOf(0f, 0.3F, 0.75F)
        )
        progressPaint.strokeWidth = borderSize
        canvas.save()
        canvas.rotate(startAngle, centerX, centerY)
        // This shadows the field. After the rotation, the arc starts at local angle 0 and sweeps
        // currentAngle − scaleStartAngle, which is 0 at minSpeed and sweepAngle at maxSpeed.
        val startAngle = 0f
        canvas.drawArc(arcRect, startAngle, currentAngle - scaleStartAngle, false, progressPaint)
        canvas.restore()
    }
    /**
     * 伏特值刻度弧及黄、红区段
     */
    private fun drawVoltageArcs(canvas: Canvas) {
        // 绘制整段实线
        if (currentAngle > scaleStartAngle) {
            // Nothing is drawn while the needle rests at the start angle. Once it moves, the full
            // scale arc is drawn first in the tick colour, and the coloured segments are then
            // painted over its end.
            borderOutPaint.color = resolveColor(R.color.dashboard_major_tick)
            canvas.save()
            canvas.rotate(startAngle, centerX, centerY)
            canvas.drawArc(tickRect, 0f, sweepAngle, false, borderOutPaint)
            canvas.restore()

            // Clears any shader so that the solid colours set next are the ones stroked.
            borderOutPaint.shader = null

            // 绘制黄色实线
            borderOutPaint.color = resolveColor(R.color.dashboard_vol_yellow_end)
            canvas.save()
            canvas.rotate(startAngle, centerX, centerY)
            // The segments are fractions of the scale span, not speeds. With a 270° span, yellow
            // covers 216°–243° and red 243°–270° past the start; with min 0 and max 10, that means
            // speeds 8–9 and 9–10.
            canvas.drawArc(
                tickRect,
                (scaleEndAngle - scaleStartAngle) * 0.8f,
                (scaleEndAngle - scaleStartAngle) * 0.1f,
                false,
                borderOutPaint
            )
            canvas.restore()

            // 绘制红色实线
            borderOutPaint.color = resolveColor(R.color.dashboard_vol_red_end)
            canvas.save()
            canvas.rotate(startAngle, centerX, centerY)
            canvas.drawArc(
                tickRect,
                (scaleEndAngle - scaleStartAngle) * 0.9f,
                (scaleEndAngle - scaleStartAngle) * 0.1f,
                false,
                borderOutPaint
            )
            canvas.restore()
        }
    }
    /**
     * Draws the indicator (pointer) on the gauge to show the current speed.
     * 在仪表上绘制指示器（指针）以显示当前速度。
     *
     * @param canvas The canvas to draw on.
     */
    private fun drawIndicator(canvas: Canvas) {
        indicatorPaint.color = indicatorColor
        indicatorPaint.strokeWidth = dpToPx(6f)

        // radius − arcRect.top equals the radius of the arc's stroke centreline, because
        // arcRect.top is borderSize/2 + arcPadding. The needle therefore spans exactly the stroke
        // width, for example from 240 to 140 px when that radius is 190 and borderSize is 100.
        val indicatorStartX = centerX + (radius - arcRect.top + borderSize / 2f)
        val indicatorEndX =  centerX + (radius - arcRect.top - borderSize / 2f)

        canvas.save()
        // The line is drawn along the positive x axis and then turned by currentAngle, so it rides
        // the tip of the progress arc.
        canvas.rotate(currentAngle, centerX, centerY)
        canvas.drawLine(indicatorStartX, centerY, indicatorEndX, centerY, indicatorPaint)
        canvas.restore()
    }

    /**
     * Draws the scale labels on the gauge.
     * 在仪表上绘制刻度标签。
     *
     * @param canvas The canvas to draw on.
     */
    fun drawScaleLabels(canvas: Canvas) {
        val scaleValue = maxSpeed - minSpeed
        // The label step grows with the range so that roughly 10–20 labels fit. A range of 10
        // gives step 1 and 11 labels. Above 400 the step is a tenth of the range, for example 80
        // for a range of 800.
        val step = when {
            scaleValue <= 20 -> 1
            scaleValue <= 40 -> 2
            scaleValue <= 100 -> 5
            scaleValue <= 220 -> 10
            scaleValue <= 400 -> 20
            else -> ((maxSpeed - minSpeed) / 10).toInt()
        }
        scaleTextPaint.textSize = radius / 12
        for (i in minSpeed.toInt()..maxSpeed.toInt() step step) {
            // Values above 1000 are shortened with integer division, so 2500 becomes "2k". A value
            // of exactly 1000 prints in full.
            val label = if (i > 1000) "${i / 1000}k" else "$i"

            // Labels sit on a circle at the outer edge of the arc stroke, moved one text height
            // (radius/12) inward.
            drawCenteredText(
                canvas,
                label,
                centerX + (radius - arcRect.top + borderSize / 2f - radius / 12) * cos(speedToAngle(i.toFloat()).degreesToRadians()),
                centerY + (radius - arcRect.top + borderSize / 2f - radius / 12) * sin(speedToAngle(i.toFloat()).degreesToRadians()),
                scaleTextPaint
            )
        }
    }

    /**
     * Draws the ticks on the gauge.
     * 在仪表上绘制刻度线。
     *
     * @param canvas The canvas to draw on.
     */
    private fun drawTicks (canvas: Canvas) {
        majorTickPaint.color = resolveColor(R.color.dashboard_major_tick)
        minorTickPaint.color = resolveColor(R.color.dashboard_major_tick)
        var i = minSpeed
        val scaleValue = maxSpeed - minSpeed
        // majorStep and subStep follow the same range bands as drawScaleLabels. This gives 10
        // subdivisions per major step up to a range of 40, 5 subdivisions up to 400, and 10 beyond
        // that.
        val majorStep = when {
            scaleValue <= 20 -> 1f
            scaleValue <= 40 -> 2f
            scaleValue <= 100 -> 5f
            scaleValue <= 220 -> 10f
            scaleValue <= 400 -> 20f
            else -> ((maxSpeed - minSpeed) / 10)
        }
        val subStep = when {
            scaleValue <= 20 -> 0.1f
            scaleValue <= 40 -> 0.2f
            scaleValue <= 100 -> 1f
            scaleValue <= 220 -> 2f
            scaleValue <= 400 -> 4f
            else -> ((maxSpeed - minSpeed) / 100)
        }
        val subCount = (majorStep / subStep).toInt()

        // i is advanced by repeated float addition, so it drifts. Rounding before the comparison
        // keeps the last tick at maxSpeed from being skipped.
        while (NumberTools.roundHalfUp(i,1) <= maxSpeed) {
            // The tick index is rounded before taking the remainder, so drift does not misclassify
            // a major tick. With range 0–10, i = 1.0 gives index 10, remainder 0, so the tick is
            // major; i = 0.5 gives index 5, so it is minor.
            val position = NumberTools.roundHalfUp(i / subStep, 2).toInt() % subCount

            if (position==0){
                // Ticks start on the centreline radius of the scale arc, because tickRect.top is
                // borderOutSize/2 + tickPadding. They then extend outward, major ticks twice as
                // far as minor ones.
                val startX = centerX + (radius - tickRect.top) * cos(speedToAngle(i).degreesToRadians())
                val startY = centerY + (radius - tickRect.top) * sin(speedToAngle(i).degreesToRadians())
                val endX = centerX + (radius - tickRect.top + majorTickSize*2) * cos(speedToAngle(i).degreesToRadians()) // 增加刻度线长度
                val endY = centerY + (radius - tickRect.top + majorTickSize*2) * sin(speedToAngle(i).degreesToRadians()) // 增加刻度线长度
                canvas.drawLine(startX, startY, endX, endY, majorTickPaint) // 绘制大刻度线
            }
            if (position!=0){
                val startX = centerX + (radius - tickRect.top) * cos(speedToAngle(i).degreesToRadians())
                val startY = centerY + (radius - tickRect.top) * sin(speedToAngle(i).degreesToRadians())
                val endX = centerX + (radius - tickRect.top + majorTickSize) * cos(speedToAngle(i).degreesToRadians()) // 增加刻度线长度
                val endY = centerY + (radius - tickRect.top + majorTickSize) * sin(speedToAngle(i).degreesToRadians()) // 增加刻度线长度
                canvas.drawLine(startX, startY, endX, endY, minorTickPaint) // 绘制小刻度线
            }
            i += subStep
        }
    }

    private fun drawCenterValue (canvas: Canvas) {
        valuePaint.color = textColor

        // Values of 1000 or more print with no decimals, and smaller values with two. For example,
        // 12.345 becomes "12.35" and 1234.5 becomes "1235".
        var string = speedCenter.let {
            if (it>=1000f)
                String.format("%.0f", NumberTools.roundHalfUp(it,0))
            else
                String.format("%.2f", NumberTools.roundHalfUp(it,2))
        }
        // Longer strings get smaller text so the number fits the dial. "12.35" has 5 characters
        // and uses radius/4; a 7-character string uses radius/7·1.4, which is radius·0.2.
        when (string.length) {
            in 0..2 -> valuePaint.textSize= radius / 3
            in 3..6 -> valuePaint.textSize= radius / 4
            else -> valuePaint.textSize= (radius / string.length)*1.4F
        }
        valuePaint.getTextBounds(string, 0, string.length, valueTextBounds)
        canvas.drawText(
            string,
            centerX - valueTextBounds.exactCenterX(),
            centerY - valueTextBounds.exactCenterY(),
            valuePaint
        )

        valuePaint.textSize= radius / 12

        if (secondText.isNotBlank()) {
            valuePaint.textSize = radius / 16

            valuePaint.color = textColor
            // centerY − textRect.top is the inner dial's radius, so the label sits 55% of the way
            // from the centre to the dial's lower edge.
            drawCenteredText(canvas, secondText, centerX, centerY + (centerY - textRect.top) * 0.55F, valuePaint)
            val dis = dpToPx(4f)

            // This must come after drawCenteredText, which measures the label into
            // labelTextBounds. The box pads the text by 2·dis horizontally and dis vertically.
            val rect = RectF(
                centerX - labelTextBounds.width()/2f - (2 * dis),
                centerY + (centerY - textRect.top) * 0.55F - labelTextBounds.height()/2f - dis,
                centerX + labelTextBounds.width()/2f + (2 * dis),
                centerY + (centerY - textRect.top) * 0.55F + labelTextBounds.height()/2f + dis
            )

            textBorderPaint.color = resolveColor(R.color.dashboard_in_stork)
            canvas.drawRoundRect(rect, dpToPx(2f), dpToPx(2f), textBorderPaint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the update listener from changing currentAngle and invalidating a view
        // that is no longer attached.
        if(speedAnimator != null && speedAnimator.isRunning()){
            speedAnimator.cancel()
        }
    }
    /**
     * Draw 主方法
     * @param canvas Canvas
     */
    override fun onDraw(canvas: Canvas) {
        // The order sets the layering: later passes paint over earlier ones, so the needle lies
        // over the progress arc, and the ticks, coloured arcs and centre text lie over everything
        // else.
        drawBackground(canvas)
        drawInnerDial(canvas)
        drawBorder(canvas)
        drawProgressArc(canvas)
        drawIndicator(canvas)
        drawScaleLabels(canvas)
        drawTicks(canvas)
        drawVoltageArcs(canvas)
        drawCenterValue(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec) // Use width for height to maintain aspect ratio
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Integer division of the height. A view 640 px tall gives arcPadding 64 and tickPadding
        // 64 − 10 = 54, so the tick arc lies 10 px outside the progress arc's inset.
        val arcPadding = (height / 10).toFloat()
        val tickPadding = arcPadding - radius/32

        arcRect.set(
            centerX - radius + borderSize / 2f + arcPadding,
            centerY - radius + borderSize / 2f + arcPadding,
            centerX + radius - borderSize / 2f - arcPadding,
            centerY + radius - borderSize / 2f - arcPadding
        )
        // borderRect uses the same bounds as arcRect, so the border track and the progress arc
        // share one centreline.
        borderRect.set(
            centerX - radius + borderSize / 2f + arcPadding,
            centerY - radius + borderSize / 2f + arcPadding,
            centerX + radius - borderSize / 2f - arcPadding,
            centerY + radius - borderSize / 2f - arcPadding
        )
        tickRect.set(
            centerX - radius + borderOutSize / 2f + tickPadding,
            centerY - radius + borderOutSize / 2f + tickPadding,
            centerX + radius - borderOutSize / 2f - tickPadding,
            centerY + radius - borderOutSize / 2f - tickPadding
        )
        // textRect is measured from arcRect, so arcRect must be set first.
        textRect.set(
            arcRect.left + borderSize / 2f + textBorderPadding,
            arcRect.top + borderSize / 2f + textBorderPadding,
            arcRect.right - borderSize / 2f - textBorderPadding,
            arcRect.bottom - borderSize / 2f - textBorderPadding
        )

        backgroundRect.set(
            (centerX - radius),
            (centerY - radius),
            (centerX + radius),
            (centerY + radius)
        )
    }

    /**
     * Draws the inner dial on the gauge.
     * 在仪表盘上绘制内环。
     *
     * @param canvas The canvas to draw on.
     */
    private fun drawInnerDial (canvas: Canvas) {
        // The gradient fades from the inner colour at the centre to the background colour at half
        // the radius. CLAMP holds the background colour beyond that point.
        innerPaint.shader = RadialGradient(
            centerX, centerY, radius / 2f,
            resolveColor(R.color.dashboard_in_color),
            resolveColor(R.color.dashboard_bg),
            Shader.TileMode.CLAMP
        )
        // The first call fills the disc and the second strokes a 1.5 dp outline around the same
        // circle.
        canvas.drawArc(textRect, 0f, 360f, true, innerPaint)
        canvas.drawArc(textRect, 0f, 360f, false, innerStrokePaint)
    }

    /**
     * Draws text at the specified coordinates.
     * 在指定坐标处绘制文本。
     *
     * @param canvas The canvas to draw on.
     * @param text The text to draw.
     * @param x The x-coordinate of the text.
     * @param y The y-coordinate of the text.
     * @param paint The paint to use for drawing the text.
     */
    private fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        // labelTextBounds is shared scratch space. drawCenterValue reads it right after this call
        // to size the box around the secondary text.
        paint.getTextBounds(text, 0, text.length, labelTextBounds)

        canvas.drawText(text, x - labelTextBounds.exactCenterX(), y - labelTextBounds.exactCenterY(), paint)
    }

    /**
     * ****中心方法  设置动画
     * @param speedNew 速度数据
     * @param time 时长 /毫秒
     * @param action 回调 *
     */
    fun setSpeed(speedNew: Float, time: Long, action: (() -> Unit)?) {
        // The target is clamped into [minSpeed, maxSpeed]. With range 0–10, a request of 15
        // animates to 10, which moves the angle from wherever the needle is toward 405.
        var speedNew = speedNew
        if (speedNew < minSpeed) {
            speedNew = minSpeed
        } else if (speedNew > maxSpeed) {
            speedNew = maxSpeed
        }

        // Listeners from an earlier call are removed first, so that call's callback and update
        // logic no longer run on this animator.
        speedAnimator.removeAllListeners()
        speedAnimator.removeAllUpdateListeners()
        // The animation runs in angle space, from the current speed's angle to the target's angle.
        // The update listener maps each frame back to a speed.
        speedAnimator.setFloatValues(speedToAngle(this.speed), speedToAngle(speedNew))
        // 在速度计每次更新时调用
        speedAnimator.addUpdateListener { animation ->
            currentAngle = animation.animatedValue as Float
            speed = angleToSpeed(currentAngle)
            invalidate()
        }
        speedAnimator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }
            // The callback runs only from the end listener, so it fires when the animation
            // finishes.
            override fun onAnimationEnd(animation: Animator) {
                action?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        speedAnimator.setDuration(time)
        speedAnimator.start()
    }

    /**
     * 设置速度计的上下限
     * @param max 最大值
     * @param min 最小值
     */
    fun setSpeedRange(max: Float, min: Float) {
        // Ranges narrower than 200 are used exactly as given. Note the parameter order: max comes
        // first.
        if (max-min < 200){
            maxSpeed = max
            minSpeed = min
            return
        }
        val scaleValue = max-min
        // Wider ranges are widened outward to multiples of a step. For example, max 730 and min 15
        // give a range of 715, a step of 100, a max of 800 and a min of 0.
        val step = when {
            scaleValue < 250 -> 10
            scaleValue < 500 -> 20
            scaleValue < 1000 -> 100
            scaleValue < 5000 -> 200
            else -> 1000
        }
        var maxTemporary = when (max.rem(step)) {
            0F -> max
            else -> max.toInt() / step * step + step.toFloat()
        }
        var minTemporary = when (min.rem(step)) {
            0F -> min
            else -> floor(min / step) * step
        }

        // Ranges wider than 1000 replace max with 10 000, 100 000 or 1 000 000, depending on max.
        // For example, max 3500 first rounds to 3600 and then becomes 10 000.
        if (scaleValue > 1000){
            maxTemporary = when {
                max < 10000 -> 10000f
                max < 100000 -> 100000f
                else -> 1000000f
            }
        }
        maxSpeed = maxTemporary
        minSpeed = minTemporary
    }


    /**
     * 更新颜色
     */
    private fun updateVoltageColors() {
        // State 1 selects the green resources, 2 selects yellow, and any other value selects red.
        // Each branch fills the same four colour fields.
        when (voltageState) {
            1 -> {
                voltageStartColor = resolveColor(R.color.dashboard_vol_green_start)
                voltageEndColor = resolveColor(R.color.dashboard_vol_green_end)
                voltageStartColorSecond = resolveColor(R.color.dashboard_vol_green_start_second)
                voltageEndColorSecond = resolveColor(R.color.dashboard_vol_green_end_second)
            }
            2 -> {
                voltageStartColor = resolveColor(R.color.dashboard_vol_yellow_start)
                voltageEndColor = resolveColor(R.color.dashboard_vol_yellow_end)
                voltageStartColorSecond = resolveColor(R.color.dashboard_vol_yellow_start_second)
                voltageEndColorSecond = resolveColor(R.color.dashboard_vol_yellow_end_second)
            }
            else -> {
                voltageStartColor = resolveColor(R.color.dashboard_vol_red_start)
                voltageEndColor = resolveColor(R.color.dashboard_vol_red_end)
                voltageStartColorSecond = resolveColor(R.color.dashboard_vol_red_start_second)
                voltageEndColorSecond = resolveColor(R.color.dashboard_vol_red_end_second)
            }
        }
    }

    /**
     * Used by drawScaleLabels and drawTicks, because kotlin.math cos and sin take radians.
     */
    private fun Float.degreesToRadians(): Float = this * 0.017453292f

    companion object
}
