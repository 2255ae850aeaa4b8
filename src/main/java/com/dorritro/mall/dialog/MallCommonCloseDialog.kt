/*
 * Extends the common dialog with a close icon: every argument passes through unchanged, only the
 * layout differs, and tapping the icon dismisses the dialog.
 */
package com.dorritro.mall.dialog

import android.content.Context
import android.text.SpannableString
import android.view.View
import com.dorritro.tdmall.R

class MallCommonCloseDialog(
    context: Context,
    listener: MallCommonDialog.OnClickListener,
    title: String,
    content: SpannableString,
    cancel: String,
    sure: String,
    contentGravity: Int
) : MallCommonDialog(context, listener, title, content, cancel, sure, contentGravity) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_mall_dialog_common_close
    }

    override fun onCreate() {
        super.onCreate()
        // The icon must exist in the layout from getImplLayoutId, or the !! throws.
        findViewById<View>(R.id.iv_dialog_close)!!.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
