/*
 * Applies a list of special answers to an answer item. In the top-scan flavor with exactly one
 * result, it may turn the item into an XML answer and start loading that result's file. In all
 * other cases it enables asking, marks the item as SUCCESS or EMPTY, refreshes its row, and
 * scrolls if the row is last. In the top-scan flavor it also saves the question and answer to
 * history.
 */
package com.dorritro.ai.assistant.activity

import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.util.FlavorUtil

internal class SpecialDataHandler(private val answerItem: AiItem, private val position: Int, private val activity: AiBaseActivity) : (List<AnswerSpecial>) -> Unit {

    override fun invoke(data: List<AnswerSpecial>) {
        val specialList = data
        answerItem.specialList = specialList
        if (FlavorUtil.isAppTopScan() && data.size == 1) {
            val special = data[0]
            // Only a known position that is also the list's last row switches the item to
            // ANSWER_XML and turns special off; for example, position 4 in a 5-item list.
            if (position != -1 && position == activity.aiItemList.lastIndex) {
                answerItem.itemType = ItemType.ANSWER_XML
                activity.updateSpecialEnable(false)
            }
            // A null or blank fileUrl skips loading, which leaves loadStatus and likeId unchanged.
            special.fileUrl?.takeIf { it.isNotBlank() }?.let {
                answerItem.likeId = special.professionDetailsRecordId
                answerItem.loadStatus = LoadStatus.LOADING
                answerItem.xmlFileUrl = it
                //未加载过XML数据，进行加载
                activity.requestXMLData(it, answerItem, position)
            }
        } else {//提问成功
            activity.updateAskEnable(true)
            //更新LoadStatus
            answerItem.loadStatus = if (specialList.isNotEmpty()) {
                LoadStatus.SUCCESS
            } else {
                LoadStatus.EMPTY
            }
            answerItem.itemType = ItemType.ANSWER_SPECIAL
            if (specialList.isNotEmpty()) {
                answerItem.likeId = specialList.first().professionRecordId
            }
            //更新item
            val changePosition : Int = activity.aiItemList.indexOf(answerItem, position)
            activity.adapter.notifyItemChanged(changePosition)
            //更新滚动ScrollView
            if (changePosition == activity.aiItemList.size - 1) {
                activity.scrollerEnd()
            }
            if(FlavorUtil.isAppTopScan()) {
                // Math.max keeps the index at 0 when the answer is the first row; an answer at row
                // 3 saves row 2 as its question.
                val questionItem = activity.aiItemList[Math.max(changePosition - 1, 0)]
                activity.viewModel.saveHistory(questionItem)
                activity.viewModel.saveHistory(answerItem)
            }
        }
    }

}
