/*
 * Handles the reply to the brand-list query. It parses the JSON into a VciBean in an IO coroutine.
 * On code 2000 it looks through the records for the one whose product model fits the current
 * device kind, and stores that record's brand list in the shared ref. Each of the three callbacks
 * counts the latch down once, so a thread waiting on it reads the ref only after the reply has
 * been handled.
 */
package com.dorritro.diag.carpal.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.utils.DeviceUtils
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.diagnose.core.bean.tab.VciBean
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.lms.sdk.network.IResponseCallback
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 品牌查询回调：解析 VciBean，条件匹配后 ref 赋 brandList。
 */
internal class BrandQueryCallback(
    private val model: SoftViewModel,
    private val latch: CountDownLatch,
    private val ref: kotlin.jvm.internal.Ref.ObjectRef<ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>?>
) : IResponseCallback {

    /**
     * The latch is released only after the launched coroutine finishes its work. The ref is left
     * as it was if the code is not 2000 or no record matches.
     */
    override fun onResponse(resp: String) {
        model.viewModelScope.launch(Dispatchers.IO) {
            try {
                val bean = JSON.parseObject(resp, VciBean::class.java)
                if (bean.code == 2000) {
                    // fromNetwork is cleared on any 2000 reply, even when no record matches.
                    model.fromNetwork = false
                    val records = DeviceUtils.getRecordsBeanList(bean.data.records) as List<VciBean.DataBean.RecordsBean>
                    for (r in records) {
                        // Both sides are lowercased, so a productModel of "Carpal" matches when
                        // isCarpalVci is true. The loop stops at the first matching record, and
                        // each of the three checks pairs one device test with one model name.
                        if (DiagnoseTool.isCarpalVci() && "CARPAL".lowercase() == r.productModel.lowercase()) {
                            LLog.logInfo("soft_log", "品牌列表查询请求返回: " + r.brandList)
                            ref.element = r.brandList as ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>
                            break
                        }
                        if (DiagnoseTool.isFirstOemObd() && "DS100".lowercase() == r.productModel.lowercase()) {
                            LLog.logInfo("soft_log", "品牌列表查询请求返回: " + r.brandList)
                            ref.element = r.brandList as ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>
                            break
                        }
                        if (DiagnoseTool.isSecondOemObd() && "RD30".lowercase() == r.productModel.lowercase()) {
                            LLog.logInfo("soft_log", "品牌列表查询请求返回: " + r.brandList)
                            ref.element = r.brandList as ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Any Exception from parsing or from the casts is only logged, and the ref keeps
                // its earlier value.
                LLog.logDebug("soft_log", "品牌列表查询 - 解析异常: " + e.message)
            }
            latch.countDown()
        }
    }

    override fun onFail(e: Exception) {
        LLog.logInfo("soft_log", "品牌设置数据 - 请求失败")
        latch.countDown()
    }

    /**
     * Runs the interface's default onFail, logs the message with its error code, then releases the
     * latch like the other paths.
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
