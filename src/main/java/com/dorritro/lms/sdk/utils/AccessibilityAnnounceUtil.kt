/*
 * Speaks text through a view's accessibility announcement only when the system
 * AccessibilityManager reports it is enabled; announce checks this through isAccessibilityEnabled,
 * using the view's own context.
 */
package com.dorritro.lms.sdk.utils

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager

/**
 * 无障碍辅助 TTS 播报（系统 {@link AccessibilityManager} 已启用时生效）。
 */
object AccessibilityAnnounceUtil {

    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        // A missing service, or one that is not an AccessibilityManager, counts as disabled.
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return am.isEnabled
    }

    @JvmStatic
    fun announce(view: View, text: CharSequence?) {
        // Null or empty text is dropped before the service lookup.
        if (text.isNullOrEmpty() || !isAccessibilityEnabled(view.context)) return
        view.announceForAccessibility(text)
    }
}
