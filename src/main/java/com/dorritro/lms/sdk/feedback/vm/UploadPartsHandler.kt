/*
 * Runs once the file parts have been uploaded. A non-null ETag list calls completeUpload with the
 * fileName and uploadId from the setup reply, and UploadImageResponseHandler handles that reply. A
 * null list posts false to uploadImageResult.
 */
package com.dorritro.lms.sdk.feedback.vm

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope

import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.PartETagsBean
import com.dorritro.lms.sdk.feedback.bean.UploadConfigBean

internal class UploadPartsHandler(
    private val scope: CoroutineScope,
    private val viewModel: FeedbackViewModel,
    private val data: UploadConfigBean.DataBean,
    private val entity: FeedBackPhotoBean
) : (CopyOnWriteArrayList<PartETagsBean>?) -> Unit {
    override fun invoke(eTags: CopyOnWriteArrayList<PartETagsBean>?) {
        if (eTags != null) {
            viewModel.completeUpload(
                data.fileName!!,
                data.uploadId!!,
                eTags,
                UploadImageResponseHandler(entity, viewModel)
            )
        } else {
            viewModel.uploadImageResult.postValue(false)
        }
    }
}
