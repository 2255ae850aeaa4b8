// Stand-in for the live-chat SDK's AttachmentDialogAdapter: the rows of the attach dialog (screenshot,
// photo, file), each an icon and its text.
package com.zoho.livechat.android.ui.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQAttachmentDialog

class AttachmentDialogAdapter : RecyclerView.Adapter<AttachmentDialogAdapter.Row>() {
    private val items = ArrayList<SalesIQAttachmentDialog>()
    private var onItemClick: ((Int) -> Unit)? = null

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    fun addItem(item: SalesIQAttachmentDialog) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun getItem(position: Int): SalesIQAttachmentDialog = items[position]

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val padding = DeviceConfig.dpToPx(16f)
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding, padding, padding)
        }
        return Row(text)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.text.text = item.title
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0)
        holder.text.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick?.invoke(it) } }
    }
}
