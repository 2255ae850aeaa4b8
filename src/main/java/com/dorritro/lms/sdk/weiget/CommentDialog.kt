/*
 * Builds a bottom-anchored rating dialog in which the user picks a count on a rating bar and
 * submits it. CommentDialog.Builder takes submit and close callbacks through chained setters.
 * create() inflates the layout, wires the rating bar, submit button and close icon, applies the
 * brand-specific drawables and colours, and returns the dialog. The builder keeps the score, which
 * the rating bar listener updates and the submit handler reads. The dialog ignores the back key
 * and does not cancel on outside touches, so the close icon and submit button are the in-dialog
 * ways to close it.
 */
package com.dorritro.lms.sdk.weiget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.isBattery
import com.dorritro.lms.sdk.utils.isEc002
import com.dorritro.lms.sdk.utils.isTopVciPro
import com.dorritro.lms.sdk.utils.isTopscan
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.updatebtnConfirmBg

class CommentDialog : Dialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Holds the views and the score between create() and the click handlers. Listeners are read
     * when a button is clicked, so they can be set before or after create(). All setters return
     * the builder for chaining.
     */
    class Builder(private val context: Context) {
        var dialog: CommentDialog? = null
        // Updated by the rating listener. Submit passes whatever value it holds when clicked.
        private var score = 0
        private var submitBtn: Button? = null
        private var ratingBar: HeartRatingBar? = null
        private var tvTitle: TextView? = null
        private var tvHint: TextView? = null
        private var imgClose: ImageView? = null
        private var layout_2: ConstraintLayout? = null
        private var positiveClickListener: ((Int) -> Unit)? = null
        private var closeClickListener: (() -> Unit)? = null

        // Valid only after create() has assigned dialog.
        private fun dismiss() {
            dialog!!.dismiss()
        }

        fun setPositiveListener(listener: ((Int) -> Unit)?): Builder{
            positiveClickListener = listener
            return this
        }

        fun setCloseListener(listener: (() -> Unit)?): Builder{
            closeClickListener = listener
            return this
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        fun create(): CommentDialog {
            // Reuses an existing dialog, so calling create() again on the same builder inflates a
            // new view into the same dialog instance.
            if (dialog == null) {
                dialog =
                    CommentDialog(context, R.style.InfoDialog)
            }

            val dialogDesignInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = dialogDesignInflater.inflate(R.layout.dialog_comment, null)
            submitBtn = dialogView.findViewById<View>(R.id.btn_submit) as Button
            ratingBar = dialogView.findViewById<View>(R.id.ratingBar) as HeartRatingBar
            tvTitle = dialogView.findViewById<View>(R.id.dialog_title) as TextView
            tvHint = dialogView.findViewById<View>(R.id.dialog_hint) as TextView
            imgClose = dialogView.findViewById<View>(R.id.img_close) as ImageView
            layout_2 = dialogView.findViewById<View>(R.id.cl_root) as ConstraintLayout
            
            
            ratingBar?.contentDescription = context.getString(R.string.lms_a11y_rating_default)
            imgClose?.contentDescription = context.getString(R.string.lms_a11y_close_dialog)
            dialog!!.addContentView(
                dialogView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val lp: WindowManager.LayoutParams = dialog!!.window!!.attributes
            // Full screen width with bottom gravity makes the dialog span the bottom edge.
            lp.width = ScreenUtils.getScreenWidth()
            dialog!!.window!!.attributes = lp
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            // Outside touches are ignored, and the back key is ignored too, through the empty
            // onBackPressed below.
            dialog!!.setCanceledOnTouchOutside(false)
            tvTitle!!.text = context.getString(R.string.thankyou_for_using,SystemUtil.getAppName(context))
            ratingBar!!.setOnStarChangeListener(object : HeartRatingBar.OnStarChangeListener {
                override fun onStarChange(count: Int) {
                    score = count
                    // Enables submit only for a count above 0; a change back to 0 disables it
                    // again.
                    submitBtn!!.isEnabled = (score>0)
                    // Formats the count into the selected-rating string, for example 4, and
                    // announces it so screen readers report each change.
                    ratingBar?.contentDescription = context.getString(R.string.lms_a11y_rating_selected, count)
                    ratingBar?.announceForAccessibility(ratingBar?.contentDescription)
                }
            })
            submitBtn!!.setOnClickListener {
                // Dismisses first, then passes the last count reported by the rating bar to the
                // callback. If no change was reported, that count is 0.
                dismiss()
                positiveClickListener?.invoke(score)
            }
            imgClose!!.setOnClickListener {
                dismiss()
                closeClickListener?.invoke()
            }
            dialog!!.setContentView(dialogView)
            dialog!!.setOnShowListener {
                // Moves focus to the rating bar when the dialog shows, so keyboard and
                // accessibility navigation start there.
                ratingBar?.requestFocus()
            }
            
            // If any one of the four checks is true, the topscan-style empty drawable and close
            // icon are used; otherwise the default ones are.
            if(isTopscan() || isTopVciPro() || isEc002() || isBattery()) {
                ratingBar?.setStarEmptyDrawable(context.getDrawable(R.mipmap.feedback_star_empty_topscan))
                imgClose?.setImageResource(R.mipmap.popup_btn_close_topscan)
            }else{
                ratingBar?.setStarEmptyDrawable(context.getDrawable(R.mipmap.feedback_star_empty))
                imgClose?.setImageResource(R.mipmap.popup_btn_close_black)
            }
            // Applies the helper-chosen button background and text colours after the drawables,
            // just before the dialog is returned.
            updatebtnConfirmBg(submitBtn!!)
            updateTextColor(tvTitle!!)
            updateHintTextColor(tvHint!!)

            layout_2!!.setBackgroundResource(ColorUtil.feedbackCommentBg)
            return dialog!!
        }

    }

    /** 禁用虚拟按键返回事件 */
    override fun onBackPressed() {
    }
}
