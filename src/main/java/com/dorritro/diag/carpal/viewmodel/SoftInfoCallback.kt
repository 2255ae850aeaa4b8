/*
 * Handles the reply to the vehicle software list request and gives its outcome both through the
 * caller's result list and through EventBus events. On a 2000 code, parsing runs on an IO
 * coroutine. Records with maxUpdateVersionSoftId above zero are copied into result, the whole bean
 * goes to model.dealSoftList, the recent and DB data are synced from model.netRecords, and event
 * 1042 is posted with model.brandId. The failure paths set or report their own mix of
 * model.fromNetwork, an analytics event and event 1044. Each of the three callbacks ends with one
 * countDown, so a thread awaiting the latch reads result only after this request has settled.
 */
package com.dorritro.diag.carpal.viewmodel

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.Utils
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diagnose.core.bean.VehicleSoftBean
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.NetSoftUtils
import com.dorritro.diagnose.core.utils.RecentlyUtils
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.Callback
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

//软件列表接口回调
class SoftInfoCallback(private val model: SoftViewModel,
                       private val sn: String,
                       private val countDownLatch: CountDownLatch,
                       private val result: ArrayList<VehicleSoftBean.Records> )  : IResponseCallback {
    /**
     * Only delegates to the interface default, and no cancel handle is kept.
     */
    override fun onCancelable(cancelable: Callback.Cancelable) {
        super.onCancelable(cancelable)
    }

    /**
     * A failure carried as an Exception posts event 1044, logs, reports the analytics failure and
     * sets fromNetwork to true, in that order, before releasing the latch.
     */
    override fun onFail(e: Exception) {
        EventBus.getDefault().post(EBConstants(1044))
        LLog.logError("soft_log", "软件列表数据请求失败")
        UMConstants.reportEventWithValue(
            Utils.getApp(),
            "Event_Enterdiagnosticfail", "FailureReason", "ServerError"
        )
        model.fromNetwork = true
        // Nothing was added to result, so a caller awaiting the latch sees no records from this
        // request.
        countDownLatch.countDown()
    }

    override fun onResponse(s: String) {
        // onResponse returns at once, and the latch is released only when this coroutine ends.
        model.viewModelScope.launch(Dispatchers.IO) {
            try {
            LLog.logError("soft_log", "软件列表数据请求返回")
            val vehicleBean: VehicleSoftBean = JSON.parseObject(s, VehicleSoftBean::class.java)
            // Any other code goes to the else branch, which shows a toast with the string resource
            // looked up from that code.
            if (vehicleBean.getCode() == 2000) {
                //只保留有可升级版本的记录
                vehicleBean.data?.records?.let {
                    for (record in it) {
                        // This filter applies only to result; dealSoftList below still receives
                        // every record in the bean.
                        if (record.maxUpdateVersionSoftId > 0) {
                            // Records with maxUpdateVersionSoftId 0, 3 and 7 leave two entries (3
                            // and 7) in result.
                            result.add(record)
                        }
                    }
                }
                model.dealSoftList(vehicleBean)
                // Both calls read model.netRecords, which dealSoftList fills, so they stay after it.
                RecentlyUtils.syncRecentlyData(sn, model.downType, model.netRecords)
                NetSoftUtils.syncVehicleSoftDBBeans(sn, model.netRecords, model.downType)
                //通知软件列表请求成功
                EventBus.getDefault().post(EBConstants(1042, model.brandId))
            } else {
                // The toast needs the main thread, so a child coroutine is launched from the IO
                // one. If the activity reference is null or cleared, no toast is shown.
                launch(Dispatchers.Main) {
                    model.activityRef?.get()?.let { activity ->
                        TToast.shortToast(
                            activity,
                            StringUtils.getResString(BaseApp.instance, vehicleBean.getCode())
                        )
                    }
                }
                //通知软件列表请求失败
                EventBus.getDefault().post(EBConstants(1044))
            }
            } catch (e: Exception) {
                // This catches parse errors and errors thrown from dealSoftList or the sync calls.
                // It logs and posts event 1044.
                LLog.logError("soft_log", "软件列表数据处理异常: ${e.message}")
                EventBus.getDefault().post(EBConstants(1044))
            } finally {
            // Because this is in finally, the latch is released once after success, the else
            // branch or a caught exception.
            countDownLatch.countDown()
            }
        }
    }

    /**
     * This failure path reports the same analytics event and sets fromNetwork, but it posts no
     * EventBus event.
     */
    override fun onFail(failMsg: String, errorCode: String) {
        UMConstants.reportEventWithValue(
            Utils.getApp(),
            "Event_Enterdiagnosticfail", "FailureReason", "ServerError"
        )
        super.onFail(failMsg, errorCode)
        try {
            // Logging is wrapped so that an error while logging cannot skip the countDown below.
            LLog.logError("soft_log", "$failMsg--errorCode=$errorCode")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        model.fromNetwork = true
        countDownLatch.countDown()
    }
}
