// Stand-in for the live-chat SDK's BaseFragment: the base of its screens, which the hosting activity
// asks first when Back is pressed.
package com.zoho.livechat.android.ui.fragments

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    /** True when the screen handled Back itself. */
    open fun onBackPressed(): Boolean = false
}
