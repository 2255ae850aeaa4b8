/*
 * Binds one row of the feedback history list: a selection mark, a title, a time, a colored status
 * badge, an unread dot, and spacing that depends on edit mode and row position. All of this state
 * comes from the bound DataBean's isSelect, isEdit, feedbackStatus and unReadReply fields. So
 * toggling edit mode or selection needs the data changed and the row bound again. Margins are
 * applied through setMargins, which only changes ConstraintLayout parameters.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.utils.DateUtils
import com.dorritro.lms.sdk.utils.dateFormatZeroZone
import com.dorritro.lms.sdk.utils.isArtiDiag500
import com.dorritro.lms.sdk.utils.isArtiDiag800
import com.dorritro.lms.sdk.utils.isDorritroOne

class HDFeedbackLogAdapter :
    BaseQuickAdapter<FeedbackLogBean.DataBean, BaseViewHolder>(R.layout.item_feedback_log_hd) {

    override fun convert(helper: BaseViewHolder, item: FeedbackLogBean.DataBean) {
        helper.setImageResource(R.id.iv_select, if (item.isSelect) R.mipmap.ic_check_pwd else R.mipmap.ic_uncheck_pwd)
        helper.setText(R.id.tv_title, item.content)
        helper.setText(R.id.tv_time, dateFormatZeroZone(item.createTime,"yyyy-MM-dd HH:mm:ss"))
        // A non-null, non-zero newCreateTime overrides the createTime text.
        if (item.newCreateTime != null && item.newCreateTime.toLong()!=0L) {
            helper.setText(R.id.tv_time, DateUtils.format(item.newCreateTime.toLong(), "yyyy-MM-dd HH:mm:ss"))
        }
        // Statuses 0 and 1 each have their own text, color and background. Any other value,
        // including a negative one, shows the finished style.
        when(item.feedbackStatus){
            0 ->{
                helper.setText(R.id.tv_state, R.string.user_feedback_unanswered)
                helper.setTextColor(R.id.tv_state, context.getColor(R.color.lms_color_FF881A))
                helper.setBackgroundResource(R.id.tv_state, R.drawable.bg_feedback_unanswered)
            }
            1 ->{
                helper.setText(R.id.tv_state, R.string.user_feedback_replied)
                helper.setTextColor(R.id.tv_state, context.getColor(R.color.lms_color_0164E6))
                helper.setBackgroundResource(R.id.tv_state, R.drawable.bg_feedback_replied)
            }
            else ->{
                helper.setText(R.id.tv_state, R.string.user_feedback_finished)
                helper.setTextColor(R.id.tv_state, context.getColor(R.color.lms_color_333))
                helper.setBackgroundResource(R.id.tv_state, R.drawable.bg_feedback_finished)
            }
        }
        // Spacing defaults to dp_16 and dp_12. When any of isArtiDiag500, isArtiDiag800 or
        // isDorritroOne returns true, both shrink to dp_8.
        var dp16 = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        var dp12 = context.resources.getDimensionPixelSize(R.dimen.dp_12)
        if(isArtiDiag500()|| isArtiDiag800() || isDorritroOne()){
            dp16 = context.resources.getDimensionPixelSize(R.dimen.dp_8)
            dp12 = context.resources.getDimensionPixelSize(R.dimen.dp_8)
        }
        val constraintLayout: ConstraintLayout = helper.getView(R.id.cl_feedback_log)
        val childLayout: ConstraintLayout = helper.getView(R.id.lly_item)
        // Only the row at adapter position 0 gets a top gap. getItemPosition finds the item's
        // position by looking it up in the adapter's data.
        val topMargin = if (getItemPosition(item) == 0) dp16 else 0
        // Edit mode shows the checkbox and indents the row on the left by dp12. Otherwise the
        // checkbox is gone and the row keeps dp16 on the right. Both branches set all four
        // margins, so a recycled row never keeps the other mode's spacing.
        if(item.isEdit){
            helper.setGone(R.id.iv_select, false)
            setMargins(childLayout, dp12, topMargin, 0, 0)
            constraintLayout.setPadding(dp16, 0, 0, 0)
        }else{
            helper.setGone(R.id.iv_select, true)
            setMargins(childLayout, 0, topMargin, dp16, 0)
            constraintLayout.setPadding(dp16, 0, 0, 0)
        }
        // setVisible switches between visible and invisible, so the dot keeps its space when
        // unReadReply is 0 or less.
        helper.setVisible(R.id.view_circle, item.unReadReply>0)
    }

    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Any other LayoutParams type is left untouched, so the call then does nothing.
        // requestLayout makes the new margins take effect.
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            val p = view.layoutParams as ConstraintLayout.LayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }
}
