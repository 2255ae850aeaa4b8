/*
 * Fluent helper that gives each TabLayout tab a TextView, so that the selected tab can use a
 * larger text size than the others. Sizes are set with setTextSizes, then apply wraps the tabs and
 * turns size switching on. setOnSelectedListener adds a TabSelectedListener that resizes tabs and
 * reports the selected title.
 */
package com.dorritro.diag.carpal.utils

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabLayoutUtil(val tabLayout: TabLayout) {

  fun interface OnSelectedListener{
    fun onSelected(title:String)
  }
  companion object{
     fun create(tabLayout: TabLayout): TabLayoutUtil {
      return TabLayoutUtil(tabLayout)
    }
  }
  /**
   * Passed to TextView.setTextSize(float), so the values are in sp.
   */
  var unselectedTextSize:Int = 15
  var selectedTextSize:Int = 16

  var textSizeEnabled:Boolean = false

  /**
   * Tabs that already have a TextView custom view are left as they are, without size or colour
   * changes.
   */
  fun apply():TabLayoutUtil{
    textSizeEnabled = true
    val tabTextColors: ColorStateList? = tabLayout.tabTextColors
    for (i in 0 until tabLayout.tabCount) {
      // 设置字体大小
      val tab = tabLayout.getTabAt(i)!!
      val title:String = tab.text.toString()
      if (tab.customView == null || tab.customView !is TextView) {
        val view: TextView = TextView(tabLayout.getContext())
        val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.setLayoutParams(layoutParams)
        view.setTextColor(tabTextColors)
        view.setText(title)
        // The size is chosen from the current selection, so setTextSizes must be called before
        // apply to affect the first display.
        view.setTextSize((if (tab.isSelected) selectedTextSize else unselectedTextSize).toFloat())
        tab.setCustomView(view)
      }
    }
    return this
  }


  /**
   * Each call adds another listener; earlier ones stay attached.
   */
  fun setOnSelectedListener(onSelected:OnSelectedListener?):TabLayoutUtil{
    tabLayout.addOnTabSelectedListener(TabSelectedListener(onSelected,this))
    return this
  }



  fun setTextSizes(selected: Int, unselected: Int):TabLayoutUtil{
    this.selectedTextSize = selected
    this.unselectedTextSize = unselected
    return this
  }


}
