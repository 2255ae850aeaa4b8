/*
 * Handles the reply listing the brands the user's device can choose from. On a 2000 code, the
 * coroutine stores userDeviceInfo on the model. Only when brandList is non-empty does it clear
 * model.fromNetwork and append every brand to the caller's result list. Each callback counts the
 * latch down once, so an awaiting thread reads result after this request settles.
 */
package com.dorritro.diag.carpal.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.common.Callback
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//设备可选品牌列表接口回调
class SoftListCallback (private val model: SoftViewModel,
                        private val countDownLatch: CountDownLatch,
                        private val result: ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>) : IResponseCallback {
    override fun onCancelable(cancelable: Callback.Cancelable) {
        super.onCancelable(cancelable)
    }

    /**
     * Nothing is added to result, so the awaiting side sees no brands from this request.
     */
    override fun onFail(e: Exception) {
        LLog.logError("soft_log", "软件列表数据请求失败")
        countDownLatch.countDown()
    }

    override fun onResponse(resp: String) {
        // Parsing runs on Dispatchers.IO, and the latch is released at the end of this coroutine,
        // not when onResponse returns.
        model.viewModelScope.launch(Dispatchers.IO) {
            LLog.logError("soft_log", "设备可选品牌列表请求返回--resp=$resp")
            try {
                val bean = JSON.parseObject(resp, CheckUserDeviceBean::class.java)
                if (bean.code==2000) {
                    Log.w("soft_log","brandList size: ${bean.data.brandList?.size}")
                    // This is set whenever the code is 2000, even if brandList is null or empty.
                    model.userDeviceInfo=bean.data.userDeviceInfo
                    val brandList = bean.data.brandList
                    brandList?.let {
                        if(it.size>0) {
                            // With 3 brands, the flag becomes false and 3 entries are appended. A
                            // null or empty list leaves the flag as it was.
                            model.fromNetwork=false
                            brandList.forEach { other-> result.add(other)  }
                        }
                    }
                }
            } catch (e: Exception) {
                //解析失败时忽略
            }
            // This sits outside the try, so it runs after success, other codes and swallowed parse
            // errors alike.
            countDownLatch.countDown()
        }
    }

    override fun onFail(failMsg: String, errorCode: String) {
        super.onFail(failMsg, errorCode)
        try {
            LLog.logError("soft_log", "$failMsg--errorCode=$errorCode")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike SoftInfoCallback, neither failure path here changes fromNetwork.
        countDownLatch.countDown()
    }
}
