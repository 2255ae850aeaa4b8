/*
 * Binds one row of the feedback log list: checkbox image, title, time, a status badge, an unread
 * dot and edit-mode spacing. Selection and edit mode are read from each item's isSelect and isEdit
 * flags, so switching modes means changing those flags and rebinding rows. convert attaches no
 * listeners itself.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.DateUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.dateFormatZeroZone
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTextColor

class FeedbackLogAdapter :
    BaseQuickAdapter<FeedbackLogBean.DataBean, BaseViewHolder>(R.layout.item_feedback_log) {

    /**
     * Margins change only when the view's layout params are ConstraintLayout.LayoutParams; with
     * any other params the call does nothing.
     */
    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            val p = view.layoutParams as ConstraintLayout.LayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    override fun convert(helper: BaseViewHolder, item: FeedbackLogBean.DataBean) {

        // 处理选中状态下，图标的改变
        helper.setImageResource(
            R.id.iv_select,
            if (item.isSelect) ColorUtil.feedbackCheckBoxOn else ColorUtil.feedbackCheckBoxOff
        )
        // 标题
        helper.setText(R.id.tv_title, item.content)

        // 时间
        helper.setText(R.id.tv_time, dateFormatZeroZone(item.createTime, "yyyy-MM-dd HH:mm"))
        // A non-null newCreateTime that converts to a non-zero Long replaces the createTime text;
        // 0 keeps it.
        item.newCreateTime?.toLong()?.let {
            if (it != 0L) {
                helper.setText(
                    R.id.tv_time,
                    DateUtils.format(it, "yyyy-MM-dd HH:mm")
                )
            }
        }

        // 状态图标
        when (item.feedbackStatus) {
            // Statuses 0 and 1 get their own badge and description; every other value, including
            // unknown ones, shows the completed badge. The _chinese artwork is picked when the
            // language string from LMS contains "CN".
            0 -> {
                helper.setImageResource(
                    R.id.icon, if(LMS.getInstance().getLanguage().contains("CN")){
                        R.mipmap.ic_no_response_chinese
                    }else{
                        R.mipmap.ic_no_response
                    }
                )
                helper.getView<View>(R.id.icon).contentDescription = context.getString(R.string.user_feedback_unanswered)
            }
            1 -> {
                helper.setImageResource(
                    R.id.icon,  if(LMS.getInstance().getLanguage().contains("CN")){
                        R.mipmap.ic_replied_chinese
                    }else{
                        R.mipmap.ic_replied
                    }
                )
                helper.getView<View>(R.id.icon).contentDescription = context.getString(R.string.user_feedback_replied)
            }
            else -> {
                helper.setImageResource(
                    R.id.icon,  if(LMS.getInstance().getLanguage().contains("CN")){
                        R.mipmap.ic_complete_chinese
                    }else{
                        R.mipmap.ic_complete
                    }
                )
                helper.getView<View>(R.id.icon).contentDescription = context.getString(R.string.mine_resolved)
            }
        }

        val clFeedbackLog = helper.getView<ConstraintLayout>(R.id.cl_feedback_log)
        val layout = helper.getView<CardView>(R.id.layout)
        // margin50 and margin23 are both computed from 20f, so the right margin of normal mode and
        // its left padding use the same size.
        val margin50 = SystemUtil.dip2px(context, 20f)
        val margin12 = SystemUtil.dip2px(context, 12f)
        val margin16 = SystemUtil.dip2px(context, 16f)
        val margin23 = SystemUtil.dip2px(context, 20f)

        // 是否编辑状态
        if (item.isEdit) {
            // 编辑状态
            helper.setGone(R.id.iv_select, false)
            // In edit mode setGone(false) shows the checkbox, and the card gets a 12 dp left
            // margin with 16 dp padding. Otherwise the checkbox is removed, the card gets a right
            // margin instead and the padding is 20 dp. Both branches set all four margins and
            // paddings, so a recycled row takes on the current mode's spacing.
            setMargins(layout, margin12, 0, 0, 0)
            clFeedbackLog.setPadding(margin16, 0, 0,0)
        } else {
            helper.setGone(R.id.iv_select, true)
            setMargins(layout, 0, 0, margin50, 0)
            clFeedbackLog.setPadding(margin23, 0, 0,0)
        }

        // 是否未读
        helper.setVisible(R.id.view_circle, item.unReadReply > 0)

        // 卡片背景色
        layout.setCardBackgroundColor(ContextCompat.getColor(LMS.mContext, ColorUtil.feedbackDeleteBg))

        updateTextColor(helper.getView(R.id.tv_title))
        updateHintTextColor(helper.getView(R.id.tv_time))
    }
}
