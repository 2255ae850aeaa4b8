/*
 * Reacts to a failed XML download by logging the answer item and passing the error code to
 * answerError with position -1.
 */
package com.dorritro.ai.assistant.activity

import android.util.Log
import com.dorritro.ai.assistant.bean.AiItem

internal class DownLoadXmlErrorHandler(private val answerItem: AiItem, private val activity: AiBaseActivity) : (Int) -> Unit {

    override fun invoke(code: Int) {
        Log.w("bcf", "holder getXMLAnswer error: path is $answerItem")
        activity.answerError(code, answerItem, -1)
    }
}
