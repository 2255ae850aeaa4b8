/*
 * Handles the reply that gives a support status for each softCode. On a 2000 code with a non-empty
 * data list, an IO coroutine clears model.fromNetwork, logs each item's softCode, brandName,
 * support and brandId, and appends the items to the caller's result list. Failures and other codes
 * add nothing. Each callback ends with one countDown, so a thread awaiting the latch reads result
 * only after this request settles.
 */
package com.dorritro.diag.carpal.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.module.device.bean.SoftCodeSupportBean
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.common.Callback
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//softCode支持状态接口回调
class SoftSupportCallback(private val model: SoftViewModel,
                          private val countDownLatch: CountDownLatch,
                          private val result: ArrayList<SoftCodeSupportBean.SoftCodeSupportItem> ) : IResponseCallback {

     override fun onCancelable(cancelable: Callback.Cancelable) {
          super.onCancelable(cancelable)
     }

     /**
      * Only logs and releases the latch, leaving result and fromNetwork untouched.
      */
     override fun onFail(e: Exception) {

          LLog.logError("soft_log", "软件列表数据请求失败")
          countDownLatch.countDown()
     }

     override fun onResponse(resp: String) {
          // onResponse returns at once, and the latch is released only at the end of this
          // coroutine.
          model.viewModelScope.launch(Dispatchers.IO) {
               LLog.logError("soft_log", "软件列表数据请求返回")
               try {
                    val bean = JSON.parseObject(resp, SoftCodeSupportBean::class.java)
                    if (bean.code==2000) {
                         // Despite its name, this holds the support items from bean.data.
                         val brandList = bean.data
                         brandList?.let {
                              if(it.size>0) {
                                   // With 2 items, the flag becomes false, two debug lines are
                                   // logged and two entries are added to result.
                                   model.fromNetwork=false
                                   brandList.forEach { item->
                                        val logStr = "softCode: ${item.softCode}, brandName: ${item.brandName}, support: ${item.support}, brandId: ${item.brandId}"
                                        LLog.logDebug("soft_log", "softCode支持状态 $logStr")

                                        result.add(item)
                                   }

                              }
                         }
                    }
               } catch (e: Exception) {
                    // Exceptions are logged at info level and swallowed. Items appended before one
                    // is thrown stay in result.
                    LLog.logInfo("soft_log", "解析异常: ${e.message}")
               }

               // This is reached after success, other codes and swallowed exceptions alike.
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
          // Logging is guarded above, so the countDown is still reached if logging throws.
          countDownLatch.countDown()
     }
}
