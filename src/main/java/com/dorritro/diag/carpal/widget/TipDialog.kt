/*
 * Builds a prompt dialog with an optional title, an HTML message aligned as the caller chooses,
 * and one or two buttons. The Builder setters only store values. create then makes a new dialog,
 * sizes its window from the screen, applies the two cancel flags and fills the views, and the
 * caller shows the dialog. While it is shown on Android 13 and later, an empty back callback
 * receives back gestures, and dismiss removes that callback. Pressing a button closes the dialog
 * before that button's listener runs.
 */
package com.dorritro.diag.carpal.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.ble.R
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick

/**
 * 带标题、消息和两个按钮的提示对话框, 通过 [Builder] 构建.
 */
class TipDialog(context: Context, @StyleRes theme: Int) : Dialog(context, theme) {

    //返回按钮兼容
    private var backCallback: OnBackInvokedCallback? = null

    /**
     * Unregistering after the base dismissal leaves no handler in the dispatcher, and the next
     * show registers a fresh one.
     */
    override fun dismiss() {
        super.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
                }
                backCallback = null
            }
        }
    }

    /**
     * An earlier callback is removed before the new one is registered, so repeated show calls keep
     * a single handler; older versions skip the body.
     */
    override fun show() {
        super.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
                }
            }
            backCallback = OnBackInvokedCallback {
                // 拦截返回事件, 不做处理
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                backCallback!!
            )
        }
    }

    /**
     * 用于便捷处理 [Dialog] 样式和事件逻辑的构建者.
     */
    class Builder(private val context: Context) {

        private var title: String? = null
        private var message: Spanned? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        /**
         * Zero means no color was given, and create then keeps the layout's color instead of
         * resolving a resource.
         */
        @ColorRes
        private var negativeTextColor: Int = 0
        private var positiveListener: (()->Unit)? = null
        private var negativeListener: (()->Unit)? = null
        /**
         * Both flags default to false, so unless the setters below are called, neither the back
         * key nor a touch outside cancels the dialog.
         */
        private var cancelable = false
        private var canceledOnTouchOutside = false
        private var titleView: TextView? = null
        private var messageView: TextView? = null
        private var positiveButton: Button? = null
        private var negativeButton: Button? = null
        /**
         * Assigned on each create; getDialog before the first create or setDialog throws.
         */
        private lateinit var dialog: TipDialog
        private var divider: View? = null
        /**
         * Every setMessage overload overwrites this and defaults to center, so this start value
         * only stands when no message is set and the message view is hidden.
         */
        private var gravity: Int = Gravity.START

        fun setDialog(dialog: TipDialog) {
            this.dialog = dialog
        }

        /**
         * Like the next setter, this only stores the flag, and create applies it, so it must be
         * called before create.
         */
        fun setCancelable2(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside2(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun getDialog(): TipDialog {
            return dialog
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitle(titleId: Int): Builder {
            this.title = context.getString(titleId)
            return this
        }

        fun setMessage(message: String): Builder {
            // A one-argument call resolves to this overload, because Kotlin ranks a candidate that
            // needs default arguments lower; the named arguments forward the call to the version
            // that takes a gravity, with center alignment.
            return setMessage(message = message, gravity = Gravity.CENTER)
        }

        fun setMessage(message: String, gravity: Int = Gravity.CENTER): Builder {
            // Legacy HTML reads a raw newline as whitespace, so each newline becomes a break tag
            // first; for example "Line1\nLine2" becomes "Line1<br />Line2" and shows on two lines.
            this.message = HtmlCompat.fromHtml(message.replace("\n", "<br />"),0)
            this.gravity = gravity
            return this
        }

        fun setMessage(messageId: Int): Builder {
            return setMessage(messageId = messageId, gravity = Gravity.CENTER)
        }

        fun setMessage(messageId: Int, gravity: Int = Gravity.CENTER): Builder {
            // The resource string then goes through the same newline and HTML handling as literal
            // text.
            return setMessage(context.getString(messageId), gravity)
        }

        fun setPositiveButton(text: String, listener: (()->Unit)?): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        fun setPositiveButton(textId: Int, listener: (()->Unit)? = null): Builder {
            this.positiveText = context.getString(textId)
            this.positiveListener = listener
            return this
        }

        /**
         * A color of 0 keeps the layout's color; with a null listener the button still closes the
         * dialog.
         */
        fun setNegativeButton(text: String, @ColorRes textColor: Int = 0, listener: (()->Unit)? = null): Builder {
            this.negativeText = text
            this.negativeListener = listener
            this.negativeTextColor = textColor
            return this
        }

        fun setNegativeButton(textId: Int, @ColorRes textColor: Int, listener: (()->Unit)?): Builder {
            this.negativeText = context.getString(textId)
            this.negativeListener = listener
            this.negativeTextColor = textColor
            return this
        }

        /**
         * Forwards with color 0, so the button keeps its layout color.
         */
        fun setNegativeButton(textId: Int, listener: (()->Unit)? = null): Builder {
            return setNegativeButton(textId, 0, listener)
        }

        @SuppressLint("InflateParams")
        fun create(): TipDialog {
            // Each call makes a new styled dialog and rebinds the view fields to a newly inflated
            // layout.
            setDialog(TipDialog(context, R.style.InfoDialog))
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.dialog_tip, null)
            titleView = layout.findViewById<View>(R.id.dialog_tip_title_text) as TextView
            messageView = layout.findViewById<View>(R.id.dialog_tip_msg_text) as TextView
            positiveButton = layout.findViewById<View>(R.id.dialog_tip_success_btn) as Button
            negativeButton = layout.findViewById<View>(R.id.dialog_tip_cancel_btn) as Button
            divider = layout.findViewById<View>(R.id.divider) as View

            getDialog().addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window: Window = getDialog().window!!
            val params: WindowManager.LayoutParams = window.attributes
            // The ratio is 0.8 when the screen width is below its height, otherwise 0.35. For
            // example, a width of 1080 gives 864 px, or 378 px.
            val ratio = if(ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) 0.8 else 0.35
            params.width = (ScreenUtils.getScreenWidth() * ratio).toInt()
            getDialog().window!!.attributes = params
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Both stored flags reach the dialog here.
            getDialog().setCancelable(cancelable)

            // A click that the double-click check flags is ignored; otherwise the dialog is
            // dismissed first, so the listener finds it already closed.
            positiveButton!!.setOnClickListener {
                if (CheckDoubleClick.isDoubleClick(150)) {
                    return@setOnClickListener
                }
                getDialog().dismiss()
                positiveListener?.invoke()
            }

            negativeButton!!.setOnClickListener {
                if (CheckDoubleClick.isDoubleClick(150)) {
                    return@setOnClickListener
                }
                getDialog().dismiss()
                negativeListener?.invoke()
            }

            if(positiveText != null) {
                positiveButton!!.text = positiveText
            }

            // Null or empty negative text hides the button and divider and blanks the text.
            if(!TextUtils.isEmpty(negativeText)) {
                negativeButton!!.visibility = View.VISIBLE
                divider!!.visibility = View.VISIBLE
                negativeButton!!.text = negativeText
                // The color resource is resolved only here, with the builder's context.
                if (negativeTextColor != 0) {
                    negativeButton!!.setTextColor(ContextCompat.getColor(context, negativeTextColor))
                }
            } else {
                negativeButton!!.visibility = View.GONE
                divider!!.visibility = View.GONE
                negativeButton!!.text = ""
            }

            if(title != null) {
                titleView?.visibility = View.VISIBLE
                titleView?.setText(title, TextView.BufferType.NORMAL)
            } else {
                titleView?.visibility = View.GONE
            }

            // Center gravity keeps the view's layout width; any other gravity widens the view to
            // the parent's width, because alignment only shows when the view is wider than its
            // text.
            if(message != null) {
                messageView?.run {
                    visibility = View.VISIBLE
                    setText(message, TextView.BufferType.NORMAL)
                    setGravity(this@Builder.gravity)
                    if (this@Builder.gravity != Gravity.CENTER) {
                        val params = layoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = params
                    }
                }
            } else {
                messageView?.visibility = View.GONE
            }

            getDialog().setContentView(layout)
            return getDialog()
        }

    }

}
