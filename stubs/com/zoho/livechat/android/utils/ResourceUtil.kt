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

    /** The theme's accent colour (colorAccent). */
    @JvmStatic
    fun getAccentColor(context: Context?): Int = getColorAttribute(context, androidx.appcompat.R.attr.colorAccent)

    /** The colour of links: the theme's link colour, else its accent. */
    @JvmStatic
    fun getLinkColor(context: Context?): Int {
        context ?: return 0
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.textColorLink, value, true)) {
            if (value.resourceId != 0) androidx.core.content.ContextCompat.getColor(context, value.resourceId) else value.data
        } else {
            getAccentColor(context)
        }
    }

    /** "DARK" when the screen shows the night theme, else "LIGHT". */
    @JvmStatic
    fun getThemeName(context: Context?): String {
        val mode = context?.resources?.configuration?.uiMode?.and(android.content.res.Configuration.UI_MODE_NIGHT_MASK)
        return if (mode == android.content.res.Configuration.UI_MODE_NIGHT_YES) "DARK" else "LIGHT"
    }

    /** A filled shape of the colour: 0 a rectangle, 1 an oval. */
    @JvmStatic
    fun createShapeDrawable(shape: Int, color: Int): android.graphics.drawable.GradientDrawable =
        android.graphics.drawable.GradientDrawable().apply {
            this.shape = if (shape == 1) android.graphics.drawable.GradientDrawable.OVAL else android.graphics.drawable.GradientDrawable.RECTANGLE
            setColor(color)
        }
}
