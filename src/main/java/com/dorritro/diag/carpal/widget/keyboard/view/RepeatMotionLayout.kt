/*
 * Plays the layout's MotionScene transition back and forth until stopped: startRepeat registers
 * the layout as its own listener and runs to the end state, and each finished run then starts the
 * opposite one until stopRepeat unregisters it and returns to the start state.
 */
package com.dorritro.diag.carpal.widget.keyboard.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

class RepeatMotionLayout : MotionLayout, MotionLayout.TransitionListener {

    /** 当前动画开始的状态 */
    private var startState: Int = 0
    /** 当前动画结束的状态 */
    private var endState: Int = 0
    /** 是否需要循环 */
    @Volatile
    private var repeating = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 停止循环动画, 并回到初始状态
     */
    fun stopRepeat() {
        // The listener is removed before transitionToStart, so that return run cannot complete
        // into another bounce.
        removeTransitionListener(this)
        repeating = false
        transitionToStart()
    }

    /**
     * 启动循环动画
     */
    fun startRepeat() {
        // Resetting first leaves repeating false, so the listener is added exactly once however
        // often this is called.
        stopRepeat()
        if (!repeating) {
            addTransitionListener(this)
            repeating = true
        }
        transitionToEnd()
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // endState is recorded in onTransitionStarted, so a run that landed on its end heads back
        // to start, and anything else heads to end.
        if (currentId == endState) {
            transitionToStart()
        } else {
            transitionToEnd()
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        startState = startId
        endState = endId
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
