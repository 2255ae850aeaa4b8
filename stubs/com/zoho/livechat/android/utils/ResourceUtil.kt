// Stand-in for the live-chat SDK's ResourceUtil: colours read from the screen's theme.
package com.zoho.livechat.android.utils

import android.content.Context
import android.util.TypedValue

object ResourceUtil {
    /** The colour the theme gives the attribute; 0 when there is no context or no such colour. */
    @JvmStatic
    fun getColorAttribute(context: Context?, attr: Int): Int {
        context ?: return 0
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
    }
}
