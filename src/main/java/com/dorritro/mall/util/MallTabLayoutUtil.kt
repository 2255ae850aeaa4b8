/*
 * Replaces a TabLayout's tab contents with TextViews so the selected tab can use a larger text
 * size than the others. Calls are chained: create wraps the layout, setTextSizes sets the sizes,
 * one of the enableChangeStyle methods installs the TextViews and turns on styleChangeEnabled, and
 * a selected listener resizes text on each tab change. Sizes are read when each TextView is built
 * and again on every selection, so setTextSizes must come before enableChangeStyle to affect the
 * first layout.
 */
package com.dorritro.mall.util

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.dorritro.commons.util.LLogNoWrite

class MallTabLayoutUtil private constructor(private val tabLayout: TabLayout) {
    /**
     * Once this is true, the listeners cast each tab's customView to TextView. An enable call must
     * therefore have run on every tab, including any added later, or that cast throws.
     */
    private var styleChangeEnabled = false
    /**
     * Sizes are in sp, since the TextView textSize setter takes scaled pixels; the defaults are 16
     * when selected and 15 otherwise.
     */
    private var selectedTextSize = 16
    private var unselectedTextSize = 15
    fun enableChangeStyle(activity: Activity): MallTabLayoutUtil{
        styleChangeEnabled = true
        val colorStateList = tabLayout.tabTextColors
        for (i in 0 until tabLayout.tabCount) {
            val tab: TabLayout.Tab = tabLayout.getTabAt(i)!!
            val s = tab.text.toString()
            // Tabs that already hold a TextView are kept, so a repeated call does not rebuild
            // them.
            if (tab.customView !is TextView) {
                LLogNoWrite.logE("bcf","TabLayoutUtil--enableChangeStyle--11")
                val textView = TextView(tabLayout.context)
                textView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Reusing the layout's color state list keeps the selected and unselected colors
                // the TabLayout would have drawn.
                textView.setTextColor(colorStateList)
                textView.text = s
                textView.textSize = (if (tab.isSelected) selectedTextSize else unselectedTextSize).toFloat()
                //在tabItem中另外填充我们自定义的 TextView
                tab.setCustomView(textView)
            }
        }
        return this
    }
    /**
     * Does the same as enableChangeStyle; type appears only in the log message.
     */
    fun enableChangeStyleWithType(activity: Activity,type:Int): MallTabLayoutUtil{
        styleChangeEnabled = true
        val colorStateList = tabLayout.tabTextColors
        for (i in 0 until tabLayout.tabCount) {
            val tab: TabLayout.Tab = tabLayout.getTabAt(i)!!
            val s = tab.text.toString()
            if (tab.customView !is TextView) {
                LLogNoWrite.logE("bcf","TabLayoutUtil--enableChangeStyle--22--type=${type}--i=${i}")

                val textView = TextView(tabLayout.context)
                textView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textView.setTextColor(colorStateList)
                textView.text = s
                textView.textSize = (if (tab.isSelected) selectedTextSize else unselectedTextSize).toFloat()
                //在tabItem中另外填充我们自定义的 TextView
                tab.setCustomView(textView)
            }
        }
        return this
    }
    interface OnSelectedListener {
        fun onSelected(tab: String)
    }


    fun setOnSelectedListener(listener: OnSelectedListener?): MallTabLayoutUtil{
        // Each call adds another listener without removing earlier ones, so calling twice makes
        // every callback run twice.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val title = tab.text.toString()
                // The listener receives the tab's text, not its index.
                listener?.onSelected(title)
                if (styleChangeEnabled) {
                    val textView = tab.customView as TextView
                    textView.textSize = selectedTextSize.toFloat()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (styleChangeEnabled) {
                    val textView = tab.customView as TextView
                    textView.textSize = unselectedTextSize.toFloat()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return this
    }
    /**
     * Registers the same callbacks as setOnSelectedListener.
     */
    fun setOnSelectedListenerForActivity(listener: OnSelectedListener?,activity: Activity,type: Int): MallTabLayoutUtil{
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val title = tab.text.toString()
                listener?.onSelected(title)
                if (styleChangeEnabled) {
                    val textView = tab.customView as TextView
                    textView.textSize = selectedTextSize.toFloat()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (styleChangeEnabled) {
                    val textView = tab.customView as TextView
                    textView.textSize = unselectedTextSize.toFloat()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return this
    }

    /**
     * Later selections pick up the new sizes at once; TextViews already built keep their size
     * until their tab changes state.
     */
    fun setTextSizes(selectedSize: Int, unselectedSize: Int): MallTabLayoutUtil{
        this.selectedTextSize = selectedSize
        this.unselectedTextSize = unselectedSize
        return this
    }

    companion object {
        fun create(tabLayout: TabLayout): MallTabLayoutUtil {
            return MallTabLayoutUtil(tabLayout)
        }
    }


}
