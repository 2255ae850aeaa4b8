/*
 * Binds each message row with its time, title, summary, an indicator dot, and an optional rounded
 * guide image that is hidden when no URL is given.
 */
package com.dorritro.diag.carpal.tab.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.ble.R
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.tab.bean.MessageBean
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.lms.sdk.LMS

class MessageListAdatper :
    BaseQuickAdapter<MessageBean.Records, BaseViewHolder>(R.layout.item_message_list) {


    override fun convert(holder: BaseViewHolder, item: MessageBean.Records) {
        Utils.bindTimeText(holder.getView<TextView>(R.id.tv_time),item.sendGmtTime)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content,item.summary)

        LLogNoWrite.logE("bcf", "--item.isRead=${item.isRead}")
        // The dot shows only when isRead equals 1 and the user is logged in; any other isRead
        // value, or being logged out, hides it.
        holder.setGone(R.id.view_circle, !(item.isRead == 1 && LMS.getInstance().isLogin))
        if (TextUtils.isEmpty(item.guideMapUrl)){
            holder.getView<ImageView>(R.id.iv_img).visibility = View.GONE
        } else {
            // Loads the image with a corner radius of 5 and img_error as both placeholder and
            // error image, then shows the view. The GONE branch resets recycled rows that had an
            // image.
            Utils.loadRoundedImage(context,item.guideMapUrl,holder.getView(R.id.iv_img),R.mipmap.img_error,R.mipmap.img_error,5)
            holder.getView<ImageView>(R.id.iv_img).visibility = View.VISIBLE
        }
    }


}
