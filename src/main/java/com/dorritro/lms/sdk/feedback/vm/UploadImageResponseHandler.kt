/*
 * Handles the reply that completes an image upload. Code 2000 stores the fileSecret from the
 * response data on the photo entity and posts true to uploadImageResult. Any other code posts
 * false and toasts the message mapped from that code, or the generic request-failed string when
 * none maps.
 */
package com.dorritro.lms.sdk.feedback.vm

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.network.ResponseBean
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast

internal class UploadImageResponseHandler(
    private val entity: FeedBackPhotoBean,
    private val viewModel: FeedbackViewModel
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        val responseBean: ResponseBean<*>? = JSON.parseObject(it, ResponseBean::class.java)
        // A body that parses to null posts false without showing a toast.
        if (responseBean == null) {
            viewModel.uploadImageResult.postValue(false)
            return
        }
        if (2000 == responseBean.code) {
            // data is turned back into JSON text and parsed again to read fileSecret. The secret
            // is set before true is posted, so an observer that reacts to true finds it on the
            // entity.
            val fileSecret = JSON.parseObject(responseBean.data.toString())
                .run { getString("fileSecret") }
            entity.fileSecret = fileSecret
            viewModel.uploadImageResult.postValue(true)
        } else {
            viewModel.uploadImageResult.postValue(false)

            val fileApiVersionError = StringUtils.getResString(
                ActivityUtils.getTopActivity(), responseBean.code
            )
            TToast.shortToast(
                ActivityUtils.getTopActivity(),
                if (TextUtils.isEmpty(fileApiVersionError))
                    ActivityUtils.getTopActivity().getString(R.string.lms_request_fail)
                else fileApiVersionError
            )
        }
    }
}
