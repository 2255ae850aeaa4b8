/*
 * Handles a successful XML download by storing the local path on the answer item, deriving its
 * name from the path, and refreshing that item's row in the adapter.
 */
package com.dorritro.ai.assistant.activity

import android.util.Log
import com.dorritro.ai.assistant.bean.AiItem

internal class DownLoadXmlSuccessHandler(
    private val answerItem: AiItem,
    private val activity: AiBaseActivity
) : (String) -> Unit {
    override fun invoke(downLoadXMLPath: String) {
        Log.w("bcf", "holder getXMLAnswer success: path is $downLoadXMLPath$answerItem")
        answerItem.xmlPath = downLoadXMLPath
        // For "/data/files/report.xml" this gives "report"; a file name without ".xml" keeps its
        // whole last path segment.
        answerItem.xmlName = downLoadXMLPath.substringAfterLast("/").substringBeforeLast(".xml")
        val index: Int = activity.aiItemList.indexOf(answerItem)
        activity.adapter.notifyItemChanged(index)
    }

}
