/*
 * Handles an ask result for the item at a known position: the string becomes the imageUrl, and an
 * empty string reports the code to answerError; otherwise it requests the normal answer, passing
 * the position in both cases.
 */
package com.dorritro.ai.assistant.activity

import com.dorritro.ai.assistant.bean.AiItem

/**
 * 描述：提问结果回调
 */
internal class ItemAnswerHandler(
    private val item: AiItem,
    private val activity: AiBaseActivity,
    private val position: Int
) : (Pair<Int, String>) -> Unit {
    override fun invoke(askResult: Pair<Int, String>) {
        //更新item
        item.imageUrl = askResult.second
        //imageUrl是空，提问失败
        if (askResult.second.isEmpty()) {
            activity.answerError(askResult.first, item, position)
        } else {//提问成功
            activity.requestAnswerNormal(item, position)
        }
    }

}
