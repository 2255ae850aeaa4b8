/*
 * Draws a row of heart icons and lets the user set how many are filled by tapping or dragging.
 * init() reads the size, spacing, count, read-only mode and the empty and filled drawables; the
 * filled one is rendered once to a bitmap that backs the paint's shader. Touch handling turns an x
 * position into a mark. setStarMark() stores it, tells the listener and redraws, and onDraw()
 * paints the empty hearts and then overlays filled ones from the left.
 */
package com.dorritro.lms.sdk.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dorritro.lms.sdk.R
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

@SuppressLint("ResourceType")
class HeartRatingBar : View {

    private var onStarChangeListener: OnStarChangeListener? = null

    private var starMark = 0
    var starDistance = 0
        private set

    private var integerMark = false

    private var paint: Paint? = null

    private var starFillBitmap: Bitmap? = null
    private var starEmptyDrawable: Drawable? = null

    private var starSize = 0
    private var starCount = 5

    private var indicator = false
    private var downX = 0
    private var scaledTouchSlop = 0

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    fun getStarMark(): Int = starMark

    fun setIntegerMark(integerMark: Boolean) {
        this.integerMark = integerMark
    }

    fun setOnStarChangeListener(onStarChangeListener: OnStarChangeListener?) {
        this.onStarChangeListener = onStarChangeListener
    }

    fun setStarEmptyDrawable(starEmptyDrawable: Drawable?) {
        this.starEmptyDrawable = starEmptyDrawable
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }

        // Rasterises at starSize square, so starSize must be set before this runs, as init()
        // ensures.
        val bitmap =
            Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, starSize, starSize)
        drawable.draw(canvas)
        return bitmap
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Being clickable makes super.onTouchEvent return true, so the view keeps receiving the
        // move and up events of a gesture.
        isClickable= true
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HeartRatingBar)

        starDistance = typedArray.getDimension(R.styleable.HeartRatingBar_starDistance, 0f).toInt()

        starSize = typedArray.getDimension(R.styleable.HeartRatingBar_starSize, 20f).toInt()

        starCount = typedArray.getInteger(R.styleable.HeartRatingBar_starCount, 5)
        indicator = typedArray.getBoolean(R.styleable.HeartRatingBar_indicator, false)
        starEmptyDrawable = typedArray.getDrawable(R.styleable.HeartRatingBar_starEmpty)
        starFillBitmap = drawableToBitmap(typedArray.getDrawable(R.styleable.HeartRatingBar_starFill))

        typedArray.recycle()
        paint = Paint().apply {
            isAntiAlias = true
        }
        // The shader draws the fill bitmap at the canvas origin and clamps its edge pixels beyond
        // it, so a rect of starSize square shows exactly one filled heart.
        paint?.shader = BitmapShader(starFillBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if( starFillBitmap == null || starEmptyDrawable == null){
            return
        }
        // Heart i starts at i * (starDistance + starSize); with size 20 and distance 4, the third
        // heart spans x 48 to 68.
        for (i in 0 until starCount) {
            starEmptyDrawable?.setBounds(
                i * (starDistance + starSize),
                0,
                starSize + i * (starDistance + starSize),
                starSize
            )
            starEmptyDrawable?.draw(canvas)
        }
        // Each translate moves the shader along with the canvas, so every rect shows a whole heart
        // in the next slot; a mark of 0 or 1 falls to the else branch, giving width 0 or one
        // heart.
        if (starMark > 1) {
            canvas.drawRect(0f, 0f, starSize.toFloat(), starSize.toFloat(), paint!!)
            for (i in 1 until starMark) {
                canvas.translate((starDistance + starSize).toFloat(), 0f)
                canvas.drawRect(0f, 0f, starSize.toFloat(), starSize.toFloat(), paint!!)
            }
        } else {
            canvas.drawRect(0f, 0f, (starMark * starSize).toFloat(), starSize.toFloat(), paint!!)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measure specs are ignored; five hearts of 20 with distance 4 measure 116 by 20.
        setMeasuredDimension(starSize * starCount + starDistance * (starCount - 1), starSize)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In indicator mode touches go unhandled, so the mark changes only through setStarMark().
        if (indicator) {
            return false
        }
        var x = event.x.toInt()
        if (x < 0) {
            x = 0
        }
        if (x > measuredWidth) {
            x = measuredWidth
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                if (starCount == 0) {
                    return false
                }
                if (measuredWidth / starCount != 0) {
                    // Each heart owns measuredWidth / starCount pixels; at width 116 with 5 hearts
                    // that is 23, so x 50 gives 50/23 + 1 = 3, and x 116 gives 6, which is capped
                    // to 5.
                    val s = minOf(x / (measuredWidth / starCount) + 1, starCount)
                    setStarMark(s)
                } else {
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves within the touch slop of the down point are ignored, so a tap does not
                // shift the mark.
                if (abs(event.x - downX) < scaledTouchSlop) {
                    return false
                }
                if (starCount == 0) {
                    return false
                }
                if (measuredWidth / starCount != 0) {
                    // No +1 is added here, so x 50 gives 2; any x in the first slot maps to 1, so
                    // a drag never clears the bar.
                    if (x / (measuredWidth / starCount) == 0) {
                        setStarMark(1)
                    } else {
                        val s = x / (measuredWidth / starCount)
                        setStarMark(s)
                    }
                } else {
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        invalidate()
        return super.onTouchEvent(event)
    }

    fun setStarMark(mark: Int) {
        // Both branches keep an integer mark as is; for example, 3 becomes 30, rounds to 30 and
        // divides back to 3.
        val s: Int = if (integerMark) {
            ceil(mark.toDouble()).toInt()
        } else {
            ((mark * 10).toFloat().roundToInt() / 10)
        }
        starMark = s
        // The listener hears every call, including touches that repeat the current mark.
        onStarChangeListener?.onStarChange(s)
        invalidate()

    }

    interface OnStarChangeListener {
        fun onStarChange(mark: Int)
    }

}
