/*
 * A clickable span that sends its url to LiveChatUtil.openUrl when tapped and draws the text
 * underlined.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil

class ChatFragmentCheckChatConsentAndCallJoinProactiveClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(textView: View) {
        LiveChatUtil.openUrl(url)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // The colour is always black, unlike the add-visitor consent span, which uses the accent
        // colour when a context exists.
        textPaint.color = Color.BLACK
        textPaint.isUnderlineText = true
    }
}
