/*
 * Keeps a process-wide, in-memory map from key to HtmlCacheData, holding the HTML before and after
 * translation and the height measured for each. Each save ignores a blank key, and blank HTML or a
 * non-positive height. It creates the entry on first use, otherwise updating only its own field,
 * so the parts may be saved in any order. Getters return null or 0f for blank or unknown keys, and
 * entries last until removeHtml or clearAllHtml.
 */
package com.dorritro.ai.assistant.util.xml

import android.util.Log

/**
 * 全局HTML缓存管理器
 * 支持同一key下「翻译前+翻译后」HTML区分
 */
object HtmlCacheManager {

    // 缓存容器：存储所有HTML的翻译前/后数据
    private val htmlCache = mutableMapOf<String, HtmlCacheData>()

    /**
     * 保存翻译前HTML（原始HTML）
     */
    fun saveOriginalHtml(xmlKey: String, originalHtml: String) {
        // Blank HTML is skipped rather than stored, so saving "  " leaves earlier HTML in place
        // and cannot clear it.
        if (xmlKey.isBlank() || originalHtml.isBlank()) return
        if (htmlCache.containsKey(xmlKey)){
            val cacheData = htmlCache[xmlKey]

            // Every entry is created with xmlKey equal to its map key, and the map is private, so
            // this check passes for each existing entry.
            if (cacheData?.xmlKey == xmlKey){
                cacheData.originalHtml = originalHtml
            }
        }else{
            val htmlCacheData = HtmlCacheData()
            htmlCacheData.originalHtml = originalHtml
            htmlCacheData.xmlKey = xmlKey
            htmlCache[xmlKey] = htmlCacheData
        }
        Log.d("HtmlCache", "保存翻译前HTML：key=$xmlKey，内容=$originalHtml 长度=${originalHtml.length}")
    }

    /**
     * 获取翻译前HTML（原始HTML）
     */
    fun getOriginalHtml(xmlKey: String): String? {
        Log.d("HtmlCache", "获取翻译前HTML：key=$xmlKey，内容=${htmlCache[xmlKey]?.originalHtml}")
        return if(xmlKey.isBlank()) null else htmlCache[xmlKey]?.originalHtml
    }

    /**
     * 保存翻译后HTML（译文HTML）
     * 仅当已有缓存的xmlKey与key一致时才更新
     */
    fun saveTranslatedHtml(xmlKey: String, translatedHtml: String) {
        if (xmlKey.isBlank() || translatedHtml.isBlank()) return
        if (htmlCache.containsKey(xmlKey)){
            val cacheData = htmlCache[xmlKey]
            if (cacheData?.xmlKey == xmlKey){
                cacheData.translatedHtml = translatedHtml
            }
        }else{
            val htmlCacheData = HtmlCacheData()
            htmlCacheData.translatedHtml = translatedHtml
            htmlCacheData.xmlKey = xmlKey
            htmlCache[xmlKey] = htmlCacheData
        }
        Log.d("HtmlCache", "保存翻译后HTML：key=$xmlKey，内容=$translatedHtml，长度=${translatedHtml.length}")
    }

    /**
     * 获取翻译后HTML（译文HTML）
     */
    fun getTranslatedHtml(xmlKey: String): String? {
        Log.d("HtmlCache", "获取翻译后HTML：key=$xmlKey，内容=${htmlCache[xmlKey]?.translatedHtml}")
        return if(xmlKey.isBlank()) null else htmlCache[xmlKey]?.translatedHtml
    }

    /**
     * 判断是否有翻译前/后缓存的整个数据
     */
    fun hasCache(xmlKey: String): Boolean {
        // This is true once any field is saved, even only a height; use hasTranslatedCache to know
        // whether translated HTML exists.
        return if(xmlKey.isBlank()) false else htmlCache.containsKey(xmlKey)
    }

    /**
     * 判断是否有翻译后缓存
     */
    fun hasTranslatedCache(xmlKey: String): Boolean {
        // An entry created by saveOriginalHtml or by a height save holds an empty translatedHtml,
        // so this returns false for it.
        return if(xmlKey.isBlank()) false else htmlCache[xmlKey]?.translatedHtml?.isNotBlank() == true
    }


    /**
     * 保存翻译前高度
     */
    fun saveOriginalHeight(xmlKey: String, height: Float) {
        if (xmlKey.isBlank() || height <= 0f) return
        // Like the HTML savers, this creates the entry with its xmlKey set.
        val cacheData = htmlCache.getOrPut(xmlKey) { HtmlCacheData().also { it.xmlKey = xmlKey } }
        cacheData.originalHeight = height
        Log.d("HtmlCache", "保存翻译前高度：key=$xmlKey，高度=$height px")
    }

    /**
     * 获取翻译前高度
     */
    fun getOriginalHeight(xmlKey: String): Float {
        // 0f means either an unknown key or a height never saved, since the saves reject values of
        // 0 or below.
        return if(xmlKey.isBlank()) 0f else htmlCache[xmlKey]?.originalHeight ?: 0f
    }

    /**
     * 保存翻译后高度
     */
    fun saveTranslatedHeight(xmlKey: String, height: Float) {
        if (xmlKey.isBlank() || height <= 0f) return
        val cacheData = htmlCache.getOrPut(xmlKey) { HtmlCacheData().also { it.xmlKey = xmlKey } }
        cacheData.translatedHeight = height
        Log.d("HtmlCache", "保存翻译后高度：key=$xmlKey，高度=$height px")
    }

    /**
     * 获取翻译后高度
     */
    fun getTranslatedHeight(xmlKey: String): Float {
        return if(xmlKey.isBlank()) 0f else htmlCache[xmlKey]?.translatedHeight ?: 0f
    }

    /**
     * 删除key所有的缓存
     */
    fun removeHtml(xmlKey: String){
        if (xmlKey.isBlank()) return
        // Drops both HTML versions and both heights together.
        htmlCache.remove(xmlKey)
        Log.d("HtmlCache", "删除所有缓存：key=$xmlKey")
    }

    /**
     * 清理全部缓存
     */
    fun clearAllHtml(){
        htmlCache.clear()
        Log.d("HtmlCache", "清理全部缓存")
    }

}
