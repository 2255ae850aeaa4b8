/*
 * Builds a rating dialog in which the user picks a score on a HeartRatingBar and submits it.
 * Builder.create() makes the HDCommentDialog once, keeps it in the dialog field, inflates the
 * layout, wires the rating, submit and close views, sizes the window and applies the SDK colours.
 * Data flows one way: a heart change writes score, and a submit click passes that score to the
 * positive listener. Listeners may be set before or after create(), because the click lambdas read
 * the listener fields only when clicked.
 */
package com.dorritro.lms.sdk.weiget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.updatebtnConfirmBg

/**
 * Dialog that ignores back presses and is meant to be built through Builder.
 */
class HDCommentDialog : Dialog {


    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context) : super(context)

    override fun onBackPressed() {
        // Back press is ignored; the dialog is closed through its close button.
    }

    class Builder(private val context: Context) {

        private var submitBtn: Button? = null
        private var ratingBar: HeartRatingBar? = null
        private var tvTitle: TextView? = null
        private var tvHint: TextView? = null
        private var imgClose: ImageView? = null
        private var layout_2: ConstraintLayout? = null
        private var positiveClickListener: ((score: Int) -> Unit)? = null
        private var closeClickListener: (() -> Unit)? = null

        /**
         * Last value reported by the rating bar; it stays 0 until the user touches a heart and is
         * what submit passes on.
         */
        private var score = 0
        /**
         * Created by the first create() call and reused by later ones; dismiss() needs it to be
         * set already.
         */
        var dialog: HDCommentDialog? = null

        private fun dismiss() {
            dialog!!.dismiss()
        }

        fun setPositiveListener(listener: ((score: Int) -> Unit)?): Builder {
            positiveClickListener = listener
            return this
        }

        fun setCloseListener(listener: (() -> Unit)?): Builder {
            closeClickListener = listener
            return this
        }


        @SuppressLint("SuspiciousIndentation")
        fun create(): HDCommentDialog {
            if (dialog == null)
                dialog = HDCommentDialog(context, R.style.InfoDialog)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.dialog_comment_hd, null)
            submitBtn = layout.findViewById(R.id.btn_submit)
            ratingBar = layout.findViewById(R.id.ratingBar)
            tvTitle = layout.findViewById(R.id.dialog_title)
            tvHint = layout.findViewById(R.id.dialog_hint)
            imgClose = layout.findViewById(R.id.img_close)
            layout_2 = layout.findViewById(R.id.cl_root)

            dialog!!.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
            val lp: WindowManager.LayoutParams = dialog!!.window!!.attributes
            // Width is 55% of ScreenUtils.getScreenWidth(), truncated; e.g. 1920 gives 1056.
            lp.width = (ScreenUtils.getScreenWidth() * 0.55).toInt()


            dialog!!.window!!.attributes = lp
            // With back press ignored, the close button becomes the only way for the user to leave
            // the dialog.
            dialog!!.setCanceledOnTouchOutside(false)

            ratingBar!!.setOnStarChangeListener(object : HeartRatingBar.OnStarChangeListener {
                override fun onStarChange(star: Int) {
                    score = star
                    // Submit is enabled only for a score above zero, so a cleared rating cannot be
                    // sent.
                    submitBtn!!.isEnabled = star > 0
                }

            })
            // Submit hands the score to the listener but does not dismiss, leaving closing to the
            // caller.
            submitBtn!!.setOnClickListener {
                positiveClickListener?.invoke(score)
            }
            // Close dismisses first and then notifies, so the listener runs after the dialog is
            // already dismissed.
            imgClose!!.setOnClickListener {
                dismiss()
                closeClickListener?.invoke()
            }

            dialog!!.setContentView(layout)

            if (!LMS.getInstance().isAd800AndAd500) {
                updatebtnConfirmBg(submitBtn!!)
            }
            updateTextColor(tvTitle!!, tvHint!!)

            return dialog as HDCommentDialog
        }

    }

}
