/*
 * ViewModel that runs two network requests, binding a vehicle and listing car brands for a serial
 * number, and reports their outcome through LiveData that the UI observes. Each request method
 * first checks connectivity. If offline, it shows a toast and returns without posting any value.
 * Results arrive in IResponseCallback methods and are published with postValue, which can be
 * called off the main thread. Bind progress is reported as 100/200/300, and the brand list as a
 * CarBean with action 101 or 400.
 */
package com.dorritro.diag.carpal.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.dorritro.ble.R
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.module.device.bean.CarSelectBean
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean
import com.dorritro.diag.carpal.tab.bean.CarDetailBean
import com.dorritro.diag.carpal.tab.bean.VehicleBean
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.weiget.TToast
import java.util.ArrayList

class CarViewModel : ViewModel() {

    /**
     * Set to 300 at the start of loadVehicles. No other value is posted to it in this class.
     */
    val snStatus = MutableLiveData<Int>()

    val bindStatus = MutableLiveData<Int>()

    val carListResult = MutableLiveData<CarBean>()

    val lastStatus = MutableLiveData<Any>()

    val carSelectState = MutableLiveData<List<CarDetailBean.CarDetail>>()

    var pendingState = MutableLiveData<Any>()

    fun bindCar(vin: String, vinId: String, carPlateNum: String){
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error)
            return
        }
        // 100: request started, 200: bound, 300: failed
        bindStatus.postValue(100)
        // Serial number, soft code and brand name come from Constants, not from the method's
        // parameters. Only the VIN, vinId and plate number vary per call.
        HttpUtils.bindCar(vinId, carPlateNum, Constants.bindCarSn, vin, Constants.bindCarSoftCode, Constants.bindCarBrandName, object : IResponseCallback {
            override fun onFail(e: Exception) {
              bindStatus.postValue(300)
            }

            override fun onResponse(s: String) {
                // Only code 2000 counts as a successful bind. Every other code posts 300, the same
                // value as the failure callbacks.
                val bean = JSON.parseObject(s, BaseResponseBean::class.java) as BaseResponseBean
                if (bean.code == 2000) {
                    bindStatus.postValue(200)
                }else if (bean.code != 2000) {
                    bindStatus.postValue(300)
                }
            }

            override fun onFail(failMsg: String, errorCode: String) {
                // The base handler runs first. The try block then posts 300 and logs the error
                // code with the message.
                super.onFail(failMsg, errorCode)
                try {
                    bindStatus.postValue(300)
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + failMsg)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
    fun loadVehicles(sn: String) {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error)
            return
        }
        snStatus.postValue(300)
        HttpUtils.listCarBrands(sn, object : IResponseCallback {
            override fun onFail(e: Exception) {
                carListResult.postValue(CarBean(400))
            }

            override fun onResponse(s: String) {
                val bean = JSON.parseObject(s, VehicleBean::class.java) as VehicleBean
                if (bean.code == 2000) {
                    val list = ArrayList<CarSelectBean>()
                    // If data is null, the list stays empty and CarBean(101) is still posted with
                    // no entries. For example, two brands in data yield CarBean(101, list of 2).
                    bean?.data?.run {
                        this.forEach {
                            list.add(CarSelectBean(it.softCodeId,it.carBrandName,it.mnemonics))
                        }
                    }
                    carListResult.postValue(CarBean(101, list))

                } else if (bean.code != 2000) {
                    // The toast text is looked up from the server's response code through
                    // getResString.
                    com.dorritro.lms.sdk.weiget.TToast.shortToast(
                        ArtiApp.appContext,
                        com.dorritro.lms.sdk.utils.StringUtils.getResString(BaseApp.getContext(), bean.code)
                    )
                    carListResult.postValue(CarBean(400))
                }
            }

            override fun onFail(failMsg: String, errorCode: String) {
                super.onFail(failMsg, errorCode)
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + failMsg)
                    carListResult.postValue(CarBean(400))
                    com.dorritro.lms.sdk.weiget.TToast.shortToast(
                        ArtiApp.appContext, com.dorritro.lms.sdk.utils.StringUtils.getResString(
                            BaseApp.getContext(),
                            if (TextUtils.isEmpty(errorCode)) -500 else Integer.parseInt(errorCode)
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Result of loadVehicles: action 101 carries the brand list, and action 400 marks a failure
     * with the default empty list.
     */
    data class CarBean(
        val action : Int,
        val data : ArrayList<CarSelectBean> = ArrayList(),
    )
}
