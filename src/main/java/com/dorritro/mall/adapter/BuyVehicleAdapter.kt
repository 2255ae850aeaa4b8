/*
 * Shows brand entries in a RecyclerView. Each row shows the brand name, the one price and period
 * given to setData, and a status that depends on the entry's selWay. setData replaces the list
 * along with that price and period, then redraws every row. onBindViewHolder resets each view
 * before applying the selWay-specific state, and a row tap calls the constructor's listener unless
 * selWay is 1.
 */
package com.dorritro.mall.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorritro.lms.sdk.LMS
import com.dorritro.mall.bean.MallSoftDetailBean
import com.dorritro.mall.util.MallUtil
import com.dorritro.tdmall.R

/**
 * <p>
 * 选择车型、配置适配器
 */
class BuyVehicleAdapter(val listener: (item: MallSoftDetailBean.DataBean.SkuListBean.BrandListBean) -> Unit) : RecyclerView.Adapter<BuyVehicleAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once per inflated row; each lookup asserts non-null, so the layout
     * must contain all seven ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val expirationView: TextView = itemView.findViewById<TextView>(R.id.tv_expiration)!!
        val statusView: TextView = itemView.findViewById<TextView>(R.id.tv_status)!!
        val moneySymbolView: TextView = itemView.findViewById<TextView>(R.id.tv_money_symbol)!!
        val priceView: TextView = itemView.findViewById<TextView>(R.id.tv_price)!!
        val periodView: TextView = itemView.findViewById<TextView>(R.id.tv_period)!!
        val priceContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.price_container)!!

    }

    /**
     * 适配器数据源
     */
    private val items: MutableList<MallSoftDetailBean.DataBean.SkuListBean.BrandListBean> =
        mutableListOf()

    /**
     * 价格
     */
    var price = 0.0

    /**
     * Passed to MallUtil.getPeriodText for every row; like price, it is one value shared by all
     * rows.
     */
    var period = 0

    /**
     *设置的数据源
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<MallSoftDetailBean.DataBean.SkuListBean.BrandListBean>?, price: Double, period : Int) {
        // Cleared first so the list is replaced, not appended; a null list leaves the adapter
        // empty.
        items.clear()
        this.price = price
        this.period = period
        if (list != null) {
            items.addAll(list)
        }
        this.notifyDataSetChanged()

    }

    /**
     * 是否已过期
     */
    private fun isExpired(item: MallSoftDetailBean.DataBean.SkuListBean.BrandListBean): Boolean {
        // An entry is expired only when effectTime is set and earlier than the LMS service time:
        // effectTime 1000 with serviceTimes 1500 gives -500, so true; an effectTime of 0 is never
        // expired.
        if (item.effectTime > 0 && item.effectTime - LMS.getInstance().serviceTimes < 0) {
            return true
        }
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_buy_vehicle, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.brandName
        // Every view is reset here because holders are recycled; without this, a row would keep
        // the dimmed or hidden state of an earlier selWay 1 or 2 item.
        holder.nameView.setTextColor(Color.WHITE)
        holder.expirationView.text = ""
        holder.expirationView.visibility = View.GONE
        holder.statusView.visibility = View.GONE
        holder.statusView.text = ""
        holder.statusView.setTextColor(holder.itemView.context.getColor(R.color.txt_999))
        holder.priceContainer.visibility = View.VISIBLE
        holder.nameView.alpha = 1F
        holder.statusView.alpha = 1F

        holder.moneySymbolView.text = MallUtil.getCurrencySymbol()
        holder.priceView.text = MallUtil.formatPrice(price)
        val payDay = MallUtil.getPeriodText(holder.itemView.context, 0, period)
        // A non-empty period text P shows as "/P" after the price; an empty one shows nothing.
        holder.periodView.text = if (payDay.isEmpty()) "" else "/$payDay"

        // selWay 1 rows are dimmed, show the free_soft_selected status and hide the price; selWay
        // 2 rows show the expiry date and an expired or purchased status; any other value keeps
        // the reset state.
        if (item.selWay == 1) {
            holder.nameView.alpha = 0.5f
            holder.statusView.alpha = 0.5f
            holder.nameView.setTextColor(Color.parseColor("#EEEEEE"))
            holder.statusView.visibility = View.VISIBLE
            holder.statusView.setText(R.string.free_soft_selected)
            holder.statusView.setTextColor(holder.itemView.context.getColor(R.color.color_yellow))
            holder.priceContainer.visibility = View.GONE
            holder.expirationView.visibility = View.GONE
        } else if (item.selWay == 2) {
            // An effectTime of 0 or less gives an empty string, which hides the expiration view.
            val expirationDate =
                if (item.effectTime > 0)
                    MallUtil.formatDate(item.effectTime, "yyyy-MM-dd HH:mm:ss")
                else
                    ""
            holder.expirationView.text = expirationDate
            holder.expirationView.visibility =
                if (expirationDate.isEmpty())
                    View.GONE
                else
                    View.VISIBLE
            holder.statusView.visibility = View.VISIBLE
            if (isExpired(item)) {
                holder.statusView.setText(R.string.expired_new)
                holder.statusView.setTextColor(holder.itemView.context.getColor(R.color.color_delete_order))
                holder.expirationView.setTextColor(holder.itemView.context.getColor(R.color.color_delete_order))
            } else {
                holder.statusView.setText(R.string.brand_already_purchased)
                holder.statusView.setTextColor(holder.itemView.context.getColor(R.color.lms_color_c8c8c8))
                holder.expirationView.setTextColor(holder.itemView.context.getColor(R.color.white))
            }
        }
        // The disabled state and the check inside the click handler both keep selWay 1 rows from
        // reaching the listener.
        holder.itemView.isEnabled = item.selWay != 1
        holder.itemView.setOnClickListener {
            run {
                if (item.selWay != 1) listener.invoke(item)
            }
        }
    }

}
