/*
 * Shows guide questions as tappable titles. setData swaps in a new list, treats null as empty, and
 * redraws every row at once. A tap passes the question to onGuideClickListener with false as the
 * second argument, and isEnable can turn off the whole list.
 */
package com.dorritro.ai.assistant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ai.assistant.bean.http.GuideAndBasic.QuestionBean
import com.dorritro.ai.assistant.databinding.AiSubItemGuideBinding

class GuideTipsAdapter : RecyclerView.Adapter<GuideTipsAdapter.MyViewHolder>() {
    private val dataList = ArrayList<QuestionBean>()
    internal var onGuideClickListener: ((QuestionBean, Boolean) -> Unit)? = null
    /**
     * The click handler checks this at tap time. The disabled look of each title updates only when
     * rows are bound again, for example on the next setData.
     */
    internal var isEnable = true

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setData(list: List<QuestionBean>?) {
        dataList.clear()
        if (list != null) dataList.addAll(list)
        // A full notify is needed because the old and new lists can differ in length and content,
        // and no per-item changes are tracked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.tvTitle.isEnabled = isEnable
        holder.binding.tvTitle.text = dataList[position].title
        holder.itemView.setOnClickListener {
            if (isEnable) onGuideClickListener?.invoke(dataList[position], false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AiSubItemGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    class MyViewHolder(var binding: AiSubItemGuideBinding) : RecyclerView.ViewHolder(binding.root)
}
