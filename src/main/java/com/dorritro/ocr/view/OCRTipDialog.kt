/*
 * Builds a loading dialog from an inflated layout, with a spinner-style view and an optional
 * message. The dialog's size follows the screen and the current orientation. `setMessage` has to
 * be called before `create`, because `create` reads the stored message only once, and `create` is
 * the only place `dialog` is assigned. The loading view takes its two colors from the app's theme
 * configuration. The dialog cannot be closed by touching outside it or by pressing back, so the
 * caller must dismiss it.
 */
package com.dorritro.ocr.view

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.R
import kotlin.math.max
import kotlin.math.min

/**
 * OCR loading 弹窗
 */
class OCRTipDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        private var gravity = Gravity.START
        private var loadView: OCRLoadView? = null
        private var loadingText: TextView? = null
        /**
         * Reading this before `create` has run throws `UninitializedPropertyAccessException`.
         */
        lateinit var dialog: OCRTipDialog

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun create(): OCRTipDialog {
            dialog = OCRTipDialog(context, R.style.OCRTipDialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.lay_ocr_loading_analysis_dialog, null)
            loadingText = layout.findViewById<View>(R.id.ocr_loading_text) as TextView
            loadView = layout.findViewById<View>(R.id.ocr_loading_view) as OCRLoadView
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            val lp = dialog.window!!.attributes
            val orientation = context.resources.configuration.orientation
            val screenW = ScreenUtils.getScreenWidth()
            val screenH = ScreenUtils.getScreenHeight()
            // `min`/`max` keep the result the same whichever side `ScreenUtils` reports as width.
            // For a 1080x1920 portrait screen this gives 540x405, and for 1920x1080 landscape it
            // gives 576x324.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.width = (min(screenW, screenH) * 0.50f).toInt()
                lp.height = (lp.width * 0.75f).toInt()
            } else {
                lp.width = (max(screenW, screenH) * 0.30f).toInt()
                lp.height = (min(screenW, screenH) * 0.30f).toInt()
            }
            dialog.window!!.attributes = lp
            // Together with the empty `onBackPressed`, this leaves no user action that closes the
            // dialog.
            dialog.setCanceledOnTouchOutside(false)

            // `gravity` has no setter in this builder, so the text is always aligned to
            // `Gravity.START`.
            if (message != null) {
                loadingText?.visibility = View.VISIBLE
                loadingText?.setText(message, TextView.BufferType.NORMAL)
                loadingText?.gravity = gravity
            } else {
                loadingText?.visibility = View.GONE
            }
            loadView?.setColors(
                ContextCompat.getColor(context, OCRApp.config.themeColorRes),
                ContextCompat.getColor(context, OCRApp.config.secondThemeColorRes)
            )

            dialog.setContentView(layout)
            return dialog
        }
    }

    /**
     * 屏蔽返回键
     */
    override fun onBackPressed() {
    }
}
