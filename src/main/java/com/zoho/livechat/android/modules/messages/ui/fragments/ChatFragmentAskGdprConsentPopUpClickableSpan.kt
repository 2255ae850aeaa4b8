/*
 * A clickable text span that passes its fixed url to LiveChatUtil.openUrl when tapped and draws
 * the linked text black and underlined.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil

class ChatFragmentAskGdprConsentPopUpClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(textView: View) {
        LiveChatUtil.openUrl(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Black replaces whatever link colour the base span has just set.
        ds.color = Color.BLACK
        ds.isUnderlineText = true
    }
}
