/*
 * Binds one special-data row whose only job is to report a DATA_SPECIAL click while the item is
 * enabled.
 */
package com.dorritro.ai.assistant.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.databinding.AiItemDataSpecialBinding

/**
 *  AI 小助手的「特殊数据」项，点击时在可用状态下触发特殊数据操作。
 */
internal class DataSpecialViewHolder(private val binding: AiItemDataSpecialBinding) : AiBaseViewHolder(binding.root) {
    override fun onBindViewHolder(position: Int, aiItem: AiItem, isAnswering: Boolean, onItemClickListener: (clickAction: ClickAction) -> Unit) {
        // The text's enabled look follows the item, and the click handler below checks the same
        // flag, so a disabled row stays silent.
        binding.tvSpecial.isEnabled = aiItem.isEnabled
        binding.clSpecial.setOnClickListener {
            if (aiItem.isEnabled) {
                onItemClickListener.invoke(ClickAction.DATA_SPECIAL)
            }
        }
    }

    constructor(parent: ViewGroup) : this(AiItemDataSpecialBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_data_special, parent, false)))
}
