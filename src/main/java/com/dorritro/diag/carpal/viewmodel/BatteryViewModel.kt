/*
 * Polls the battery voltage once a second on a background thread by sending a GetReadVBat Firmware
 * command, and publishes the VBat value of each TYPE 22 reply as LiveData on the main thread.
 * startPolling replaces any running poller. The loop sends only while Constants.mCurrentBTConnType
 * is 0 and ArtiApp.forceFlag is false, and it ends once its thread is interrupted, which onCleared
 * does after unregistering from EventBus.
 */
package com.dorritro.diag.carpal.viewmodel

import android.os.Message
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diagnose.ConnectDiagService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 每秒轮询电压的viewModel */
class BatteryViewModel : ViewModel() {

    // 电池电压
    val batteryVoltageData: MutableLiveData<Int> = MutableLiveData()

     var workerThread: Thread? = null

    init {
        EventBus.getDefault().register(this)
    }


    //发送命令 从C++层获取电压，线程每秒获取一次，放入vm中
    private fun sendGetReadVBat() {
        LLog.logError("bcf", "${BatteryViewModel::class.java.simpleName}--GetReadVBat")
        val jsonObject = JSONObject()
        jsonObject.put("Firmware", "GetReadVBat")
        sendCommand(jsonObject)
    }

    /**
     * Keeps two sends from the same instance from overlapping, for example from an old and a new
     * polling thread.
     */
    @Synchronized
    private fun sendCommand(jsonObject: JSONObject) {
        LLog.logError("bcf---jsonObject", GsonUtils.toJson(jsonObject))
        ConnectDiagService.sendToDiagnose(jsonObject)
    }
    /** 使用线程每秒去获取C++电压值 */
    fun startPolling() {
        // Interrupting does not wait, so the old thread may finish a send already in progress
        // before it stops.
        val lastThread = workerThread
        if (lastThread != null) {
            if (lastThread.isAlive) {
                try {
                    lastThread.interrupt()
                } catch (e: Exception) {
                    Log.w("battery_log", "打断异常")
                }
            }
        }

        workerThread = Thread(::pollBatteryLoop)
        workerThread!!.start()
    }

    private fun pollBatteryLoop() {
        val vm = this
        // The condition is rechecked after every one-second sleep. A skipped send caused by the
        // connection-type check or forceFlag still waits the full second.
        while (!Thread.currentThread().isInterrupted) {
            if (Constants.mCurrentBTConnType == 0 && !ArtiApp.forceFlag) {
                try {
                     vm.sendGetReadVBat()
                    LLog.logError("battery_log", "jni成功")
                } catch (e: UnsatisfiedLinkError) {
                    LLog.logError("battery_log", "jni无接口: ${e.message}")
                } catch (e: Exception) {
                    LLog.logError("battery_log", "获取启动后电压异常")
                }
            }

            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                // Thread.sleep clears the interrupt status when it throws, so the flag must be set
                // again. Without this, the while condition would stay true and polling would never
                // stop.
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        workerThread?.interrupt()
        LLog.logInfo("onCleared", "onCleared")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processMsg(msg: Message) {
        // Every TYPE 22 reply on the bus is taken, whichever object requested the reading.
        if (msg.data.getInt("TYPE") == 22) {
            val before = msg.data.getInt("VBat")
            batteryVoltageData.value = before
        }
    }

    companion object
}
