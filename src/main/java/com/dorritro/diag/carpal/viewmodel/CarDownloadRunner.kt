/*
 * Simulates a car model download. It sends eleven progress updates, 0, 10 and so on up to 100,
 * each launched on the main thread about 100 ms apart, then posts status 200.
 */
package com.dorritro.diag.carpal.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 加载车型（下载）：循环 11 次，每次在主线程更新下载进度后 delay(100)，结束后 postValue(200)。
 */
internal suspend fun SoftViewModel.runCarDownload() {
    repeat(11) { i ->
        viewModelScope.launch(Dispatchers.Main) {
            dealDownEvent(3, i * 10, selectedRecord.softCode, selectedRecord.linkSoftwareCode)
        }
        delay(100L)
    }
    statusLiveData.postValue(200)
}
