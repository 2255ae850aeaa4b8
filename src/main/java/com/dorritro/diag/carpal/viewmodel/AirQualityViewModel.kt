/*
 * Listens on the default EventBus for Message objects on the main thread and republishes two
 * integer readings from their data bundles as LiveData: the AirQuality value when TYPE is 11111
 * and the AirUpTime value when TYPE is 11112. Registration happens at construction and is undone
 * in onCleared, which also interrupts workerThread if one was assigned.
 */
package com.dorritro.diag.carpal.viewmodel

import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorritro.commons.util.LLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AirQualityViewModel : ViewModel() {

    //空气质量
    var airQualityData: MutableLiveData<Int> = MutableLiveData()

    //开机时间
    var airUpTimeData: MutableLiveData<Int> = MutableLiveData()

    // 工作线程，界面销毁时中断
    var workerThread: Thread? = null

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        workerThread?.interrupt()
        LLog.logInfo("onCleared", "onCleared")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processMsg(msg: Message) {
        if (msg.data.getInt("TYPE") == 11111) {
            var value = msg.data.getInt("AirQuality")
            // Negative readings are clamped, so -5 is published as 0, while 0 and any positive
            // value pass through unchanged.
            value = if (value < 0) 0 else value
            airQualityData.value = value
            LLog.logError("AirQuality", "AirQuality--" + value)
        } else if (msg.data.getInt("TYPE") == 11112) {
            val value = msg.data.getInt("AirUpTime")
            airUpTimeData.value = value
            LLog.logError("AirUpTime", "AirUpTime--" + value)
        }

    }

    companion object
}
