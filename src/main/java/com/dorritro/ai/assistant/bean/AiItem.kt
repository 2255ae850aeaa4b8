/*
 * Holds one chat message entry: the asked text, the answer text, image and XML file data, special
 * answers, and flags the UI sets while it loads, translates, expands or animates the entry. The
 * primary constructor takes a type and a start time and leaves every other field at its default.
 * The internal constructor instead fills the stored fields from an AiImEntity.
 */
package com.dorritro.ai.assistant.bean

import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.bean.http.GuideAndBasic
import com.dorritro.ai.assistant.constant.FileConfig
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.db.entity.AiImEntity
import java.io.File

class AiItem(itemType: ItemType, val startTime: Long) {
    /**
     * Maps the stored int to an ItemType: 0 is ASK, 1 is ANSWER_NORMAL, 2 is ANSWER_XML and 3 is
     * ANSWER_SPECIAL. Any other value, such as 7, falls back to ANSWER_NORMAL. Fields the entity
     * does not supply, such as imageUrl, questionList, xmlIndex and the translation flags, keep
     * their defaults.
     */
    internal constructor(entity: AiImEntity) : this(when (entity.itemType) {
        0 -> ItemType.ASK
        1 -> ItemType.ANSWER_NORMAL
        2 -> ItemType.ANSWER_XML
        3 -> ItemType.ANSWER_SPECIAL
        else -> ItemType.ANSWER_NORMAL
    }, entity.startTime) {
        // Replaces the default of the current time with the stored creation time.
        createTime = entity.createTime
        timeStr = entity.timeStr
        imageWidth = entity.imageWidth
        imageHeight = entity.imageHeight
        // An empty imageName leaves imagePath empty. Any other name becomes an absolute path
        // inside FileConfig.INSTANCE.aiImageDir.
        imagePath = if (entity.imageName.isEmpty()) "" else File(FileConfig.INSTANCE.aiImageDir, entity.imageName).absolutePath
        askText = entity.askText
        recordId = entity.recordId
        answerGoodState = entity.answerGoodState
        answerText = entity.answerText
        xmlFileUrl = entity.xmlFileUrl
        xmlName = entity.xmlName
        xmlPath = entity.xmlPath
        likeId = entity.likeId
        // parseSpecialList is called on the entity before its specialList is copied on the next
        // line.
        entity.parseSpecialList()
        specialList = entity.specialList
    }

    /** 消息条目类型 */
    var itemType: ItemType = itemType
    /** 创建时间，毫秒时间戳 */
    internal var createTime: Long = System.currentTimeMillis()
    /** 显示的时间文本 */
    internal var timeStr: String = ""

    /** 图片本地路径，包括发送的和接收的 */
    internal var imagePath: String = ""
    /** 发送的问题描述 */
    internal var askText: String = ""

    /** 接收的图片地址 */
    internal var imageUrl: String = ""
    /** 接收的纯文字内容 */
    internal var answerText: String = ""
    internal var descriptionId: String = ""
    /**
     * Neither constructor fills these lists; they stay empty until set from outside.
     */
    internal var questionList: List<GuideAndBasic.QuestionBean> = ArrayList()
    internal var basicList: List<GuideAndBasic.BasicBean> = ArrayList()
    internal var specialList: List<AnswerSpecial> = ArrayList()

    /** 网络加载中的状态 */
    internal var loadStatus: LoadStatus = LoadStatus.SUCCESS
    internal var isEnabled: Boolean = true
    internal var transQuestionList: List<GuideAndBasic.QuestionBean> = ArrayList()

    /**
     * Null, rather than an empty string, is the starting value here, unlike answerText.
     */
    internal var transAnswerText: String? = null


    internal var hasExpand = false

    internal var xmlPath: String = ""
    internal var xmlName: String = ""
    internal var xmlFileUrl: String = ""
    /** XML 问答索引，默认空串 */
    internal var xmlIndex: String = ""

    internal var isSave = false

    /** 图片宽度，默认为0 */
    internal var imageWidth = 0
    /** 图片高度，默认为0 */
    internal var imageHeight = 0



    /** 消息 ID，默认为 0 */
    internal var recordId: Long = 0L
    /** 回答的喜欢/不喜欢的状态 */
    internal var answerGoodState: Int = 0
    /** 点赞 ID */
    internal var likeId: Int? = null

    internal var isTransLate = false

    internal var isSpecial = false
    internal var isShowHistory = false

    internal var isTranslationLoading = false
    internal var isTranslationVisible = false
    internal var isTranslationError = false

    internal var typewriterProgress = 0

    internal var xmlAnimator: Boolean = false
    internal var xmlCurrentHeight: Float = 0f
    internal var xmlTranslatedHeight: Float = 0f
}
