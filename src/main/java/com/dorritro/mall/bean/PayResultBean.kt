/*
 * Carries whether a payment succeeded, its source and the purchase jump type.
 */
package com.dorritro.mall.bean

import com.dorritro.mall.act.PurchaseJumpType

data class PayResultBean(
    val isPaySuccess: Boolean,
    val paySource: Int,
    val jumpType: PurchaseJumpType
)
