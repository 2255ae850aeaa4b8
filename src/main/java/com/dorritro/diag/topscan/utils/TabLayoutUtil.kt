/*
 * Chained helper for a TabLayout, obtained through create. enableChangeStyle gives each tab a
 * TextView custom view that uses the TabLayout's text colors and the current sizes. The selection
 * listener reports the tab text and, once styling is enabled, swaps the text size between selected
 * and unselected. setTextSizes only affects sizes applied after it, so call it before
 * enableChangeStyle, and add the tabs before calling enableChangeStyle.
 */
package com.dorritro.diag.topscan.utils

import android.app.Activity
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.dorritro.commons.util.LLogNoWrite

class TabLayoutUtil private constructor(private val tabLayout: TabLayout) {
    /**
     * Sizes are applied through TextView.textSize, so they are in sp.
     */
    private var selectedTextSize = 16
    private var unselectedTextSize = 15
    /**
     * Gates the listener's casts to TextView, which are only valid once enableChangeStyle has run.
     */
    private var styleEnabled = false

    companion object {
        fun create(tabLayout: TabLayout) = TabLayoutUtil(tabLayout)
    }

    /**
     * 使能改动Tab样式
     */
    fun enableChangeStyle(activity: Activity): TabLayoutUtil {
        styleEnabled = true
        // Throws if the TabLayout has no tab text colors; the same ColorStateList keeps selected
        // and unselected colors working on the new TextViews.
        val colorStateList: ColorStateList = tabLayout.tabTextColors!!
        val tabCount = tabLayout.tabCount
        var tab: TabLayout.Tab
        var text: String
        for (index in 0 until tabCount) {
            tab = tabLayout.getTabAt(index)!!
            text = tab.text!!.toString()
            // A tab that already has a TextView custom view is left as it is, size included.
            if (tab.customView == null || tab.customView !is TextView) {
                LLogNoWrite.logE("bcf","TabLayoutUtil--enableChangeStyle--11")
                val textView = TextView(tabLayout.context)
                // -2 is WRAP_CONTENT for both width and height.
                val layoutParams = ViewGroup.LayoutParams(-2, -2)
                textView.layoutParams = layoutParams
                textView.setTextColor(colorStateList)
                textView.text = text
                textView.textSize =if (tab.isSelected) selectedTextSize.toFloat() else unselectedTextSize.toFloat()
                tab.customView = textView
            }
        }
        return this
    }

    /**
     * 选择Tab时回调
     */
    fun setOnSelectedListener(listener: OnSelectedListener?): TabLayoutUtil {
        // Each call adds another listener, and earlier ones stay registered.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Requires tab text; the listener receives that text, and when the listener is
                // null only the size change happens.
                val rule = tab.text!!.toString()
                listener?.onSelected(rule)
                if (styleEnabled) {
                    val customView = tab.customView as TextView
                    customView.textSize = selectedTextSize.toFloat()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (styleEnabled) {
                    val customView = tab.customView as TextView
                    customView.textSize = unselectedTextSize.toFloat()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return this
    }

    /**
     * 设置字体大小
     *
     * @param selectedSize   选择后字体大小
     * @param unselectedSize 未选择字体大小
     */
    fun setTextSizes(selectedSize: Int, unselectedSize: Int): TabLayoutUtil {
        // Views that are already styled keep their size until their next select or unselect event.
        selectedTextSize = selectedSize
        unselectedTextSize = unselectedSize
        return this
    }

    interface OnSelectedListener {
        fun onSelected(rule: String)
    }
}
