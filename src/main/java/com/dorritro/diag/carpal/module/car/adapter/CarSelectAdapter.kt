/*
 * Fills a RecyclerView with purchasable brands behind one header row. setItems replaces the list
 * and redraws, and rows are split into a header type and a brand type. A tap on a brand row goes
 * to one of two listener callbacks. DiagnoseTool.isSecondOemObd() changes the binding: the header
 * title, the EOBD row's label, and whether the status and soft-code block is filled in. If a
 * listener has not been set, tapping the row does nothing.
 */
package com.dorritro.diag.carpal.module.car.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.SoftCodeUtils
import com.dorritro.diag.carpal.utils.DateUtils
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.lms.sdk.LMS

class CarSelectAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements are copied in by setItems, so later changes to the caller's list don't reach the
     * adapter; row n (n ≥ 1) shows items[n - 1].
     */
    private var items = ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>()


    // 按钮点击事件回调
    private var onBrandSelected: ((CheckUserDeviceBean.DataBean.BrandListBean) -> Unit)? = null
    fun setOnBrandSelected(listener: (CheckUserDeviceBean.DataBean.BrandListBean) -> Unit) {
        onBrandSelected = listener
    }

    /**
     * Redraws every row, because the header row appears or disappears along with the items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Cycles three backgrounds by adapter position, which includes the header: position 1 (first
     * brand) gets bg_selectcar2, 2 gets bg_selectcar3, 3 gets bg_selectcar1, and 4 starts over
     * with bg_selectcar2.
     */
    fun setBackgroundByPosition(layout: ConstraintLayout, position: Int) {
        when (position % 3) {
            1 -> layout.setBackgroundResource(R.drawable.bg_selectcar2)
            2 -> layout.setBackgroundResource(R.drawable.bg_selectcar3)
            else -> layout.setBackgroundResource(R.drawable.bg_selectcar1)
        }
    }

    private var onEobdSelected: (() -> Unit)? = null

    fun setOnEobdSelected(listener: () -> Unit) {
        onEobdSelected = listener
    }

    companion object {
        /**
         * An EOBD row goes to onEobdSelected with no argument and any other row goes to
         * onBrandSelected with its bean; the view argument is not read.
         */
        private fun onItemClicked(bean: CheckUserDeviceBean.DataBean.BrandListBean, adapter: CarSelectAdapter, view: View) {
            if (bean.softCode == "EOBD") {
                adapter.onEobdSelected?.invoke()
            } else {
                adapter.onBrandSelected?.invoke(bean)
            }
        }
    }
    /**
     * Adds one slot for the header, but only when there are brands: 3 items give 4 rows, and an
     * empty list gives 0 rows and no header.
     */
    override fun getItemCount() = items.size + if (items.isEmpty()) 0 else 1

    override fun getItemViewType(position: Int): Int {
        // Type 10 is the header and exists only at position 0 of a non-empty list;
        // onCreateViewHolder checks for the same value 10.
        return if (!items.isEmpty() && position == 0) 10 else 1

    }
    /** 判断时间是否过期 */
    private fun isExpired(bean: CheckUserDeviceBean.DataBean.BrandListBean): Boolean {
        // Expired means a positive effectTime earlier than the LMS service time; an effectTime of
        // 0 or less is never expired.
        return bean.effectTime > 0 && bean.effectTime - LMS.getInstance().serviceTimes < 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {

            try {
                // Subtracts one to skip the header; any exception while binding is caught below
                // and only logged.
                val bean = items[position-1]

                holder.brandNameText.text =
                    if (bean.softCode=="EOBD"&&!DiagnoseTool.isSecondOemObd()){
                        context.getString(R.string.feedback_problem_type_6)
                    }else{bean.brandName}


                // The status and soft-code block is shown and filled only in this mode; otherwise
                // these views are not set here.
                if (DiagnoseTool.isSecondOemObd()){
                    holder.layout.visibility= View.VISIBLE
                    holder.statusText.visibility= if (bean.softCode=="EOBD")        View.GONE else View.VISIBLE
                    setBackgroundByPosition(holder.layout, position)
                    holder.softCodeText.text =
                        if (bean.softCode=="EOBD"){
                            context.getString(R.string.text_rhinoceros_obdcar_title)
                        }else{
                            SoftCodeUtils.normalizeSoftCode(bean.softCode)
                        }
                    if (bean.softCode != "EOBD") {
                        // Status has four cases: selWay 1 shows unlimited; otherwise an expired
                        // date shows with expired in the error colour; effectTime ≤ 0 shows
                        // purchased alone; a later date shows with purchased in white.
                        if (bean.selWay==1){
                            holder.statusText.text= context.getString(R.string.unlimited)
                            holder.statusText.setTextColor(context.getColor(R.color.color_theme))
                        }else{
                            if (isExpired(bean)) {
                                holder.statusText.text ="${DateUtils.formatTime(bean.effectTime, "yyyy-MM-dd HH:mm:ss  ")}${context.getString(R.string.expired)}"
                                holder.statusText.setTextColor(context.getColor(R.color.color_error))
                            } else {
                                holder.statusText.text =
                                    if (bean.effectTime <= 0) {
                                        context.getString(R.string.brand_already_purchased)
                                    } else {
                                        "${DateUtils.formatTime(bean.effectTime, "yyyy-MM-dd HH:mm:ss  ")}${context.getString(R.string.brand_already_purchased)}"
                                    }
                                holder.statusText.setTextColor(context.getColor(R.color.white))
                            }
                        }
                    }
                }


                // The click listener is set on every bind, so a recycled holder reports the bean
                // it currently shows.
                holder.clickView.setOnClickListener { it ->
                    onItemClicked(bean,this,it)
                }
            } catch (e: Exception) {
                LLogNoWrite.logE("select_log","显示异常: ${e.message}")
            }
        } else if (holder is HeaderItemHolder) {
            if (DiagnoseTool.isSecondOemObd()){
                holder.titleText.text=context.getString(R.string.text_rhinoceros_item_title)
            }else{
                holder.titleText.text=context.getString(R.string.text_car_select_prompt)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 10) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_header_list, parent, false)
            HeaderItemHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_car_list, parent, false)
            ItemHolder(view)
        }
    }

    /**
     * Views are looked up once per holder; the !! makes a missing id in item_car_list fail when
     * the holder is created.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clickView: View = itemView.findViewById(R.id.view_click)!!
        val softCodeText: TextView = itemView.findViewById(R.id.tv_soft_code)!!
        val layout: ConstraintLayout = itemView.findViewById(R.id.layout)!!
        val brandNameText: TextView = itemView.findViewById(R.id.tv_brand_name)!!
        val statusText: TextView    = itemView.findViewById(R.id.tv_status)!!
    }

    class HeaderItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.tv_title)!!
    }
}
