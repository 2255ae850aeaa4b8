/*
 * Builds an "ocr" folder path under the app's external cache directory, creating the folder on
 * first use.
 */
package com.dorritro.ocr.config

import com.blankj.utilcode.util.Utils

import java.io.File

object OCRConfig {

    /**
     * 扫描保存的图片地址
     */
    fun getOCRCacheDir(): String {
        val ocrCache = Utils.getApp().externalCacheDir!!.absolutePath + File.separator + "ocr"
        val ocrCacheFile = File(ocrCache)
        if (!ocrCacheFile.exists()) ocrCacheFile.mkdirs()
        return ocrCache
    }
}
