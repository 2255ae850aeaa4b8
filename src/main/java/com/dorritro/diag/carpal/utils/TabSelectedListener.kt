/*
 * Reacts to TabLayout selection changes for a TabLayoutUtil. It sets the selected or unselected
 * text size on the tab's custom view, but only once apply has enabled this. The selected tab's
 * title is also passed to the optional listener.
 */
package com.dorritro.diag.carpal.utils

import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(val onSelected: TabLayoutUtil.OnSelectedListener?,private val util: TabLayoutUtil) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val title:String = tab.text.toString()
        onSelected?.onSelected(title)
        // The cast relies on apply having given this tab a TextView custom view.
        if (util.textSizeEnabled) {
            (tab.customView as TextView).setTextSize(util.selectedTextSize.toFloat())
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (util.textSizeEnabled) {
            (tab.customView as TextView).setTextSize(util.unselectedTextSize.toFloat())
        }
    }

    /**
     * Selecting the same tab again does nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
