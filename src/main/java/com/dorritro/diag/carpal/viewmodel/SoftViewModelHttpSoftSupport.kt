package com.dorritro.diag.carpal.viewmodel

import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.module.device.bean.SoftCodeSupportBean
import java.util.concurrent.CountDownLatch

/**
 * Blocks the calling thread until the request callback counts down the latch, then returns
 * whatever the callback collected.
 */
fun SoftViewModel.httpSoftSupport(sn:String,softCode:String):ArrayList<SoftCodeSupportBean.SoftCodeSupportItem> {
    LLog.logError("soft_log", "软件列表数据请求")
    val list = ArrayList<SoftCodeSupportBean.SoftCodeSupportItem>()
    val countDownLatch = CountDownLatch(1)
    fromNetwork = true
    //请求网络软件兼容性列表
    // SoftSupportCallback fills the list from the answer and counts the latch down on every outcome.
    HttpUtils.querySoftCodeSupport(sn, softCode, SoftSupportCallback(this, countDownLatch, list))
    countDownLatch.await()
    return list
}
