/*
 * Animator callback for an edit or reply layout. Only the end event does anything: it restores the
 * layout's wrap-content height and loads the attachment preview of the replied-to message.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.animation.Animator
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.ChatViewHolder

class EditReplyAnimatorListener(
    private val layout: ConstraintLayout,
    private val position: Int,
    private val fragment: ChatFragment,
    private val repliedToMessage: Message,
    private val baseViewHolder: ChatViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        // Resets the height after the animation so the layout sizes to its content again.
        layout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layout.requestLayout()

        fragment.loadAttachmentPreview(repliedToMessage, baseViewHolder)
        // Only position 0 triggers a full refresh without scrolling.
        if (position == 0) fragment.refreshAllMessages(false)
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
