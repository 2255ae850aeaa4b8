/*
 * Builds and shows a dialog in which the user picks one CarCodeBean from a list, with an optional
 * title, an HTML message and a cancel button. Builder collects texts and callbacks through chained
 * setters, and create() inflates the layout, sizes the window, gives the dialog a CarBrandAdapter
 * and wires the buttons. addCodes works only after create(), since it uses that adapter. On API
 * 33+ show() installs a no-op back callback and dismiss() removes it, so the back gesture does not
 * close the dialog while it is shown.
 */
package com.dorritro.diag.carpal.widget

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.adapter.CarBrandAdapter
import com.dorritro.diag.carpal.module.device.bean.CarCodeBean
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick

class TipCarBrandDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Set only by Builder.create(); it is null before that, so addCodes throws if called first.
     */
    var adapter: CarBrandAdapter? = null

    /**
     * Appends each bean in order, passing false as the second argument of addDevice; an empty list
     * changes nothing.
     */
    fun addCodes(result: ArrayList<CarCodeBean>) {
        for (item in result) {
            adapter!!.addDevice(item, false)
        }
    }

    /**
     * Keeps the instance registered by show(), so dismiss() and the next show() unregister that
     * same object.
     */
    private var backCallback: OnBackInvokedCallback? = null

    /**
     * After super.dismiss() the callback is unregistered and cleared, so a second dismiss finds
     * null and does nothing more.
     */
    override fun dismiss() {
        super.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.apply {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this)
                backCallback = null
            }
        }
    }

    override fun show() {
        super.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The old callback is unregistered before a new one is registered, so calling show()
            // twice without dismiss leaves only one callback from this dialog.
            val tempBackCallback = backCallback
            if (tempBackCallback != null) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(tempBackCallback)
            }
            backCallback = OnBackInvokedCallback {
                // 拦截返回键，不做处理
            }
            val newBackCallback = backCallback
            if (newBackCallback != null) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, newBackCallback)
            }
        }
    }

    /**
     * The setters only store values; nothing is built until create(), so they must be called
     * before it.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: Spanned? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        /**
         * Used only for setCanceledOnTouchOutside; with the default false, a touch outside the
         * dialog does not close it.
         */
        private var cancelable = false
        /**
         * Assigned in create(); reading it before then throws.
         */
        lateinit var dialog: TipCarBrandDialog
        private var titleView: TextView? = null
        private var messageView: TextView? = null
        private var successButton: Button? = null
        private var cancelButton: Button? = null
        private var divider: View? = null
        private var recyclerView: RecyclerView? = null
        /**
         * Receives the adapter's selected bean when the confirm button is pressed.
         */
        private var successCallback: ((CarCodeBean?) -> Unit)? = null
        private var cancelCallback: (() -> Unit)? = null

        /**
         * Each call makes a new dialog and adapter and rebinds the builder's view fields to the
         * new layout.
         */
        fun create(): TipCarBrandDialog {
            dialog = TipCarBrandDialog(context, com.dorritro.ble.R.style.InfoDialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            val layout: View =
                inflater.inflate(R.layout.dialog_car_brand, null)
            // Each as cast throws if the layout lacks a view with that id or of that type.
            titleView = layout.findViewById<View>(com.dorritro.ble.R.id.dialog_tip_title_text) as TextView
            messageView = layout.findViewById<View>(com.dorritro.ble.R.id.dialog_tip_msg_text) as TextView
            successButton = layout.findViewById<View>(com.dorritro.ble.R.id.dialog_tip_success_btn) as Button
            cancelButton = layout.findViewById<View>(com.dorritro.ble.R.id.dialog_tip_cancel_btn) as Button
            divider = layout.findViewById<View>(R.id.divider_vertical) as View
            recyclerView = layout.findViewById<View>(R.id.dialog_tip_rv) as RecyclerView
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val lp: WindowManager.LayoutParams = dialog.window!!.attributes
            // The width is 75% of ScreenUtils.getScreenWidth() when the screen is narrower than it is
            // tall, otherwise 35%. For example, a width of 1080 gives 810 or 378.
            val per = if (ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) 0.75 else 0.35
            // Only the width is set; the height keeps the window's existing attribute.
            lp.width = (ScreenUtils.getScreenWidth() * per).toInt()
            dialog.window!!.attributes = lp
            dialog.adapter = CarBrandAdapter(context)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = dialog.adapter
            // Each item click re-checks the selection, so the confirm button is enabled exactly
            // while the adapter reports a selected device.
            dialog.adapter!!.setItemClickListener {
                successButton!!.isEnabled = dialog.adapter!!.getSelectedDevice() != null
            }
            dialog.setCanceledOnTouchOutside(cancelable)
            // Starts disabled because nothing is selected yet.
            successButton!!.isEnabled = false
            successButton!!.setOnClickListener {
                // A tap that CheckDoubleClick.isDoubleClick(150) flags as a repeat is ignored.
                if (CheckDoubleClick.isDoubleClick(150)) return@setOnClickListener
                if (dialog.adapter!!.getSelectedDevice() == null) return@setOnClickListener
                // The dialog is dismissed before the callback runs, and the selection is then read
                // again from the adapter.
                dialog.dismiss()
                successCallback?.invoke(dialog.adapter!!.getSelectedDevice())
            }
            cancelButton!!.setOnClickListener {
                if (CheckDoubleClick.isDoubleClick(150)) return@setOnClickListener
                dialog.dismiss()
                cancelCallback?.invoke()
            }
            // If positiveText is null, the button keeps the text from the layout.
            if (positiveText != null) {
                successButton!!.text = positiveText
            }

            // TextUtils.isEmpty is true for both null and "", and either one hides the cancel
            // button together with its divider.
            if (!TextUtils.isEmpty(negativeText)) {
                cancelButton?.visibility = View.VISIBLE
                divider!!.visibility = View.VISIBLE
                cancelButton?.text = negativeText
            } else {
                cancelButton?.visibility = View.GONE
                divider!!.visibility = View.GONE
                cancelButton?.text = ""
            }
            // A null title hides the title view instead of showing empty text.
            if (title != null) {
                titleView?.visibility = View.VISIBLE
                titleView?.setText(title, TextView.BufferType.NORMAL)
            } else {
                titleView?.visibility = View.GONE
            }
            // message is already parsed from HTML by setMessage, so styled spans display as
            // formatted text.
            if (message != null) {
                messageView?.visibility = View.VISIBLE
                messageView?.setText(message, TextView.BufferType.NORMAL)
            } else {
                messageView?.visibility = View.GONE
            }
            dialog.setContentView(layout)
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
            // FROM_HTML_MODE_LEGACY turns tags such as b or br into spans and line breaks.
            this.message = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            return this
        }

        fun setMessage(messageId: Int): Builder {
            this.message = HtmlCompat.fromHtml(context.getString(messageId), HtmlCompat.FROM_HTML_MODE_LEGACY)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * The string is resolved now through context.getString; a null listener means confirm only
         * dismisses the dialog.
         */
        fun setPositiveButton(positiveId: Int, listener: ((CarCodeBean?) -> Unit)?): Builder {
            positiveText = context.getString(positiveId)
            successCallback = listener
            return this
        }

        fun setPositiveButton(positiveText: String, listener: ((CarCodeBean?) -> Unit)?): Builder {
            this.positiveText = positiveText
            successCallback = listener
            return this
        }
    }
}
