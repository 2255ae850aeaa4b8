package com.dorritro.ai.assistant.bean.http

/**
 * The quota fields that every assistant reply carries beside its own data.
 */
open class AiBaseHttpBean {
    /** 剩余次数 */
    var remainingTimes: String? = null

    /** 2 = 无限次数 */
    var limited: Int? = null

    /** 无限次数的过期时间 */
    var unlimitedExpirationTime: Long = 0L
}
