package com.dorritro.ai.assistant.viewholder

import com.dorritro.ai.assistant.bean.AiItem

/**
 * Events of an XML answer row (the answer page shown in a web view).
 */
interface AnswerXMLListener {
    /** A link to another XML file was clicked. */
    fun onXmlLinkClick(xmlUrl: String)

    fun onXMLAnimationStart()

    fun onXMLAnimationEnd(isScrollBottom: Boolean)

    fun onWebViewHeightChange(height: Int)

    /** Jump to an anchor [dis] px inside the row at [position]. */
    fun jumpAnchorUpdate(dis: Int, position: Int)

    /** Result of translating the page: 0 success, anything else failure. */
    fun onXMLTranslate(type: Int)

    /** The row's XML file must be downloaded again. */
    fun onDownLoadXML(answerItem: AiItem)

    fun onImagePreview(urlList: List<String>, currentIndex: String)
}
