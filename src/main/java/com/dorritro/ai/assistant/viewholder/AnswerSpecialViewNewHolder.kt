/*
 * Binds one special-answer row: a load-status view, good and bad rating icons that exclude each
 * other, and a nested list drawn by one DataSpecialNewAdapter per holder. Click handlers write the
 * rating and the expanded state back into the AiItem, so a later bind restores them. The same
 * handlers report actions through the ClickAction callback.
 */
package com.dorritro.ai.assistant.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.adapter.DataSpecialNewAdapter
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemAnswerSpecialNewBinding

/**
 *  AI 小助手的「专项回答」项。
 */
internal class AnswerSpecialViewNewHolder(private val binding: AiItemAnswerSpecialNewBinding) : AiBaseViewHolder(binding.root) {
    private val dataSpecialAdapter = DataSpecialNewAdapter()

    init {
        // The adapter is attached once here, and each bind only swaps its data and flags.
        binding.recyclerView.adapter = dataSpecialAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(position: Int, aiItem: AiItem, isAnswering: Boolean, onItemClickListener: (clickAction: ClickAction) -> Unit) {
        // Status shows only when the list is empty and loading has not succeeded; tapping it asks
        // for a reload.
        binding.itemStatus.visibility = if (aiItem.specialList.isNotEmpty() || aiItem.loadStatus == LoadStatus.SUCCESS) View.GONE else View.VISIBLE
        binding.itemStatus.setLoadingStatus(aiItem.loadStatus)
        binding.itemStatus.setOnClickListener {
            onItemClickListener.invoke(ClickAction.RELOAD_ANSWER_SPECIAL)
        }

        // An answerGoodState of 1 selects good, 2 selects bad, and any other value selects
        // neither.
        binding.ivGood.isSelected = aiItem.answerGoodState == 1
        binding.ivBad.isSelected = aiItem.answerGoodState == 2
        binding.ivGood.setOnClickListener { goodView ->
            if (!goodView.isSelected) {
                goodView.isSelected = true
                aiItem.answerGoodState = 1
                binding.ivBad.isSelected = false
                onItemClickListener.invoke(ClickAction.ANSWER_GOOD)
            }
        }
        binding.ivBad.setOnClickListener { view ->
            if (!view.isSelected) {
                view.isSelected = true
                aiItem.answerGoodState = 2
                binding.ivGood.isSelected = false
                onItemClickListener.invoke(ClickAction.ANSWER_BAD)
            }
        }


        binding.clSpecial.visibility = if (aiItem.specialList.isNotEmpty()) View.VISIBLE else View.GONE
        // Returning here leaves the adapter's old data in place, hidden together with clSpecial.
        if (aiItem.specialList.isEmpty()) {
            return
        }

        // More shows only when there are over two entries and the list is not yet expanded; three
        // entries with hasExpand false show it.
        binding.llMore.visibility = if (aiItem.specialList.size > 2 && !aiItem.hasExpand) View.VISIBLE else View.GONE
        binding.llMore.setOnClickListener {
            // The tap is ignored while the item is disabled; setting hasExpand on the AiItem keeps
            // the list open on later binds.
            if (aiItem.isEnabled) {
                it.visibility = View.GONE
                aiItem.hasExpand = true
                dataSpecialAdapter.hasExpand = true
                dataSpecialAdapter.notifyDataSetChanged()
            }
        }
        dataSpecialAdapter.setData(aiItem.specialList)
        dataSpecialAdapter.hasExpand = aiItem.hasExpand
        dataSpecialAdapter.isEnabled = aiItem.isEnabled
        dataSpecialAdapter.onAnswerSpecialListener = onAnswerSpecialListener;
        dataSpecialAdapter.notifyDataSetChanged()
    }

    constructor(parent: ViewGroup) : this(AiItemAnswerSpecialNewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_answer_special_new, parent, false)))
}
