// Stand-in for the live-chat SDK's MessagesRecyclerItemTouchHelper: a swipe on a message row asks to
// reply to that message; the row springs back.
package com.zoho.livechat.android.modules.messages.ui.helpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.adapters.viewholder.MessagesBaseViewHolder

class MessagesRecyclerItemTouchHelper(
    dragDirs: Int,
    swipeDirs: Int,
    private val onSwiped: (Message?) -> Unit
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped((viewHolder as? MessagesBaseViewHolder)?.message)
        viewHolder.bindingAdapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
    }
}
