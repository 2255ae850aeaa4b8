/*
 * Shows a bottom sheet for choosing how to pay for one order item, then hands the chosen payment
 * code to a listener. onCreate fills in the title and prices. When the item supports T_PAY, it
 * also inserts a T_PAY entry at the top of payWays, enabled or grayed depending on the user's
 * point card balance. payWays is the shared state: the adapter draws it, item clicks rewrite its
 * check values, and submit reads them.
 */
package com.dorritro.mall.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.mall.adapter.MallPayWayAdapter
import com.dorritro.mall.bean.MallOrderDetailBean
import com.dorritro.mall.bean.MallPayWayBean
import com.dorritro.mall.util.MallUtil
import com.dorritro.tdmall.R

class MallPayWayDialog(
    context: Context,
    private val softDetailBean: MallOrderDetailBean.DataBean.MallOrderDetailsResVOSBean,
    private val title: String?,
    ) : Dialog(context, R.style.InfoDialog) {


    /**
     * check 1 means selected, 0 unselected and 2 unavailable; PAYPAL starts selected.
     */
    private val payWays = arrayListOf(
        MallPayWayBean("PAYPAL",R.drawable.ic_mall_popup_paypal,R.string.paypal_payment,1),
        MallPayWayBean("GOOGLE_PAY",R.drawable.ic_mall_popup_google,R.string.google_play_payment,0),
    )

    private val payWayAdapter = MallPayWayAdapter()

    fun updatePayWays(){

    }

    /**
     * Receives the chosen payWay code, such as "PAYPAL"; when this is null, submit only dismisses
     * the dialog.
     */
    private var onPayWaySelected: ((String) -> Unit)? = null

    fun setOnPayWaySelectedListener(e: ((String) -> Unit)?) {
        onPayWaySelected = e
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only the close icon or submit
        // dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_mall_pay_way)

        val dialogTitle = findViewById<TextView>(R.id.dialog_title)!!
        dialogTitle.text = title?.takeIf { it.isNotEmpty() } ?: softDetailBean.productName
        //取消按钮
        findViewById<ImageView>(R.id.img_close)!!.setOnClickListener {
            onCancelClick(it)
        }
        //价格
        val currencySymbol = MallUtil.getCurrencySymbol()
        val productPriceValue = MallUtil.formatPrice(softDetailBean.productPrice)
        val msrpPriceValue = MallUtil.formatPrice(softDetailBean.msrpPrice)
        findViewById<TextView>(R.id.tv_unit)!!.text = "$currencySymbol "
        findViewById<TextView>(R.id.tv_price)!!.text = "$productPriceValue"
        val tvActivity = findViewById<TextView>(R.id.tv_activity)!!
        val tvPrice2 = findViewById<TextView>(R.id.tv_price2)!! //原价
        // Assigning flags replaces every paint flag, so anti-aliasing has to be turned back on
        // afterwards.
        tvPrice2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tvPrice2.paint.isAntiAlias = true
        tvPrice2.text = "$currencySymbol $msrpPriceValue"

        // The struck-through list price and the activity label show only when the two prices
        // differ and the item does not support T_PAY.
        if (softDetailBean.productPrice == softDetailBean.msrpPrice || softDetailBean.isSupportTPay) {//没活动隐藏
            tvPrice2.visibility = View.GONE
            tvActivity.visibility = View.GONE
        } else {
            tvPrice2.visibility = View.VISIBLE
            tvActivity.visibility = View.VISIBLE
        }

        val pointCardBalance = LMS.getInstance().localUserInfo.pointCardBalance
        val tvPointCard = findViewById<TextView>(R.id.tv_point_card)!!
        if (softDetailBean.isSupportTPay){
            tvPointCard.visibility = View.VISIBLE
            tvPointCard.text = "${softDetailBean.exchangePointOfSaleNum}"
            // With enough points, e.g. a balance of 500 against a cost of 300, all entries are
            // cleared and T_PAY goes first as selected; otherwise T_PAY goes first with check 2
            // and PAYPAL stays selected.
            if (pointCardBalance >= softDetailBean.exchangePointOfSaleNum){//T卡积分够，支付方式里面展示T卡积分
                payWays.forEach { it.check = 0 }
                payWays.add(0, MallPayWayBean("T_PAY",R.drawable.ic_mall_card_coin_medium,R.string.point_card_t_coin,1,pointCardBalance))
            }else{//T卡积分不够，支付方式里面展示不可用灰显的T卡积分
                payWays.add(0, MallPayWayBean("T_PAY",R.drawable.ic_mall_card_coin_medium,R.string.point_card_t_coin,2,pointCardBalance))
            }
            updatePayWays()
        }else{
            tvPointCard.visibility = View.GONE
        }

        payWayAdapter.setNewInstance(payWays)
        payWayAdapter.setOnItemClickListener { adapter, view, position -> onPayWayItemClick(pointCardBalance,adapter, view, position) }
        findViewById<RecyclerView>(R.id.rv_payway)!!.apply {
            adapter = payWayAdapter
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener {
            onSubmitClick(it)
        }

        window?.run {
            val attr = attributes
            attr?.run {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height, pinned
                // to the bottom.
                width = -1
                height = -2
                gravity = Gravity.BOTTOM
                setAttributes(attr)
            }
        }
    }

    /**
     * 取消
     */
    private fun onCancelClick(view: View) {
        // Closing through the icon reports a cancelled payment and never calls the listener.
        dismiss()
        TToast.shortToast(context,context.getString(R.string.pay_canceled))
    }

    /**
     * 切换支付方式
     */
    private fun onPayWayItemClick(
        pointCardBalance: Int,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Only T_PAY ever sits at index 0 with check 2, so this ignores taps on the grayed T_PAY
        // entry.
        if (position == 0 && payWays[position].payWay == "T_PAY" && pointCardBalance < softDetailBean.exchangePointOfSaleNum){
            return
        }
        payWays.forEach {
            // Entries with check 2 stay grayed; all others are cleared before the tapped one
            // becomes 1, which keeps a single selection.
            if (it.check != 2) {//不可用的保持灰显状态
                it.check = 0
            }
        }
        payWays[position].check = 1
        payWayAdapter.notifyDataSetChanged()
    }

    /**
     * 确认支付
     */
    private fun onSubmitClick(view: View) {
        // Setup and the click handler leave one entry at 1, so the listener runs once, after the
        // dialog is dismissed.
        dismiss()
        payWays.forEach {
            if (it.check == 1) {//选中的才传过去
                onPayWaySelected?.invoke(it.payWay)
            }
        }
    }
}
