/*
 * Base for item view holders: each subclass binds an AiItem at a given position and reports clicks
 * through the onAction callback.
 */
package com.dorritro.ai.assistant.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.bean.http.GuideAndBasic

abstract class AiBaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * [itemPos] ai item 的位置
     */
    internal abstract fun onBindViewHolder(itemPos: Int, aiItem: AiItem, same: Boolean, onAction: (ClickAction) -> Unit)

    /**
     * Optional callbacks that stay null until assigned. The guide listener receives the question
     * together with a Boolean first flag.
     */
    internal var onGuideClickListener: ((guide: GuideAndBasic.QuestionBean, first: Boolean) -> Unit)? = null
    internal var onBasicClickListener: ((basic: GuideAndBasic.BasicBean) -> Unit)? = null

    internal var onAnswerSpecialListener: ((answerSpecial: AnswerSpecial) -> Unit)? = null

    internal var onAnswerNormalListener: AnswerNormalListener? = null

    internal var onAnswerXMLListener: AnswerXMLListener? = null

}
