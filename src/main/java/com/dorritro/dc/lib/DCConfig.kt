package com.dorritro.dc.lib

import android.content.Context
import com.dorritro.dc.lib.tool.DCLog
import com.dorritro.dc.lib.tool.DCTool
import com.dorritro.dc.lib.utils.DCSPUtils
import com.dorritro.lms.sdk.LMS
import java.io.File

object DCConfig {

    val cache = hashMapOf<String, Any>()

    var selectedSn = ""

    //DC文件目录，不存在时创建
    fun getDcDir(context: Context): String {
        // Falls back to the internal cache when external storage is unavailable or the
        // directory cannot be created there.
        val dir = (context.externalCacheDir ?: context.cacheDir).absolutePath + "/dc"
        val file = File(dir)
        if (!file.exists() && !file.mkdirs()) {
            val fallback = File(context.cacheDir, "dc")
            fallback.mkdirs()
            return fallback.absolutePath
        }
        return dir
    }

    /**
     * Android version of the phone the app runs on.
     */
    fun getDeviceVersion(): String {
        return android.os.Build.VERSION.RELEASE ?: ""
    }

    //当前选中的设备SN
    fun getSelectedDeviceSn(context: Context?): String {
        if (context == null) return ""
        try {
            //取出topdonId
            if (DCTool.hasDorritroId()) {
                val dorritroId = getDorritroId()
                // The key carries the dorritroId, so each account keeps its own selected SN.
                return DCSPUtils.getString("dc_select_device_sn_" + dorritroId, "")
            } else {
                return ""
            }
        } catch (e: Exception) {
            // Any failure reading the account or preferences yields an empty SN.
            return ""
        }
    }

    //获取topdonId，取不到时返回空字符串
    fun getDorritroId(): String {
        return try {
            val dorritroId = LMS.getInstance().localUserInfo.dorritroId
            dorritroId ?: ""
        } catch (e: Exception) {
            DCLog.warn("dc_log", "埋点读取topdonId异常: ${e.message}")
            ""
        }
    }
}
