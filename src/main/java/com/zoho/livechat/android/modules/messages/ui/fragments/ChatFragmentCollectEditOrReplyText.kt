/*
 * A null text hides the reply view and sets its elevation to zero; any other text is ignored.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNull

private fun ChatFragment.collectEditOrReplyText(text: String?) {
    if (text.isNull()) {
        chatViewHolder.replyView.hide()
        setEditOrReplyElevation(0f)
    }
}
