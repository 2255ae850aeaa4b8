/*
 * Shows one attachment tile of a feedback message and opens the matching viewer on tap. Each tile
 * is classed from its fileType as a diagnostic report, PDF, video or plain image. That class
 * decides which overlays show, which thumbnail loads and which activity the shared click listener
 * starts. Plain images open ImageListActivity together with the adapter's other plain images, read
 * from its data at click time. The passed InteractionsData only supplies interactionType to the
 * video and image viewers.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsStatementActivity
import com.dorritro.lms.sdk.feedback.activity.FeedBackVideoActivity
import com.dorritro.lms.sdk.feedback.activity.FeedbackPDFViewActivity
import com.dorritro.lms.sdk.feedback.activity.ImageListActivity
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.utils.ImageUtil
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.VideoUtils

class FeedbackDetailPhotoAdapter(
    val entity: FeedbackLogDetailBean.InteractionsData,
    private val mFragmentManager: FragmentManager,
    private val isGoneDel:Boolean=false
) : BaseQuickAdapter<FeedbackLogDetailBean.OssFilesData, BaseViewHolder>
    (R.layout.item_feedback_photo_grid) {

    override fun convert(helper: BaseViewHolder, item: FeedbackLogDetailBean.OssFilesData) {
        val imageView = helper.getView<ImageView>(R.id.iv_img)
        val clPdfView = helper.getView<View>(R.id.cl_pdf)
        val ivVideoView = helper.getView<View>(R.id.iv_video)

        val isDiagnosticReport = item.fileType.equals("report", ignoreCase = true)
        val isPdf = ImageUtil.isPDF(item.fileType)
        val isVideo = ImageUtil.isVideo(item.fileType)
        // A null or blank file name falls back to the diagnosis_report string, used as both the
        // tv_name label and the spoken description of report and PDF tiles.
        val displayName = item.fileName.orEmpty().ifBlank { context.getString(R.string.diagnosis_report) }

        // Clearing Glide and the drawable first matters because reports and PDFs load no image
        // below, so a recycled tile would otherwise keep the previous item's picture.
        Glide.with(context).clear(imageView)
        imageView.setImageDrawable(null)
        imageView.contentDescription = when {
            isDiagnosticReport || isPdf -> displayName
            else -> context.getString(R.string.lms_a11y_attachment_thumbnail)
        }
        // setGone(id, true) hides a view: the PDF card shows only for reports and PDFs, the play
        // icon only for videos, and the delete icon only when isGoneDel is false.
        helper.setGone(R.id.cl_pdf, !(isDiagnosticReport || isPdf))
        helper.setGone(R.id.iv_video, !isVideo)
        helper.setGone(R.id.iv_del, isGoneDel)
        helper.setText(R.id.tv_name, if (isDiagnosticReport || isPdf) displayName else "")

        if (isVideo) {
            VideoUtils.loadVideoScreenshot(context, item.url, imageView, 1)
        } else if (!isDiagnosticReport && !isPdf) {  // 不是报告/pdf/video 都是普通照片
            ImageUtil.GlideImage(
                context,
                item.url,
                imageView,
                R.mipmap.ic_feedback_normal_photo,
                R.mipmap.ic_feedback_normal_photo,
                SystemUtil.dip2px(context, 4f),
            )
        }

        val clickListener = View.OnClickListener { v ->
            if (!SystemUtil.isFastClick(v)) return@OnClickListener
            val url = item.url.orEmpty().ifBlank { return@OnClickListener }

            // ✅ 优先判断报告或pdf
            if (isDiagnosticReport || isPdf) {
                // 检查 URL 是否以 .pdf 结尾，如果不是则使用 LmsStatementActivity
                val isUrlPdf = Uri.parse(url).path?.endsWith(".pdf", ignoreCase = true) == true
                // A report opens the PDF viewer when its fileType is PDF or its URL path ends in
                // .pdf, ignoring case; Uri.path leaves out the query, so a query string after .pdf
                // does not hide it. Other reports open LmsStatementActivity with a fixed title.
                val intent = if (isPdf || isUrlPdf) {
                    // PDF 文件使用 FeedbackPDFViewActivity
                    Intent(context, FeedbackPDFViewActivity::class.java).apply {
                        putExtra("pdf_type", 0)
                        putExtra("pdf_path", url)
                        putExtra("paf_title", displayName)
                    }
                } else {
                    // 非 PDF 文件使用 LmsStatementActivity
                    Intent(context, LmsStatementActivity::class.java).apply {
                        putExtra("URL", url)
                        putExtra("TITLE", context.getString(R.string.diagnosis_report))
                    }
                }
                context.startActivity(intent)
                return@OnClickListener
            }

            // ✅ 然后判断视频
            if (isVideo) {
                val intent = Intent(context, FeedBackVideoActivity::class.java).apply {
                    putExtra("videoUrl", url)
                    putExtra("interactionType", entity.interactionType)
                }
                context.startActivity(intent)
                return@OnClickListener
            }

            // ✅ 普通图片才允许进图片列表
            val targetList = data.filter {
                !it.fileType.equals("report", ignoreCase = true) &&
                        !ImageUtil.isPDF(it.fileType) &&
                        !ImageUtil.isVideo(it.fileType) &&
                        !it.url.isNullOrBlank()
            }
            // The tapped item is found by identity among plain images with a non-blank url; since
            // each kept item has a url, mapNotNull keeps the url list aligned with that index.
            // Example: data [photoA, pdf, photoB] and a tap on photoB give imageUrls [photoA,
            // photoB] and currentPosition 1.
            val position = targetList.indexOfFirst { it === item }.takeIf { it >= 0 } ?: return@OnClickListener
            val intent = Intent(context, ImageListActivity::class.java).apply {
                putStringArrayListExtra("imageUrls", ArrayList(targetList.mapNotNull { it.url }))
                putExtra("currentPosition", position)
                putExtra("interactionType", entity.interactionType)
            }
            context.startActivity(intent)
        }

        // One listener serves the thumbnail, the PDF card and the play icon, so whichever is
        // visible reacts the same way.
        imageView.setOnClickListener(clickListener)
        clPdfView.setOnClickListener(clickListener)
        ivVideoView.setOnClickListener(clickListener)
    }
}
