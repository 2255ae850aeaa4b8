/*
 * Wraps Umeng analytics calls and posts custom tracking events on the default EventBus. Most of
 * the Umeng wrappers return silently unless UMConfigure.isInit is true, but onEvent calls straight
 * through. Every setDCEvent-style method builds a Bundle with eventbus_type set to
 * "eventbus_type_dc_map" and an event_id. Where there is data, it also adds event_data, a fastjson
 * string made from a small map. Any subscriber registered for Bundle on the default bus receives
 * the posted Bundle.
 */
package com.dorritro.lms.sdk.utils

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

object UMEventUtils {
    /**
     * 使用umeng统计通用事件
     */
    fun onEvent(context: Context, eventID: String) {
        // Unlike the other wrappers, this has no isInit check, so the event reaches MobclickAgent
        // whether or not UMConfigure has been initialised.
        MobclickAgent.onEvent(context, eventID)
    }

    /**
     * 使用umeng只有初始化成功后才去统计对象事件
     */
    fun onEventObject(context: Context, eventID: String, map: Map<String, String>) {
        if (!UMConfigure.isInit) {
            return
        }
        MobclickAgent.onEventObject(context, eventID, map)
    }

    /**
     * 使用umeng只有初始化成功后才去统计账号
     */
    fun onProfileSignIn(id: String) {
        if (!UMConfigure.isInit) {
            return
        }
        // Delegates to the two-argument overload with an empty provider, and that overload repeats
        // the isInit check.
        onProfileSignIn("", id)
    }

    /**
     * 使用umeng只有初始化成功后才去统计账号
     */
    fun onProfileSignIn(provider: String, id: String) {
        if (!UMConfigure.isInit) {
            return
        }
        MobclickAgent.onProfileSignIn(provider, id)
    }

    /**
     * 使用umeng只有初始化成功后才去统计账号
     */
    fun onProfileSignOff() {
        if (!UMConfigure.isInit) {
            return
        }
        MobclickAgent.onProfileSignOff()
    }

    /**
     * 使用umeng只有初始化成功后才去统计页面路径
     */
    fun setPageCollectionMode(mode: MobclickAgent.PageMode) {
        if (!UMConfigure.isInit) {
            return
        }
        MobclickAgent.setPageCollectionMode(mode)
    }

    /**
     * 使用umeng只有初始化成功后才去提交用户的隐私策略授权结果
     */
    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
        if (!UMConfigure.isInit) {
            return
        }
        UMConfigure.submitPolicyGrantResult(context, granted)
    }

    fun setDCEvent(eventId: String?, key: String?, value: String?) {
        val bundle = Bundle()
        bundle.putString("eventbus_type", "eventbus_type_dc_map")
        bundle.putString("event_id", eventId)
        // event_data is added only when StringUtils.isEmpty(key) is false, so an empty key yields
        // the same Bundle as the single-argument overload. A non-empty key with a null value still
        // goes into the map.
        if (!StringUtils.isEmpty(key)) {
            val map = HashMap<String?, String?>()
            map[key] = value
            bundle.putString("event_data", JSON.toJSONString(map))
        }
        EventBus.getDefault().post(bundle)
    }

    fun setDCEvent(eventId: String?) {
        val bundle = Bundle()
        bundle.putString("eventbus_type", "eventbus_type_dc_map")
        bundle.putString("event_id", eventId)
        EventBus.getDefault().post(bundle)
    }

    /**
     * 注册或登录事件
     */
    fun setDCEvent(type: Int, eventId: String?, value: String?) {
        val bundle = Bundle()
        bundle.putString("eventbus_type", "eventbus_type_dc_map")
        bundle.putString("event_id", eventId)
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        // Only types 1 to 4 add an entry. Any other type leaves the map empty, and event_data is
        // still put.
        when (type) {
            1 -> map["Phone Number"] = value
            2 -> map["RegisterType"] = value
            3 -> map["LoginType"] = value
            4 -> map["DorritroID"] = value
        }
        bundle.putString("event_data", JSON.toJSONString(map))
        EventBus.getDefault().post(bundle)
    }

    fun setDCEvent(type: Int) {
        val bundle = Bundle()
        bundle.putString("eventbus_type", "eventbus_type_dc_map")
        bundle.putString("event_id", "Event_ClickRegisterNext")
        val map = HashMap<String, String>()
        // Type 0 gives "Email", and every other value, such as 1 or -1, gives "telephone". The
        // event id is fixed.
        map["RegisterType"] = if (type == 0) "Email" else "telephone"
        bundle.putString("event_data", JSON.toJSONString(map))
        EventBus.getDefault().post(bundle)
    }

    /**
     * 页面进入或退出事件
     */
    fun setEntryOrExitPageDCEvent(pageName: String?, type: Int) {
        val bundle = Bundle()
        bundle.putString("eventbus_type", "eventbus_type_dc_map")
        // As with registration type, 0 selects the entry event and any other value selects the
        // exit event.
        val eventId = if (type == 0) "Event_Pub_EntryPage" else "Event_Pub_ExitPage"
        bundle.putString("event_id", eventId)
        val map = HashMap<String, String?>()
        map["Page Name"] = pageName
        bundle.putString("event_data", JSON.toJSONString(map))
        EventBus.getDefault().post(bundle)
    }

    /**
     * 加载失败事件
     */
    fun setHttpDCEvent(
        portName: String?,
        rawTransferParameters: String,
        errorReturnParameters: String?
    ) {
        val bundle = Bundle()
        bundle.putString("eventbus_type", "eventbus_type_dc_map")
        val eventId = "Event_Pub_LoadingFail"
        bundle.putString("event_id", eventId)
        val map = HashMap<String?, String?>()
        map["Port Name"] = portName
        var transferParameters = rawTransferParameters
        // 上报参数最多保留前 5000 个字符
        when {
            // A 7000-character string is cut to characters 0 to 4999. A string of 5000 or fewer
            // characters is kept whole.
            transferParameters.length > 5000 -> {
                transferParameters = transferParameters.substring(0, 5000)
            }
        }
        map["TransferParameters"] = "$transferParameters"
        map["Return Parameters"] = errorReturnParameters
        bundle.putString("event_data", JSON.toJSONString(map))
        EventBus.getDefault().post(bundle)
    }

    fun setHttpDCEvent(portName: String?) {}

    fun setHttpTimeDCEvent(name: String?, time: Int) {}
}
