/*
 * Wraps a guide question click as a no-argument callback that forwards the question and its
 * isTrans flag to handleGuideClick.
 */
package com.dorritro.ai.assistant.activity

import com.dorritro.ai.assistant.bean.http.GuideAndBasic

internal class GuideClickAction(
    private val activity: AiBaseActivity,
    private val question: GuideAndBasic.QuestionBean,
    private val isTrans: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.handleGuideClick(question, isTrans)
    }

}
