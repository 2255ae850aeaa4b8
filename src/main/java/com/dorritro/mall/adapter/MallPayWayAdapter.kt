/*
 * Binds each payment-method entry to a row with its icon, title and a checkbox image chosen from
 * its check value.
 */
package com.dorritro.mall.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.mall.bean.MallPayWayBean
import com.dorritro.tdmall.R

//payment method adapter
class MallPayWayAdapter : BaseQuickAdapter<MallPayWayBean, BaseViewHolder>(R.layout.item_mall_pay_way) {

    override fun convert(helper: BaseViewHolder, item: MallPayWayBean) {
        helper.setImageResource(R.id.iv_payway, item.resId)
        helper.setText(R.id.tv_title, item.titleId)
        helper.setImageResource(
            R.id.iv_check, when (item.check) {
                1 -> R.drawable.ic_mall_checkbox_sel
                0 -> R.drawable.ic_mall_checkbox_nor
                else -> R.drawable.ic_mall_checkbox_disable
            }
        )
        // Only the T_PAY row shows the point card balance, in red when check is 2; other rows hide
        // that view, which recycled rows need.
        if (item.payWay == "T_PAY") {
            val tvPoint = helper.getView<TextView>(R.id.tv_price) //point card balance
            tvPoint.visibility = View.VISIBLE
            tvPoint.text = "${context.getString(R.string.point_card_balance)}：${item.pointCard}"
            tvPoint.setTextColor(context.getColor(if (item.check == 2) R.color.lms_color_F22222 else R.color.lms_color_999))
        } else {
            helper.getView<TextView>(R.id.tv_price).visibility = View.GONE
        }
    }
}
