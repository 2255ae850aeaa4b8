/*
 * Binds TextItem entries in a MultiType list to an inflated row whose button shows the name. A
 * button tap is passed to the optional listener, together with the item at the holder's current
 * adapter position.
 */
package com.dorritro.diag.carpal.module.demo.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.dorritro.diag.carpal.R

class TextItemViewDelegate : ItemViewDelegate<TextItem, TextItemViewDelegate.ViewHolder>() {
    /**
     * While null, taps are ignored.
     */
    var listener: ((TextItem) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, item: TextItem) {
        holder.button.text = item.name
        Log.d("ItemViewDelegate API", "position: ${holder.bindingAdapterPosition}")
        Log.d("ItemViewDelegate API", "items: $adapterItems")
        Log.d("ItemViewDelegate API", "adapter: $adapter")
        Log.d("More", "Context: ${holder.itemView.context}")
        // Each bind replaces the click listener. The item is looked up when the tap happens rather
        // than captured here, so a row that has moved reports its current item.
        holder.button.setOnClickListener { onViewClick(holder) }
    }

    private fun onViewClick(holder: ViewHolder) {
        listener?.let { us ->
            val position = holder.bindingAdapterPosition
            // A plain return leaves onViewClick itself. This has the same effect as leaving the
            // let, since nothing follows it; the tap is dropped while the row has no adapter
            // position.
            if (position == RecyclerView.NO_POSITION) return
            val item = adapterItems[position] as TextItem
            us(item)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_text, parent, false))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: Button = itemView.requireViewById(R.id.button)
    }
}
