/*
 * Records analytics events on background coroutines. Each collector builds an AppDC row with the
 * user id, a device SN, the translated event name and the public key JSON, stores it in the Room
 * database, and in most paths also forwards the event to UMEvent. Run-status changes are kept
 * apart as AppDCRun rows, each one closing the row before it. Timed events work in two steps:
 * BEGIN inserts an open status 0 row, and a later FINISH or REMOVE closes it. The singleton
 * registers with EventBus when it is built and routes incoming Bundles to the same collectors.
 * init must run before start and before any bus event, because both read appContext.
 */
package com.dorritro.dc.lib

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.dorritro.dc.lib.db.AppDatabase
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.dc.lib.db.entity.AppDCRun
import com.dorritro.dc.lib.tool.DCLog
import com.dorritro.dc.lib.tool.DCPublic
import com.dorritro.dc.lib.tool.DCRoomTool
import com.dorritro.dc.lib.tool.DCTool
import com.dorritro.dc.lib.tool.UMEvent
import com.dorritro.dc.lib.type.DCEnumRun
import com.dorritro.dc.lib.type.DCEnumServer
import com.dorritro.dc.lib.type.DCEnumTime
import com.dorritro.dc.lib.type.DCType
import com.dorritro.dc.lib.utils.DCSPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the context and debug flag for the instance. The collection entry points live in the
 * companion so Java can call them as statics.
 */
class DCApp {
    /**
     * Set only by init. While it is null, start skips the upload timer and subscribeEvent drops
     * every bus event.
     */
    private var appContext: Context? = null
    private var debug = false

    companion object {
        @JvmStatic
        val instant: DCApp by lazy { DCApp() }
        fun getDeviceVersion(): String {
            return DCConfig.getDeviceVersion()
        }

        /**
         * Computed again on every read. Any Throwable from DCConfig gives an empty string, so a
         * record gets an empty user id instead of failing.
         */
        val userId: String
            get() {
                var userId = ""
                try {
                    userId = DCConfig.getDorritroId()
                } catch (e: Throwable) {
                }
                return userId
            }

        /**
         * These setters are private, so these values change only through the instance's init,
         * setServer and setScreenSize, and they keep these defaults until then.
         */
        var softCode = ""
            private set
        var channel = ""
            private set
        var channelLocation = ""
            private set
        var server = DCEnumServer.CHINA
            private set
        var appName = "app"
            private set
        /**
         * Public and writable by any caller, with no check of the values.
         */
        @JvmStatic
        var appId = ""
        @JvmStatic
        var appVersion = ""
        @JvmStatic
        var appPackage = ""
        @JvmStatic
        var deviceType = ""
        @JvmStatic
        var productModel = ""
        @JvmStatic
        var carSoftCode = ""
        @JvmStatic
        var carModel = ""

        var width = 0
            private set
        var height = 0
            private set
        @JvmStatic
        var density = 0

        @JvmStatic
        var eventCallback: ((priority: Int, tag: String, msg: String, isNeedUpload: Boolean) -> Unit)? = null

        @JvmStatic
        fun setDeviceSn(sn: String?) {
            // A null SN is stored as an empty string.
            DCConfig.selectedSn = sn ?: ""
        }

        /**
         * 保存设备SN
         */
        @JvmStatic
        fun saveSelectedDeviceSn(context: Context, selectedDeviceSn: String?) {
            try {
                if (DCTool.hasDorritroId()) {
                    // The key is scoped per dorritro id, and nothing is saved when there is no id.
                    DCSPUtils.putString("dc_select_device_sn_" + DCConfig.getDorritroId(), selectedDeviceSn ?: "")
                }
            } catch (e: Throwable) {
                // Failures are only logged at warn level, so the caller never sees them.
                DCLog.warn("dc_log", "埋点设置选中设备SN异常: ${e.message}")
            }
        }

        @JvmStatic
        fun runStatus(context: Context, status: DCEnumRun) {
            // Each call starts its own IO coroutine and keeps no Job, so two calls made close
            // together are not guaranteed to run in call order.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A filtered status writes nothing.
                    if (DCTool.filterEvent(context, status.name, fromApp = true)) {
                        return@launch
                    }
                    // Only the newest run row is compared with the new status.
                    val cacheDcRun = AppDatabase.getDatabase(context).appDCRunDao.queryLatest().firstOrNull()
                    // With no earlier row, the first row opens with its start equal to its create
                    // time.
                    if (cacheDcRun == null) {
                        val appDCRunEntity = AppDCRun()
                        appDCRunEntity.describe = status.name
                        appDCRunEntity.status = status.value
                        appDCRunEntity.create_time = System.currentTimeMillis()
                        appDCRunEntity.timestamp_start = appDCRunEntity.create_time
                        AppDatabase.getDatabase(context).appDCRunDao.insert(appDCRunEntity)
                    } else if (cacheDcRun.status != status.value) {
                        val appDCRunEntity = AppDCRun()
                        appDCRunEntity.describe = status.name
                        appDCRunEntity.status = status.value
                        appDCRunEntity.create_time = System.currentTimeMillis()
                        appDCRunEntity.timestamp_start = appDCRunEntity.create_time

                        AppDatabase.getDatabase(context).appDCRunDao.insert(appDCRunEntity)
                        // Closes the previous row at the new row's start. For example, start 1000
                        // and new start 4000 give end 4000 and the describe text "NAME (3000ms)".
                        cacheDcRun.timestamp_end = appDCRunEntity.timestamp_start
                        cacheDcRun.describe = "${cacheDcRun.describe} (${cacheDcRun.timestamp_end - cacheDcRun.timestamp_start}ms)"
                        AppDatabase.getDatabase(context).appDCRunDao.update(cacheDcRun)
                    }
                } catch (e: Throwable) {
                    DCLog.error("dc_log", "埋点收集数据异常: ${e.message}")
                }
            }
        }

        /**
         * 上报埋点事件(默认当前附加最新的设备SN)
         */
        @JvmStatic
        fun reportEvent(context: Context, eventId: String) {
            // Uses the defaults: empty key and data, zero use time, and the currently selected
            // device SN.
            collectEvent(context, eventId)
        }

        @JvmStatic
        fun reportEventWithKey(context: Context, eventId: String, eventKey: String?, eventData: String?) {
            collectEvent(context = context, eventId = eventId, eventKey = eventKey, eventData = eventData)
        }

        @JvmStatic
        fun reportEventWithUseTime(context: Context, eventId: String, eventKey: String?, eventData: String?, eventUseTime: Long) {
            collectEvent(context = context, eventId = eventId, eventKey = eventKey, eventData = eventData, eventUseTime = eventUseTime)
        }

        /**
         * eventUseTime: 默认值0
         */
        @JvmStatic
        @JvmOverloads
        fun collectEvent(context: Context, eventId: String, eventKey: String? = "", eventData: String? = "", eventUseTime: Long = 0, deviceSn: String? = "", isAppEvent: Boolean = true, carSoftCode: String = "") {
            // Returns at once. Filtering, building the row and the insert all happen on an IO
            // coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if (DCTool.filterEvent(context, eventId, eventData ?: "", fromApp = isAppEvent)) {
                        return@launch
                    }
                    val mapData: HashMap<String, Any?> = hashMapOf()
                    // With a null or blank key the stored data is "{}", and eventData is left out
                    // of it, though UMEvent below still receives it.
                    if (!eventKey.isNullOrBlank()) {
                        mapData[eventKey] = eventData ?: ""
                    }
                    val appDCEntity = AppDC()
                    appDCEntity.user_id = userId
                    // A non-blank SN passed in takes priority over the saved selected SN.
                    appDCEntity.device_sn = if (!deviceSn.isNullOrBlank()) deviceSn else DCConfig.getSelectedDeviceSn(context)
                    appDCEntity.event_public_id = eventId
                    appDCEntity.event_public_name = DCType.translate(eventId)
                    // Serializes the single-entry map. For example, key "page" and data "home"
                    // give {"page":"home"}, which is then passed through shrinkLargeData.
                    appDCEntity.event_public_data = DCTool.shrinkLargeData(Gson().toJson(mapData))
                    appDCEntity.event_public_data_base = DCPublic.getPublicKeyJson(context, isAppEvent)
                    appDCEntity.event_public_data_type = "json"
                    appDCEntity.use_time = eventUseTime

                    appDCEntity.canal_soft_code = DCTool.nonBlankOrDefault(carSoftCode)
                    // toLong throws NumberFormatException on a non-numeric app id. The catch below
                    // then logs it and the event is lost.
                    appDCEntity.product_model = DCTool.getAppId().toLong()
                    // Rows whose data is still longer than 291840 characters after shrinking get
                    // status 400. All others get 1.
                    if (appDCEntity.event_public_data.length > 291840) {
                        appDCEntity.status = 400
                    } else {
                        appDCEntity.status = 1
                    }
                    appDCEntity.create_time = System.currentTimeMillis()
                    AppDatabase.getDatabase(context).appDCDao.insert(appDCEntity)

                    // UMEvent receives the raw key and data, not the shrunk JSON.
                    UMEvent.reportEvent(context, eventId, eventKey, eventData, eventUseTime)
                } catch (e: Throwable) {
                    DCLog.error("dc_log", "埋点收集数据异常: ${e.message}")
                }
            }
        }

        @JvmOverloads
        private fun collectMapEvent(context: Context, eventId: String, eventData: String, eventUseTime: Long = 0, deviceSn: String? = "", isAppEvent: Boolean = true, carSoftCode: String = "") {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if (DCTool.filterEvent(context, eventId, eventData, fromApp = isAppEvent)) {
                        return@launch
                    }
                    val appDCEntity = AppDC()
                    appDCEntity.user_id = userId
                    appDCEntity.device_sn = if (!deviceSn.isNullOrBlank()) deviceSn else DCConfig.getSelectedDeviceSn(context)
                    appDCEntity.event_public_id = eventId
                    appDCEntity.event_public_name = DCType.translate(eventId)
                    appDCEntity.event_public_data = DCTool.shrinkLargeData(eventData)
                    appDCEntity.event_public_data_base = DCPublic.getPublicKeyJson(context, isAppEvent)
                    appDCEntity.event_public_data_type = "json"
                    appDCEntity.use_time = eventUseTime

                    appDCEntity.canal_soft_code = DCTool.nonBlankOrDefault(carSoftCode)
                    appDCEntity.product_model = DCTool.getAppId().toLong()
                    if (appDCEntity.event_public_data.length > 291840) {
                        appDCEntity.status = 400
                    } else {
                        appDCEntity.status = 1
                    }
                    appDCEntity.create_time = System.currentTimeMillis()
                    AppDatabase.getDatabase(context).appDCDao.insert(appDCEntity)

                    // Forwards the unshrunk JSON string.
                    UMEvent.reportJsonEvent(context, eventId, eventData)
                } catch (e: Throwable) {
                    DCLog.error("dc_log", "埋点收集数据异常: ${e.message}")
                }
            }
        }

        /**
         * 上报埋点事件需要自定义扩展的(附加最新的设备SN)
         */
        @JvmStatic
        fun reportEventMap(context: Context, eventId: String, eventDataMap: HashMap<*, *>?) {
            reportEventMapWithOptions(context, eventId, eventDataMap)
        }

        @JvmStatic
        fun reportEventMapWithOptions(context: Context, eventId: String, eventDataMap: HashMap<*, *>? = HashMap<Any?, Any?>(), useTime: Long = 0, deviceSn: String? = "", isAppEvent: Boolean = true, carSoftCode: String = "") {
            // Gson turns a null map into the text "null", and that text then becomes the stored
            // event data.
            val eventData = Gson().toJson(eventDataMap)
            collectMapEvent(context, eventId, eventData, useTime, deviceSn, isAppEvent, carSoftCode)
        }

        /**
         * 上报带(起始时间&完成时间)的埋点事件
         */
        @JvmStatic
        fun reportTimeEvent(context: Context, eventId: String, timeStatus: DCEnumTime) {
            collectMapTimeEvent(context, eventId, timeStatus)
        }

        @JvmStatic
        @JvmOverloads
        fun collectMapTimeEvent(context: Context, eventId: String, timeStatus: DCEnumTime, eventData: String? = "", timeUse: Long = 0, isAppEvent: Boolean = true, carSoftCode: String = "") {
            // One coroutine per call. BEGIN inserts an open row, FINISH closes the open row (or,
            // for Event_Pub_LoadingTimeout, inserts a finished one), and REMOVE closes it as
            // discarded.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Unlike the other collectors, the filter also receives the time status name,
                    // so BEGIN and FINISH can be filtered separately.
                    if (DCTool.filterEvent(context, eventId, eventData ?: "", timeStatus.name, isAppEvent)) {
                        return@launch
                    }
                    // The BEGIN row has status 0, a start time and no end, which is exactly what
                    // FINISH and REMOVE look for. timeUse is ignored here.
                    if (timeStatus == DCEnumTime.BEGIN) {
                        val appDCEntity = AppDC()
                        appDCEntity.user_id = userId
                        // Timed events always use the selected device SN. No override parameter
                        // exists on this path.
                        appDCEntity.device_sn = DCConfig.getSelectedDeviceSn(context)
                        appDCEntity.event_public_id = eventId
                        appDCEntity.event_public_name = DCType.translate(eventId)
                        appDCEntity.event_public_data = DCTool.shrinkLargeData(eventData)
                        appDCEntity.event_public_data_base = DCPublic.getPublicKeyJson(context, isAppEvent)
                        appDCEntity.event_public_data_type = "json"
                        appDCEntity.time_start = System.currentTimeMillis()

                        appDCEntity.canal_soft_code = DCTool.nonBlankOrDefault(carSoftCode)
                        appDCEntity.product_model = DCTool.getAppId().toLong()
                        appDCEntity.status = 0
                        appDCEntity.create_time = System.currentTimeMillis()
                        AppDatabase.getDatabase(context).appDCDao.insert(appDCEntity)
                    } else if (timeStatus == DCEnumTime.FINISH) {
                        // This id needs no BEGIN row. It inserts a finished row only when timeUse
                        // is over 1000, and nothing is sent to UMEvent.
                        if (eventId == "Event_Pub_LoadingTimeout") {
                            if (timeUse > 1000) {
                                val appDCEntity = AppDC()
                                appDCEntity.user_id = userId
                                appDCEntity.device_sn = DCConfig.getSelectedDeviceSn(context)
                                appDCEntity.event_public_id = eventId
                                appDCEntity.event_public_name = DCType.translate(eventId)
                                appDCEntity.event_public_data = DCTool.shrinkLargeData(eventData)
                                appDCEntity.event_public_data_base = DCPublic.getPublicKeyJson(context, isAppEvent)
                                appDCEntity.event_public_data_type = "json"
                                appDCEntity.use_time = timeUse
                                appDCEntity.time_end = System.currentTimeMillis()
                                // The start is derived backwards. For example, end 50000 and
                                // timeUse 1500 give start 48500.
                                appDCEntity.time_start = appDCEntity.time_end - appDCEntity.use_time

                                appDCEntity.canal_soft_code = DCTool.nonBlankOrDefault(carSoftCode)
                                appDCEntity.product_model = DCTool.getAppId().toLong()
                                if (appDCEntity.event_public_data.length > 291840) {
                                    appDCEntity.status = 400
                                } else {
                                    appDCEntity.status = 1
                                }
                                appDCEntity.create_time = System.currentTimeMillis()
                                AppDatabase.getDatabase(context).appDCDao.insert(appDCEntity)
                            }
                        } else {
                            // Event_Pub_LoadingTime matches on both id and data, so loads with
                            // different data stay apart. All other ids match on id alone.
                            val list = if (eventId == "Event_Pub_LoadingTime") {
                                AppDatabase.getDatabase(context).appDCDao.queryByEventAndData(eventId, eventData ?: "")
                            } else {
                                AppDatabase.getDatabase(context).appDCDao.queryByEventId(eventId)
                            }
                            // A FINISH with no matching row is dropped without any log.
                            if (list.isEmpty()) {
                                return@launch
                            }
                            // Only the first row returned by the query is looked at.
                            val appDCEntity = list.first()
                            // Only an open row (end 0, start set, status 0) is closed. A second
                            // FINISH on an already closed row leaves it unchanged.
                            if (appDCEntity.time_end == 0L && appDCEntity.time_start != 0L && appDCEntity.status == 0) {
                                appDCEntity.time_end = System.currentTimeMillis()
                                // The use time comes from DCRoomTool rather than from end minus
                                // start, and the timeUse argument is not used in this branch.
                                appDCEntity.use_time = DCRoomTool.getEffectiveUseTime(context, appDCEntity)
                                // This size check runs on the data saved at BEGIN.
                                if (appDCEntity.event_public_data.length > 291840) {
                                    appDCEntity.status = 400
                                } else {
                                    appDCEntity.status = 1
                                }
                                // Non-blank FINISH data replaces the BEGIN data and refreshes the
                                // base JSON. Blank data keeps the BEGIN data.
                                if (eventData?.isNotBlank() == true) {
                                    appDCEntity.event_public_data = DCTool.shrinkLargeData(eventData)
                                    appDCEntity.event_public_data_base = DCPublic.getPublicKeyJson(context, isAppEvent)
                                }
                                AppDatabase.getDatabase(context).appDCDao.update(appDCEntity)
                                if (eventId == "Event_Pub_LoadingTime") {
                                    // Passes the closed row's id, data, create time and status 0
                                    // to deleteTimeStatus, only for this id.
                                    AppDatabase.getDatabase(context).appDCDao.deleteTimeStatus(appDCEntity.event_public_id, appDCEntity.event_public_data, appDCEntity.create_time, 0)
                                }
                                // Reports the final stored data and the computed use time.
                                UMEvent.reportJsonEvent(context, eventId, appDCEntity.event_public_data, appDCEntity.use_time)
                            }
                        }
                    } else if (timeStatus == DCEnumTime.REMOVE) {
                        // REMOVE matches on id only, even for Event_Pub_LoadingTime.
                        val list = AppDatabase.getDatabase(context).appDCDao.queryByEventId(eventId)
                        if (list.isEmpty()) {
                            return@launch
                        }
                        val appDCEntity = list.first()
                        if (appDCEntity.time_end == 0L && appDCEntity.time_start != 0L && appDCEntity.status == 0) {
                            appDCEntity.time_end = System.currentTimeMillis()
                            appDCEntity.use_time = DCRoomTool.getEffectiveUseTime(context, appDCEntity)
                            // Status 4 keeps the closed row in the database, marked apart from
                            // finished rows. Nothing is forwarded to UMEvent.
                            appDCEntity.status = 4
                            AppDatabase.getDatabase(context).appDCDao.update(appDCEntity)
                        }
                    }
                } catch (e: Throwable) {
                    DCLog.error("dc_log", "埋点收集数据异常: ${e.message}")
                }
            }
        }

        /**
         * 上报带(起始时间&完成时间)的埋点事件
         */
        @JvmStatic
        fun reportTimeEventMap(context: Context, eventId: String, timeStatus: DCEnumTime, eventDataMap: HashMap<*, *>) {
            reportTimeEventWithOptions(context, eventId, timeStatus, eventDataMap)
        }

        /**
         * Serializes the map and leaves timeUse at 0. An Event_Pub_LoadingTimeout FINISH sent this
         * way never inserts anything, because 0 is not over 1000.
         */
        fun reportTimeEventWithOptions(context: Context, eventId: String, timeStatus: DCEnumTime, eventDataMap: HashMap<*, *>, isAppEvent: Boolean = true, carSoftCode: String = "") {
            val eventData = Gson().toJson(eventDataMap)
            collectMapTimeEvent(context, eventId, timeStatus, eventData, isAppEvent = isAppEvent, carSoftCode = carSoftCode)
        }
    }

    /**
     * The lazy singleton means this runs once in practice. The isRegistered check also prevents
     * the EventBus exception raised on registering the same subscriber twice.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 初始化埋点基础数据
     */
    fun init(context: Context, appName: String, softCode: String, channel: String, channelLocation: String, debug: Boolean) {
        this.appContext = context
        this.debug = debug
        DCApp.appName = appName
        DCApp.softCode = softCode
        DCApp.channel = channel
        DCApp.channelLocation = channelLocation
    }

    /**
     * 初始化埋点服务器
     */
    fun setServer(httpLocation: DCEnumServer) {
        server = httpLocation
    }

    /**
     * 设置屏幕尺寸
     */
    fun setScreenSize(width: Int, height: Int) {
        DCApp.width = width
        DCApp.height = height
    }

    fun isDebug(): Boolean {
        return debug
    }

    /**
     * 初始化之后再调用开始执行
     */
    fun start() {
        DCLog.info("dc_log", "dc version: 2.00.25")
        // 5 * 60 * 1000 gives a 300000 ms period. No timer is scheduled while the context is null.
        appContext?.let { DCUpload.scheduleUploadTimer(it, 5 * 60 * 1000L) } // 5分钟
        // These clean-up and size calls run even when appContext is still null.
        DCRoomTool.deleteDB(appContext)
        DCRoomTool.deleteDBMax(appContext)
        DCRoomTool.deleteDBBig(appContext)
        DCRoomTool.getEventDbSize(appContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeEvent(data: Bundle) {
        try {
            val appContext = this.appContext ?: run {
                DCLog.error("dc_log", "请执行 DCApp.instant.initContext(this)")
                return
            }
            // A Bundle with a missing or unknown type is ignored without any log.
            when (data.getString("eventbus_type") ?: "") {
                "eventbus_type_dc" -> {
                    val eventId = data.getString("event_id") ?: ""
                    val eventKey = data.getString("event_key") ?: ""
                    val eventData = data.getString("event_data") ?: ""
                    val deviceSn = data.getString("event_sn") ?: ""
                    // Bundle.getLong returns 0 when the key is missing, so the use time defaults
                    // to zero.
                    val useTime = data.getLong("event_use_time")
                    collectEvent(appContext, eventId, eventKey, eventData, useTime, deviceSn)
                }
                "eventbus_type_dc_map" -> {
                    val eventId = data.getString("event_id") ?: ""
                    val eventData = data.getString("event_data") ?: ""
                    val deviceSn = data.getString("event_sn") ?: ""
                    val useTime = data.getLong("event_use_time")
                    collectMapEvent(appContext, eventId, eventData, useTime, deviceSn)
                }
                "eventbus_type_dc_map_time" -> {
                    val eventId = data.getString("event_id") ?: ""
                    val eventData = data.getString("event_data") ?: ""
                    // Bundle.getInt returns 0 when the key is missing, so such a Bundle is treated
                    // as BEGIN. Values other than 0 and 1 are ignored, and REMOVE cannot be sent
                    // over the bus.
                    val timeStatus = data.getInt("event_use_time_status")
                    val useTime = data.getLong("event_use_time")
                    when {
                        // The fifth positional argument is timeUse. The SN key is not read for
                        // timed events.
                        timeStatus == 0 -> collectMapTimeEvent(appContext, eventId, DCEnumTime.BEGIN, eventData, useTime)
                        timeStatus == 1 -> collectMapTimeEvent(appContext, eventId, DCEnumTime.FINISH, eventData, useTime)
                    }
                }
            }
        } catch (e: Exception) {
            // Only Exception is caught here, while the collectors themselves catch Throwable
            // inside their coroutines.
            DCLog.error("dc_log", "dc eventbus订阅异常: ${e.message}")
        }
    }
}
