/*
 * Usage quota value, built either directly or from an AiBaseHttpBean.
 */
package com.dorritro.ai.assistant.bean

import com.dorritro.ai.assistant.bean.http.AiBaseHttpBean

data class RemainingBean(
    val remainingTimes: Int,
    /**
     * 是否是无限次数
     */
    val isUnlimited: Boolean,
    /**
     * 过期时间
     */
    val expirationTime: Long
) {
    /**
     * A missing or non-numeric remainingTimes becomes 0, and only limited == 2 counts as
     * unlimited.
     */
    constructor(other: AiBaseHttpBean) : this(
        other.remainingTimes?.toIntOrNull() ?: 0,
        other.limited == 2,
        other.unlimitedExpirationTime
    )
}
