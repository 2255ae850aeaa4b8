/*
 * Response bean carrying guide questions and basic fault-code car information, with nested beans
 * for the question and basic entries.
 */
package com.dorritro.ai.assistant.bean.http

import com.dorritro.ai.assistant.constant.XmlType

class GuideAndBasic : AiBaseHttpBean() {

    var carBrand: String? = null

    var problemDescriptionsRecordId: Int? = null

    var baseRecordId: Int? = null

    var isProfessionalInformation: String? = null

    var problemDescriptions: MutableList<QuestionBean>? = null
    var faultCodeCarInfos: MutableList<BasicBean>? = null

    /**
     * Creates and stores an empty list on the first call, so later calls and additions act on the
     * same faultCodeCarInfos.
     */
    internal fun getBasicList(): MutableList<BasicBean> {
        if (faultCodeCarInfos == null) {
            faultCodeCarInfos = mutableListOf()
        }
        return faultCodeCarInfos ?: mutableListOf()
    }

    internal fun hasSpecialData(): Boolean {
        // Only the exact string "1" signals special data; null or any other value gives false.
        return isProfessionalInformation == "1"
    }

    open class QuestionBean {
        var id: String? = null
        var title: String? = null
        var transTitle: String? = null
    }

    class BasicBean {
        var fileUrl: String? = null
        var componentLocation: String? = null
    }

    /**
     * Adds like, XML file, VIP and click-action fields to a question, so it can be used wherever a
     * QuestionBean is expected.
     */
    class ExtendedQuestionBean : QuestionBean() {
        var likeId: Int? = null
        var xmlFileUrl: String? = null
        var isVIP: Boolean = false
        var clickAction: XmlType? = null
    }

}
