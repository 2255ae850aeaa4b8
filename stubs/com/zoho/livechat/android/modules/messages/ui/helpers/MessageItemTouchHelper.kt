// Stand-in for the live-chat SDK's MessageItemTouchHelper: attaches the message rows' swipe handling
// to the chat's list, or detaches it (null).
package com.zoho.livechat.android.modules.messages.ui.helpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class MessageItemTouchHelper(callback: MessagesRecyclerItemTouchHelper) {
    private val helper = ItemTouchHelper(callback)

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        helper.attachToRecyclerView(recyclerView)
    }
}
