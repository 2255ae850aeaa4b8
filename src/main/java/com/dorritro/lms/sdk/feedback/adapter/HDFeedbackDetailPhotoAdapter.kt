/*
 * Shows one tile per attachment of a feedback interaction and opens a matching viewer when a tile
 * is tapped. convert classifies each item by fileType in a fixed order: PDF, video, any type
 * containing "report", then plain image. For each kind it sets the image, the video icon and the
 * report panel's visibility. Two click listeners follow. The report panel opens a statement page,
 * and the image opens a PDF viewer, a video player or a photo preview dialog. The interaction held
 * in entity supplies interactionType to those viewers and the image list that the preview pages
 * through.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsStatementActivity
import com.dorritro.lms.sdk.feedback.activity.FeedBackVideoActivity
import com.dorritro.lms.sdk.feedback.activity.PhotoPreviewDialogFragment
import com.dorritro.lms.sdk.feedback.activity.hd.HDFeedbackPDFViewActivity
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.utils.ImageUtil
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.VideoUtils

/**
 * isGoneDel defaults to false, which leaves the delete icon visible. Passing true hides it on
 * every tile.
 */
class HDFeedbackDetailPhotoAdapter(val entity: FeedbackLogDetailBean.InteractionsData, private val mFragmentManager: FragmentManager, private val isGoneDel: Boolean = false )
    : BaseQuickAdapter<FeedbackLogDetailBean.OssFilesData, BaseViewHolder>(R.layout.item_feedback_detail_photo_hd){

    override fun convert(helper: BaseViewHolder, item: FeedbackLogDetailBean.OssFilesData) {
        val imageView : ImageView = helper.getView(R.id.iv_img)
        val pdfLayout : ConstraintLayout = helper.getView(R.id.cl_pdf)

        // The order of checks decides the kind. A fileType that matches isPDF is never treated as
        // a report, even if it also contains "report".
        if (ImageUtil.isPDF(item.fileType)){
            helper.setGone(R.id.iv_video,true)
            helper.setGone(R.id.cl_pdf,true)
            // Login types 4 and 6 each get their own PDF drawable, and every other type uses the
            // default one. In every case the last argument is 3dp converted to pixels.
            when (LMS.mLoginType) {
                4 -> { //TS001
                    ImageUtil.GlideImage(context, "", imageView, R.mipmap.ic_user_feedback_pdf_ts001_img, R.mipmap.ic_user_feedback_pdf_ts001_img, SystemUtil.dip2px(context, 3f))
                }
                6 -> { //Battery
                    ImageUtil.GlideImage(context, "", imageView, R.mipmap.ic_user_feedback_pdf_battery_img, R.mipmap.ic_user_feedback_pdf_battery_img, SystemUtil.dip2px(context, 3f))
                }
                else -> {
                    ImageUtil.GlideImage(context, "", imageView, R.mipmap.ic_user_feedback_pdf_img, R.mipmap.ic_user_feedback_pdf_img, SystemUtil.dip2px(context, 3f))
                }
            }
        }else if(ImageUtil.isVideo(item.fileType)){
            helper.setGone(R.id.cl_pdf,true)
            helper.setGone(R.id.iv_video,false)
            //获取视频第一帧图像
            VideoUtils.loadVideoScreenshot(context, item.url, imageView, 1)
        }else if (item.fileType.contains("report")){
            helper.setGone(R.id.iv_video,true)
            helper.setGone(R.id.iv_img,true)
            helper.setGone(R.id.cl_pdf,false)
            helper.setText(R.id.tv_name, item.fileName)
        } else {
            helper.setGone(R.id.cl_pdf,true)
            helper.setGone(R.id.iv_video,true)
            ImageUtil.GlideImage(context, item.url, imageView, R.mipmap.ic_feedback_normal_photo, R.mipmap.ic_feedback_normal_photo, SystemUtil.dip2px(context, 3f))
        }
        helper.setGone(R.id.iv_del,isGoneDel)

        // This listener is set on every tile but acts only for report items. It opens the
        // statement page with the report url and the diagnosis-report title.
        pdfLayout.setOnClickListener{
            if (item.fileType.contains("report")){
                val intent = Intent(context, LmsStatementActivity::class.java)
                intent.putExtra("URL",item.url)
                intent.putExtra("TITLE", context.getString(R.string.diagnosis_report))
                context.startActivity(intent)
            }
        }
        imageView.setOnClickListener {
            // The click continues only when SystemUtil.isFastClick returns true for this view.
            if (!SystemUtil.isFastClick(imageView)) return@setOnClickListener
            if (ImageUtil.isPDF(item.fileType)) {//pdf文件
                val intent = Intent(context, HDFeedbackPDFViewActivity::class.java)
                intent.putExtra("pdf_type", 0) //0:url
                intent.putExtra("pdf_path", item.url)
                context.startActivity(intent)
            } else if(ImageUtil.isVideo(item.fileType)) {
                val intent = Intent(context, FeedBackVideoActivity::class.java)
                intent.putExtra("videoUrl",item.url)
                intent.putExtra("interactionType",entity.interactionType)
                context.startActivity(intent)
            } else {
                // The preview list comes from entity.ossFiles, not from this adapter's data, so
                // the report items added by the parent adapter are never included. Only files that
                // pass isFeedBackImage and have a non-null url remain.
                val list = entity.ossFiles?.filter {
                    ImageUtil.isFeedBackImage(it.fileType)
                }?.mapNotNull {
                    it.url
                }?.toList() ?: ArrayList()
                if (list.isNotEmpty()) {
                    // A url missing from the list gives -1, which is clamped to 0. For example,
                    // with urls [a, b, c], tapping b opens at 1 and tapping d opens at 0. An empty
                    // list opens no dialog.
                    val index = list.indexOfFirst { it == item.url }.coerceAtLeast(0)
                    val args = Bundle().apply {
                        putInt("currentPos", index)
                        putStringArrayList("imageData", ArrayList(list))
                        putInt("interactionType",entity.interactionType)
                    }
                    PhotoPreviewDialogFragment().apply {
                        arguments = args
                    }.show(mFragmentManager, "PhotoPreview")
                }
            }
        }
    }
}
