package com.dorritro.dc.lib.tool

import android.content.Context

import com.google.gson.JsonParser
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

/**
 * 友盟
 */
object UMEvent {
    /**
     * 事件上报工具
     */
    fun reportEvent(context: Context?, eventID: String, key: String?, value: String?, time: Long) {
        // Only when key, value and time are all empty is a bare event sent; a nonzero time always
        // adds a "time" entry.
        if (key == null && value == null && time == 0L) {
            reportSimpleEvent(context, eventID)
        } else {
            if (time == 0L) {
                reportEventWithParam(context, eventID, key ?: "", value ?: "")
            } else {
                reportEventWithTime(context, eventID, key ?: "", value ?: "", time)
            }
        }
    }

    /**
     * 事件上报工具
     */
    fun reportJsonEvent(context: Context?, eventId: String, mapJson: String, time: Long = -1) {
        try {
            val eventParams = hashMapOf<String, Any>()
            try {
                if (mapJson.isNotBlank()) {
                    val jsonObj = JsonParser.parseString(mapJson).asJsonObject
                    for (key in jsonObj.keySet()) {
                        // A nested object value throws here, which ends parsing; keys read so far
                        // are still reported.
                        val value = jsonObj.get(key).asString
                        eventParams[key] = value
                    }
                }
            } catch (e: java.lang.Exception) {
                DCLog.warn("UM友盟埋点-----", "json解析异常: ${e.message}")
            }

            // -1 means no time; 0 is still added as "time".
            if (time != -1L)
                eventParams["time"] = time


            if (eventParams.size == 0) {
                MobclickAgent.onEvent(context, eventId)
            } else {
                MobclickAgent.onEventObject(context, eventId, eventParams)
            }
        } catch (e: java.lang.Exception) {
            DCLog.warn("UM友盟埋点-----", "collectJsonEvent异常: ${e.message}")
        }
    }

    /**
     * 统计页面事件及其参数
     *
     * @param context
     * @param eventID 当前页的事件ID
     * @param key     当前页的事件参数
     * @param value   当前页的事件参数对应的值
     */
    fun reportEventWithParam(context: Context?, eventID: String?,key: String?, value: String?) {
        // Each call builds its own map, so entries from an earlier call are not sent again.
        val eventParams = HashMap<String, Any>()
        if (!key.isNullOrBlank()) {
            eventParams[key] = value ?: ""
        }
        // A null or blank key sends the event without parameters.
        if (eventParams.size > 0) {
            MobclickAgent.onEventObject(context, eventID, eventParams)
        } else {
            MobclickAgent.onEvent(context, eventID)
        }
    }

    /**
     * 统计页面事件及其参数
     *
     * @param context
     * @param eventID 当前页的事件ID
     * @param key     当前页的事件参数
     * @param value   当前页的事件参数对应的值
     * @param time    当前页的耗时
     */
    fun reportEventWithTime(context: Context?, eventID: String?,key: String?, value: String?, time: Long) {
        // Each call builds its own map, so entries from an earlier call are not sent again.
        val eventParams = HashMap<String, Any>()
        if (!key.isNullOrBlank()) {
            eventParams[key] = value ?: ""
        }
        eventParams["time"] = time
        MobclickAgent.onEventObject(context, eventID, eventParams)
    }

    /**
     * 统计单个事件(无参数)
     */
    fun reportSimpleEvent(context: Context?, eventId: String?) {
        DCLog.debug("UM友盟埋点-----", "友盟事件onEvent ID = $eventId")
        MobclickAgent.onEvent(context, eventId)
    }
}
