/*
 * Lists VIN history strings one per row and passes row taps and delete taps to one registered
 * listener. Rows start in the given set's insertion order, so the list begins with no duplicates.
 * The holder finds its views lazily, once per holder, and each bind reuses them.
 */
package com.dorritro.diag.carpal.module.device.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.utils.Utils
import java.util.LinkedHashSet

/**
 * The set is copied into a new list, so later changes to the set don't reach the adapter.
 */
class CarVinHistoryAdapter(data: LinkedHashSet<String>) : BaseQuickAdapter<String, CarVinHistoryAdapter.ItemHolder>(
    R.layout.car_record_keep_item, data.toMutableList()) {


    override fun convert(holder: ItemHolder, item: String) {
        try {
            holder.getNameText().text= item
            holder.itemView.setOnClickListener {
                onItemListener?.onItemClick(item)
            }
            holder.getDel().setOnClickListener {
                // Returns early, only logging, whenever Utils.isClickIntervalPassed is false.
                if (!Utils.isClickIntervalPassed()) {
                    LLogNoWrite.logE("bcf", "--重复点击--")
                    return@setOnClickListener
                }
                // The position is looked up at tap time rather than bind time, so it follows rows
                // removed since binding.
                onItemListener?.onDeleteClick(getItemPosition(item),item)
            }
        }catch (e:Exception){
            Log.w("123", "显示异常: "+e.message )
        }
    }

    inner class ItemHolder(itemView: View) : BaseViewHolder(itemView) {
        private val layout by lazy { itemView.findViewById<View>(R.id.llRecord) as View }
        private val nameTextView by lazy { itemView.findViewById<TextView>(R.id.tvRecord) as TextView }
        /**
         * This uses com.dorritro.ble.R, so car_record_keep_item must contain that id.
         */
        private val delButton by lazy { itemView.findViewById<ImageView>(com.dorritro.ble.R.id.iv_del)!!}
        fun getDel():ImageView{
            return delButton
        }
        fun getNameText(): TextView {
            return nameTextView
        }
    }

    /**
     * While this is null, row taps and delete taps do nothing.
     */
    private var onItemListener: OnItemListener? = null
    fun setOnItemListener(listener: OnItemListener?) {
        this.onItemListener = listener
    }

    interface OnItemListener {
        fun onItemClick(data: String)
        fun onDeleteClick(index: Int, data: String)
    }

}
