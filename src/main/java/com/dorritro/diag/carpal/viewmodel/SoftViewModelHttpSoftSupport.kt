package com.dorritro.diag.carpal.viewmodel

import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.http.HttpRequestCallback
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
    HttpUtils.querySoftCodeSupport(sn, softCode, object : HttpRequestCallback<SoftCodeSupportBean> {
        override fun httpCallback(isSuccess: Boolean, bean: SoftCodeSupportBean?, errorMsg: String?) {
            // The code check also smart-casts bean to non-null for the lines below.
            if (isSuccess && bean?.code == 0) {
                list.clear()
                if (bean.data.isNotEmpty()) {
                    list.addAll(bean.data)//请求成功
                }
            }
            // Counted down on every outcome, so a failed request returns an empty list instead of
            // waiting forever.
            countDownLatch.countDown()
        }
    })
    countDownLatch.await()
    return list
}
