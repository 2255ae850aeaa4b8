package com.dorritro.ai.assistant.util.xml

/**
 * HTML缓存数据实体
 */
data class HtmlCacheData(
    var originalHtml: String = "", // 翻译前原始HTML
    var translatedHtml: String = "", // 翻译后HTML
    var originalHeight: Float = 0f, // 翻译前高度（px）
    var translatedHeight: Float = 0f, // 翻译后高度（px）
    var xmlKey: String = "" // 保存原始key确保精确匹配
)
