// Stand-in for the live-chat SDK's MobilistenAlertDialog: the chat's alert (title, message and up to
// two buttons) drawn with the siq_alert_dialog layout.
package com.zoho.livechat.android.modules.common.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zoho.livechat.android.databinding.SiqAlertDialogBinding

object MobilistenAlertDialog {
    @JvmStatic
    fun createBuilder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)

    /** Shows the alert; a button click tells its listener, then closes the alert. Null without a context. */
    @JvmStatic
    fun show(
        context: Context?,
        title: String? = null,
        message: CharSequence?,
        positiveButtonText: String? = null,
        positiveButtonListener: DialogInterface.OnClickListener? = null,
        positiveButtonTextColor: Int? = null,
        negativeButtonText: String? = null,
        negativeButtonListener: DialogInterface.OnClickListener? = null,
        negativeButtonTextColor: Int? = null,
        neutralButtonColor: Int? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        isCancelable: Boolean = true,
        cancelListener: DialogInterface.OnCancelListener? = null
    ): AlertDialog? {
        context ?: return null
        val binding = SiqAlertDialogBinding.inflate(LayoutInflater.from(context))
        val dialog = createBuilder(context).setView(binding.root).setCancelable(isCancelable).create()
        binding.titleTextView.text = title
        binding.titleTextView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.subTitleTextView.text = message
        bindButton(binding.positiveButton, positiveButtonText, positiveButtonTextColor ?: neutralButtonColor) {
            positiveButtonListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss()
        }
        bindButton(binding.negativeButton, negativeButtonText, negativeButtonTextColor) {
            negativeButtonListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            dialog.dismiss()
        }
        dialog.setOnDismissListener(dismissListener)
        dialog.setOnCancelListener(cancelListener)
        dialog.show()
        return dialog
    }

    private fun bindButton(button: android.widget.TextView, text: String?, color: Int?, onClick: () -> Unit) {
        button.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = text
        color?.let { button.setTextColor(it) }
        button.setOnClickListener { onClick() }
    }

    /** Runs the block each time the dialog's window gains focus (once it is on screen). */
    @JvmStatic
    fun setDialogListener(dialog: AlertDialog, onFocus: () -> Unit) {
        dialog.window?.decorView?.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus -> if (hasFocus) onFocus() }
    }
}
