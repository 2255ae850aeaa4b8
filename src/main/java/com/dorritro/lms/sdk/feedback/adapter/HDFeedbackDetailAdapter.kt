/*
 * Renders each interaction of a feedback thread as one of two row layouts, chosen by
 * interactionType, and fills in its time, text and an attachment grid. For each bound row, convert
 * shows one layout and hides the other, and sets that layout's header, time and content. It then
 * builds one attachment list from the diagnostic reports and the uploaded files. That list goes to
 * a new HDFeedbackDetailPhotoAdapter shown in a five-column grid. The FragmentManager is only
 * passed through to that child adapter, which uses it for its preview dialog.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.utils.DateUtils
import com.dorritro.lms.sdk.utils.ImageUtil
import com.dorritro.lms.sdk.utils.dateFormatZeroZone

class HDFeedbackDetailAdapter(private val mFragmentManager: FragmentManager)
    : BaseQuickAdapter<FeedbackLogDetailBean.InteractionsData, BaseViewHolder>(R.layout.item_feedback_log_detail_hd){

    /**
     * Both branches set both layouts' visibility, because a recycled holder can still carry the
     * visibility set for a previous row of the other type.
     */
    override fun convert(helper: BaseViewHolder, entity: FeedbackLogDetailBean.InteractionsData) {
        val recyclerView : RecyclerView
        // Type 0 fills the views whose ids end in 1 and uses the customer-service title. Any other
        // value fills the views without the suffix and also loads the local user's avatar.
        if (entity.interactionType == 0) {
            helper.setGone(R.id.layout1, false)
            helper.setGone(R.id.layout, true)
            helper.setText(R.id.tv_type1, context.getString(R.string.user_feedback_customer_service_title))
            helper.setText(R.id.tv_time1, dateFormatZeroZone(entity.createTime,"yyyy-MM-dd HH:mm:ss"))
            // A non-null, non-zero newCreateTime replaces the formatted createTime text. If it is
            // null or 0, the createTime text stays.
            if (entity.newCreateTime != null && entity.newCreateTime.toLong()!=0L) {
                helper.setText(R.id.tv_time1, DateUtils.format(entity.newCreateTime.toLong(), "yyyy-MM-dd HH:mm:ss"))
            }
            helper.setText(R.id.tv_content1, entity.content)
            recyclerView = helper.getView(R.id.rv_list1)
        } else {
            helper.setGone(R.id.layout, false)
            helper.setGone(R.id.layout1, true)
            helper.setText(R.id.tv_type, context.getString(R.string.mine_feedback_content))
            helper.setText(R.id.tv_time, dateFormatZeroZone(entity.createTime,"yyyy-MM-dd HH:mm:ss"))
            if (entity.newCreateTime != null && entity.newCreateTime.toLong()!=0L) {
                helper.setText(R.id.tv_time, DateUtils.format(entity.newCreateTime.toLong(), "yyyy-MM-dd HH:mm:ss"))
            }
            helper.setText(R.id.tv_content, entity.content)
            val imgHead: ImageView = helper.getView(R.id.iv_head)
            // The avatar is loaded only when a local user exists and its url is non-empty.
            // Otherwise iv_head is not touched here.
            LMS.getInstance().getLocalUserInfo()?.apply {
                if (!TextUtils.isEmpty(url)) {
                    ImageUtil.loadCirImage(context, url, imgHead)
                }
            }
            recyclerView = helper.getView(R.id.rv_list)
        }

        // Reports come first. Each is wrapped as an OssFilesData with fileType "report", so the
        // child adapter shows it as a named report tile. Uploaded files follow. A null list on
        // either side is skipped.
        val mData: MutableList<FeedbackLogDetailBean.OssFilesData> = ArrayList()
        entity.diagnosticReportList?.forEach {
            mData.add(FeedbackLogDetailBean.OssFilesData().apply {
                id = it.diagnosticReportId
                fileName = it.reportFileName
                url = it.reportUrl
                fileType = "report"
            })
        }
        entity.ossFiles?.run {
            mData.addAll(this)
        }
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        // Passing true hides each tile's delete icon, so attachments in this screen can only be
        // viewed.
        val adapter = HDFeedbackDetailPhotoAdapter(entity,mFragmentManager,true)
        adapter.setNewInstance(mData)
        recyclerView.adapter = adapter
        // An empty list hides the grid, for example for a text-only reply with no reports or
        // files.
        recyclerView.isVisible = mData.isNotEmpty()
    }

}
