// Stand-in for the live-chat SDK's CustomViewPager (a ViewPager of the conversations and articles tabs).
package com.zoho.livechat.android.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
