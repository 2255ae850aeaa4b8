/*
 * Applies downloaded XML to an answer item. The item becomes ANSWER_XML with a path and a name,
 * its row is refreshed, and on the first run the item and its question are saved to history.
 */
package com.dorritro.ai.assistant.activity

import android.util.Log
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.constant.ItemType

internal class XmlDataHandler(private val answerItem: AiItem, private val position: Int, private val activity: AiBaseActivity) : (String) -> Unit {

    override fun invoke(data: String) {
        Log.w("bcf", "requestXMLData success: path is $data")
        answerItem.itemType = ItemType.ANSWER_XML
        answerItem.xmlPath = data
        answerItem.xmlName = data.substringAfterLast("/").substringBeforeLast(".xml")
        // Position -1 means the row is unknown, so the item is looked up in the list; any other
        // value is used as given.
        val changePosition = if (position == -1) activity.aiItemList.indexOf(answerItem, position) else position
        if (changePosition == activity.aiItemList.size - 1) {
            // Only the last row animates its XML and scrolls the list to the end.
            answerItem.xmlAnimator = true
            activity.scrollerEnd()
        } else {
            answerItem.xmlAnimator = false
        }
        activity.adapter.notifyItemChanged(changePosition)

        // isSave stops a second run from saving again; the row before the answer is saved only
        // when it is an ASK item.
        if (!answerItem.isSave) {
            val questionItem = activity.aiItemList[Math.max(changePosition - 1, 0)]
            if(questionItem.itemType == ItemType.ASK){
                activity.viewModel.saveHistory(questionItem)
            }
            activity.viewModel.saveHistory(answerItem)
            answerItem.isSave = true
        }
    }

}
