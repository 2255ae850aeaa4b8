/*
 * Drives a vehicle acceleration test from diagnostic live data. connectDiag registers an
 * IDiagSetUI2View callback with ConnectDiagService. Its showLiveData parses each sample in
 * processLiveData, converts the speed unit and hands it to handlePerformance. That method maps
 * device status codes to stateLiveData and posts engine parameters. While running, it detects
 * launch from standstill, starts the millisecond stopwatch, accumulates distance and records
 * segment and distance-marker times until the speed leaves the configured window. Results reach
 * the UI through taskLiveData, tipLiveData and timeListLiveData, and the best time is kept per
 * unit in SPUtils. loadUnitSettings must run before a test so that minSpeed, maxSpeed, thresholds
 * and segments match the unit, and replies to the device carry the id, clazz and action of the
 * last received bean.
 */
package com.dorritro.diag.carpal.module.performance.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.utils.tools.fps.FpsCounter
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.IDiagSetUI2View
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.module.IDiagnoseAidlInterface
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean
import com.dorritro.lms.sdk.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class PerformanceViewModel : ViewModel() {
    /**
     * Lazily created; showLiveData counts a frame on it for each sample and FpsMonitor reads it,
     * so both work on this one instance.
     */
    val fpsCounter: FpsCounter by lazy { FpsCounter() }
    //业务界面状态
    var uiStatus: Int = 0
    /**
     * When 0, handlePerformance stops after posting engine parameters, so no launch detection,
     * timing or distance tracking runs; any other value enables the test.
     */
    var dataMode: Int = 0
    /**
     * 0 selects metric (km/h) and 1 imperial (MPH); only loadUnitSettings sets it, and any other
     * value makes every label builder return an empty string.
     */
    var unitType: Int = 0
        private set
    /**
     * taskId, clazz and action are copied from the last live-data or message-box bean and echoed
     * back in every command that sendCommand builds.
     */
    private var taskId = 0
    private var clazz = ""

    val uiLiveData = MutableLiveData<Any>()
    val parameterLiveData = MutableLiveData<ParameterBean>()
    val stateLiveData = MutableLiveData<Int>()
    /**
     * Lower and upper bounds of the timed speed window in the current unit; loadUnitSettings
     * overwrites both.
     */
    private var minSpeed: Int = 0
    private var maxSpeed: Int = 100

    // 是否连接设备
    var connected = false
    //是否暂停采集
    var paused = false
    // 任务是否已开始
    var taskStarted = false
    //开始任务时间
    private var startTime = 0L
    //结束任务时间
    private var endTime = 0L
    // 是否已收到数据流
    var liveDataReceived = false

    /**
     * 计时handler
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {}
        private set
    //单位km/h,MPH
    var speedLabel = "0-100 km/h"

    /**
     * Metres covered since launch, summed by computeDistance on each timed sample and compared
     * against speedThresholds.
     */
    var distance = 0.0

    var distanceLabel = "400M"

    //数据有效性
    var dataValid = true
        private set

    //距离区间
    private var speedThresholds = doubleArrayOf()
    var speedLabels = arrayOf<String>()
        private set
    /**
     * Upper speed of each cumulative segment from buildSegments; segmentLabels holds the matching
     * labels, and segmentTimes maps each of these speeds to the timer value when it was first
     * reached.
     */
    var segmentSpeeds = intArrayOf()
        private set
    var segmentLabels = arrayOf<String>()
        private set
    var segmentTimes: SparseArray<Long> = SparseArray(0)
        private set

    //  正在检测
    var running = false

    //上次速度
    private var lastSpeed = -1.0
    /**
     * Set once the car launches from standstill during a running test; together with running it
     * gates the timing block, and startTask and completeTask clear it.
     */
    private var started = false
    /**
     * Timer value when speed first reached minSpeed, or 0 when minSpeed is 0; speedReached stays
     * true afterwards, so the value is not overwritten.
     */
    var accelTime: Long = 0
    var speedReached = false

    //上次任务最快时间
    var bestTime: Long = 0
        private set

    /**
     * -1 waits for launch, 4 is set on launch, and -2 is set after a task ends; values 4 down to 0
     * choose which of speedThresholds[0..4] the next timeListLiveData entry checks.
     */
    var distanceType = -1

    private var action: String = ""
    var liveType: Int = 0
    /**
     * Null until connectDiag runs; sendToDiag drops commands while it is null.
     */
    var diagnoseInterface: IDiagnoseAidlInterface? = null

    companion object

    val unitSuffix: String
        get() = when (unitType) {
            0 -> "km/h"
            1 -> "MPH"
            else -> ""
        }

    /**
     * Joins speedLabel, e.g. "0-100 km/h", with the localized time tip, separated by one space.
     */
    val speedTitle
        get() = String.format("%s %s", speedLabel, Utils.getApp().getString(R.string.performance_time_tip))

    /**
     * Rounds to the nearest whole number and appends the unit without a space, e.g. 59.6 in unit 0
     * gives "60km/h".
     */
    fun formatSpeed(s: Double): String{
        return when (unitType) {
            0 -> String.format("%skm/h", s.roundToInt())
            1 -> String.format("%sMPH", s.roundToInt())
            else -> ""
        }
    }

    /**
     * Builds the compact range label used by buildSegments, e.g. 10 and 40 in unit 0 give
     * "10-40km/h".
     */
    private fun speedRangeLabel(from: Int, to: Int): String{
        return when (unitType) {
            0 -> String.format("%s-%skm/h", from, to)
            1 -> String.format("%s-%sMPH", from, to)
            else -> ""
        }
    }
    /**
     * Receives diagnostic UI callbacks once connectDiag registers it; only live data and standard
     * message boxes are handled, and every other screen type is ignored.
     */
    private var diagSetUi: IDiagSetUI2View = object : IDiagSetUI2View {
        override fun showMenu(menuBean: MenuBean) {

        }

        override fun showMiniMsgBox(miniMsgBoxBean: MiniMsgBoxBean) {

        }

        override fun showInput(inputBean: InputBean) {
        }

        override fun showList(listBean: ListBean) {
        }

        override fun showFileDialog(fileDialogBean: FileDialogBean) {
        }

        override fun showLiveData(liveDataBean: LiveDataBean) {
            // Runs on the IO dispatcher, so processLiveData, handlePerformance and their LiveData
            // updates happen off the main thread, which is why results are sent with postValue.
            viewModelScope.launch(Dispatchers.IO) {
                liveDataReceived = true
                LLogNoWrite.logI("performance_log", "setLiveDataUI--${liveDataBean}")
                fpsCounter.countFrame()
                writePreLog(liveDataBean)
                // Stored before processLiveData and sendAction run, so the reply carries this
                // bean's id, clazz and action.
                taskId = liveDataBean.id
                clazz = liveDataBean.clazz
                action = liveDataBean.action
                processLiveData(liveDataBean)
                // The sample is acknowledged only after it was processed: liveType 1 replies with
                // getMaskAllBits, while 0 and any other value reply with getCode04000000, the
                // others also being logged as errors.
                if (liveType == 0) {
                    sendAction(Constant.getCode04000000())
                } else if (liveType == 1) {
                    sendAction(Constant.getMaskAllBits())
                } else {
                    LLog.logError("performance_log", "响应其他类型$liveType")
                    sendAction(Constant.getCode04000000())
                }
            }
        }

        override fun showFreeze(freezeBean: FreezeBean) {
        }

        override fun showWheelBrow(wheelBrowBean: WheelBrowBean?) {
        }

        override fun showWeb(webBean: WebBean) {
        }

        override fun showStdMsgBox(stdMsgBoxBean: StdMsgBoxBean) {
            LLogNoWrite.logW("performance_log", "setStdMsgBoxUI--${stdMsgBoxBean}")
            taskId = stdMsgBoxBean.id
            clazz = stdMsgBoxBean.clazz
            action = stdMsgBoxBean.action
            // Only message boxes with buttonType 0 are answered: after 50 ms on the IO dispatcher,
            // command 0 is sent with this box's id, clazz and action, and other types get no reply
            // here.
            if (stdMsgBoxBean.buttonType == 0) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        delay(50)
                        sendAction(0)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun showPopup(popupBean: PopupBean) {
        }

        override fun showFca(fcaBean: FcaBean) {
        }

        override fun showFuelLevel(fuelLevelBean: FuelLevelBean?) {
        }

        override fun showTrouble(troubleBean: TroubleBean) {
        }

        override fun showMiniMsgBoxAlt(miniMsgBoxBean: MiniMsgBoxBean) {
        }

        override fun showStdMsgBoxDs(stdMsgBoxDsBean: StdMsgBoxDsBean?) {
        }

        override fun showMsgBox(msgBoxBean: MsgBoxBean) {
        }

        override fun showObdReview(obdReviewBean: ObdReviewBean) {
        }

        override fun showReport(reportBean: ReportBean) {
        }

        override fun showActive(activeBean: ActiveBean) {
        }

        override fun showEcuInfo(ecuInfoBean: EcuInfoBean) {
        }

        override fun showSystem(systemBean: SystemBean) {
        }

        override fun showFloatMini(floatMiniBean: FloatMiniBean?) {
        }

        override fun showArtiPicture(artiPictureBean: ArtiPictureBean) {
        }

        override fun showFreqWave(freqWaveBean: FreqWaveBean) {
        }

        override fun showStdMsgBoxGroup(stdMsgBoxGroupBean: StdMsgBoxGroupBean?) {
        }

        override fun showCArtiCoilReader(cArtiCoilReaderBean: CArtiCoilReaderBean) {
        }

        override fun showReportJson(reportJsonBean: ReportJsonBean) {
        }
    }

    /**
     * Shared millisecond stopwatch; its time field is the value that handlePerformance, startTask
     * and completeTask record.
     */
    val timeRunnable = MillisTimeRunnable()

    val taskLiveData = MutableLiveData<TaskBean>()
    val tipLiveData = MutableLiveData<String>()
    val timeListLiveData = MutableLiveData<TimeListBean>()

    /**
     * Rounds minSpeed down and maxSpeed up to a multiple of 20 (metric) or 10 (imperial) and makes
     * one segment per step. Each label runs from minSpeed to that step, and the last is capped at
     * maxSpeed. Example, unit 0 with 10 to 90: start 0, end 100, five segments 20, 40, 60, 80, 90,
     * labelled 10-20km/h up to 10-90km/h. Equal rounded bounds, e.g. 0 and 0, give empty arrays.
     * segmentTimes is always replaced with a fresh empty map.
     */
    fun buildSegments(){
        val multSize = if (unitType == 0) 20 else 10
        val tempMinDifference: Int = (minSpeed % multSize)
        val tempStart = minSpeed - tempMinDifference
        val tempDifference: Int = multSize - (maxSpeed % multSize)
        val tempEnd = if (maxSpeed % multSize == 0) {
            maxSpeed
        } else {
            maxSpeed + tempDifference
        }
        val arraySize = (tempEnd - tempStart) / multSize
        val labels = Array(arraySize) { "" }
        val segments = IntArray(arraySize)
        val times = SparseArray<Long>(arraySize)
        // A single step uses the exact min-max range instead of the rounded step, e.g. imperial 3
        // to 8 gives one segment 8 labelled 3-8MPH.
        if (arraySize == 1){
            labels[0] = speedRangeLabel(minSpeed, maxSpeed)
            segments[0] = maxSpeed
        } else {
            for (i in 0..<arraySize) {
                if (i == 0){
                    labels[i] = speedRangeLabel(minSpeed, tempStart + multSize)
                    segments[i] = tempStart + multSize
                } else if (i == arraySize - 1){
                    labels[i] = speedRangeLabel(minSpeed, maxSpeed)
                    segments[i] = maxSpeed
                } else {
                    labels[i] = speedRangeLabel(minSpeed, tempStart + (i + 1) * multSize)
                    segments[i] = tempStart + (i + 1) * multSize
                }
            }
        }
        segmentSpeeds = segments
        segmentLabels = labels
        segmentTimes = times
    }

     /**
      * Puts a space before the unit, unlike speedRangeLabel, e.g. "0-60 MPH"; call it again after
      * minSpeed, maxSpeed or unitType change.
      */
     fun updateSpeedLabel() {
        speedLabel = when (unitType) {
            0 -> String.format("%s-%s km/h", minSpeed, maxSpeed)
            1 -> String.format("%s-%s MPH", minSpeed, maxSpeed)
            else -> ""
        }
    }

    /**
     * Reads the unit preference and the per-unit min, max and best time, then rebuilds labels and
     * segments; defaults are 0-100 km/h or 0-60 MPH with no best time. An unknown unit, or an
     * empty one, leaves minSpeed 0, maxSpeed 0, empty thresholds and labels and an empty distance
     * label, which yields zero segments.
     */
    fun loadUnitSettings(){
        var mPb = 0
        var max: Int
        var fastTime: Long
        var thresholds = doubleArrayOf()
        var labels = arrayOf<String>()
        var label: String

        val unit = SPUtils.getInstance(Utils.getApp()).get("unit", "0") as String
        if (!TextUtils.isEmpty(unit)) {
            unitType = unit.toInt()
            when (unitType) {
                0 -> {
                    mPb = SPUtils.getInstance(Utils.getApp()).get("unit_metric_min", 0) as Int
                    max = SPUtils.getInstance(Utils.getApp()).get("unit_metric_max", 100) as Int
                    fastTime = SPUtils.getInstance(Utils.getApp()).get("unit_metric_fast", 0L) as Long
                    // Distance markers in metres, compared with distance in handlePerformance;
                    // index 4 also triggers the record_less tip.
                    thresholds = doubleArrayOf(20.0, 100.0, 200.0, 300.0, 400.0)
                    labels = Utils.getApp().resources.getStringArray(R.array.array_label_metric)
                    label = "400M"
                }

                1 -> {
                    mPb = SPUtils.getInstance(Utils.getApp()).get("unit_imperial_min", 0) as Int
                    max = SPUtils.getInstance(Utils.getApp()).get("unit_imperial_max", 60) as Int
                    fastTime = SPUtils.getInstance(Utils.getApp()).get("unit_imperial_fast", 0L) as Long
                    thresholds = doubleArrayOf(18.0, 101.0, 201.0, 305.0, 402.0)
                    labels = Utils.getApp().resources
                        .getStringArray(R.array.array_label_imperial)
                    label = "1/4mi"
                }

                else -> {
                    label = ""
                    max = 0
                    fastTime = 0L
                }
            }
        } else {
            label = ""
            max = 0
            fastTime = 0L
        }
        minSpeed = mPb
        maxSpeed = max
        speedThresholds = thresholds
        speedLabels = labels
        distanceLabel = label
        bestTime = fastTime
        updateSpeedLabel()
        buildSegments()
    }

    /**
     * Ends the current attempt without a new record: it resets running, started and distanceType,
     * stops the stopwatch, then posts an action-100 TaskBean whose isEnable is true only if timing
     * had started. With action 100, as used when speed drops to 0, it also posts an action-400
     * TaskBean carrying the distanceType from before the reset.
     */
    fun startTask(time: Long, action: Int = 0) {
        val timeTask = TaskBean(action = 100, time = time)
        if (running && started) {
            timeTask.isEnable = true
        }
        val startSpeedUpdate = TaskBean(
            action = 400,
            time = time,
            distanceType = distanceType
        )
        running = false
        started = false
        taskStarted = true
        distanceType = -2
        cancelTimer()
        // The record_passed tip is attached only when the device is not paused.
        if (!paused) {
            timeTask.tip = Utils.getApp().getString(R.string.record_passed)
        }
        // distanceType is already -2 here, so the posted action-100 task always carries -2.
        timeTask.distanceType = distanceType
        taskLiveData.postValue(timeTask)
        if (action == 100) {
            taskLiveData.postValue(startSpeedUpdate)
        }
    }

    /**
     * Stores the timer value the first time speed meets or exceeds each segment speed; -2 is the
     * default for segments not yet recorded. Example: segments 20, 40, 60 and speed 45 at 3100 ms
     * record 3100 for 20 and 40, unless they already hold a time.
     */
    fun recordSegmentTimes(
        speed: Double,
        time: Long
    ) {
        //记录当前速度下各个区间的时间
        for (i in segmentSpeeds.indices) {
            val segTime = segmentTimes[segmentSpeeds[i], -2L]
            if (segTime == -2L && speed >= segmentSpeeds[i].toDouble()) {
                segmentTimes.put(segmentSpeeds[i], time)
            }
        }
    }

    fun sendAction(action: Int) {
        sendCommand(action, this.action)
    }

    /**
     * Builds {Cmd, id, action, clazz} with fastjson and forwards the string; id and clazz come
     * from the last received bean, while action is passed in.
     */
    private fun sendCommand(cmd: Int, action: String) {
        val jsonObject = JSONObject()
        jsonObject.put("Cmd", cmd)
        jsonObject.put("id", taskId)
        jsonObject.put("action", action)
        jsonObject.put("clazz", clazz)
        val uiCmd = jsonObject.toJSONString()
        sendToDiag(uiCmd)
    }

    /**
     * A RemoteException is reported to the UI as 401 on uiLiveData; a null interface only logs and
     * returns.
     */
    fun sendToDiag(uiCmd: String) {
        try {
            LLogNoWrite.logI("performance_log", "sendUiCmd: $uiCmd")
            if (diagnoseInterface == null) {
                LLogNoWrite.logE("performance_log", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令")
                return
            }
            // The UI command JSON travels through sendJsonCommand.
            diagnoseInterface?.sendJsonCommand(uiCmd)
        } catch (e: RemoteException) {
            uiLiveData.postValue(401)
            e.printStackTrace()
        }
    }

    /**
     * Persists under the key for the current unit; any other unitType stores nothing.
     */
    fun saveFastTime(time: Long) {
        if (unitType == 0) {
            SPUtils.getInstance(Utils.getApp()).put("unit_metric_fast", time)
        } else if (unitType == 1) {
            SPUtils.getInstance(Utils.getApp()).put("unit_imperial_fast", time)
        }
    }

    /**
     * Takes the AIDL interface from ConnectDiagService and registers diagSetUi there so live-data
     * callbacks reach this view model, then posts a Bundle with TYPE 21 on the default EventBus;
     * onCleared undoes the registration.
     */
    fun connectDiag(vehicleInfoBean: VehicleInfoBean) {
        LLogNoWrite.logW("performance_log", "车型数据----" + GsonUtils.toJson(vehicleInfoBean))
        diagnoseInterface = ConnectDiagService.diagAidl
        ConnectDiagService.uiView = diagSetUi
        val bundle = Bundle()
        bundle.putInt("TYPE", 21)
        EventBus.getDefault().post(bundle)
        connected = true
    }

    /**
     * Acts only while baseTime is 0, so repeated calls don't restart the stopwatch; it posts
     * timeRunnable to the main-looper handler and posts an action-200 TaskBean.
     */
    fun startTimer(){
        // 计时
        if (baseTime == 0L) {
            baseTime = SystemClock.elapsedRealtime()
            handler.post(timeRunnable)
            taskLiveData.postValue(TaskBean(action = 200))
        }
    }

    /**
     * Handles one converted sample. It maps status codes to state codes and publishes engine
     * parameters; when dataMode is not 0, it also runs launch detection, timing, segment and
     * distance tracking. lastTime is updated only when the method reaches its end, so after an
     * early return the next distance step spans from the older time.
     */
    fun handlePerformance(performanceBean: PerformanceBean) {
        val statusCode = performanceBean.statusCode
        val speed = performanceBean.speed
        val airFlow = performanceBean.airFlow
        val rpm = performanceBean.rpm
        val engineLoad = performanceBean.engineLoad
        val temperature = performanceBean.temperature
        // hp is airFlow divided by 0.8, and torque is 5252 * hp / rpm truncated to Int; with rpm 0
        // the Double division is not finite, and toInt clamps it, with NaN becoming 0.
        val hp = airFlow / 0.8
        val torque = (5252 * hp / rpm).toInt()
        // State codes are posted only while connected. First 301 or 300 is posted for the current
        // pause flag. Then 3 pauses (400, calling startTask only while taskStarted is false), 1
        // posts 200, 0 resumes (201) and 4 pauses (202), and these four return early. Code 2
        // resumes (100) and, like unknown codes, continues.
        if (connected){
            if (paused){
                stateLiveData.postValue(301)
            } else {
                stateLiveData.postValue(300)
            }
            if (statusCode == 3) {
                paused = true
                stateLiveData.postValue(400)
                if (!taskStarted) {
                    startTask(timeRunnable.time)
                }
                return
            }
            if (statusCode == 1){
                stateLiveData.postValue(200)
                return
            }
            if (statusCode == 0) {
                paused = false
                stateLiveData.postValue(201)
                return
            }

            if (statusCode == 4) {
                paused = true
                stateLiveData.postValue(202)
                return
            }
            if (statusCode == 2) {
                paused = false
                stateLiveData.postValue(100)
            }

        }
        // Parameters are published for every sample that gets past the status checks, including
        // when not connected.
        parameterLiveData.postValue(ParameterBean(100, engineLoad, temperature, speed, rpm, hp, torque))
        if (dataMode == 0) {
            return
        }
        //满足延迟开始的条件
        if (running && lastSpeed == 0.0 && speed > 0.0) {
            if (distanceType == -1) {
                distanceType = 4
                started = true
                startTime = System.currentTimeMillis()
                startTimer()
                tipLiveData.postValue("")
            }
        } else {
            // Samples that are not a launch mark data invalid; a timed sample that gets past all
            // the timing checks sets it back to true.
            dataValid = false
        }

        //超时
        if (running && !started) {
            if (speed <= 0) {
                uiStatus = 100
                tipLiveData.postValue(Utils.getApp().getString(R.string.car_no_record))
            } else if (speed > 0) {
                uiStatus = 100
                tipLiveData.postValue(ActivityUtils.getTopActivity().getString(R.string.lanucher_error))
            }
        }

        // Saved before the timing block so that the next sample's launch check compares against
        // this one.
        lastSpeed = speed

        //正在计时
        if (running && started) {
            val strTime = timeRunnable.time
            val speedText = formatSpeed(speed)

            // With minSpeed 0 the acceleration phase counts from launch, so accelTime is 0.
            if (minSpeed == 0) {
                accelTime = 0
                speedReached = true
            } else if (!speedReached && speed >= minSpeed) {
                accelTime = strTime
                speedReached = true
            }

            // 暂停
            if (speed == 0.0) {
                Log.w("performance_log", "暂停任务")
                startTask(strTime, 100)
                return
            }

            if (speedReached) {
                recordSegmentTimes(speed, strTime)
                // 加速中提前结束
                if (speed < minSpeed) {
                    startTask(strTime)
                    return
                }

                // Reaching maxSpeed completes the run with the stopwatch value at this sample,
                // e.g. 100 km/h first seen at 7350 ms records 7350.
                if (speed >= maxSpeed) {
                    endTime = System.currentTimeMillis()
                    completeTask(strTime, speedText)
                    LLogNoWrite.logD("performance_log", "handleData: complete time: ${TimeUtils.getFitTimeSpan(endTime, startTime, 5)}")
                    return
                }
                // 加速到400米时，显示提示
                if (distance >= speedThresholds[4]) {
                    tipLiveData.postValue(Utils.getApp().getString(R.string.record_less))
                }

            }
            dataValid = true

            uiStatus = 200

            // Adds the distance since lastTime. The checks below then post a TimeListBean with
            // index 3, 2, 1, 0 or -2 for distanceType 4, 3, 2, 1 or 0, once distance passes the
            // matching threshold.
            distance += computeDistance(speed, strTime, lastTime)
            LLogNoWrite.logD("performance_log", "distance: $distance")
            LLogNoWrite.logW("performance_log", "distanceType: $distanceType")
            if (distanceType == 4 && distance >= speedThresholds[0]) {
                timeListLiveData.postValue(TimeListBean(3, strTime, speedText))
            } else if (distanceType == 3 && distance >= speedThresholds[1]) {
                timeListLiveData.postValue(TimeListBean(2, strTime, speedText))
            } else if (distanceType == 2 && distance >= speedThresholds[2]) {
                timeListLiveData.postValue(TimeListBean(1, strTime, speedText))
            } else if (distanceType == 1 && distance >= speedThresholds[3]) {
                timeListLiveData.postValue(TimeListBean(0, strTime, speedText))
            } else if (distanceType == 0 && distance >= speedThresholds[4]) {
                timeListLiveData.postValue(TimeListBean(-2, strTime, speedText))
            }
        }
        lastTime = timeRunnable.time
    }

    /**
     * Stopwatch value of the last sample that reached the end of handlePerformance;
     * computeDistance measures from it.
     */
    var lastTime: Long = 0
    /**
     * elapsedRealtime when the stopwatch started; 0 means not started, which is what startTimer
     * checks.
     */
    var baseTime: Long = 0

    /**
     * Removes every pending callback on the handler, including timeRunnable, so the stopwatch
     * stops advancing.
     */
    fun cancelTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Converts speed to m/s (0.2777778 per km/h, 0.44704 per mph) and multiplies by the elapsed
     * milliseconds over 1000. Example: 72 km/h over 500 ms gives 20 m/s * 0.5 s = 10 m. A negative
     * interval gives a negative distance.
     */
    fun computeDistance(speed: Double, now: Long, before: Long): Double {
        var value = 0.0
        val segmentSpeed = if (unitType == 0) 0.2777778 else 0.44704
        value = speed.times(segmentSpeed).times((now - before)).div(1000)
        return value
    }

    /**
     * Ends a run that reached maxSpeed. A time becomes the new best when no best exists (0) or
     * when it is strictly smaller, and it is then saved and flagged with hasUpdate. Example: with
     * a best of 5200 ms, a 4800 ms run updates it and a 5300 ms run does not. The posted task
     * carries distanceType from before its reset to -2.
     */
    fun completeTask(time: Long, speedText: String) {
        running = false
        started = false
        uiStatus = 300
        val timeTask = TaskBean(action = 300, time = time, strSpeed = speedText)
        // 最近一个速度过程时长
        if (bestTime == 0L) {
            bestTime = time
            saveFastTime(time)
            timeTask.hasUpdate = true
        } else {
            if (time < bestTime) {
                bestTime = time
                saveFastTime(time)
                timeTask.hasUpdate = true
            }
        }
        cancelTimer()
        timeTask.distanceType = distanceType
        taskLiveData.postValue(timeTask)
        distanceType = -2
    }

    /**
     * Picks the status, airflow, load, temperature, rpm and speed values out of the sample by item
     * name and ignores other names, leaving any missing value at 0. It then hands one
     * PerformanceBean to handlePerformance; a null or empty item list returns without any update.
     */
    fun processLiveData(liveDataBean: LiveDataBean){
        val items = liveDataBean.item
        if (items == null || items.size <= 0) {
            return
        }
        LLogNoWrite.logI("performance_log", "items size: " + items.size)
        var statusCode = 0 //运作状态
        var speed = 0.0 //车速
        var airFlow: Double = 0.0 //空气含量 g/s
        var rpm = 0.0 //转速
        var sensor45 = 0f //负荷
        var sensor46 = 0f //温度
        var unit = ""
        for (item in items!!) {
            LLogNoWrite.logI("performance_log", "item: ${item.Name}, ${item.Value}, ${item.Unit}")
            when (item.Name) {
                "uStatus" -> statusCode = item.Value.toInt()
                "10" -> airFlow = item.Value.toDouble()
                "04" -> sensor45 = item.Value.toFloat()
                "05" -> sensor46 = item.Value.toFloat()
                "0C" -> rpm = item.Value.toDouble()
                "0D" -> {
                    unit = item.Unit
                    speed = item.Value.toDouble()
                }
            }
        }
        // The speed is converted at 1.609344 km per mile when its reported unit differs from
        // unitType, e.g. 60 MPH in unit 0 becomes about 96.6 km/h; any other unit string leaves it
        // unchanged.
        if ("km/h" == unit && unitType == 1) {
            speed /= 1.609344
        } else if ("MPH" == unit && unitType == 0) {
            speed *= 1.609344
        }
        val performanceBean = PerformanceBean(statusCode, speed, airFlow, rpm, sensor45, sensor46)
        LLogNoWrite.logI("performance_log", "采集数据: $performanceBean")
        handlePerformance(performanceBean)
    }

    /**
     * While running, each run sets time to the milliseconds since baseTime and reschedules itself
     * 1 ms later on the main looper; once running is false it stops rescheduling, and time keeps
     * its last value.
     */
    inner class MillisTimeRunnable : Runnable {
        var time = 0L

        override fun run() {
            if (running) {
                time = SystemClock.elapsedRealtime() - baseTime
                handler.postDelayed(this, 1)
            }
        }
    }

    /**
     * TaskBean.action is 100 for an ended attempt, 200 for stopwatch start, 300 for completion and
     * 400 for the extra update after a stop at speed 0.
     */
    data class PerformanceBean(val statusCode: Int, val speed: Double, val airFlow: Double, val rpm: Double, var engineLoad: Float, var temperature: Float)
    data class ParameterBean(val action: Int, val engineLoad: Float, val temperature: Float, val speed: Double, val rpm: Double, val hp: Double, val torque: Int)
    data class TaskBean(val action: Int, var isEnable: Boolean = false, val time: Long = 0L, var tip: String = "", val strSpeed: String = "", var hasUpdate: Boolean = false, var distanceType: Int = 0)
    data class TimeListBean(val index: Int, val currLong: Long, val strSpeed: String)

    private fun writePreLog(liveDataBean: LiveDataBean){
        try {
            viewModelScope.launch(Dispatchers.IO) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the stopwatch and unregisters diagSetUi only if ConnectDiagService still holds this
     * instance, so a view that was registered later stays in place.
     */
    public override fun onCleared() {
        running = false
        cancelTimer()
        if (ConnectDiagService.uiView === diagSetUi) {
            ConnectDiagService.uiView = null
        }
        super.onCleared()
    }


}
