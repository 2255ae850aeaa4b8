// Stand-in for the live-chat SDK's MobilistenToggleFAB (the container of the conversation list's floating buttons).
package com.zoho.livechat.android.modules.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class MobilistenToggleFAB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
