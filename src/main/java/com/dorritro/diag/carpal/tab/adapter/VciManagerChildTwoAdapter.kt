/*
 * Lists one record's brands inside an outer row, each with its name, an optional effect time and a
 * renew button for expired entries. The same expiry check drives both the red time colour and the
 * button. Clicking renew passes the parent record and the brand to the shared item listener.
 */
package com.dorritro.diag.carpal.tab.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.diag.carpal.utils.DateUtils
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.diagnose.core.bean.tab.VciBean
import com.dorritro.lms.sdk.LMS

class VciManagerChildTwoAdapter(
    private val mContext: Context,
    dataList: MutableList<out Any>?,
    private val recordsBean: VciBean.DataBean.RecordsBean,
    val itemPosition :Int,
    val itemListener: VciManagerAdapter.IOnItemListener
) : RecyclerView.Adapter<VciManagerChildTwoAdapter.ViewHolder>() {


    /**
     * A null list becomes empty, so getItemCount returns 0.
     */
    private val items = dataList ?: mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_vci_child, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every entry must be a BrandListBean, or this cast throws.
        val item = items[position] as CheckUserDeviceBean.DataBean.BrandListBean

        holder.brandText.text = item.brandName

        // An effect time of zero or less means there is none; INVISIBLE keeps the row's layout in
        // place.
        if (item.effectTime <= 0) {
            holder.effectTimeText.visibility = View.INVISIBLE
        } else {
            holder.effectTimeText.visibility = View.VISIBLE
            holder.effectTimeText.text =
                mContext.getString(R.string.vci_effect_time) + ":" +
                        DateUtils.formatTime(item.effectTime, "yyyy-MM-dd HH:mm:ss")

            val color = if (isExpired(item)) R.color.color_error else R.color.text_color_black
            holder.effectTimeText.setTextColor(mContext.getColor(color))
        }

        // Renew appears only for expired brands, and GONE removes its space.
        holder.renewButton.visibility = if (isExpired(item)) View.VISIBLE else View.GONE
        holder.renewButton.setOnClickListener { notifyBrandClick(item,it) }
    }

    /**
     * A brand is expired only when an effect time is set and lies before LMS serviceTimes. For
     * example, 1000 against 1500 gives -500, so it is expired, while 0 is never expired.
     */
    private fun isExpired(item: CheckUserDeviceBean.DataBean.BrandListBean): Boolean {
        return item.effectTime > 0 &&
                item.effectTime - LMS.getInstance().serviceTimes < 0
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val brandText: TextView = view.findViewById(R.id.text_brand)!!
        val effectTimeText: TextView = view.findViewById(R.id.text_effect_time)!!
        val renewButton: TextView = view.findViewById(R.id.text_button)!!
    }

    /**
     * Reports the tapped brand together with the record this adapter was built for.
     */
    fun notifyBrandClick(item: CheckUserDeviceBean.DataBean.BrandListBean,view: View) {
        itemListener.onBrandChosen(recordsBean,item)
    }
}
