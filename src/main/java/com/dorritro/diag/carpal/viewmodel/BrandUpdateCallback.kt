/*
 * Handles the reply to the brand-setting request. The raw reply is logged, then parsed as a
 * BaseResponseBean in an IO coroutine, and code 2000 sets the shared result flag to true and
 * clears fromNetwork. Each callback ends by counting the latch down once, so a waiter reads the
 * flag only after parsing is done.
 */
package com.dorritro.diag.carpal.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean
import com.dorritro.lms.sdk.network.IResponseCallback
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 品牌设置回调：解析 BaseResponseBean，code==2000 时 result.element=true。
 */
internal class BrandUpdateCallback(
    private val model: SoftViewModel,
    private val result: kotlin.jvm.internal.Ref.BooleanRef,
    private val latch: CountDownLatch
) : IResponseCallback {

    override fun onResponse(resp: String) {
        LLog.logInfo("soft_log", "品牌设置请求返回=" + resp)
        model.viewModelScope.launch(Dispatchers.IO) {
            LLog.logInfo("soft_log", "品牌设置请求返回")
            try {
                // Any other code, or an Exception while parsing, leaves result.element unchanged.
                val bean = JSON.parseObject(resp, BaseResponseBean::class.java)
                if (bean.code == 2000) {
                    model.fromNetwork = false
                    result.element = true
                }
            } catch (e: Exception) {
                LLog.logDebug("soft_log", "品牌设置 - 解析异常: " + e.message)
            }
            latch.countDown()
        }
    }

    override fun onFail(e: Exception) {
        LLog.logInfo("soft_log", "品牌设置数据请求失败")
        latch.countDown()
    }

    /**
     * This overload, unlike the Exception one, first runs the interface's default onFail before
     * logging.
     */
    override fun onFail(failMsg: String?, errorCode: String?) {
        super.onFail(failMsg, errorCode)
        try {
            LLog.logInfo("soft_log", failMsg + "--errorCode=" + errorCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        latch.countDown()
    }
}
