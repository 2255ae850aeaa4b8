package com.dorritro.diag.carpal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.dorritro.diag.carpal.R

/**
 * A drop-down list of text options under a view. A tap closes the list and hands the option's index to
 * onSelected.
 */
@SuppressLint("ViewConstructor")
class SelectorPop(context: Context, private val onSelected: (Int) -> Unit) : AttachPopupView(context) {
    private var options: List<String> = emptyList()
    private var itemLayout: LinearLayout? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_selector
    }

    override fun onCreate() {
        super.onCreate()
        itemLayout = findViewById(R.id.ll_selector_items)!!
        fillOptions()
    }

    /** Sets the options, in the order of the indexes that onSelected receives. */
    fun setOptions(vararg items: String) {
        options = items.toList()
        fillOptions()
    }

    private fun fillOptions() {
        val layout = itemLayout ?: return
        layout.removeAllViews()
        options.forEachIndexed { index, text ->
            val item = TextView(context)
            item.text = text
            item.gravity = Gravity.CENTER
            item.setPadding(0, 24, 0, 24)
            item.setOnClickListener {
                dismiss()
                onSelected(index)
            }
            layout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}
