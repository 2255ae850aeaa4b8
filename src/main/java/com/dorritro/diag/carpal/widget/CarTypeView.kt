/*
 * Compound view that pairs a title label with a type text field that cannot be long-clicked, and
 * getValue returns the field's trimmed content. The two-argument constructor reads the title from
 * attributes, inflates the layout, then binds the views, and the one-argument constructor
 * delegates to it.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.dorritro.diag.carpal.R

class CarTypeView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Must run before bindViews, which copies the title read here into the label.
        readAttributes(attrs)
        inflate(context, R.layout.view_car_type, this)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val defaultTitle = "标题"
    private var title: String = ""
    var callback: (() -> Unit)? = null
    /**
     * The lookup is lazy, so the first access must come after inflate in the constructor.
     */
    val titleText: TextView by lazy {
        findViewById<TextView>(R.id.title)!!
    }
    val typeEdit: TextView by lazy {
        findViewById<TextView>(R.id.carType)!!
    }
    var code: Int = 0
        private set
    private fun bindViews() {
        typeEdit.setLongClickable(false)
        titleText.text = title
    }

    /**
     * 读取自定义属性
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SelectTypeView
        )
        try {
            // Falls back to the default title when index 3 of the styleable is unset.
            title = typedArray.getString(3) ?: defaultTitle
        } catch (e: Exception) {
            Log.e("CarTypeView", "error: ${e.message}")
        } finally {
            // Recycled in finally so the array is released even when reading throws.
            typedArray.recycle()
        }
    }

    fun getValue(): String{
        return typeEdit.text.trim().toString()
    }

    companion object

}
