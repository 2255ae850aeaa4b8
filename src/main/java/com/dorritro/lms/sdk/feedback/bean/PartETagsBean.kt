/*
 * Pairs an upload part number, defaulting to 1, with its ETag.
 */
package com.dorritro.lms.sdk.feedback.bean

data class PartETagsBean(
    var PartNumber: Int = 1,
    var ETag: String? = null
)
