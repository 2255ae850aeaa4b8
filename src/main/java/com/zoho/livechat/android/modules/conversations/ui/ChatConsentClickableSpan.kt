/*
 * Styles a link span as black underlined text and opens its URL when tapped.
 */
package com.zoho.livechat.android.modules.conversations.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil

class ChatConsentClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(textView: View) = LiveChatUtil.openUrl(url)

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This is set after the default styling, so the fixed black replaces the link color.
        ds.color = Color.BLACK
        ds.isUnderlineText = true
    }
}
