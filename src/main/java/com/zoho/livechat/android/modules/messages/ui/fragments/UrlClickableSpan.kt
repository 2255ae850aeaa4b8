/*
 * A text span that opens its URL through LiveChatUtil when tapped and is drawn underlined in the
 * activity's link color.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil

class UrlClickableSpan(private val url: String, private val fragment: ChatFragment) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        LiveChatUtil.openUrl(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call sets the default link styling first; the color and underline set after it
        // override that styling.
        super.updateDrawState(ds)
        ds.color = ResourceUtil.getLinkColor(fragment.activity)
        ds.isUnderlineText = true
    }
}
