/*
 * Binds one message of a feedback thread to a chat-style row. The interactionType picks the side
 * and bubble, the avatar comes from the locally stored user info, the time comes from
 * newCreateTime or createTime, and the text gets clickable web links. Diagnostic reports and
 * uploaded files are merged into one list, reordered so reports and PDFs come last, and shown in a
 * nested three-column FeedbackDetailPhotoAdapter with delete hidden. The fragment manager is only
 * handed on to that nested adapter.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.DateUtils
import com.dorritro.lms.sdk.utils.ImageUtil
import com.dorritro.lms.sdk.utils.dateFormatZeroZone
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTextColor
import java.util.regex.Pattern

class FeedbackDetailAdapter(private val mFragmentManager: FragmentManager) : BaseQuickAdapter<FeedbackLogDetailBean.InteractionsData, BaseViewHolder>(R.layout.item_feedback_log_detail) {


    override fun convert(helper: BaseViewHolder, item: FeedbackLogDetailBean.InteractionsData) {
        updateTextColor(helper.getView(R.id.tv_content))
        updateHintTextColor(helper.getView(R.id.tv_time), helper.getView(R.id.tv_type))
        helper.setImageResource(R.id.iv_head1, ColorUtil.feedbackCustomerIcon)
        val headIv = helper.getView<ImageView>(R.id.iv_head)
        val rvList = helper.getView<RecyclerView>(R.id.rv_list)
        val localUserInfo = LMS.getInstance().localUserInfo
        headIv.contentDescription = null
        headIv.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        val customerHeadView = helper.getView<View>(R.id.iv_head1)
        customerHeadView.contentDescription = null
        customerHeadView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // The avatar falls back to the default head when no user info is stored or its url is
        // empty; both branches set the image on every bind.
        if (localUserInfo != null && !TextUtils.isEmpty(localUserInfo.url)) {
            ImageUtil.loadCirImage(context, localUserInfo.url, headIv)
        } else {
            headIv.setImageResource(ColorUtil.defaultHead)
        }
        // Only 0 shows the customer avatar, tv_time1 and the right bubble; 1 and every other value
        // show the user avatar, tv_time and the left bubble. setVisible(false) makes a view
        // INVISIBLE, so the hidden side still keeps its space.
        when (item.interactionType) {

            1 -> {
                helper.setVisible(R.id.iv_head, true)
                helper.setVisible(R.id.tv_time, true)
                helper.setVisible(R.id.iv_head1, false)
                helper.setVisible(R.id.tv_time1, false)
                helper.setText(R.id.tv_type, context.getString(R.string.mine_feedback_content))
                helper.setBackgroundResource(R.id.layout, ColorUtil.feedbackMsgLeftBg)
            }

            0 -> {

                helper.setVisible(R.id.iv_head, false)
                helper.setVisible(R.id.tv_time, false)
                helper.setVisible(R.id.iv_head1, true)
                helper.setVisible(R.id.tv_time1, true)
                helper.setText(
                    R.id.tv_type,
                    context.getString(R.string.user_feedback_customer_service_title)
                )

                helper.setBackgroundResource(R.id.layout, ColorUtil.feedbackMsgRightBg)
            }

            else -> {

                helper.setVisible(R.id.iv_head, true)
                helper.setVisible(R.id.tv_time, true)
                helper.setVisible(R.id.iv_head1, false)
                helper.setVisible(R.id.tv_time1, false)
                helper.setText(R.id.tv_type, context.getString(R.string.mine_feedback_content))

                helper.setBackgroundResource(R.id.layout, ColorUtil.feedbackMsgLeftBg)
            }
        }

        helper.setText(R.id.tv_time, dateFormatZeroZone(item.createTime, "yyyy-MM-dd HH:mm"))
        helper.setText(R.id.tv_time1, dateFormatZeroZone(item.createTime, "yyyy-MM-dd HH:mm"))
        // Both time views are first filled from createTime; a non-null newCreateTime that converts
        // to a non-zero Long then overrides both, while 0 leaves the createTime text in place.
        item.newCreateTime?.toLong()?.let {
            if (it != 0L) {
                helper.setText(
                    R.id.tv_time,
                    DateUtils.format(it, "yyyy-MM-dd HH:mm")
                )
                helper.setText(
                    R.id.tv_time1,
                    DateUtils.format(it, "yyyy-MM-dd HH:mm")
                )
            }
        }

        // 设置文本并使其可选
        
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        tvContent.text = item.content
        tvContent.setTextIsSelectable(true)
        
        // 匹配ftp，http,https,file的URL  
        val WEB_URL: Pattern = Pattern.compile(
            "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]",
            Pattern.CASE_INSENSITIVE
        )
        // The pattern needs an http, https, ftp or file scheme plus ://, and its last character
        // cannot be . , ; : ! or ?, so in a sentence ending with a URL and a period, the period
        // stays out of the link.
        Linkify.addLinks(tvContent, WEB_URL, "")

        // 合并 diagnosticReportList 和 ossFiles
        val mList = mutableListOf<FeedbackLogDetailBean.OssFilesData>()
        // Reports become OssFilesData tagged "report", the marker the photo adapter uses to tell
        // them from uploaded files; they enter the list before ossFiles.
        item.diagnosticReportList?.forEach { report ->
            mList.add(FeedbackLogDetailBean.OssFilesData().apply {
                id = report.diagnosticReportId
                fileName = report.reportFileName
                url = report.reportUrl
                fileType = "report" // 标记为诊断报告类型
            })
        }
        item.ossFiles?.let { mList.addAll(it) }
        // 报告和 PDF 排在最后
        if (mList.size > 1) {
            // sortBy is stable, so the 0/1 key only splits the list: photos, videos and other
            // files keep their order in front, and reports and PDFs keep theirs at the back.
            // Example: [report, photo, pdf, video] gives keys [1, 0, 1, 0] and becomes [photo,
            // video, report, pdf].
            mList.sortBy { 
                val isReport = (it.fileType?.equals("report", true) == true || ImageUtil.isPDF(it.fileType))
                if (isReport) 1 else 0 
            }
        }

        if (mList.isNotEmpty()) {
            rvList.visibility = View.VISIBLE
            rvList.layoutManager = GridLayoutManager(context, 3)
            rvList.isNestedScrollingEnabled = false

            // A new manager and adapter are built on each bind; true hides the tiles' delete
            // icons, and the item lets tile clicks forward its interactionType.
            val photoAdapter = FeedbackDetailPhotoAdapter(item, mFragmentManager, true)
            rvList.adapter = photoAdapter
            photoAdapter.setNewInstance(mList)
        } else {
            rvList.visibility = View.GONE
        }
    }
}
