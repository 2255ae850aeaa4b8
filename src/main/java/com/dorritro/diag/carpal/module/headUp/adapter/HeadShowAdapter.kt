/*
 * Binds each HeadShowBean to one row of item_head_show_list by setting the row's icon from resId
 * and its text from title.
 */
package com.dorritro.diag.carpal.module.headUp.adapter

import com.dorritro.diag.carpal.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.diag.carpal.module.headUp.bean.HeadShowBean

class HeadShowAdapter(val vehicleInfo: VehicleInfoBean) : BaseQuickAdapter<HeadShowBean,BaseViewHolder>(R.layout.item_head_show_list) {

    /**
     * Called for each row as it is bound; only resId and title reach the view.
     */
    override fun convert(helper: BaseViewHolder, item: HeadShowBean) {
        helper.setImageResource(R.id.icon,item.resId)
        helper.setText(R.id.title,item.title)
    }
}
