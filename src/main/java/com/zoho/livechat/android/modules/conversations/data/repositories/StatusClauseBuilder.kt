package com.zoho.livechat.android.modules.conversations.data.repositories

/**
 * Each clause holds exactly one ? placeholder for the caller to bind.
 */
internal object StatusClauseBuilder : (Int) -> CharSequence {
    // For states 1 and 5, rows in that state are kept only when they have a visitor id
    override fun invoke(state: Int) = when (state) {
        1,
        5 -> "(STATUS != ? OR (STATUS == '$state' AND VISITORID IS NOT NULL))"
        else -> "STATUS != ? "
    }
}
