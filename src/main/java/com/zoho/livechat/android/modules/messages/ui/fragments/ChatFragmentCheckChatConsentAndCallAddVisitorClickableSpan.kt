/*
 * A clickable span that passes its url to LiveChatUtil.openUrl on tap and underlines the text,
 * tinting it with the accent colour read from the given fragment's context.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.salesiqembed.ktx.isNotNull

class ChatFragmentCheckChatConsentAndCallAddVisitorClickableSpan(private val url: String,private val fragment:ChatFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        LiveChatUtil.openUrl(url)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // A fragment that is not attached has no context to read the accent from, so the text
        // falls back to black.
        if(fragment.context.isNotNull()) {
            textPaint.color = ResourceUtil.getAccentColor(fragment.context)
        }
        else {
            textPaint.color = Color.BLACK
        }
        textPaint.isUnderlineText = true
    }
}
