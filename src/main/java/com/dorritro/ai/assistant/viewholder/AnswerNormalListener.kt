package com.dorritro.ai.assistant.viewholder

/**
 * Events of a plain answer row's typewriter animation.
 */
interface AnswerNormalListener {
    fun onTypewriterAnimationStart()

    fun onTypewriterAnimationEnd()

    /** The row grew by [height] px while typing. */
    fun onTypewriterHeightChange(height: Int)
}
