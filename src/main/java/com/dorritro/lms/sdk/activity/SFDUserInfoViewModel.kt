/*
 * Sends the VwRelate query, the VwRelate save and a file upload, and reports each outcome through
 * LiveData fields for observers. Each call first checks connectivity; when offline, it only shows
 * a toast and leaves all LiveData untouched. requestResult turns true when a request starts and
 * false on failure. Success is reported on vwRelateResult, saveVwRelateResult or fileSecretResult
 * instead, and requestResult stays true. A response code of 2000 counts as success; other codes
 * become a toast through StringUtils.getResString.
 */
package com.dorritro.lms.sdk.activity

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.bean.VwRelateBean
import com.dorritro.lms.sdk.feedback.vm.BaseViewModel
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.util.LogUtil
import com.dorritro.lms.sdk.xutils.http.RequestParams

import java.io.File

class SFDUserInfoViewModel:BaseViewModel() {
    /**
     * LiveData.setValue asserts it is on the main thread, so the HTTP and upload callbacks below
     * must be delivered on it.
     */
    var requestResult: MutableLiveData<Boolean> = MutableLiveData()

    var vwRelateResult: MutableLiveData<VwRelateBean> = MutableLiveData()

    var fileSecretResult: MutableLiveData<String> = MutableLiveData()

    var saveVwRelateResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Posts the parsed VwRelateBean on success. It posts null when the data field is empty or the
     * code is not 2000, so observers get a fresh value in every response case.
     */
    fun queryVwRelate(email:String?){
        if (!NetworkUtil.isConnected(LMS.mContext)) {
            TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
        }else {
            requestResult.setValue(true)

            val requestParams = RequestParams()
            requestParams.addBodyParameter("email", email)

            HttpProxy.instant.post(UrlConstant.URL_QUERY_VWRELATE, requestParams, object : IResponseCallback {
                override fun onResponse(result: String) {
                    val obj = JSON.parseObject(result)
                    val code = obj.getInteger("code")
                    if (null != code && code == 2000) {
                        val data = obj.getString("data")
                        if (!data.isNullOrEmpty()) {
                            vwRelateResult.setValue(JSON.parseObject(data, VwRelateBean::class.java))
                        } else {
                            vwRelateResult.setValue(null)
                        }
                    } else {
                        vwRelateResult.setValue(null)
                        TToast.shortToast(LMS.mContext, StringUtils.getResString(LMS.mContext, code!!))
                    }


                }
                override fun onFail(ex: Exception) {
                }
                // An empty errorCode is shown as the message for -500. requestResult is set to
                // false before the code is parsed. So a non-numeric code still marks failure, but
                // the parse error is caught and no toast appears.
                override fun onFail(failMsg: String, errorCode: String) {
                    try {
                        LogUtil.e("errorCode=$errorCode--$failMsg")
                        requestResult.setValue(false)
                        TToast.shortToast(LMS.mContext, StringUtils.getResString(LMS.mContext, if (TextUtils.isEmpty(errorCode)) -500 else Integer.parseInt(errorCode)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

    }

    /**
     * isNew is always 1, and proveTime comes from SystemUtil.getTime(). Each certificate value is
     * sent only when it is not empty; for example, an empty certificateReverse sends no such
     * field.
     */
    fun saveVwRelate(email: String, fullName: String, phone: String, shopInfo: String,
                          certificateFront: String, certificateReverse: String){
        if (!NetworkUtil.isConnected(LMS.mContext)) {
            TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
        }else {
            requestResult.setValue(true)

            val requestParams = RequestParams()
            requestParams.addBodyParameter("email", email)
            requestParams.addBodyParameter("fullName", fullName)
            requestParams.addBodyParameter("phone", phone)
            requestParams.addBodyParameter("shopInfo", shopInfo)
            requestParams.addBodyParameter("isNew", 1)
            requestParams.addBodyParameter("proveTime", SystemUtil.getTime())
            if (!StringUtils.isEmpty(certificateFront)) {
                requestParams.addBodyParameter("certificateFront", certificateFront)
            }
            if (!StringUtils.isEmpty(certificateReverse)) {
                requestParams.addBodyParameter("certificateReverse", certificateReverse)
            }

            HttpProxy.instant.post(UrlConstant.URL_SAVE_VWRELATE, requestParams, object : IResponseCallback {
                override fun onResponse(result: String) {
                    val obj = JSON.parseObject(result)
                    val code = obj.getInteger("code")
                    // Success sets only saveVwRelateResult; failure is reported through
                    // requestResult and a toast instead.
                    if (null != code && code == 2000) {
                        saveVwRelateResult.setValue(true)
                    } else {
                        requestResult.setValue(false)
                        TToast.shortToast(LMS.mContext, StringUtils.getResString(LMS.mContext, code!!))
                    }


                }
                override fun onFail(ex: Exception) {
                }
                // Same handling as the query's failure path, including the -500 fallback and the
                // caught parse error.
                override fun onFail(failMsg: String, errorCode: String) {
                    try {
                        LogUtil.e("errorCode=$errorCode--$failMsg")
                        requestResult.setValue(false)
                        TToast.shortToast(LMS.mContext, StringUtils.getResString(LMS.mContext, if (TextUtils.isEmpty(errorCode)) -500 else Integer.parseInt(errorCode)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

    }

    /**
     * Uploads the file through LMS and publishes the fileSecret read from the JSON in the response
     * data.
     */
    fun updateFile(fle: File){
        if (!NetworkUtil.isConnected(LMS.mContext)) {
            TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
        }else {
            requestResult.setValue(true) //此处作为上传图片时的信号
            LMS.getInstance().uploadFile(fle, 1, 121, 20) { bean ->
                if (2000 == bean.code) {
                    val obj = JSON.parseObject(bean.data)
                    val fileSecret = obj.getString("fileSecret")
                    fileSecretResult.setValue(fileSecret)
                }else{
                    requestResult.setValue(false)
                    val reStr = StringUtils.getResString(LMS.mContext, bean.code)
                    TToast.shortToast(LMS.mContext, if (TextUtils.isEmpty(reStr)) LMS.mContext.getString(R.string.lms_request_fail) else reStr)
                }
            }
        }


    }
}
