/*
 * Shows a row of text tabs and tracks one selected index: the selected tab is drawn white and the
 * others gray. A tap moves the selection, redraws only the two affected rows, then reports the new
 * index through selectListener, while setItems and setSelectedPosition set the state from outside
 * and redraw every row.
 */
package com.dorritro.ocr.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorritro.ocr.R

class OCRTabAdapter : RecyclerView.Adapter<OCRTabAdapter.ViewHolder>() {

    var items: MutableList<String> = mutableListOf()

    private var selectedPosition = 0

    var selectListener: ((position: Int) -> Unit)? = null

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear on the next
     * bind; the selection is reset in the same step.
     */
    fun setItems(items: MutableList<String>, position: Int) {
        this.items = items
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.item_ocr_scan_tab_text)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ocr_scan_tab, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position]
        if (position == selectedPosition) {
            holder.textView.setTextColor(Color.WHITE)
        } else {
            holder.textView.setTextColor(Color.parseColor("#AAAAAA"))
        }
        // The listener captures the bind-time position; tapping the already selected tab does
        // nothing, otherwise the old and new rows are rebound so their colors swap, and the
        // callback runs last.
        holder.itemView.setOnClickListener {
            if (selectedPosition != position) {
                val old = selectedPosition
                selectedPosition = position
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
                selectListener?.invoke(selectedPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
