// Stand-in for the live-chat SDK's MobilistenTextView (its text view with the SDK's font); a plain TextView here.
package com.zoho.livechat.android.modules.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class MobilistenTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
