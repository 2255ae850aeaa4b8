/*
 * Keeps one TextView per field and a selected index, which is -1 until a field is chosen. Tapping
 * a field selects it, which notifies every field-selected listener, and then calls the single
 * click listener. getNumber joins the field texts, and setFieldCount rebuilds the row from that
 * joined text.
 */
package com.dorritro.diag.carpal.widget.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of one-character fields for a plate number: 7 fields, or 8 for the longer plate type.
 * One field at a time is selected; the keyboard types into it.
 */
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val fields = ArrayList<TextView>()
    private var selectedIndex = -1
    private val selectedListeners = ArrayList<(Int) -> Unit>()
    private var fieldClickListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        setFieldCount(7)
    }

    /**
     * Rebuilds the fields, keeping the characters that still fit.
     */
    fun setFieldCount(count: Int) {
        // Read before the old fields are removed, since getNumber reads the field texts.
        val number = getNumber()
        removeAllViews()
        fields.clear()
        for (i in 0 until count) {
            val field = TextView(context)
            field.gravity = Gravity.CENTER
            field.textSize = 18f
            field.minHeight = (40 * resources.displayMetrics.density).toInt()
            field.setOnClickListener {
                selectField(i)
                fieldClickListener?.invoke(i)
            }
            // Characters beyond the new count are dropped, e.g. the eighth when going from 8 to 7
            // fields.
            if (i < number.length) {
                field.text = number[i].toString()
            }
            addView(field, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            fields.add(field)
        }
        // A selection past the new last field moves to the last one, e.g. index 7 becomes 6.
        if (selectedIndex >= count) {
            selectField(count - 1)
        }
    }

    fun getFieldCount(): Int = fields.size

    fun getNumber(): String = fields.joinToString("") { it.text }

    fun getSelectedIndex(): Int = selectedIndex

    fun getFieldText(index: Int): String = fields[index].text.toString()

    fun setFieldText(index: Int, text: String) {
        fields[index].text = text
    }

    fun isCompleted(): Boolean = fields.all { it.text.isNotEmpty() }

    fun selectField(index: Int) {
        selectedIndex = index
        // Every other field is deselected, and the listeners are told even when the index did not
        // change.
        fields.forEachIndexed { i, field -> field.isSelected = i == index }
        selectedListeners.forEach { it(index) }
    }

    /**
     * Moves the selection back to the first field.
     */
    fun performFirstFieldView() {
        if (fields.isNotEmpty()) {
            selectField(0)
        }
    }

    fun addOnFieldSelectedListener(listener: (Int) -> Unit) {
        selectedListeners.add(listener)
    }

    fun setOnFieldClickListener(listener: (Int) -> Unit) {
        fieldClickListener = listener
    }
}
