/*
 * Binds the fragment's message item touch helper to its chat RecyclerView.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

internal fun attachItemTouchHelper(fragment: ChatFragment) {
    fragment.messageItemTouchHelper.attachToRecyclerView(fragment.chatViewHolder.chatRecyclerView)
}
