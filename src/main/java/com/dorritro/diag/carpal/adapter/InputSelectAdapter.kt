/*
 * Shows a list of strings, one per row, with a divider under every row except the last. Tapping a
 * row reports its position and text to the listener and refreshes the list. Binding errors are
 * logged rather than thrown.
 */
package com.dorritro.diag.carpal.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.diag.carpal.R

@SuppressLint("NotifyDataSetChanged")
class InputSelectAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<String> = arrayListOf()

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layout by lazy { itemView.findViewById<View>(R.id.layout) as View }
        val nameText by lazy { itemView.findViewById<View>(R.id.tv_name) as TextView }
        val lineView: View by lazy { itemView.findViewById<View>(R.id.lineView)!! }
    }
    private var itemClickListener: ((position: Int, data: String) -> Unit)? = null

    fun setItemClickListener(listener: ((position: Int, data: String) -> Unit)?) {
        itemClickListener = listener
    }
    fun setItems(info: ArrayList<String>) {
        // Keeps the caller's list itself rather than a copy, so changes the caller makes to it
        // later are not announced to the view until a refresh.
        this.items = info
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            try{
                // Copies the list on each bind. An out-of-range position, or a missing view below,
                // lands in the catch and is only logged.
                var bean = items.toList()[position]
                holder.nameText.text = bean
                holder.layout.setOnClickListener {
                    itemClickListener?.invoke(position, bean)
                    notifyDataSetChanged()
                }
                // With three items, rows 0 and 1 show the divider and row 2 hides it.
                if(position < getItemCount()-1) {
                    holder.lineView.visibility = View.VISIBLE
                }else {
                    holder.lineView.visibility = View.GONE
                }
            }catch (e: Exception) {
                Log.w("123", "显示异常: ${e.message}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_input_select, parent, false)
        return ItemHolder(view)
    }

}
