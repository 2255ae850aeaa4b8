/*
 * Binds each contact row with its optional icon and value text, and hides the divider under the
 * last row only.
 */
package com.dorritro.diag.carpal.tab.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.ble.R
import com.dorritro.diag.carpal.tab.bean.ContactUsBean

class ContactUsAdapter :
    BaseQuickAdapter<ContactUsBean, BaseViewHolder>(R.layout.item_contact_us) {


    override fun convert(holder: BaseViewHolder, item: ContactUsBean) {
        item.img?.let { holder.setImageResource(R.id.iv_img, it) }
        holder.setText(R.id.tv_value,item.value)
        // Both branches are needed because holders are recycled, and INVISIBLE keeps the divider's
        // space so the last row keeps its height.
        if (holder.layoutPosition == itemCount -1){
            holder.getView<View>(R.id.view_line).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
        }
    }


}
