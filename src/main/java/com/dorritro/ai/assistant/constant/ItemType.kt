package com.dorritro.ai.assistant.constant

/**
 * The kinds of rows in the assistant's chat list; the ordinal is the adapter's view type.
 */
enum class ItemType {
    /** 引导问题 */
    GUIDE,
    /** 基本数据 */
    DATA_BASIC,
    /** 专业数据 */
    DATA_SPECIAL,
    /** 用户提问 */
    ASK,
    /** AI 回答 */
    ANSWER,
    /** 普通回答 */
    ANSWER_NORMAL,
    /** 专业回答 */
    ANSWER_SPECIAL,
    /** XML 回答 */
    ANSWER_XML,
    /** 充值提示 */
    RECHARGE
}
