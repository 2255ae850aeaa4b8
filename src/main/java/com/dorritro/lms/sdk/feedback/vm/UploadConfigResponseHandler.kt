/*
 * Handles the reply to an upload setup request. A body with code 2000 and a data object starts a
 * split upload of the file using the returned fileName and uploadId, and hands the part ETags to
 * an UploadPartsHandler. A null body, any other code or missing data posts false to
 * uploadImageResult.
 */
package com.dorritro.lms.sdk.feedback.vm

import com.alibaba.fastjson.JSON
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.UploadConfigBean

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class UploadConfigResponseHandler(
    private val scope: CoroutineScope,
    private val viewModel: FeedbackViewModel,
    private val file: File,
    private val entity: FeedBackPhotoBean
) : (String?) -> Unit {

    override fun invoke(json: String?) {
        if (json != null) {
            val data = JSON.parseObject(json, UploadConfigBean::class.java)
            if (data.code == 2000) {
                val fileBean = data.data
                if (fileBean != null) {
                    // fileName and uploadId are asserted non-null, so a data object lacking either
                    // throws here rather than posting false.
                    viewModel.splitUploadFile(
                        file, fileBean.fileName!!, fileBean.uploadId!!,
                        UploadPartsHandler(
                            scope, viewModel, fileBean, entity
                        )
                    )
                } else {
                    viewModel.uploadImageResult.postValue(false)
                }
            } else {
                viewModel.uploadImageResult.postValue(false)
            }
        } else {
            viewModel.uploadImageResult.postValue(false)
        }
    }


}
