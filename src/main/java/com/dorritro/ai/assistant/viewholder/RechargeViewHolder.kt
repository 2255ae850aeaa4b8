/*
 * Binds the recharge prompt chat item. Special items get the pro pay tip, other items get a pay
 * tip chosen by flavor, and the recharge button sends ClickAction.RECHARGE to the listener passed
 * in by the caller.
 */
package com.dorritro.ai.assistant.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.databinding.AiItemRechargeBinding
import com.dorritro.ai.assistant.util.FlavorUtil

/**
 * @Description 充值提示
 */
internal class RechargeViewHolder(private val binding: AiItemRechargeBinding) : AiBaseViewHolder(binding.root) {

    constructor(parent: ViewGroup) : this(AiItemRechargeBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_recharge, parent, false)))

    override fun onBindViewHolder(position: Int, aiItem: AiItem, notifyBroken: Boolean, listener: (action: ClickAction) -> Unit) {

        // isSpecial is checked before the flavor. Position and notifyBroken are not used.
        binding.tvRechargeText.setText(if (aiItem.isSpecial) {
            R.string.ai_chat_pro_pay_tips
        } else {
            if (FlavorUtil.isTc()) R.string.ai_chat_pay_tips_tc else R.string.ai_chat_pay_tips
        })
        binding.tvRecharge.setOnClickListener { listener(ClickAction.RECHARGE) }
    }

}
