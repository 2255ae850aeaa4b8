/*
 * Binds one basic-data row: a nested list drawn by one DataBasicAdapter per holder, plus a More
 * control that expands it. The expanded flag lives on the AiItem, so a rebound row stays expanded
 * after More was tapped.
 */
package com.dorritro.ai.assistant.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.adapter.DataBasicAdapter
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.databinding.AiItemDataBasicBinding

/**
 *  AI 小助手的「基本数据」项。
 */
internal class DataBasicViewHolder(private val binding: AiItemDataBasicBinding) : AiBaseViewHolder(binding.root) {
    private val dataBasicAdapter = DataBasicAdapter()

    init {
        binding.recyclerView.adapter = dataBasicAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(position: Int, aiItem: AiItem, isAnswering: Boolean, onItemClickListener: (clickAction: ClickAction) -> Unit) {
        // More shows only when there are over two entries not yet expanded, so a list of two
        // entries never shows it.
        binding.llMore.visibility = if (aiItem.basicList.size > 2 && !aiItem.hasExpand) View.VISIBLE else View.GONE
        binding.llMore.setOnClickListener {
            // The flag goes to both the item and the adapter, so the open list redraws at once and
            // survives a rebind.
            it.visibility = View.GONE
            aiItem.hasExpand = true
            dataBasicAdapter.hasExpand = true
            dataBasicAdapter.notifyDataSetChanged()
        }
        dataBasicAdapter.setData(aiItem.basicList)
        // The adapter is given the item's flag and listener before the full redraw.
        dataBasicAdapter.hasExpand = aiItem.hasExpand;
        dataBasicAdapter.onBasicClickListener = onBasicClickListener
        dataBasicAdapter.notifyDataSetChanged()
    }

    constructor(parent: ViewGroup) : this(AiItemDataBasicBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_data_basic, parent, false)))
}
