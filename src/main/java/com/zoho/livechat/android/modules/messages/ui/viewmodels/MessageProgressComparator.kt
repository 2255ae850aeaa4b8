/*
 * Decides whether two progress lists match, comparing only messageId and progress.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress

internal object MessageProgressComparator : (List<MessageProgress>, List<MessageProgress>) -> Boolean {
    override fun invoke(
        oldList: List<MessageProgress>,
        newList: List<MessageProgress>
    ): Boolean {
        // Sizes must match, and each old entry needs some new entry with equal fields. Counts are
        // not checked: old [a, a] and new [a, b] compare equal.
        return oldList.size == newList.size && oldList.all { oldItem ->
            newList.any { newItem ->
                oldItem.messageId == newItem.messageId &&
                        oldItem.progress == newItem.progress
            }
        }
    }
}
