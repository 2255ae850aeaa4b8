/*
 * Drives a battery cranking test as a chain of stages kept in the companion's testStage. Each step
 * sends a JSON Firmware command through ConnectDiagService and advances when an EventBus reply
 * arrives. startFirstStage sets stage 0 and sends LoadEx. A TYPE 22 voltage reply in stage 0
 * stores the first voltage and runs startTest, which sets stage 1 and sends StartLog and
 * StartCranking. startCoreTest sets stage 2 and waits up to 30 s for a VciBatteryBean, then sets
 * stage 3 and reads the voltage again. The second TYPE 22 reply sets stage 4 and publishes the
 * result.
 */
package com.dorritro.diag.carpal.viewmodel

import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.module.battery.bean.BatteryBean
import com.dorritro.diag.carpal.module.battery.bean.BatteryTestTip
import com.dorritro.diag.carpal.module.battery.tools.BatteryStatus
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.module.bean.VciBatteryBean
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.lms.sdk.xutils.common.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 电瓶检测界面viewModel，控制测试阶段 */

class BatteryTestViewModel : ViewModel() {

    // 第一次电压
    private var voltageBefore = 0
    // 第二次电压(测试后电压)
    private var voltageAfter = 0

    /**
     * Set true by startCoreTest and cleared by setVciBattery on the main thread, while the waiting
     * loop reads it on a Default-dispatcher thread. Volatile makes that write visible to the loop.
     */
    @Volatile var testRunning = false

    // 电池结果
    val batteryResultData: MutableLiveData<BatteryBean> = MutableLiveData()

    //测试提示
    val tipData: MutableLiveData<BatteryTestTip> = MutableLiveData()

    //电压
    val voltageData: MutableLiveData<Float> = MutableLiveData()

    //蓝牙连接状态
    val disconnectData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Replaced by each bean received in stage 2 and read when the stage-3 voltage reply arrives.
     * Until a bean arrives it is a default-constructed instance.
     */
    var latestBattery = VciBatteryBean()


    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Only an active job is cancelled and cleared. A job that has already completed keeps its
     * reference. On timeout this is called from inside the job itself, so it cancels its own
     * coroutine.
     */
    fun cancelJob() {
        testJob?.run {
            if (!isActive) return
            cancel()
            testJob = null
        }
    }

    /**
     * Fields are shifted on the way across: voltDone becomes voltLast, voltLast becomes voltMin
     * and also feeds the cranking status level, and voltPrev becomes volBefore. It uses setValue,
     * so it must run on the main thread, as it does from processMsg.
     */
    fun publishBatteryResult(vci: VciBatteryBean) {
        val result = BatteryBean().apply {
            this.voltLast = vci.voltDone
            this.voltMin = vci.voltLast
            this.crankingTime = vci.crankingTime
            this.volBefore = vci.voltPrev
            this.crankingStatus = BatteryStatus.getStatusLevel(vci.voltLast, false)
            this.type = vci.type
            this.dataArray = vci.dataArray
        }
        batteryResultData.value = result
    }

    /**
     * Assigned by startCoreTest. It is cancelled by cancelJob on timeout or directly by
     * setVciState when Bluetooth reports a disconnect.
     */
    private var testJob: Job? = null

    // ② 启动测试
    fun startCoreTest() {
        LogUtil.w("开始启动测试")
        BatteryTestViewModel.setStage(2)
        testRunning = true
        // Runs on Dispatchers.Default, which is why tipData uses postValue here instead of setting
        // the value directly.
        testJob = viewModelScope.launch (Dispatchers.Default) {
            // 等待结果/超时
            val result = withTimeoutOrNull(30000) {
                while (testRunning) delay(50)
            }
            if (result == null) {
                LogUtil.w("启动测试任务超时")
                tipData.postValue(BatteryTestTip(1003,"还未收到消息,超时发送,测试终止"))
                cancelJob()
            } else {
                LogUtil.i("启动测试正常结束")
                // The stage must be 3 before GetReadVBat is sent, so that the TYPE 22 reply is
                // routed to the post-test voltage branch rather than the stage-0 branch.
                BatteryTestViewModel.setStage(3)
                delay(100L)
                sendGetReadVBat()
            }
        }
    }


    // 辅助数据是否已加载
    var exLoaded = false
    // 读取电压
    fun sendGetReadVBat() {
        // The reply comes back as a TYPE 22 message, and processMsg decides from testStage whether
        // it is the first or the post-test voltage.
        LLog.logError("bcf", "${ BatteryTestViewModel::class.java.simpleName }--GetReadVBat")
        val jsonObject = JSONObject()
        jsonObject.put("Firmware", "GetReadVBat")
        sendCommand(jsonObject)
    }


    /**
     * testJob runs in viewModelScope, which the framework cancels when the ViewModel is cleared,
     * so only the EventBus registration is undone here.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        LLog.logInfo("onCleared", "onCleared")
    }
    /** 加载辅助数据 */
    fun sendLoadEx() {
        LLog.logError(
            "bcf",
            "${BatteryTestViewModel::class.java.simpleName}--LoadEx"
        )
        val jsonObject = JSONObject()
        jsonObject.put("Firmware", "LoadEx")
        sendCommand(jsonObject)
    }


    /**
     * Commands come from both the main thread and the Default-dispatcher coroutine, and this lock
     * lets only one send run at a time per instance.
     */
    @Synchronized
    fun sendCommand(jsonObject: JSONObject) {
        LLog.logError("bcf---jsonObject", GsonUtils.toJson(jsonObject))
        ConnectDiagService.sendToDiagnose(jsonObject)
    }

    // 记录不同状态
    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this class, and all
         * EventBus handlers here branch on it.
         */
        var testStage = 0  // 0: 加载辅助数据, 1: 开始log, 2: 启动测试, 3: 读取测试后电压, 4: 结束
        fun setStage(ts: Int) {
            testStage = ts
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processMsg(msg: Message) {
        // Voltage replies in stages 1, 2 and 4 are ignored.
        if (msg.data.getInt("TYPE") == 22) {
            if (testStage == 0) {
                voltageBefore = msg.data.getInt("VBat")
                // startTest only launches a coroutine, so it returns before StartLog is sent and
                // the log line below runs first.
                startTest()
                LLog.logError("GetReadVBat", "GetReadVBat--before--$voltageBefore")
            } else if (testStage == 3) {
                voltageAfter = msg.data.getInt("VBat")
                LLog.logError("GetReadVBat", "GetReadVBat--after--$voltageAfter")
                BatteryTestViewModel.setStage(4)
                publishBatteryResult(latestBattery)
            }
         } else if (msg.data.getInt("TYPE") == 11115) {
            if (msg.data.getBoolean("StopCranking")) {
                // UnloadEx and StopLog are sent in that order with a 5 ms pause, from a coroutine
                // on the main thread.
                viewModelScope.launch {
                    sendUnloadEx()
                    delay(5)
                    sendStopLog()
                }
            }
        } else if (msg.data.getInt("TYPE") == 11116) {
            // Gates StartCranking, StopCranking and UnloadEx, which are silently skipped while it
            // is false. If no LoadEx reply has set it, startTest sends StartLog but no
            // StartCranking.
            exLoaded = msg.data.getBoolean("LoadEx")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciBattery(bean: VciBatteryBean) {
        // Beans outside stage 2 are dropped, so only a result that arrives during startCoreTest's
        // wait ends that wait.
        if (testStage == 2) {
            LLog.logInfo("lzz", "测试有结果")
            // 拿到电瓶结果，退出等待
            this.latestBattery = bean
            testRunning = false
        }
    }


    /**动态获取蓝牙连接状态和电压值
     *  bluetooth：1 支持蓝牙
     *  connectType：0已连接；-1 断开连接
     *  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // The live voltage is shown only in stage 0, before the test starts.
        if (bean.bluetooth==1&&bean.isConnect&&bean.connectType==0){
            LLog.logInfo("VOL",bean.vol.toString())
            //动态获取电压值
            if (testStage==0){
                voltageData.value = bean.vol
            }

        }else if (bean.bluetooth==1&&bean.connectType==-1 &&!bean.isConnect){
            disconnectData.value=false
            // Cancelling here leaves testRunning and testStage unchanged.
            testJob?.cancel()
        }
    }

    //发送开始启动发动机
    fun sendStartCranking() {
        if (exLoaded) {
            LLog.logError(
                "bcf",
                "${BatteryTestViewModel::class.java.simpleName}--StartCranking"
            )
            val jsonObject = JSONObject()
            jsonObject.put("Firmware", "StartCranking")
            sendCommand(jsonObject)
        }
    }

    // ① 加载辅助数据
    fun startFirstStage() {
        viewModelScope.launch {
            BatteryTestViewModel.setStage(0)
            sendLoadEx()
        }
    }
    //开始log日志
    fun sendStartLog() {
        LLog.logError(
            "bcf",
            "${BatteryTestViewModel::class.java.simpleName}--StartLog"
        )
        val jsonObject = JSONObject()
        jsonObject.put("Firmware", "StartLog")
        sendCommand(jsonObject)
    }

    /** 启动阶段 */
    fun startTest() {
       // Stage 1 is set first, then StartLog is sent, and StartCranking follows 100 ms later.
       viewModelScope.launch {
           BatteryTestViewModel.setStage(1)
           sendStartLog()
           delay(100)
           sendStartCranking()
       }
    }


    //停止启动发动机
    fun sendStopCranking() {
        if (exLoaded) {
            LLog.logError(
                "bcf",
                "${BatteryTestViewModel::class.java.simpleName}--StopCranking"
            )
            val jsonObject = JSONObject()
            jsonObject.put("Firmware", "StopCranking")
            sendCommand(jsonObject)
        }
    }

    //停止log日志
    fun sendStopLog() {
        LLog.logError(
            "bcf",
            "${BatteryTestViewModel::class.java.simpleName}--StopLog"
        )
        val jsonObject = JSONObject()
        jsonObject.put("Firmware", "StopLog")
        sendCommand(jsonObject)
    }

    //卸载辅助数据
    fun sendUnloadEx() {
        if (exLoaded) {
            LLog.logError(
                "bcf",
                "${BatteryTestViewModel::class.java.simpleName}--UnloadEx"
            )
            val jsonObject = JSONObject()
            jsonObject.put("Firmware", "UnloadEx")
            sendCommand(jsonObject)
        }
    }


}
