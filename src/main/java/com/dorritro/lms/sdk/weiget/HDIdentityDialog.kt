/*
 * Shows the dialog_bottom_identity layout in a dialog that spans the screen width and sits at the
 * bottom, closed through its iv_close icon. Builder.create() builds the HDIdentityDialog once and
 * stores it in dialog. On each call it inflates the layout, adds it, resizes the window and wires
 * the close icon.
 */
package com.dorritro.lms.sdk.weiget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.lms.sdk.R

class HDIdentityDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context) : super(context)

    class Builder(private val mContext: Context) {

        private var iv_close: ImageView? = null
        private var positiveClickListener: ((String, Int) -> Unit)? = null

        var dialog: HDIdentityDialog? = null

        // Only valid after create(), because dialog is dereferenced with !!.
        private fun dismiss() {
            dialog!!.dismiss()
        }

        @SuppressLint("SuspiciousIndentation")
        fun create(): HDIdentityDialog {
            if (dialog == null)
                dialog = HDIdentityDialog(mContext, R.style.InfoDialog)
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.dialog_bottom_identity, null)
            iv_close = layout.findViewById(R.id.iv_close)
            dialog!!.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
            // The attributes are read, changed and written back; writing them back is what makes
            // the window apply the new width.
            val lp: WindowManager.LayoutParams = dialog!!.window!!.attributes
            // Width is ScreenUtils.getScreenWidth() unscaled, with gravity set to the bottom.
            lp.width = ScreenUtils.getScreenWidth()
            dialog!!.window!!.attributes = lp
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            // Closing only dismisses; this builder offers no close listener.
            iv_close!!.setOnClickListener {
                dismiss()
            }

            dialog!!.setContentView(layout)

            return dialog as HDIdentityDialog
        }

    }

}
