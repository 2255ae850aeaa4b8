/*
 * Fetches fault-code diagnoses for a car brand and a user's car details over HTTP, and returns
 * them as plain values rather than through callbacks. Each method checks its input and network
 * connectivity, starts an asynchronous HttpUtils request, then waits on a one-count latch that
 * every callback path releases. The callback stores the parsed result in a local var, which is
 * returned once the latch opens. Any failure yields a freshly built default bean, never null.
 */
package com.dorritro.diag.carpal.repository

import android.text.TextUtils
import com.google.gson.Gson
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.tab.bean.CarDetailBean
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.lms.sdk.network.IResponseCallback
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking

class CarRepository {

    // Blocks the calling thread until the request has answered or failed
    fun getDtcList(carBrandId: Int, faultCodes: ArrayList<String>): DtcDiagnoseBean = runBlocking {
        // This default is returned unchanged when offline, when the reply code is not 2000, or
        // when parsing or the request fails.
        var dtcDiagnoseBean = DtcDiagnoseBean()
        if (!NetworkUtil.isNetworkConnected(BaseApp.context)) {
            return@runBlocking dtcDiagnoseBean
        }
        // One count is enough: each callback releases it exactly once, in finally or at its end,
        // so whichever fires first frees the await below.
        val countDownLatch = CountDownLatch(1)
        HttpUtils.queryPlatObdListByCarBrand(carBrandId, faultCodes, object : IResponseCallback {
            override fun onResponse(resp: String) {
                try {
                    val dtcBean: DtcDiagnoseBean? = Gson().fromJson(resp, DtcDiagnoseBean::class.java)
                    // Only code 2000 counts as success. A null parse result also reaches the else
                    // branch, because null?.code is null and so differs from 2000.
                    if (dtcBean != null && dtcBean.code == 2000) {
                        dtcDiagnoseBean = dtcBean
                    } else if(dtcBean?.code != 2000) {
                        LLog.logWarn("app_log", "获取故障码失败: $resp")
                    }
                } catch (e: Exception) {
                    // Malformed JSON lands here and the default bean is kept.
                    LLog.logWarn("app_log", "获取故障码失败: $resp")
                } finally {
                    countDownLatch.countDown()
                }
            }

            // Releases the latch without logging, so the default bean is returned.
            override fun onFail(e: Exception) {
                countDownLatch.countDown()
            }

            override fun onFail(failMsg: String, errorCode: String) {
                super.onFail(failMsg, errorCode)
                try {
                    LLog.logWarn("bcf", "errorCode=$errorCode--$failMsg")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                countDownLatch.countDown()
            }

        })
        // The callback's write to dtcDiagnoseBean happens before countDown, so it is visible here
        // once await returns.
        countDownLatch.await()
        dtcDiagnoseBean
    }

    // Blocks the calling thread until the request has answered or failed
    fun getUserCarDetail(vinId: String): CarDetailBean.CarDetail = runBlocking {
        var carDetail = CarDetailBean.CarDetail()
        // An empty VIN returns the default before any network check or request.
        if (TextUtils.isEmpty(vinId)) {
            return@runBlocking carDetail
        }
        if (!NetworkUtil.isNetworkConnected(BaseApp.context)) {
            return@runBlocking carDetail
        }
        val countDownLatch = CountDownLatch(1)
        HttpUtils.queryUserCarDetail(vinId, object : IResponseCallback {
            override fun onResponse(s: String) {
                try {
                    // Unlike getDtcList, this parses with fastjson. Only the nested data is kept,
                    // and a 2000 reply with no data still yields an empty CarDetail.
                    val carDetailBean: CarDetailBean? = com.alibaba.fastjson.JSON.parseObject(s, CarDetailBean::class.java)
                    if (carDetailBean != null && carDetailBean.code == 2000) {
                        carDetail = carDetailBean.data ?: CarDetailBean.CarDetail()
                    } else if(carDetailBean?.code != 2000) {
                        LLog.logWarn("app_log", "获取车辆信息失败: $s")
                    }
                } catch (e: Exception) {
                    LLog.logWarn("app_log", "获取车辆信息失败: $s")
                } finally {
                    countDownLatch.countDown()
                }
            }

            override fun onFail(e: Exception) {
                countDownLatch.countDown()
            }

            override fun onFail(failMsg: String, errorCode: String) {
                super.onFail(failMsg, errorCode)
                try {
                    LLog.logWarn("bcf", "errorCode=$errorCode--$failMsg")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                countDownLatch.countDown()
            }

        })
        // The callback's assignment to carDetail happens before its countDown, so it is visible
        // here once await returns.
        countDownLatch.await()
        carDetail
    }
}
