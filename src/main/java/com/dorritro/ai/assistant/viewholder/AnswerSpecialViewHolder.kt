/*
 * Binds an item whose answer is a list (specialList), shown in a nested RecyclerView through one
 * DataSpecialAdapter. The holder creates the adapter once and refills it on each bind. A status
 * view appears only when the list is empty and loading has not succeeded. A "more" button shows
 * for lists of more than two entries until tapped, and the expanded flag lives on the item so
 * later binds keep it.
 */
package com.dorritro.ai.assistant.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.adapter.DataSpecialAdapter
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemAnswerSpecialBinding

/**
 * 答案特殊
 */
class AnswerSpecialViewHolder(private val binding: AiItemAnswerSpecialBinding) : AiBaseViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(AiItemAnswerSpecialBinding.bind(
        LayoutInflater.from(parent.context).inflate(R.layout.ai_item_answer_special, parent, false)))

    /**
     * Created once per holder and attached in init, then fed new data on every bind.
     */
    private val dataSpecialAdapter = DataSpecialAdapter()

    init {
        binding.recyclerView.adapter = dataSpecialAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(position: Int, item: AiItem, isFull: Boolean, clickCall: (ClickAction) -> Unit) {
        // An empty list with SUCCESS hides both this status view and clSpecial, so nothing is
        // shown.
        binding.itemStatus.visibility = if (item.specialList.isEmpty() && item.loadStatus != LoadStatus.SUCCESS) View.VISIBLE else View.GONE
        binding.itemStatus.setLoadingStatus(item.loadStatus)
        binding.itemStatus.setOnClickListener { clickCall(ClickAction.RELOAD_ANSWER_SPECIAL) }

        binding.clSpecial.visibility = if (item.specialList.isNotEmpty()) View.VISIBLE else View.GONE
        if (item.specialList.isNotEmpty()) {
            // For example, three entries with hasExpand false show the button; after expansion it
            // stays hidden on rebind.
            binding.llMore.visibility = if (item.specialList.size > 2 && !item.hasExpand) View.VISIBLE else View.GONE
            binding.llMore.setOnClickListener {
                // The expansion is kept on the item. The button hides itself and the adapter is
                // redrawn with the new flag.
                it.visibility = View.GONE
                item.hasExpand = true
                dataSpecialAdapter.hasExpand = item.hasExpand
                dataSpecialAdapter.notifyDataSetChanged()
            }
            // Data, expand flag and listener are all set before the full refresh, so the adapter
            // redraws with a consistent state.
            dataSpecialAdapter.setData(item.specialList)
            dataSpecialAdapter.hasExpand = item.hasExpand
            dataSpecialAdapter.onAnswerSpecialListener = onAnswerSpecialListener
            dataSpecialAdapter.notifyDataSetChanged()
        }
    }
}
