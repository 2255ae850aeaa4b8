/*
 * Helpers for the event-collection code: picking the API environment from the SDK base URL,
 * filling blank values with a default, shrinking oversized JSON payloads, clearing the json and
 * zip cache folders and deciding whether an incoming event is dropped. filterEvent drops
 * everything until isPrivacyAgreed reports true, then drops events whose data mentions net/online
 * or net/checkNet, and request failures on the trackData save paths. getAppId depends on
 * getApiEnvironment, so both read UrlConstant.BASE_URL at the moment they are called.
 */
package com.dorritro.dc.lib.tool

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.DCConfig
import com.dorritro.dc.lib.type.DCAPIEnvironment
import com.dorritro.dc.lib.type.DCEvent
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.utils.SPUtils

import java.io.File

object DCTool {

    /**
     * 根据 BASE_URL 判断接口环境
     */

    fun getApiEnvironment(): DCAPIEnvironment {
        // Only exact string matches pick TEST or DEV; any other value, even one differing by a
        // trailing slash, falls back to RELEASE.
        return when (UrlConstant.BASE_URL) {
            "http://api.test-env.example:8022/" -> DCAPIEnvironment.TEST
            "http://devapi.dev-env.example:8012/" -> DCAPIEnvironment.DEV
            "http://dev-app.dev-env.example:8015/" -> DCAPIEnvironment.DEV
            else -> DCAPIEnvironment.RELEASE
        }
    }

    /**
     * 非空或者默认值
     */
    fun nonBlankOrDefault(value: String?): String {
        // Blank text such as "  " is replaced by DCApp.softCode just like null or "".
        return if (value.isNullOrBlank()) {
            DCApp.softCode
        } else {
            value
        }
    }

    /**
     * 数据超过500K时, 只保留删除的键 Key_Pub_DelKey 和删除数据大小 Key_Pub_DelSize
     */
    fun shrinkLargeData(dataJson: String?): String {
        if (dataJson == null) {
            return ""
        }

        // tempJson keeps the input until the summary is built, so a failure in the outer try
        // returns the original string.
        var tempJson: String = dataJson
        try {
            // The limit is on character count, 1024 × 500 = 512000; a string of exactly that
            // length is returned unchanged.
            if (tempJson.length > 1024 * 500) {
                val tempMap = hashMapOf<String, String>()
                // Example: a 600000-character payload gives 600000 / 1024 = 585, stored as
                // "585KB".
                tempMap["Key_Pub_DelSize"] = "${tempJson.length / 1024}KB"
                val array = mutableListOf<String>()
                try {
                    var index = 0
                    // Text that is not a JSON object is logged by the inner catch and leaves the
                    // key list empty, so Key_Pub_DelKey becomes "[]" while the summary still
                    // replaces the payload.
                    val jsonObj = JsonParser.parseString(tempJson).asJsonObject
                    for (key in jsonObj.keySet()) {
                        // The counter stops the loop on the seventh key, so at most the first six
                        // keys in keySet order are kept.
                        index++
                        if (index > 6)
                            break
                        array.add(key)
                    }
                } catch (e: java.lang.Exception) {
                    DCLog.warn("dc_log", "读取json异常: ${e.message}")
                }

                tempMap["Key_Pub_DelKey"] = array.toString()

                tempJson = Gson().toJson(tempMap) ?: ""
                DCLog.warn("dc_log", "检测数据过大, 整理后的数据: $tempJson")
            }
        } catch (e: java.lang.Exception) {
            DCLog.warn("dc_log", "检测数据过大异常: ${e.message}")
        }

        return tempJson
    }

    /**
     * 删除转成json的事件文件, 和准备压缩的的zip包文件
     */
    fun deleteCacheFiles(context: Context?) {
        if (context == null) {
            return
        }
        try {
            val dcDir = DCConfig.getDcDir(context)
            // Only direct entries of each folder are deleted and the result of each delete is
            // ignored.
            arrayOf("$dcDir/json", "$dcDir/zip").forEach { pathName ->
                val f = File(pathName)
                val arr = f.listFiles()
                if (arr != null) {
                    for (file in arr) {
                        file.delete()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            DCLog.warn("dc_log", "dc缓存文件删除异常: ${e.message}")
        }
    }

    /**
     * 埋点过滤, fromApp 表示来自App的数据, 返回 true 表示过滤掉
     */
    fun filterEvent(context: Context, eventId: String = "", eventData: String = "", eventInfo: String? = "", fromApp: Boolean): Boolean {
        // eventInfo only changes what is logged; it never affects the return value.
        if (eventInfo.isNullOrBlank()) {
            DCLog.debug("dc_log", "埋点接收到事件[${getSourceName(fromApp)}] id: $eventId, key: $eventData")
        } else {
            DCLog.debug("dc_log", "埋点接收到事件[${getSourceName(fromApp)}] id: $eventId, key: $eventData, info: $eventInfo")
        }

        // Without agreement every event is filtered, before any content check.
        if (!isPrivacyAgreed(context)) {
            return true
        }

        if (eventData.contains("net/online") || eventData.contains("net/checkNet")) {
            DCLog.warn("dc_log", "过滤埋点数据, $eventId, $eventData")
            return true
        }
        if (eventId == DCEvent.PublicID.REQUEST_FAIL && (eventData.contains("/api/v1/trackdata/trackData/save") || eventData.contains("/api/v1/trackdata/trackData/saveFile"))) {
            DCLog.warn("dc_log", "过滤请求失败, $eventId, $eventData")
            return true
        }
        // REQUEST_ERROR and REQUEST_EXCEPTION on the trackData save paths are filtered like
        // REQUEST_FAIL, but without a log line.
        if ((eventId == DCEvent.PublicID.REQUEST_ERROR || eventId == DCEvent.PublicID.REQUEST_EXCEPTION ) &&
            (eventData.contains("/api/v1/trackdata/trackData/save") || eventData.contains("/api/v1/trackdata/trackData/saveFile"))) {
            return true
        }
        return false
    }

    /**
     * 用户是否已经同意隐私协议
     */
    fun isPrivacyAgreed(context: Context?): Boolean {
        // false is the default when nothing is stored; the result is cast straight to Boolean.
        return SPUtils.getInstance(context).get(Config.KEY_PRIVACY_AGREEMENT, false) as Boolean
    }

    fun getSourceName(fromApp: Boolean): String {
        if (fromApp) {
            return "App"
        }
        return "诊断"
    }

    /**
     * 是否存在账号ID
     */
    fun hasDorritroId(): Boolean {
        try {
            // A null user info, a blank dorritroId or any thrown exception all give false.
            return LMS.getInstance().localUserInfo?.dorritroId.isNullOrBlank().not()
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    /**
     * 获取接口调用的AppId
     * 如果 DCApp.density 不为0就使用它, 否则根据接口环境取默认值
     */
    fun getAppId(): Int {
        // Example: with DCApp.density 0, RELEASE returns DCApp.width and TEST or DEV return
        // DCApp.height; any non-zero density is returned whatever the environment.
        val defaultAppId = if (getApiEnvironment() == DCAPIEnvironment.RELEASE)
            DCApp.width
        else
            DCApp.height
        return if (DCApp.density != 0) DCApp.density else defaultAppId
    }

}
