/*
 * Handles the (code, string) result of asking a question: the string is stored as the item's
 * imageUrl, and an empty string reports the code to answerError; otherwise the normal answer is
 * requested.
 */
package com.dorritro.ai.assistant.activity

import com.dorritro.ai.assistant.bean.AiItem

/**
 * 描述：提问结果回调
 */
internal class AskResultHandler(private val answerNormalItem :AiItem, private val activity : AiBaseActivity) : (Pair<Int, String>) -> Unit {
    override fun invoke(askResult: Pair<Int, String>) {
        //更新item
        answerNormalItem.imageUrl = askResult.second
        //imageUrl是空，提问失败
        if (askResult.second.isEmpty()) {
            activity.answerError(askResult.first, answerNormalItem)
        }else{//提问成功
            activity.requestAnswerNormal(answerNormalItem)
        }
    }

}
