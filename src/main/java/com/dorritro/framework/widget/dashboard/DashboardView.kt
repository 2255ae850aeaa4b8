/*
 * Custom Android view that draws a round gauge with a needle, flanked by two short level scales on
 * the left and right, and animates the needle and both levels toward new targets. Styled
 * attributes are read once during construction. onSizeChanged turns the view height into the ring,
 * tick and text rectangles. onDraw then layers ten draw passes, from the background disc to the
 * side scales, and each pass reads that shared geometry and reuses a common set of paints.
 * setSpeed clamps its targets and starts three ValueAnimators: the needle animator's listener
 * updates indicatorAngle and speed and requests redraws, while the two level animators only store
 * values that the next redraw picks up.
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
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.framework.module.R
import com.dorritro.framework.widget.dashboard.tool.NumberTools
import kotlin.math.cos
import kotlin.math.sin

class DashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Fallback for describe when the styled attribute is absent; drawn small below the center
     * value.
     */
    private val defaultDescribe = "V"

    /**
     * Fallback for secondText when the attribute is absent; drawn inside a rounded box below the
     * center value.
     */
    private val defaultSecondText = "1000"

    /** 左侧档位默认最大值 */
    private val defaultLeftMax = 500f

    /**
     * Fallback for leftUnit, shown boxed at the low end of the left scale.
     */
    private val defaultLeftUnit = "HP"

    /**
     * Fallback for rightLevelMax; with a minimum of 0 the right scale steps 0, 20, ..., 500.
     */
    private val defaultRightMax = 500f

    /**
     * Fallback for rightUnit, shown boxed at the low end of the right scale.
     */
    private val defaultRightUnit = "Ib·ft"

    /**
     * Top of the main scale. Together with minSpeed it maps speeds to needle angles and picks the
     * label step and tick spacing; speedToAngle divides by maxSpeed - minSpeed, so the two must
     * differ.
     */
    private var maxSpeed: Float = 10f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Bottom of the main scale; init parks the needle here and setSpeed raises lower targets to
     * this value.
     */
    private var minSpeed = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Fallback for leftLevelMin, and the next field for rightLevelMin, when the attribute is
     * missing.
     */
    private var defaultLeftMin = 0f

    private var defaultRightMin = 0f

    /**
     * Canvas angle in degrees, clockwise from the positive x axis, where the dial begins; 135 is
     * the lower left. init copies it into minAngle, so setting it later moves only the border arc
     * and the progress and warning rotation, not the needle mapping.
     */
    var startAngle = 135f

    /**
     * Degrees the dial spans; 270 leaves a 90-degree gap at the bottom. It also sets where the
     * progress gradient's end color stop lands.
     */
    var sweepAngle = 270f

    /** 最小角度范围 */
    var minAngle = 225f

    /** 最大角度范围 */
    var maxAngle = -45f

    /**
     * Unit text drawn above the center value.
     */
    var metricText: String = "km/h"
        set(value) {
            field = value
            invalidate()
        }

    // region 默认绘制样式

    private var borderSize = dp(36f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Feeds the tickRect inset; warningPaint copies half of the value present when that paint is
     * built.
     */
    private var borderOutSize = dp(4f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read by drawBorder on every pass, so a change shows on the next frame.
     */
    private var borderColor = Color.parseColor("#402c47")
        set(value) {
            field = value
            invalidate()
        }

    private var majorTickColor = Color.parseColor("#ffffff")
        set(value) {
            field = value
            invalidate()
        }
    private var minorTickColor = Color.parseColor("#73797979")
        set(value) {
            field = value
            invalidate()
        }

    private var textBorderAColor = Color.parseColor("#505359")
        set(value) {
            field = value
            invalidate()
        }

    private var borderOutColor = Color.parseColor("#63d450")
        set(value) {
            field = value
            invalidate()
        }
    private var indicatorColor = Color.parseColor("#ffffff")
        set(value) {
            field = value
            invalidate()
        }

    private var textColor = Color.parseColor("#f5f5f5")
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 1 selects the green arc colors, 2 yellow, and any other value red; the setter recomputes the
     * four arc colors instead of redrawing.
     */
    private var voltageState = 1
        set(value) {
            field = value
            updateVoltageColors()
        }

    // endregion

    // region Compute drawing parameters in onSizeChanged()
    private val arcRect = RectF()
    /**
     * Same bounds as arcRect; drawBorder strokes its thick band here, widened by borderPadding.
     */
    private val borderRect = RectF()
    /**
     * Disc inside the ring: it holds the background gradient and sets the vertical spacing of the
     * center texts.
     */
    private val textRect = RectF()
    /**
     * Circle the warning bands run on and from which ticks grow outward; with the default sizes it
     * lies just outside arcRect.
     */
    private val tickRect = RectF()
    /**
     * Scratch bounds filled by drawCenteredText. Callers read it right afterwards to size rounded
     * boxes, so no other text call may come between.
     */
    private val textBoundsRect = Rect()
    // endregion

    var indicatorAngle = minAngle

    /**
     * Set by updateVoltageColors according to voltageState.
     */
    var arcStartColor: Int = 0
    var arcEndColor: Int = 0

    var arcStartColorSecond: Int = 0
    var arcEndColorSecond: Int = 0

    /**
     * Left scale range; setSpeed clamps left targets into leftLevelMin..leftLevelMax.
     */
    var leftLevelMax = 500f
    var leftLevelMin = defaultLeftMin

    /**
     * Right scale range; setSpeed clamps right targets into rightLevelMin..rightLevelMax.
     */
    var rightLevelMax = 500f
    var rightLevelMin = defaultRightMin

    /**
     * Unit labels for the side scales, replaced from attributes.
     */
    var leftUnit = "HP"
    var rightUnit = "Ib·ft"

    /**
     * Caption below the center value; when the attribute is absent it falls back to
     * defaultDescribe, not to the current value.
     */
    private var describe = defaultDescribe
        set(value) {
            field = value
            invalidate()
        }

    private var secondText = defaultSecondText
        set(value) {
            field = value
            invalidate()
        }

    // CenterSpeed - the main speed to display in the center,
    var speedCenter = 0f
        /**
         * Only setCenterSpeed writes this. It is the number printed in the center and is
         * independent of the needle's speed.
         */
        private set

    /**
     * Current left-scale value; minor ticks at or below it use the active color.
     * updateLeftLevelListener writes it each frame.
     */
    var leftLevel = 0f

    /**
     * Current right-scale value, written each frame by updateRightLevelListener.
     */
    var rightLevel = 0f

    // region pen
    private val backgroundPaint: Paint = Paint().apply {
        // Zero-width FILL_AND_STROKE; drawBackground replaces its color with a radial shader on
        // every pass.
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = textBorderAColor
        strokeWidth = 0f
        strokeCap = Paint.Cap.ROUND
    }

    private val outlinePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = color(R.color.dashboard_in_stork)
        strokeWidth = dp(1.5f)
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Paints are built before init reads attributes, and radius is 0 at that point, so
     * borderPadding adds nothing here; drawBorder recomputes the width on each pass.
     */
    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = borderColor
        strokeWidth = borderSize + borderPadding
        // BUTT ends the band exactly at startAngle and startAngle + sweepAngle; ROUND would
        // overhang each end by half the width.
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * Stroked along arcRect; drawProgress gives it a sweep gradient and resets the width on each
     * pass.
     */
    private val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = indicatorColor
        strokeWidth = borderSize
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * Its stroke width stays at half the borderOutSize present at build time; drawWarningArcs
     * changes only its color.
     */
    private val warningPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = borderOutColor
        strokeWidth = borderOutSize / 2f
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * 指针
     */
    private val needlePaint: Paint = Paint().apply {
        // drawLine uses the stroke width whatever the style is, and drawIndicator resets the width
        // to dp(6f) on each pass.
        isAntiAlias = true
        style = Paint.Style.FILL
        color = indicatorColor
        strokeWidth = dp(2f)
        strokeCap = Paint.Cap.ROUND
    }


    /**
     * Shared by both side scales; each pass sets the width to radius / 36 and switches the color
     * tick by tick.
     */
    private val levelTickPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = borderOutColor
        strokeWidth = borderOutSize / 2f
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * Text size and color are set before each side-scale label.
     */
    private val levelMajorTextPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = borderOutColor
    }

    private val levelUnitPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = borderOutColor
    }

    /**
     * Thin outline for the rounded boxes around the unit texts and secondText; its color is set
     * before each box.
     */
    private val levelBoxPaint: Paint = Paint().apply {
        isAntiAlias = true
        this.style = Paint.Style.STROKE
        strokeWidth = dp(.75f)
        color = borderOutColor
    }


    /**
     * 主刻度
     */
    private val majorTickPaint: Paint = Paint().apply {
        // Widths here are raw pixels rather than dp, so ticks look thinner on denser screens.
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = majorTickColor
        strokeWidth = 4f
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * 次刻度
     */
    private val minorTickPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = minorTickColor
        strokeWidth = 3f
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * 刻度数值文字
     */
    private val scaleTextPaint: Paint = Paint().apply {
        // drawScale overwrites this text size with radius / 12.
        isAntiAlias = true
        style = Paint.Style.FILL
        color = textColor
        textSize = 40f
    }

    /**
     * 绘制中心的文字
     */
    private val centerTextPaint: Paint = Paint().apply {
        // Shared by all center texts; size and color are overwritten before each one.
        isAntiAlias = true
        style = Paint.Style.FILL
        color = textColor
        textSize = 40f
    }

    // endregion

    // region Compute ticker speed in proper time in real-time
    /**
     * Default animation is ValueAnimator.ofFloat(prevAngle, angle)
     */
    private val speedAnimator =
        ValueAnimator.ofFloat().apply { interpolator = AccelerateDecelerateInterpolator() }

    /**
     * Each animator starts with no values. setSpeed fills in start and end values, duration and
     * listeners before starting it. The needle animator runs in degrees, the level animators in
     * scale units.
     */
    private val leftLevelAnimator =
        ValueAnimator.ofFloat().apply { interpolator = AccelerateDecelerateInterpolator() }

    private val rightLevelAnimator =
        ValueAnimator.ofFloat().apply { interpolator = AccelerateDecelerateInterpolator() }
    // endregion

    // region computed
    /** 边框外环大小 圆环厚度越厚值越大*/
    private val borderPadding: Float
        get() = radius / 18f

    /**
     * Computed from the current width on every read, so it is 0 before layout.
     */
    private val centerX: Float
        get() = width / 2f

    /**
     * Also serves as the gauge radius, because radius returns centerY. The dial is therefore sized
     * by the view height alone.
     */
    private val centerY: Float
        get() = height / 2f

    /**
     * Text size for side-scale labels and units, and the gap used to place them; radius 200 gives
     * 16 px.
     */
    private val levelSize: Float
        get() = radius * 0.08f

    /**
     * Length of a minor tick; major ticks are drawn twice as long, so radius 200 gives 12.5 and 25
     * px.
     */
    private val majorTickSize: Float
        get() = radius / 16f

    /** Holds the radius of the dashboard se the dashboard fits to the view */
    private val radius: Float
        get() = centerY

    /**
     * Gap between the ring's inner edge and textRect.
     */
    private val textBorderPadding: Float
        get() = radius / 18f
    // endregion

    // region User-configurable speeds and their getters and setters

    var speed = 0f
        /**
         * Needle value in scale units, kept in step with indicatorAngle by updateSpeedListener.
         * setSpeed animates from here, so a call made mid-animation starts from where the needle
         * is.
         */
        private set

    /**
     * Written only by setDashedSpeed, which never stores less than 0.1, and by init, which sets it
     * to minSpeed.
     */
    var speedDashed = 0f
        private set

    private fun updateVoltageColors() {
        // Loads start and end colors for two arc gradients from resources. The voltageState setter
        // calls it, including the assignment inside initAttributes.
        when (voltageState) {
            1 -> {
                arcStartColor = color(R.color.dashboard_vol_green_start)
                arcEndColor = color(R.color.dashboard_vol_green_end)
                arcStartColorSecond = color(R.color.dashboard_vol_green_start_second)
                arcEndColorSecond = color(R.color.dashboard_vol_green_end_second)
            }

            2 -> {
                arcStartColor = color(R.color.dashboard_vol_yellow_start)
                arcEndColor = color(R.color.dashboard_vol_yellow_end)
                arcStartColorSecond = color(R.color.dashboard_vol_yellow_start_second)
                arcEndColorSecond = color(R.color.dashboard_vol_yellow_end_second)
            }

            else -> {
                arcStartColor = color(R.color.dashboard_vol_red_start)
                arcEndColor = color(R.color.dashboard_vol_red_end)
                arcStartColorSecond = color(R.color.dashboard_vol_red_start_second)
                arcEndColorSecond = color(R.color.dashboard_vol_red_end_second)
            }
        }
    }

    // Density Pixels
    fun dp(value: Float): Float = SizeUtils.dp2px(value).toFloat()

    /**
     * Resolves a color resource through the view's context; the draw methods call this on every
     * frame.
     */
    private fun  color(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    private fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        // Bounds are measured from the baseline origin, so subtracting their center puts the
        // text's visual center on (x, y). Bounds with left 2, right 82, top -30 and bottom 0 give
        // centers 42 and -15, so the text is drawn at (x - 42, y + 15).
        paint.getTextBounds(text, 0, text.length, textBoundsRect)
        val halfText = textBoundsRect.exactCenterX()
        val halfHeight = textBoundsRect.exactCenterY()
        canvas.drawText(text, x - halfText, y - halfHeight, paint)
    }

    private fun angleToSpeed(angle: Float): Float {
        // Inverse of speedToAngle. With min 0, max 10, minAngle 135 and sweep 270, angle 270 gives
        // 0 + 135 / 270 * 10 = 5.
        return minSpeed + (angle - minAngle) / sweepAngle * (maxSpeed - minSpeed)
    }

    private fun speedToAngle(speed: Float): Float {
        // With the same defaults, speed 5 maps to 135 + 0.5 * 270 = 270, which is straight up
        // because canvas y grows downward.
        return minAngle + (speed - minSpeed) / (maxSpeed - minSpeed) * sweepAngle
    }


    fun setCenterSpeed(speed: Float) {
        // Zero or negative input is shown as 0; only the center text changes, not the needle.
        this.speedCenter = if (speed <= 0) 0f else speed
        invalidate()
    }

    fun setDashedSpeed(speed: Float) {
        // Zero or negative input is replaced by 0.1 through one recursive call.
        if (speed <= 0) return setDashedSpeed(0.1f)
        this.speedDashed = speed
        invalidate()
    }

    fun setSecondText(speed: Int) {
        // Takes an Int and stores its text; zero or negative input becomes "0", so the box under
        // the center value stays visible.
        this.secondText = if (speed <= 0) "0" else speed.toString()
        invalidate()
    }

    // region Methods and attributes that dictate how the View is displayed
    /**
     * 读取自定义属性
     */
    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Reads the DashboardView styleable and falls back to each field's current or default
        // value. Assignments go through the setters, so voltageState also recomputes the arc
        // colors here.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DashboardView, defStyleAttr, 0
        )

        // An exception stops reading at that point: fields assigned before it keep their new
        // values, the rest keep their defaults, and the array is still recycled.
        try {
            // Read as integers, so a fractional attribute value is truncated before it becomes a
            // Float.
            maxSpeed = typedArray.getInt(R.styleable.DashboardView_dashboard_maxSpeed, maxSpeed.toInt()).toFloat()

            minSpeed = typedArray.getInt(R.styleable.DashboardView_dashboard_minSpeed, minSpeed.toInt()).toFloat()

            startAngle = typedArray.getInt(
                R.styleable.DashboardView_dashboard_startAngle,
                startAngle.toInt()
            ).toFloat()

            sweepAngle = typedArray.getInt(
                R.styleable.DashboardView_dashboard_sweepAngle,
                sweepAngle.toInt()
            ).toFloat()

            // getDimension returns pixels, so attribute sizes given in dp are already converted.
            borderSize =
                typedArray.getDimension(R.styleable.DashboardView_dashboard_borderSize, borderSize)

            borderOutSize =
                typedArray.getDimension(
                    R.styleable.DashboardView_dashboard_borderOutSize,
                    borderOutSize
                )

            metricText =
                typedArray.getString(R.styleable.DashboardView_dashboard_metricText) ?: metricText

            borderColor =
                typedArray.getColor(R.styleable.DashboardView_dashboard_borderColor, borderColor)

            indicatorColor =
                typedArray.getColor(
                    R.styleable.DashboardView_dashboard_indicatorColor,
                    indicatorColor
                )

            textColor = typedArray.getColor(R.styleable.DashboardView_dashboard_textColor, textColor)

            voltageState = typedArray.getInteger(R.styleable.DashboardView_dashboard_state, voltageState)

            describe =
                typedArray.getString(R.styleable.DashboardView_dashboard_describe) ?: defaultDescribe

            secondText = typedArray.getString(R.styleable.DashboardView_dashboard_secondText) ?: defaultSecondText

            // Level ranges fall back to the constants, not to the current field values.
            leftLevelMax = typedArray.getFloat(R.styleable.DashboardView_dashboard_level_left_max, defaultLeftMax)
            leftLevelMin = typedArray.getFloat(R.styleable.DashboardView_dashboard_level_left_min, defaultLeftMin)
            rightLevelMax = typedArray.getFloat(R.styleable.DashboardView_dashboard_level_right_max, defaultRightMax)
            rightLevelMin = typedArray.getFloat(R.styleable.DashboardView_dashboard_level_right_min, defaultRightMin)

            leftUnit = typedArray.getString(R.styleable.DashboardView_dashboard_level_left_unit) ?: defaultLeftUnit

            rightUnit = typedArray.getString(R.styleable.DashboardView_dashboard_level_right_unit) ?: defaultRightUnit


        } catch (e: Exception) {
            // 如果解析属性信息有误，就用原来的属性
        } finally {
            // A TypedArray must not be read after recycle, so every read happens above.
            typedArray.recycle()
        }
    }

    /**
     * Screen density in dots per inch, taken from the display metrics at the end of init.
     */
    var densityDpi = 1

    /**
     * Kotlin runs property initializers and init blocks in source order. Every paint and animator
     * above exists here, but the update listeners declared after setSpeed do not yet, so setSpeed
     * must not run before construction finishes.
     */
    init {
        // 初始化属性
        initAttributes(attrs, defStyleAttr)

        /* DEFAULT ATTRIBUTES INITIALISATION */
        speed = minSpeed
        // The needle value starts at the bottom of the scale.
        speedDashed = minSpeed

        // If you change startAngle and/or sweepAngle, you should re-initialise minAngle and maxAngle.
        minAngle = startAngle
        // Both bounds are fixed here from the attribute values and do not follow later changes to
        // startAngle or sweepAngle; the defaults give 135 and 405.
        maxAngle = minAngle + sweepAngle
        indicatorAngle = minAngle

        densityDpi = this.resources.displayMetrics.densityDpi
    }

    /**
     * Thick band along borderRect, drawn over the background disc. Its width is recomputed because
     * borderPadding depends on the current radius.
     */
    private fun drawBorder(canvas: Canvas) {
        // 边框
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderSize + borderPadding

        canvas.drawArc(borderRect, startAngle, sweepAngle, false, borderPaint)
    }

    /**
     * 动画显示当前角度
     */
    private fun drawProgress(canvas: Canvas) {
        // A new sweep gradient is built on every pass. Rotating the canvas by startAngle lines the
        // gradient's 0 position up with the dial start, and the arc then runs from 0 to
        // indicatorAngle - minAngle. With the defaults and speed 5 the arc is 135 degrees long,
        // and the end color stop sits at 270 / 360 = 0.75.
        progressPaint.shader = SweepGradient(
            centerX, centerY,
            intArrayOf(
                color(R.color.dashboard_circle_start),
                color(R.color.dashboard_circle_center),
                color(R.color.dashboard_circle_end)
            ),
            floatArrayOf(0f, .5f, sweepAngle / 360)
        )
        progressPaint.strokeWidth = borderSize
        canvas.save()
        canvas.rotate(startAngle, centerX, centerY)
        canvas.drawArc(arcRect, 0f, indicatorAngle - minAngle, false, progressPaint)
        // Restoring undoes the rotation so the later passes draw in unrotated coordinates.
        canvas.restore()
    }
    private fun drawWarningArcs(canvas: Canvas) {
        // True whenever the needle is at or past the start. The pass draws a full track on
        // tickRect, then a yellow band over 80–90% of the sweep and a red band over the last 10%;
        // with a 270-degree sweep these span 216–243 and 243–270 degrees past the start.
        if (indicatorAngle >= minAngle) {

            // 背景
            warningPaint.color = color(R.color.dashboard_major_tick)
            canvas.save()
            canvas.rotate(startAngle, centerX, centerY)
            canvas.drawArc(tickRect, 0f, sweepAngle, false, warningPaint)
            canvas.restore()

            // Clearing the shader makes the solid color apply.
            warningPaint.shader = null
            warningPaint.color = color(R.color.dashboard_vol_yellow_end)

            canvas.save()
            canvas.rotate(startAngle, centerX, centerY)
            canvas.drawArc(tickRect, (maxAngle - minAngle) * .8f, (maxAngle - minAngle) * .1f, false, warningPaint)
            canvas.restore()

            warningPaint.color = color(R.color.dashboard_vol_red_end)

            canvas.save()
            canvas.rotate(startAngle, centerX, centerY)
            canvas.drawArc(tickRect, (maxAngle - minAngle) * .9f, (maxAngle - minAngle) * .1f, false, warningPaint)
            canvas.restore()
        }
    }

    /**
     * 画指针
     */
    private fun drawIndicator(canvas: Canvas) {
        // Because radius equals centerY, radius - arcRect.top is the radius of the arcRect circle,
        // and adding or subtracting half the ring width spans the ring's thickness. The line is
        // drawn along the positive x axis and the canvas is rotated to indicatorAngle. With height
        // 400 and borderSize 60, arcRect.top is 70, so the line runs from 160 to 100 px out from
        // the center.
        needlePaint.color = indicatorColor
        needlePaint.strokeWidth = dp(6f)
        val start = centerX + (radius - arcRect.top + borderSize / 2f)
        val end = centerX + (radius - arcRect.top - borderSize / 2f)

        canvas.save()
        canvas.rotate(indicatorAngle, centerX, centerY)
        canvas.drawLine(start, centerY, end, centerY, needlePaint)
        canvas.restore()
    }

    /**
     * 左侧档位
     */
    private fun drawLeftLevel(canvas: Canvas) {
        // Draws a 75-degree scale outside the dial on the left, from 142.5 degrees at its low end
        // up to 217.5 at its high end. Ticks come every 20 units from leftLevelMin while the value
        // stays within leftLevelMax. A tick whose value / 20 is a multiple of 5 is major and
        // labeled, so 0..500 gives 26 ticks with labels at 0, 100, ..., 500.
        levelTickPaint.color = color(R.color.dashboard_level_left_default)
        levelTickPaint.strokeWidth = radius / 36f

        val min = leftLevelMin
        val max = leftLevelMax
        val duration = 20
        val multiple = 5
        // Ticks span 1.02 to 1.17 times the dial radius, past the dial itself; since the radius is
        // half the height, the room for them comes from the extra width.
        val borderRadius = radius * 1.02f
        val tickRadius = radius * .15f
        // These locals, and width and height below, shadow the class angles and the View size
        // inside this method.
        val startAngle = 180f - 75f / 2f
        val sweepAngle = 75f

        levelUnitPaint.color = color(android.R.color.white)
        levelUnitPaint.textSize = levelSize

        var currentValue = min

        var unit = leftUnit
        val unitRadius = borderRadius + tickRadius
        val unitX = centerX + (unitRadius) * cos(toRadians(startAngle))
        // The unit sits at the scale's low end, pushed down by 2.5 times levelSize.
        val unitY = centerY + (levelSize * 2.5f) + (unitRadius) * sin(toRadians(startAngle))
        drawCenteredText(canvas, unit, unitX, unitY, levelUnitPaint)

        val padding = dp(4f)
        // textBoundsRect still holds the unit text's bounds from the call above; the box adds 8 dp
        // horizontally and 4 dp vertically on each side.
        val width = textBoundsRect.right - textBoundsRect.left
        val height = textBoundsRect.bottom - textBoundsRect.top
        val left = unitX - (width / 2f) - padding * 2
        val top = unitY - (height / 2f) - padding
        val right = unitX + (width / 2f) + padding * 2
        val bottom = unitY + (height / 2f) + padding

        levelBoxPaint.color = color(R.color.dashboard_level_left_active)
        canvas.drawRoundRect(RectF(left, top, right, bottom), dp(2f), dp(2f), levelBoxPaint)

        while (NumberTools.roundHalfUp(currentValue, 1) <= max) {
            val number = NumberTools.roundHalfUp(currentValue / duration, 2).toInt()
            // Value 250 on a 0..500 scale gives 142.5 + 37.5 = 180, pointing straight left.
            val angle = startAngle + sweepAngle * (currentValue - min) / (max - min)

            if (number % multiple == 0) {
                levelTickPaint.color = color(R.color.dashboard_level_left_major)

                canvas.drawLine(centerX + borderRadius * cos(toRadians(angle)), centerY + borderRadius * sin(toRadians(angle)), centerX + unitRadius * cos(toRadians(angle)), centerY + unitRadius * sin(toRadians(angle)), levelTickPaint)

                levelMajorTextPaint.textSize = levelSize
                levelMajorTextPaint.color = color(R.color.dashboard_level_left_major)
                drawCenteredText(canvas, (currentValue).toInt().toString(),
                    centerX + (unitRadius + levelSize + radius * 0.025f) * cos(toRadians(angle)),
                    centerY + (unitRadius + levelSize + radius * 0.025f) * sin(toRadians(angle)),
                    levelMajorTextPaint
                )
            }

            if (number % multiple != 0) {
                // Only minor ticks follow leftLevel; major ticks and labels keep the major color
                // at any level.
                if (currentValue <= leftLevel) {
                    levelTickPaint.color = color(R.color.dashboard_level_left_active)
                } else {
                    levelTickPaint.color = color(R.color.dashboard_level_left_default)
                }
                canvas.drawLine(centerX + borderRadius * cos(toRadians(angle)), centerY + borderRadius * sin(toRadians(angle)), centerX + unitRadius * cos(toRadians(angle)), centerY + unitRadius * sin(toRadians(angle)), levelTickPaint)
            }

            // The step stays 20 whatever the range, so a wide range yields many ticks.
            currentValue += duration
        }
    }

    /**
     * 右侧档位
     */
    private fun drawRightLevel(canvas: Canvas) {
        // Mirror of drawLeftLevel on the right side. The scale starts at 37.5 degrees (lower
        // right) and the angle decreases to -37.5 as values rise, so both side scales climb
        // upward.
        levelTickPaint.color = color(R.color.dashboard_level_right_default)
        levelTickPaint.strokeWidth = radius / 36f


        val min = rightLevelMin
        val max = rightLevelMax
        val duration = 20
        val multiple = 5
        val borderRadius = radius * 1.02f
        val tickRadius = radius * .15f
        val startAngle = 75f / 2f
        val sweepAngle = 75f

        levelUnitPaint.color = color(android.R.color.white)
        levelUnitPaint.textSize = levelSize

        var currentValue = min

        var unit = rightUnit
        val unitRadius = borderRadius + tickRadius
        val unitX = centerX + (unitRadius) * cos(toRadians(startAngle))
        val unitY = centerY + (levelSize * 2.5f) + (unitRadius) * sin(toRadians(startAngle))
        drawCenteredText(canvas, unit, unitX, unitY, levelUnitPaint)

        val padding = dp(4f)
        val width = textBoundsRect.right - textBoundsRect.left
        val height = textBoundsRect.bottom - textBoundsRect.top
        val left = unitX - (width / 2f) - padding * 2
        val top = unitY - (height / 2f) - padding
        val right = unitX + (width / 2f) + padding * 2
        val bottom = unitY + (height / 2f) + padding

        // The right unit box uses a different color resource from the left one.
        levelBoxPaint.color = color(R.color.dashboard_board_start)
        canvas.drawRoundRect(RectF(left, top, right, bottom), dp(2f), dp(2f), levelBoxPaint)

        while (NumberTools.roundHalfUp(currentValue, 1) <= max) {
            val number = NumberTools.roundHalfUp(currentValue / duration, 2).toInt()
            // Value 250 on a 0..500 scale gives 37.5 - 37.5 = 0, pointing straight right.
            val angle = startAngle - sweepAngle * (currentValue - min) / (max - min)

            if (number % multiple == 0) {
                levelTickPaint.color = color(R.color.dashboard_level_right_major)

                canvas.drawLine(centerX + borderRadius * cos(toRadians(angle)), centerY + borderRadius * sin(toRadians(angle)), centerX + unitRadius * cos(toRadians(angle)), centerY + unitRadius * sin(toRadians(angle)), levelTickPaint)

                levelMajorTextPaint.textSize = levelSize

                levelMajorTextPaint.color = color(R.color.dashboard_level_right_major)
                drawCenteredText(canvas, (currentValue).toInt().toString(),
                    centerX + (unitRadius + levelSize + radius * 0.025f) * cos(toRadians(angle)),
                    centerY + (unitRadius + levelSize + radius * 0.025f) * sin(toRadians(angle)),
                    levelMajorTextPaint
                )
            }

            if (number % multiple != 0) {
                if (currentValue <= rightLevel) {
                    levelTickPaint.color = color(R.color.dashboard_level_right_active)
                } else {
                    levelTickPaint.color = color(R.color.dashboard_level_right_default)
                }

                canvas.drawLine(centerX + borderRadius * cos(toRadians(angle)), centerY + borderRadius * sin(toRadians(angle)), centerX + unitRadius * cos(toRadians(angle)), centerY + unitRadius * sin(toRadians(angle)), levelTickPaint)
            }

            currentValue += duration
        }
    }

    /**
     * 结束动画
     */
    override fun onDetachedFromWindow() {
        // Cancelling a ValueAnimator also delivers onAnimationEnd, so a pending setSpeed action
        // still runs on detach.
        super.onDetachedFromWindow()
        if (speedAnimator != null && speedAnimator.isRunning) speedAnimator.cancel()
        if (leftLevelAnimator != null && leftLevelAnimator.isRunning) leftLevelAnimator.cancel()
        if (rightLevelAnimator != null && rightLevelAnimator.isRunning) rightLevelAnimator.cancel()
    }

    /**
     * Later passes paint over earlier ones: the disc and border lie underneath, the needle is
     * drawn before the scale labels and ticks, and the side scales come last. Every pass reads the
     * geometry set in onSizeChanged.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawBorder(canvas)
        drawProgress(canvas)
        drawIndicator(canvas)
        drawScale(canvas)
        drawTicks(canvas)
        drawWarningArcs(canvas)
        drawCenterText(canvas)
        drawLeftLevel(canvas)
        drawRightLevel(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is capped at 62% of the offered width; 1000 px of width allows at most
        // 620 px of height, leaving horizontal room for the side scales.
        val layoutParamsHeight = (widthSize * .62f).toInt()
        val heightSpec = MeasureSpec.makeMeasureSpec(layoutParamsHeight, MeasureSpec.AT_MOST)

        setMeasuredDimension(widthMeasureSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Integer division of the view height; this margin insets every ring. Geometry is computed
        // only here, so changing borderSize or borderOutSize after layout does not move the rings
        // until the size changes again.
        val borderMargin = height / 10

        // Because radius equals centerY, this is a square of side height - borderSize - 2 *
        // borderMargin, centered horizontally. With height 400 and borderSize 60 the inset is 70
        // and the circle's radius is 130.
        arcRect.set(
            centerX - radius + borderSize / 2f + (borderMargin),
            centerY - radius + borderSize / 2f + (borderMargin),
            centerX + radius - borderSize / 2f - (borderMargin),
            centerY + radius - borderSize / 2f - (borderMargin)
        )

        // Slightly less than the margin: with height 400 it is 40 - 6.25 = 33.75.
        val padding = borderMargin - (radius / 32)

        borderRect.set(
            centerX - radius + borderSize / 2f + (borderMargin),
            centerY - radius + borderSize / 2f + (borderMargin),
            centerX + radius - borderSize / 2f - (borderMargin),
            centerY + radius - borderSize / 2f - (borderMargin)
        )

        // With height 400 and borderOutSize 12 the inset is 39.75, giving a circle of radius
        // 160.25 outside the ring.
        tickRect.set(
            centerX - radius + borderOutSize / 2f + (padding),
            centerY - radius + borderOutSize / 2f + (padding),
            centerX + radius - borderOutSize / 2f - (padding),
            centerY + radius - borderOutSize / 2f - (padding)
        )

        // Inset by half the ring width plus textBorderPadding: 130 - 30 - 11.1 gives a radius of
        // about 88.9 at height 400.
        textRect.set(
            arcRect.left + borderSize / 2f + textBorderPadding,
            arcRect.top + borderSize / 2f + textBorderPadding,
            arcRect.right - borderSize / 2f - textBorderPadding,
            arcRect.bottom - borderSize / 2f - textBorderPadding
        )
    }

    /**
     * Labels every step from minSpeed to maxSpeed on a circle radius / 12 inside the ring's outer
     * edge. The step follows the range: up to 20 uses 1, up to 40 uses 2, up to 100 uses 5, up to
     * 220 uses 10, and anything wider uses the range / 10, truncated. So 0..10 gives 11 labels and
     * 0..300 a step of 30.
     */
    private fun drawScale(canvas: Canvas) {
        // 根据量程动态选择刻度数值的步长
        val step: Int = when {
            maxSpeed - minSpeed <= 20f -> {
                1
            }

            maxSpeed - minSpeed <= 40f -> {
                2
            }

            maxSpeed - minSpeed <= 100f -> {
                5
            }

            maxSpeed - minSpeed <= 220f -> {
                10
            }

            else -> {
                ((maxSpeed - minSpeed) / 10).toInt()
            }
        }

        scaleTextPaint.textSize = radius / 12f

        // Both bounds are truncated to Int, so a fractional top value gets no label.
        for (number in minSpeed.toInt()..maxSpeed.toInt() step step) {
            // This local shadows the metricText property.
            var metricText = number.toString()
            // Values above 1000 are shortened with integer division: 1500 becomes "1k", 2999
            // becomes "2k", and 1000 stays in full.
            if (number > 1000) metricText = "${number / 1000}k"

            drawCenteredText(
                canvas, metricText,
                centerX + (radius - arcRect.top + borderSize / 2f - (radius / 12f)) * cos(
                    toRadians(speedToAngle(number.toFloat()))
                ),
                centerY + (radius - arcRect.top + borderSize / 2f - (radius / 12f)) * sin(
                    toRadians(speedToAngle(number.toFloat()))
                ), scaleTextPaint
            )
        }
    }

    /** 绘制刻箱 */
    private fun drawTicks(canvas: Canvas) {
        // Both paints take dashboard_major_tick on every pass. The spacing follows the range: up
        // to 20 gives major 1 and minor 0.1, up to 40 gives 2 and 0.2, up to 100 gives 5 and 1, up
        // to 220 gives 10 and 2, and anything wider gives range / 10 and range / 100.
        majorTickPaint.color = color(R.color.dashboard_major_tick)
        minorTickPaint.color = color(R.color.dashboard_major_tick)

        val duration = minSpeed
        var major: Float
        var minor: Float

        when {
            maxSpeed - minSpeed <= 20f -> {
                major = 1f
                minor = .1f
            }

            maxSpeed - minSpeed <= 40f -> {
                major = 2f
                minor = .2f
            }

            maxSpeed - minSpeed <= 100f -> {
                major = 5f
                minor = 1f
            }

            maxSpeed - minSpeed <= 220f -> {
                major = 10f
                minor = 2f
            }

            else -> {
                major = (maxSpeed - minSpeed) / 10
                minor = (maxSpeed - minSpeed) / 100

            }
        }

        var currentValue = duration
        // Minor steps per major tick, 10 or 5; 0..10 yields 101 ticks with a major tick at each
        // whole number.
        val multiple = (major / minor).toInt()

        // currentValue is a running float sum, so the bound check and the tick index go through
        // NumberTools.roundHalfUp rather than the raw value.
        while (NumberTools.roundHalfUp(currentValue, 1) <= maxSpeed) {
            //Truncates the decimals
            val number = NumberTools.roundHalfUp(currentValue / minor, 2).toInt()

            // Draws major ticks
            if (number % multiple == 0) {
                // Major ticks start on the tickRect circle and reach outward by twice
                // majorTickSize.
                canvas.drawLine(
                    centerX + (radius - tickRect.top) * cos(
                        toRadians(speedToAngle(currentValue))
                    ),
                    centerY + (radius - tickRect.top) * sin(
                        toRadians(speedToAngle(currentValue))
                    ),
                    centerX + (radius - tickRect.top + majorTickSize * 2) * cos(
                        toRadians(
                            speedToAngle(
                                currentValue
                            )
                        )
                    ),
                    centerY + (radius - tickRect.top + majorTickSize * 2) * sin(
                        toRadians(
                            speedToAngle(
                                currentValue
                            )
                        )
                    ),
                    majorTickPaint
                )
            }

            if (number % multiple != 0) {
                // Minor ticks start at the same circle but reach only one majorTickSize.
                canvas.drawLine(
                    centerX + (radius - tickRect.top) * cos(
                        toRadians(speedToAngle(currentValue))
                    ),
                    centerY + (radius - tickRect.top) * sin(
                        toRadians(speedToAngle(currentValue))
                    ),
                    centerX + (radius - tickRect.top + majorTickSize) * cos(
                        toRadians(
                            speedToAngle(
                                currentValue
                            )
                        )
                    ),
                    centerY + (radius - tickRect.top + majorTickSize) * sin(
                        toRadians(
                            speedToAngle(
                                currentValue
                            )
                        )
                    ),
                    minorTickPaint
                )
            }

            currentValue += minor
        }
    }

    /** 绘制中心的文字 */
    private fun drawCenterText(canvas: Canvas) {
        // Reset here because drawing describe leaves the paint in the indicator color.
        centerTextPaint.color = textColor
        // 展示的速度值

        val value = "%.0f".format(NumberTools.roundHalfUp(speedCenter, 2))
        // No decimals, so 87.6 prints as "88"; setCenterSpeed keeps the value from going negative.
        val numberOfDigits = value.length

        // One or two characters use radius / 3 and three to six use radius / 4; longer text
        // shrinks, so 8 characters at radius 200 give 35 px.
        if (numberOfDigits in 0..2) {
            centerTextPaint.textSize = radius / 3f
        } else if (numberOfDigits in 3..6) {
            centerTextPaint.textSize = radius / 4f
        } else centerTextPaint.textSize = (radius / value.length) * 1.4f
        drawCenteredText(canvas, value, centerX, centerY, centerTextPaint)

        // 单位
        centerTextPaint.textSize = radius / 10f
        // The unit sits halfway between the center and textRect.top: with centerY 200 and top
        // 111.1 it is drawn at y 155.6.
        drawCenteredText(canvas, metricText, centerX, centerY - ((centerY - textRect.top) / 2f), centerTextPaint)


        centerTextPaint.textSize = radius / 16f
        centerTextPaint.color = color(R.color.dashboard_indicator)
        // The caption sits 0.75 of that distance below the center, at y 266.7 in the same example.
        drawCenteredText(canvas, describe, centerX, centerY + ((centerY - textRect.top) * .75f), centerTextPaint)
        if (secondText.isNotBlank()) {
            centerTextPaint.textSize = radius / 16f
            centerTextPaint.color = textColor
            val secondX = centerX
            // secondText sits 0.45 of the distance below the center, at y 240, between the value
            // and the caption.
            val secondY = centerY + ((centerY - textRect.top) * .45f)
            drawCenteredText(canvas, secondText, secondX, secondY, centerTextPaint)


            val padding = dp(4f)
            // The box is sized from secondText's bounds, left in textBoundsRect by the call above.
            val left = secondX - (textBoundsRect.right - textBoundsRect.left) / 2f - padding * 2
            val top = secondY - (textBoundsRect.bottom - textBoundsRect.top) / 2f - padding
            val right = secondX + (textBoundsRect.right - textBoundsRect.left) / 2f + padding * 2
            val bottom = secondY + (textBoundsRect.bottom - textBoundsRect.top) / 2f + padding

            levelBoxPaint.color = color(R.color.dashboard_in_stork)
            canvas.drawRoundRect(RectF(left, top, right, bottom), dp(2f), dp(2f), levelBoxPaint)
        }
    }

    /** 显示背景 */
    private fun drawBackground(canvas: Canvas) {
        //Set different colors by creating a radial gradient
        backgroundPaint.shader = RadialGradient(
            centerX,
            centerY,
            radius / 2f,
            color(R.color.dashboard_in_color),
            color(R.color.dashboard_out_color),
            Shader.TileMode.CLAMP
        )
        // The gradient radius is half the dial radius with CLAMP, so beyond that circle the disc
        // shows the outer color. useCenter true fills the whole disc, and the second call strokes
        // its rim.
        canvas.drawArc(textRect, 0f, 360f, true, backgroundPaint)
        canvas.drawArc(textRect, 0f, 360f, false, outlinePaint)
    }

    /**
     * 动画主方法
     */
    fun setSpeed(targetSpeed: Float, leftTargetLevel: Float = 0f, rightTargetLevel: Float = 0f, duration: Long, action: (() -> Unit)? = null) {

        // Targets are clamped into their ranges; on 0..10, 12 becomes 10 and -3 becomes 0.
        // duration has no default, so callers either pass every argument or name it.
        val newSpeed = when {
            /* Check out of bounds */
            targetSpeed < minSpeed -> {
                minSpeed
            }
            targetSpeed > maxSpeed -> {
                maxSpeed
            }
            else -> {
                targetSpeed
            }
        }

        val leftNewLevel = when {
            leftTargetLevel < leftLevelMin -> {
                leftLevelMin
            }
            leftTargetLevel > leftLevelMax -> {
                leftLevelMax
            }
            else -> {
                leftTargetLevel
            }
        }

        val rightNewLevel = when {
            rightTargetLevel < rightLevelMin -> {
                rightLevelMin
            }
            rightTargetLevel > rightLevelMax -> {
                rightLevelMax
            }
            else -> {
                rightTargetLevel
            }
        }

        /* Destroy existing listeners to prevent ticker glitches */
        speedAnimator.removeAllListeners()
        // Both listener kinds are cleared so a previous call's update listener and end action do
        // not fire again; otherwise each call would add another copy.
        speedAnimator.removeAllUpdateListeners()

        speedAnimator.apply {
            // Starts from the angle of the current speed, so the needle continues from where it
            // is.
            setFloatValues(speedToAngle(this@DashboardView.speed), speedToAngle(newSpeed))
            addUpdateListener(updateSpeedListener)
        }

        speedAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Runs when the needle animation ends, including after a cancel.
                action?.invoke()
            }
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
        })

        speedAnimator.duration = duration

        speedAnimator.start()

        leftLevelAnimator.apply {
            // Only update listeners are cleared; these animators never receive any other kind.
            removeAllUpdateListeners()
            // Starts from the level currently shown, so a new call continues smoothly.
            setFloatValues(leftLevel, leftNewLevel)
            addUpdateListener(updateLeftLevelListener)
            this.duration = duration
        }

        leftLevelAnimator.start()

        rightLevelAnimator.apply {
            removeAllUpdateListeners()
            setFloatValues(rightLevel, rightNewLevel)
            addUpdateListener(updateRightLevelListener)
            this.duration = duration
        }

        rightLevelAnimator.start()
    }

    /**
     * 角度转换动画
     */
    private val updateSpeedListener =
        ValueAnimator.AnimatorUpdateListener {
            // Changes the current angle, and redraws
            indicatorAngle = it.animatedValue as Float
            // speed is derived back from the angle, so later setSpeed calls start from the
            // needle's value; this invalidate also repaints the side scales.
            speed = angleToSpeed(indicatorAngle)
            invalidate()
        }

    private val updateLeftLevelListener =
        ValueAnimator.AnimatorUpdateListener {
            // No invalidate here: the new level shows on the next frame requested by the needle
            // animator, which runs for the same duration.
            leftLevel = it.animatedValue as Float
        }

    private val updateRightLevelListener =
        ValueAnimator.AnimatorUpdateListener {
            rightLevel = it.animatedValue as Float
        }

    /**
     * Degrees to radians for cos and sin; 180 gives π.
     */
    private fun toRadians(angle: Float) = angle * (Math.PI.toFloat() / 180)

    companion object
}
