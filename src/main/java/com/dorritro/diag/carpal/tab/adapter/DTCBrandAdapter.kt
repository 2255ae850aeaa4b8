/*
 * Binds each brand tile by setting its brand name and sizing its image as a square, so that three
 * tiles fit across the screen.
 */
package com.dorritro.diag.carpal.tab.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.ble.R
import com.dorritro.diag.carpal.tab.bean.DtcBrandBean
import com.dorritro.diag.carpal.utils.ScreenUtil
import com.dorritro.lms.sdk.utils.SystemUtil

class DTCBrandAdapter :
    BaseQuickAdapter<DtcBrandBean.BrandBean, BaseViewHolder>(R.layout.item_dtc_brand) {


    override fun convert(holder: BaseViewHolder, item: DtcBrandBean.BrandBean) {
        // The width is the screen width minus two 20dp edges and two 16dp gaps, split three ways.
        // For example, 1080px at density 3 gives (1080-120-96)/3 = 288px.
        val width = (ScreenUtil.getScreenWidth(context) - SystemUtil.dip2px(this.context, 20f)*2 - SystemUtil.dip2px(this.context, 16f)*2) / 3
        // The same value is used for width and height, so the image is square.
        val layoutParams = ConstraintLayout.LayoutParams(width, width)
        holder.getView<ImageView>(R.id.image).layoutParams = layoutParams

        holder.setText(R.id.tv_title, item.carBrandName)
    }


}
