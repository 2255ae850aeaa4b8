/*
 * Holds one feedback type entry; only id, feedbackType and name are non-null.
 */
package com.dorritro.lms.sdk.feedback.bean

/**
 * configClass, systemName, languageId and source have no defaults, so callers must pass them.
 */
data class FeedBackTypeResultBean (
    val id: Int,
    val feedbackType: String,
    val productId: Int? = null,
    val configClass: Int?,
    val systemName: String?,
    val name: String,
    val languageId: Int?,
    val source: Int?
)
