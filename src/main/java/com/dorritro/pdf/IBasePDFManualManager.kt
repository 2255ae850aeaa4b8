/*
 * Serves PDF manual data per product and language, keeping a local database copy and an in-memory
 * time of the last online fetch. `loadManualData` returns the database row while it is inside the
 * cache window, and otherwise asks the subclass's `requestManualData`. `getOperateManualFragment`
 * falls back to the stored row when the request fails. `createManualFragment` saves each result
 * and builds the viewer fragment. Each public method first calls `release`, so it works on a newly
 * created `OperateManualDao`. The fetch times live only in this instance and are lost with it.
 */
package com.dorritro.pdf

import android.content.Context
import androidx.fragment.app.Fragment
import com.dorritro.ILogger
import com.dorritro.box.OperateManualDao
import com.dorritro.box.OperateManualResult
import com.dorritro.pdf.PDFFragment.PDFShowListener
import kotlin.math.max

abstract class IBasePDFManualManager(private val context: Context) : ILogger {
    /**
     * 缓存时长, 单位 ms (30s)
     */
    private val defaultCacheMillis = 30 * 1000L
    /**
     * 缓存时长, 单位 ms (默认 defaultCacheMillis, 子类可以指定更大值)
     */
    private val cacheMillis: Long
    /**
     * 上次请求数据的时间，确定在不在 [cacheMillis] 的缓存期
     */
    private val cacheTimes = HashMap<String, HashMap<Int, Long>>()

    init {
        // Runs while the base class is initialising, so an override must not depend on the
        // subclass's own fields. A null result gives 30000, 10000 gives 30000, and 60000 gives
        // 60000.
        cacheMillis = max(defaultCacheMillis, getCacheTimeout() ?: 0L)
    }

    /**
     * 获取缓存时长覆盖值, 可根据业务需求单独指定 (min [defaultCacheMillis])
     */
    abstract fun getCacheTimeout(): Long?

    private var dao: OperateManualDao? = null

    /**
     * 获取数据库操作对象，没有则创建
     */
    private fun getDao(): OperateManualDao? {
        // After `release` sets `dao` to null, the next call opens a new one.
        if (dao == null) {
            dao = OperateManualDao(context)
        }
        return dao
    }

    /**
     * 释放资源
     */
    fun release() {
        logWarning("release")
        getDao()?.close()
        dao = null
    }

    /**
     * 记录数据请求时刻时间
     */
    private fun recordFetchTime(productId: String, languageId: Int) {
        if (!cacheTimes.containsKey(productId)) {
            cacheTimes[productId] = HashMap()
        }
        // A repeated fetch replaces the earlier time for that product and language.
        cacheTimes[productId]?.put(languageId, System.currentTimeMillis())
    }

    fun getOperateManualFragment(
        productId: String, languageId: Int, listener: PDFShowListener, onResult: (fragment: Fragment?) -> Unit
    ) {
        loadManualData(productId, languageId) { code, data ->
            if (data == null) {
                logWarning("网络请求失败，尝试返回旧数据，用以展示旧版本的 PDF")
                // Closes the current DAO so that the fallback lookup runs on a new one.
                release()
                getDao()?.findByProductAndLanguage(productId, languageId)?.also { oldData ->
                    val fragment = createManualFragment(oldData, listener, true)
                    onResult(fragment)
                } ?: run {
                    logWarning("网络请求失败，没有旧数据")
                    listener.onPDFError("", code, "网络请求失败，没有旧数据")
                }
            } else {
                logWarning("网络请求成功")
                // A pair with no recorded time counts as 0, which makes the elapsed time far
                // larger than `cacheMillis`, so `cache` is false and the fetch time gets recorded.
                val fragment = createManualFragment(data, listener, System.currentTimeMillis() - (cacheTimes[productId]?.get(languageId) ?: 0L) <= cacheMillis)
                onResult(fragment)
            }
        }
    }

    /**
     * 请求线上 PDF 手册数据
     */
    abstract fun requestManualData(productId: String, languageId: Int, onResult: (code: Int, data: OperateManualResult?) -> Unit)

    /**
     * 获取 PDF 手册数据：缓存期内且数据库有数据时直接返回数据库数据，否则请求线上数据
     */
    fun loadManualData(productId: String, languageId: Int, onResult: (code: Int, data: OperateManualResult?) -> Unit) {
        release()
        // A missing entry defaults to 0, which forces an online request.
        val requestTime = cacheTimes[productId]?.get(languageId) ?: 0L
        val oldData = getDao()?.findByProductAndLanguage(productId, languageId) //获取旧数据
        // Both conditions are needed: a recent time with no stored row still triggers a request.
        if (System.currentTimeMillis() - requestTime <= cacheMillis && oldData != null) {
            // 2000 is returned for both cached and online success, so callers cannot tell the two
            // apart by code.
            onResult(2000, oldData)
            return
        }

        //请求数据
        requestManualData(productId, languageId) { code, data ->
            if (data == null) {
                // On failure the subclass's own code is passed through unchanged.
                onResult(code, null)
                return@requestManualData
            }
            onResult(2000, data)
        }
    }

    /**
     * 保存数据并创建 PDF 展示界面
     *
     * @param cache 为 true 时表示数据来自数据库旧数据，不记录获取时间
     */
    fun createManualFragment(data: OperateManualResult, listener: PDFShowListener, cache: Boolean? = null): Fragment {
        release()
        // The value returned by `upsert` is passed to `PDFFragment` as its force-download flag.
        val mForceDownload = getDao()?.upsert(data)
        // A `cache` value of null or false both record the time.
        if (cache != true) {
            recordFetchTime(data.productId, data.languageId) //成功拿到线上新数据才需要记录获取时间
        }
        logWarning("mForceDownload=$mForceDownload---cache=$cache")

        // Everything after the first dot is dropped. For example, "guide.v2.pdf" with languageId 3
        // becomes "guide-lan(3).pdf", and a `fileSize` of 500 is passed on as 512000.
        val fileName = "${data.fileName.split(".")[0]}-lan(${data.languageId}).pdf"
        return PDFFragment.newInstance(2, data.url, listener, mForceDownload, fileName, data.fileSize * 1024) //创建PDF展示界面
    }

}
