/*
 * Shows a list of ItemBean entries in a RecyclerView, each with a name and an icon loaded by Glide
 * when it has a path. setData swaps in the caller's list and redraws every row. Rows whose
 * position is in selectedPositions have their name marked selected. Each tap on a row is passed to
 * onItemClickListener.
 */
package com.dorritro.diag.carpal.module.engine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorritro.diag.carpal.R

class EngineMenuAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((ItemBean, Int) -> Unit)? = null
    private var data = arrayListOf<ItemBean>()
    /**
     * Changing this set does not redraw rows by itself; only rows bound after a refresh show the
     * new selection.
     */
    var selectedPositions = hashSetOf<Int>()

    fun setData(data: ArrayList<ItemBean>) {
        // Keeps the caller's list rather than a copy, so later changes to it appear only after
        // another notify.
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val itemBean = data[position]
            holder.nameTextView.text = itemBean.name
            // Only show the icon when an image path is available
            if (!itemBean.path.isNullOrBlank()) {
                holder.imageView.visibility = View.VISIBLE
                Glide.with(context).load(itemBean.path).into(holder.imageView)
            } else {
                // Hiding with GONE also clears the earlier icon when a recycled row is reused for
                // an item with no path.
                holder.imageView.visibility = View.GONE
            }
            // Setting isSelected lets selector-based text styles in the layout show the chosen
            // state.
            holder.nameTextView.isSelected = selectedPositions.contains(position)

            holder.layoutView.setOnClickListener {
                // Passes the item and position as they were when this row was bound.
                onItemClickListener?.invoke(itemBean, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_diag_main_new,
            parent, false
        )
        return ItemHolder(itemView)
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder; requireViewById throws if the layout lacks that
         * id.
         */
        val layoutView: View by lazy { itemView.requireViewById<View>(R.id.cv_root) }
        val imageView: ImageView by lazy { itemView.requireViewById<ImageView>(R.id.iv_icon) }
        val nameTextView: TextView by lazy { itemView.requireViewById<TextView>(R.id.tv_name) }
    }

    /**
     * The adapter reads only name and path.
     */
    data class ItemBean(
        private val action: Int,
        val name: String,
        private val imgRes: Int = 0,
        val path: String? = "",
        private val isHighlight: Boolean = false
    )
}
