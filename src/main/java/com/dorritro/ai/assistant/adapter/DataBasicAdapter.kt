/*
 * Lists BasicBean entries as tappable text rows, showing only the first two unless hasExpand is
 * set. The owner fills the list with setData and sets hasExpand and the click callback. Neither
 * setData nor a change to hasExpand notifies the RecyclerView, so the caller must trigger the
 * refresh itself.
 */
package com.dorritro.ai.assistant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.http.GuideAndBasic.BasicBean
import com.dorritro.ai.assistant.databinding.AiSubItemDataBasicBinding

class DataBasicAdapter : RecyclerView.Adapter<DataBasicAdapter.MyViewHolder>() {
    private var dataList = ArrayList<BasicBean>()
    internal var onBasicClickListener: ((BasicBean) -> Unit)? = null
    internal var hasExpand = false

    /**
     * With 5 items this returns 2 while collapsed and 5 once hasExpand is true. With 0, 1 or 2
     * items, both states give the full list size.
     */
    override fun getItemCount(): Int {
        if (hasExpand) {
            return dataList.size
        }
        return if (dataList.size > 2) {
            2
        } else {
            dataList.size
        }
    }

    internal fun setData(list: List<BasicBean>) {
        dataList.clear()
        dataList.addAll(list)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Each row shows the ai_chat_define string followed directly by the component location,
        // with no separator between them.
        holder.binding.tvText.text = holder.itemView.context.getString(R.string.ai_chat_define) + dataList[position].componentLocation
        holder.itemView.setOnClickListener {
            onBasicClickListener?.invoke(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AiSubItemDataBasicBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.ai_sub_item_data_basic, parent, false)
        )
        return MyViewHolder(binding)
    }

    class MyViewHolder(var binding: AiSubItemDataBasicBinding) : RecyclerView.ViewHolder(binding.root)
}
