/*
 * Builds a confirmation dialog with a title, an HTML message, a vehicle brand and VIN, and one or
 * two buttons. The Builder setters only store values. create then makes the dialog, sizes its
 * window from the screen and copies the stored values into the inflated views, and the caller
 * shows the result. On Android 13 and later, show registers an empty back callback and dismiss
 * removes it. Each button closes the dialog before it runs its listener.
 */
package com.dorritro.diag.carpal.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.ble.R
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick

/**
 * The dialog class only adds back handling: backCallback holds the callback that show registered,
 * so that dismiss can unregister that same instance, and it is null whenever none is registered.
 */
class TipCarCodeDialog(context: Context, @StyleRes theme: Int) : Dialog(context, theme) {

    //返回按钮兼容
    private var backCallback: OnBackInvokedCallback? = null

    /**
     * The callback is unregistered and cleared only after the base dismissal, so a later show
     * starts with none registered.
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
     * Any callback left from an earlier show is unregistered before a new empty one is registered,
     * so calling show twice without dismiss still leaves one handler; below Android 13 nothing is
     * registered.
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
     * Values wait in the builder's fields until create applies them, so setters called after
     * create leave a built dialog unchanged; each create rebinds the view fields to a new layout.
     */
    class Builder(private val context: Context) {

        private var title: String? = null
        private var message: Spanned? = null
        private var brand: Spanned? = null
        private var vin: Spanned? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var positiveListener: (()->Unit)? = null
        private var negativeListener: (()->Unit)? = null
        /**
         * No setter in this builder assigns it, so create passes false and a touch outside does
         * not cancel the dialog.
         */
        private var canceledOnTouchOutside = false
        private var titleView: TextView? = null
        private var messageView: TextView? = null
        private var positiveButton: Button? = null
        private var negativeButton: Button? = null
        /**
         * Assigned by create through setDialog; getDialog before either has run throws, because
         * the property is still uninitialized.
         */
        private lateinit var dialog: TipCarCodeDialog
        private var divider: View? = null
        private var brandView: TextView? = null
        private var vinView: TextView? = null

        fun setDialog(dialog: TipCarCodeDialog) {
            this.dialog = dialog
        }

        fun getDialog(): TipCarCodeDialog {
            return dialog
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setVin(vin: String): Builder {
            // Flag 0 is the legacy HTML mode, so tags such as bold render as styled text, and raw
            // newlines are read as plain whitespace.
            this.vin =  HtmlCompat.fromHtml(vin,0)
            return this
        }

        fun setBrand(brand: String): Builder {
            this.brand = HtmlCompat.fromHtml(brand,0)
            return this
        }

        fun setTitle(titleId: Int): Builder {
            this.title = context.getString(titleId)
            return this
        }

        fun setMessage(message: String): Builder {
            this.message =  HtmlCompat.fromHtml(message,0)
            return this
        }

        fun setMessage(messageId: Int): Builder {
            this.message = HtmlCompat.fromHtml(context.getString(messageId),0)
            return this
        }

        fun setPositiveButton(text: String, listener: (()->Unit)?): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        fun setPositiveButton(textId: Int, listener: (()->Unit)?): Builder {
            this.positiveText = context.getString(textId)
            this.positiveListener = listener
            return this
        }

        fun setNegativeButton(text: String, listener: (()->Unit)?): Builder {
            this.negativeText = text
            this.negativeListener = listener
            return this
        }

        fun setNegativeButton(textId: Int, listener: (()->Unit)?): Builder {
            this.negativeText = context.getString(textId)
            this.negativeListener = listener
            return this
        }

        @SuppressLint("InflateParams")
        fun create(): TipCarCodeDialog {
            // A new dialog is made on each call; the layout is inflated with no parent, so its
            // size comes from the parameters given to addContentView below.
            setDialog(TipCarCodeDialog(context, R.style.InfoDialog))
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.dialog_car_tip, null)
            titleView = layout.findViewById<View>(R.id.dialog_tip_title_text) as TextView
            messageView = layout.findViewById<View>(R.id.dialog_tip_msg_text) as TextView
            positiveButton = layout.findViewById<View>(R.id.dialog_tip_success_btn) as Button
            negativeButton = layout.findViewById<View>(R.id.dialog_tip_cancel_btn) as Button
            divider = layout.findViewById<View>(R.id.divider) as View
            brandView = layout.findViewById<View>(R.id.brand_tv) as TextView
            vinView = layout.findViewById<View>(R.id.vin_tv) as TextView

            getDialog().addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window: Window = getDialog().window!!
            val params: WindowManager.LayoutParams = window.attributes
            // The width ratio is 0.78 when the screen width is below its height, otherwise 0.35. For
            // example, a width of 1080 gives 842 px at 0.78, or 378 px at 0.35.
            val ratio = if(ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) 0.78 else 0.35
            params.width = (ScreenUtils.getScreenWidth() * ratio).toInt()
            getDialog().window!!.attributes = params
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside)

            // A click that the double-click check flags is dropped; otherwise the dialog closes
            // first, so the listener can open another dialog with this one already gone, and a
            // null listener only closes it.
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

            // With no positive text set, the button keeps the text the layout gives it.
            if(positiveText != null) {
                positiveButton!!.text = positiveText
            }

            // Null or empty negative text hides both the button and its divider, giving a
            // one-button dialog, and blanks the hidden text.
            if(!TextUtils.isEmpty(negativeText)) {
                negativeButton!!.visibility = View.VISIBLE
                divider!!.visibility = View.VISIBLE
                negativeButton!!.text = negativeText
            } else {
                negativeButton!!.visibility = View.GONE
                divider!!.visibility = View.GONE
                negativeButton!!.text = ""
            }

            // A null title or message is removed with GONE so it takes no space; an empty string
            // still shows its view.
            if(title != null) {
                titleView?.visibility = View.VISIBLE
                titleView?.setText(title, TextView.BufferType.NORMAL)
            } else {
                titleView?.visibility = View.GONE
            }

            if(message != null) {
                messageView?.visibility = View.VISIBLE
                messageView?.setText(message, TextView.BufferType.NORMAL)
            } else {
                messageView?.visibility = View.GONE
            }

            // Brand and VIN stay visible and show "--" when unset.
            if (brand != null) {
                brandView?.setText(brand, TextView.BufferType.NORMAL)
            } else {
                brandView?.setText("--", TextView.BufferType.NORMAL)
            }

            if (vin != null) {
                vinView?.setText(vin, TextView.BufferType.NORMAL)
            } else {
                vinView?.setText("--", TextView.BufferType.NORMAL)
            }

            getDialog().setContentView(layout)
            return getDialog()
        }

    }

}
