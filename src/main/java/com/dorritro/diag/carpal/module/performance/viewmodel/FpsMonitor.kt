/*
 * Every 5 seconds a flow tick makes collect update the view model's FpsCounter, which showLiveData
 * feeds, and log its fps; run suspends its caller until cancelled or Integer.MAX_VALUE ticks have
 * passed.
 */
package com.dorritro.diag.carpal.module.performance.viewmodel

import com.dorritro.commons.util.LLogNoWrite
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

class FpsMonitor(private val model: PerformanceViewModel) {
    suspend fun run(){
        flow{
            var index = 0
            while (index < Integer.MAX_VALUE){
                delay(5000)
                emit(index)
                index++
            }
        }.collect{
            val fps = model.fpsCounter.update().fps
            LLogNoWrite.logI("performance_log", "fps: $fps")
        }
    }
}
