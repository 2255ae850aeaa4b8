/*
 * Wraps a result with a status code, message, success flag and feedback type list.
 */
package com.dorritro.lms.sdk.feedback.bean

data class CommonResultBean(
    var data: List<FeedBackTypeResultBean>? = null,
    var code: Int = 0,
    var msg: String? = null,
    var success: Boolean? = null
)
