/*
 * Runs the server calls that turn two-step verification on and off and that finish a gateway login
 * needing a second code, and publishes each outcome through LiveData for a screen to observe. Each
 * method first checks connectivity; if the device is offline it shows a toast and returns without
 * touching any LiveData. Otherwise it sets requestResult to true, builds form parameters and posts
 * them. Every method uses requestResult as a shared busy-or-failed flag, and each success goes to
 * its own LiveData. Only gatewayLogin uses a different parameter class and client, and it forwards
 * the raw response without checking its code.
 */
package com.dorritro.lms.sdk.activity.verification.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.dorritro.lms.sdk.LMS.mContext
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.activity.verification.bean.AutoAuthLoginBean
import com.dorritro.lms.sdk.bean.BackupCodeBean
import com.dorritro.lms.sdk.feedback.vm.BaseViewModel
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.HttpProxyRe
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.network.RequestParams
import com.dorritro.lms.sdk.utils.AesHelper
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.util.LogUtil

class VerificationViewModel : BaseViewModel() {
	/**
	 * Set to true when a request starts and to false on every failure path; success paths leave it
	 * untouched and report through the method-specific LiveData instead.
	 */
	var requestResult: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * 两步验证密钥
	 */
	var secretResult: MutableLiveData<String> = MutableLiveData()

	/**
	 * 校验验证码后返回的备用码
	 */
	var backupCodeResult: MutableLiveData<BackupCodeBean> = MutableLiveData()

	/**
	 * Set to true by closeTwoFactor when the server answers with code 2000.
	 */
	var closeTwoFactorResult: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * Set to true by updateStatus on code 2000.
	 */
	var openTwoFactorResult: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * Set to true by updateStatus only when the server answers with code 60567, so the screen can
	 * handle that case apart from other errors.
	 */
	var openExpireResult: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * 二次验证通过后返回的登录数据
	 */
	var gatewayLoginResult: MutableLiveData<String> = MutableLiveData()


	/**
	 * 开启两步验证：校验验证码
	 */
	fun checkVerificationCode(verificationCode: String) {
		// Because of this offline early return, an observer of requestResult sees no change when
		// there is no connection.
		if (!NetworkUtil.isConnected(mContext)) {
			TToast.shortToast(mContext, R.string.lms_setting_http_error)
			return
		}
		// Assigning value on a MutableLiveData must happen on the main thread, so this method has
		// to be called from it.
		requestResult.value = true
		val params = RequestParams()
		params.addBodyParameter("verificationCode", verificationCode)
		// The device clock in milliseconds goes into the body with the code.
		params.addBodyParameter("localTimeStamp", System.currentTimeMillis())
		HttpProxyRe.post(UrlConstant.URL_FIRST_CHECKCODE, params, object : IResponseCallback {
			override fun onResponse(response: String) {
				// The response is parsed twice, once for code and once for data; a missing code
				// field gives null.
				val code = JSON.parseObject(response).getInteger("code")
				val data = JSON.parseObject(response).getString("data")
				// Code 2000 alone counts as success; any other code, or a missing one, falls to
				// the else branch.
				if (code != null && code == 2000) {
					// A success whose data is null or empty is treated as a failure and toasts the
					// message for 2000.
					if (!data.isNullOrEmpty()) {
						val backupCodeResultBean = JSON.parseObject(data, BackupCodeBean::class.java)
						backupCodeResult.value = backupCodeResultBean
					} else {
						requestResult.value = false
						TToast.shortToast(mContext, StringUtils.getResString(mContext, code))
					}
				} else {
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, code!!))
				}
			}

			override fun onFail(failMsg: String, errorCode: String) {
				try {
					LogUtil.e("errorCode=$errorCode--$failMsg")
					requestResult.value = false
					// The errorCode string picks the message: empty gives -500, "401" gives 401. A
					// non-numeric value such as "abc" throws in toInt, which the catch absorbs, so
					// the log line and requestResult=false still happen but no toast is shown.
					TToast.shortToast(mContext, StringUtils.getResString(mContext, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()))
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun onFail(ex: Exception) {

			}
		})
	}

	/**
	 * 关闭两步验证
	 */
	fun closeTwoFactor(type: Int, code: String) {
		if (!NetworkUtil.isConnected(mContext)) {
			TToast.shortToast(mContext, R.string.lms_setting_http_error)
			return
		}
		requestResult.value = true
		val params = RequestParams()
		// Type 0 sends the code as verificationCode; any other type sends it as backupCode.
		if (type == 0) {
			params.addBodyParameter("verificationCode", code)
		} else {
			params.addBodyParameter("backupCode", code)
		}
		params.addBodyParameter("localTimeStamp", System.currentTimeMillis())
		HttpProxyRe.post(UrlConstant.URL_CLOSE_TWO_FACTOR, params, object : IResponseCallback {
			override fun onResponse(response: String) {
				val code = JSON.parseObject(response).getInteger("code")
				if (code != null && code == 2000) {
					closeTwoFactorResult.value = true
				} else {
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, code!!))
				}
			}

			override fun onFail(failMsg: String, errorCode: String) {
				try {
					LogUtil.e("errorCode=$errorCode--$failMsg")
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()))
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun onFail(ex: Exception) {

			}
		})
	}

	/**
	 * 二次验证：校验二次验证
	 */
	fun gatewayLogin(type: Int, code: String, gatewayLoginBean: AutoAuthLoginBean) {
		if (!NetworkUtil.isConnected(mContext)) {
			TToast.shortToast(mContext, R.string.lms_setting_http_error)
			return
		}
		requestResult.value = true
		// Uses the xutils RequestParams class rather than the imported RequestParams, because this
		// request goes through HttpProxy.instant, which supports the header added below.
		val params = com.dorritro.lms.sdk.xutils.http.RequestParams()
		if (type == 0) {
			params.addBodyParameter("verificationCode", code)
		} else {
			params.addBodyParameter("backupCode", code)
		}
		// The raw type is also sent, so the server sees both the field name and the numeric type.
		params.addBodyParameter("twoFactorAuthType", type)
		// The username goes through AesHelper.encryptPass, and a null username becomes an empty
		// string before that call.
		params.addBodyParameter("username", AesHelper.encryptPass(gatewayLoginBean.username?:""))
		params.addBodyParameter("password", gatewayLoginBean.password?:"")
		params.addBodyParameter("source", gatewayLoginBean.source)
		params.addBodyParameter("brand", gatewayLoginBean.brand)
		params.addBodyParameter("authType", gatewayLoginBean.authType)
		params.addBodyParameter("sn", gatewayLoginBean.sn?:"")
		params.addBodyParameter("softCode", gatewayLoginBean.softCode?:"")
		params.addBodyParameter("vin", gatewayLoginBean.vin?:"")
		params.addBodyParameter("localTimeStamp", System.currentTimeMillis())
		// The trace id header is added only when the bean carries one.
		val requestTraceId = gatewayLoginBean.requestTraceId
		if (requestTraceId != null){
			params.addHeader("requestTraceId",requestTraceId)
		}
		HttpProxy.instant.post(UrlConstant.URL_GATEWAY_LOGIN, params, object : IResponseCallback {
			override fun onResponse(response: String) {
				// The full response string is passed on unparsed, so the observer must read the
				// code and data itself.
				gatewayLoginResult.value = response
			}

			override fun onFail(failMsg: String, errorCode: String) {
				try {
					LogUtil.e("errorCode=$errorCode--$failMsg")
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()))
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun onFail(ex: Exception) {

			}
		})
	}

	/**
	 * 开启两步验证认证
	 */
	fun openTwoFactor() {
		if (!NetworkUtil.isConnected(mContext)) {
			TToast.shortToast(mContext, R.string.lms_setting_http_error)
			return
		}
		requestResult.value = true
		val params = RequestParams()
		// Sends an empty body.
		HttpProxyRe.post(UrlConstant.URL_OPEN_TWO_FACTOR, params, object : IResponseCallback {
			override fun onResponse(response: String) {
				val code = JSON.parseObject(response).getInteger("code")
				val data = JSON.parseObject(response).getString("data")
				if (code != null && code == 2000) {
					if (!data.isNullOrEmpty()) {
						// Only the secret field of data is published, as a string, to
						// secretResult.
						val secretBean = JSON.parseObject(data).getString("secret")
						secretResult.value = secretBean
					} else {
						requestResult.value = false
						TToast.shortToast(mContext, StringUtils.getResString(mContext, code))
					}
				} else {
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, code!!))
				}
			}

			override fun onFail(failMsg: String, errorCode: String) {
				try {
					LogUtil.e("errorCode=$errorCode--$failMsg")
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()))
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun onFail(ex: Exception) {

			}
		})
	}

	/**
	 * 更新状态
	 */
	fun updateStatus(twoFactorStatus: Int, openCode: String) {
		if (!NetworkUtil.isConnected(mContext)) {
			TToast.shortToast(mContext, R.string.lms_setting_http_error)
			return
		}
		requestResult.value = true
		val params = RequestParams()
		// twoFactorStatus and openCode are sent exactly as given, with no timestamp, unlike the
		// other requests.
		params.addBodyParameter("twoFactorStatus", twoFactorStatus)
		params.addBodyParameter("openCode", openCode)
		HttpProxyRe.post(UrlConstant.URL_UPDATE_STATUS, params, object : IResponseCallback {
			override fun onResponse(response: String) {
				val code = JSON.parseObject(response).getInteger("code")
				if (code != null && code == 2000) {
					openTwoFactorResult.value = true
				} else if (code != null && code == 60567) {
					openExpireResult.value = true
				} else {
					requestResult.value = false
					// code!! reaches here only when code is non-null and is neither 2000 nor
					// 60567.
					TToast.shortToast(mContext, StringUtils.getResString(mContext, code!!))
				}
			}

			override fun onFail(failMsg: String, errorCode: String) {
				try {
					LogUtil.e("errorCode=$errorCode--$failMsg")
					requestResult.value = false
					TToast.shortToast(mContext, StringUtils.getResString(mContext, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()))
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun onFail(ex: Exception) {

			}
		})
	}

}
