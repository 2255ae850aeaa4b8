/*
 * Centered XPopup dialog that guides the user to free software downloads. The data constructor
 * stores the free count, quota and brand names, and onCreate formats them into HTML text once the
 * layout's views are found. Each of the three buttons dismisses the popup, and download and
 * confirm first invoke their optional callbacks. The brands array is lateinit and read in
 * onCreate, so the popup must be built with the four-argument constructor before it is shown.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.core.text.HtmlCompat
import com.lxj.xpopup.core.CenterPopupView
import com.dorritro.diag.carpal.R

/**
 * 免费软件下载引导弹窗
 */
class FreeSoftGuidePopup : CenterPopupView {
    private lateinit var contentText: TextView
    private lateinit var quotaText: TextView
    private lateinit var downloadButton: TextView
    private lateinit var confirmButton: TextView
    private lateinit var cancelButton: TextView

    var downloadCallback: (() -> Unit)? = null
    var confirmCallback: (() -> Unit)? = null

    private var freeCount = 0
    private var quota = 0
    private lateinit var brands: Array<String>

    constructor(context: Context) : super(context)

    constructor(context: Context, freeCount: Int, quota: Int, brands: Array<String>) : this(context) {
        this.freeCount = freeCount
        this.quota = quota
        this.brands = brands
    }

    override fun getImplLayoutId() = R.layout.pop_free_soft_guide

    //防止返回时关闭弹窗回调
    private fun doNothing() {
    }

    override fun onCreate() {
        super.onCreate()
        //防止返回时关闭弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && popupInfo?.isDismissOnBackPressed == false) {
            // On Android 13 and later, when back-press dismissal is disabled, a no-op callback is
            // registered so the back gesture is consumed instead of closing the popup.
            hostWindow?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                doNothing()
            }
        }

        contentText = findViewById<TextView>(R.id.tv_content)!!
        quotaText = findViewById<TextView>(R.id.tv_quota)!!
        downloadButton = findViewById<TextView>(R.id.tv_download)!!
        confirmButton = findViewById<TextView>(R.id.tv_confirm)!!
        cancelButton = findViewById<TextView>(R.id.tv_cancel)!!

        val brandStr = StringBuilder()
        brands.forEachIndexed { index, string ->
            brandStr.append(string)
            // The last brand gets no separator, so ["A", "B", "C"] becomes "A、B、C".
            if (index == brands.size - 1) return@forEachIndexed
            brandStr.append("、")
        }

        // freeCount fills the first and third format slots. The brand list is wrapped in a
        // highlight color with a trailing line break, and flag 0 parses the HTML in legacy mode.
        contentText.text = HtmlCompat.fromHtml(String.format(
            context.getString(R.string.guide_download_free_soft_content),
            "$freeCount", "<font color=\"#FBD823\">${brandStr}</font><br>", "$freeCount"
        ), 0)
        quotaText.text = HtmlCompat.fromHtml(String.format(
            context.getString(R.string.guide_download_free_soft_quota),
            "<font color=\"#FBD823\">${quota}</font>"
        ), 0)
        downloadButton.setOnClickListener { onDownloadClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onDownloadClick(view: View) {
        downloadCallback?.invoke()
        smartDismiss()
    }

    private fun onConfirmClick(view: View) {
        confirmCallback?.invoke()
        smartDismiss()
    }

    /**
     * Cancel only dismisses and invokes neither callback.
     */
    private fun onCancelClick(view: View) {
        smartDismiss()
    }
}
