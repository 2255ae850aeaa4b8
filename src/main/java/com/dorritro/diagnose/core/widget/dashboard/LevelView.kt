/*
 * A ten-segment level bar that the user sets by touch. The constructors inflate the layout, bind
 * the ten segment images and assign level. Each assignment to level runs refreshLevel. When the
 * value has changed, refreshLevel activates the segments below the level, invokes callback and
 * plays haptic feedback. Touch down and move events turn the horizontal position into a level from
 * 0 to 10.
 */
package com.dorritro.diagnose.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorritro.diagnose.view.R

class LevelView: ConstraintLayout {

    lateinit var item1: ImageView
    lateinit var item2: ImageView
    lateinit var item3: ImageView
    lateinit var item4: ImageView
    lateinit var item5: ImageView
    lateinit var item6: ImageView
    lateinit var item7: ImageView
    lateinit var item8: ImageView
    lateinit var item9: ImageView
    lateinit var item10: ImageView
    /**
     * Touch sets values from 0 to 10, and the setter redraws on every assignment.
     */
    var level: Int = 10
    set(value) {
        field = value
        refreshLevel()
    }
    /**
     * Holds the last level applied to the segments. Because it starts at 10, the level = 10 in
     * initViews returns early and the segments keep their states from the layout.
     */
    private var lastLevel = 10

    /**
     * Invoked with the new level only when it differs from lastLevel.
     */
    var callback: ((Int) -> Unit)? = null

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        View.inflate(context, R.layout.layout_level, this)
        item1 = findViewById<ImageView>(R.id.level_item1)!!
        item2 = findViewById<ImageView>(R.id.level_item2)!!
        item3 = findViewById<ImageView>(R.id.level_item3)!!
        item4 = findViewById<ImageView>(R.id.level_item4)!!
        item5 = findViewById<ImageView>(R.id.level_item5)!!
        item6 = findViewById<ImageView>(R.id.level_item6)!!
        item7 = findViewById<ImageView>(R.id.level_item7)!!
        item8 = findViewById<ImageView>(R.id.level_item8)!!
        item9 = findViewById<ImageView>(R.id.level_item9)!!
        item10 = findViewById<ImageView>(R.id.level_item10)!!

        level = 10
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The position is scaled to tenths of the width and capped at 9, so x <= 0 gives level 0.
        // For example, width 200 and x 55 give 2.75, which truncates to 2, so level becomes 3; x
        // at or past the width gives level 10.
        val x: Number = if (event.x <= 0) {
            -1
        } else {
            val index = (event.x * 10 / width)
            if (index > 9) {
                9
            } else {
                index
            }
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            level = x.toInt() + 1
            return true
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            level = x.toInt() + 1
            return true
        }
        return super.onTouchEvent(event)
    }

    fun refreshLevel() {
        if (lastLevel == level) {
            return
        }

        lastLevel = level

        // Segment n is active when level exceeds n - 1, so level 3 activates items 1 to 3 and
        // level 0 activates none.
        item1.isActivated = level > 0
        item2.isActivated = level > 1
        item3.isActivated = level > 2
        item4.isActivated = level > 3
        item5.isActivated = level > 4
        item6.isActivated = level > 5
        item7.isActivated = level > 6
        item8.isActivated = level > 7
        item9.isActivated = level > 8
        item10.isActivated = level > 9

        callback?.invoke(level)
        // Any exception thrown by haptic feedback is ignored, so the level update still completes.
        try {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } catch (e: Exception) {
        }
    }
}
