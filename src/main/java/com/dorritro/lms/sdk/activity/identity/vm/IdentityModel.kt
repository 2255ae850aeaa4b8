/*
 * Checks connectivity, then sends a PersonInfoBean through the LMS singleton and reports progress
 * and outcome on two LiveData fields. requestResult goes true before the call, and false only on a
 * non-2000 code. updateResult goes true only on code 2000.
 */
package com.dorritro.lms.sdk.activity.identity.vm

import androidx.lifecycle.MutableLiveData

import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.bean.CommonBean
import com.dorritro.lms.sdk.bean.PersonInfoBean
import com.dorritro.lms.sdk.feedback.vm.BaseViewModel
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast

class IdentityModel : BaseViewModel() {

    var requestResult = MutableLiveData<Boolean>()//请求状态
    var updateResult = MutableLiveData<Boolean>()//修改结果

    fun updateUserInfo(mPersonInfoBean: PersonInfoBean) {
        // With no connection this returns before touching either LiveData, so observers see no
        // change, only the toast.
        if (!NetworkUtil.isConnected(LMS.mContext)) {
            TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
            return
        }
        requestResult.setValue(true)
        LMS.getInstance().setUserInfo(mPersonInfoBean) { commonBean: CommonBean ->
            if (commonBean.code == 2000) {
                updateResult.setValue(true)
            } else {
                requestResult.setValue(false)
                // The message is looked up from the response code, so each failing code shows its
                // own text.
                val error: String = StringUtils.getResString(LMS.mContext, commonBean.code)
                TToast.shortToast(LMS.mContext, error)
            }
        }
    }


}
