/*
 * Keeps a single error view (an OtherView) per WebView and layers it above the WebView, finding
 * every piece again through view tags rather than stored references. If the WebView has a parent,
 * it is moved into a tagged FrameLayout at the same index and with the same layout params. A
 * hidden vertical container holding the error view, and optionally a fallback title bar, is then
 * added on top. If the WebView has no parent yet, the error view is parked in a keyed tag and
 * inserted on first attach. showOverlay and hideOverlay toggle the container and switch the error
 * view's state and retry listener.
 */
package com.dorritro.diag.carpal.webview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorritro.ble.R
import com.dorritro.lms.sdk.weiget.OtherView
import com.dorritro.lms.sdk.weiget.OtherViewHolder

internal object WebViewErrorOverlay {
    private const val overlayTag = "lms_webview_error_view"
    private const val containerTag = "lms_webview_error_container"
    /**
     * Integer keys for View.setTag(Int, Any): overlayRootId stores the OtherViewHolder on the
     * error view, and overlaySlotTag parks a not-yet-inserted error view on the WebView.
     */
    private const val overlayRootId = -2119897090
    private const val overlaySlotTag = -2119897089
    private const val wrapperTag = "lms_webview_error_wrapper"

    @JvmStatic
    fun ensureOverlay(webView: WebView): OtherView {
        // Returning an existing overlay keeps repeated calls from stacking a second container.
        val existing = findOverlay(webView)
        if (existing != null) return existing

        val parent = webView.parent as? ViewGroup
        return if (parent == null) {
            val context = webView.context
            val error = createOverlayView(context)
            webView.setTag(overlaySlotTag, error)
            // The listener removes itself on the first attach and then moves the parked view into
            // the view tree.
            webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    webView.removeOnAttachStateChangeListener(this)
                    removeOverlay(webView)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })

            error
        } else {
            createOverlayIn(webView, parent)
        }
    }

    @JvmStatic
    fun showOverlay(webView: WebView, status: WebViewErrorStatus, onRetry: (() -> Unit)?) {
        val overlay = ensureOverlay(webView)
        // This moves a parked error view into the tree if the WebView gained a parent since
        // creation; otherwise it does nothing.
        if (webView.parent != null) removeOverlay(webView)
        setRetryListener(overlay, onRetry)
        showStatus(overlay, status)
        // While the WebView is still unparented there is no container yet, so only the state is
        // updated and nothing becomes visible.
        findContainer(webView)?.apply {
            visibility = View.VISIBLE
            bringToFront()
        }
    }

    @JvmStatic
    fun hideOverlay(webView: WebView) {
        findContainer(webView)?.visibility = View.GONE
        findOverlay(webView)?.also {
            setRetryListener(it, null)
            showStatus(it, WebViewErrorStatus.CANCEL)
        }
        (webView.getTag(overlaySlotTag) as? OtherView)?.also {
            setRetryListener(it, null)
            showStatus(it, WebViewErrorStatus.CANCEL)
        }
    }

    private fun findOverlay(webView: WebView): OtherView? {
        (webView.getTag(overlaySlotTag) as? OtherView)?.also { return it }
        val container = (webView.parent as? FrameLayout)?.takeIf { it.tag == wrapperTag }
        return container?.findViewWithTag<View>(overlayTag) as? OtherView
    }

    private fun findContainer(webView: WebView): View? {
        val container = (webView.parent as? FrameLayout)?.takeIf { it.tag == wrapperTag } ?: return null
        return container.findViewWithTag(containerTag)
    }

    private fun createOverlayIn(webView: WebView, parent: ViewGroup): OtherView {
        val context = webView.context
        val error = createOverlayView(context)
        val wrapper = getWrapper(webView, parent)
        insertContainer(wrapper, error)
        return error
    }

    private fun removeOverlay(webView: WebView) {
        val error = webView.getTag(overlaySlotTag) as? OtherView ?: return
        val parent = webView.parent as? ViewGroup ?: return
        // The view is inserted only when it has no parent, so it is never added twice. The tag is
        // then cleared so later lookups use the tree.
        if (error.parent == null) {
            val wrapper = getWrapper(webView, parent)
            insertContainer(wrapper, error)
        }
        webView.setTag(overlaySlotTag, null)
    }

    private fun getWrapper(webView: WebView, parent: ViewGroup): FrameLayout {
        // An existing tagged wrapper is reused, so repeated calls never nest wrappers.
        if (parent is FrameLayout && parent.tag == wrapperTag) return parent
        return wrapWebView(webView, parent)
    }

    private fun wrapWebView(webView: WebView, parent: ViewGroup): FrameLayout {
        // The index and layout params are captured before removal so the new frame takes the
        // WebView's exact slot.
        val index = parent.indexOfChild(webView)
        val layoutParams = webView.layoutParams
        parent.removeView(webView)

        val frame = FrameLayout(webView.context).apply {
            tag = wrapperTag
            this.layoutParams = layoutParams
        }
        frame.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        parent.addView(frame, index)
        return frame
    }

    private fun insertContainer(parent: FrameLayout, error: OtherView) {
        val context = parent.context
        // 检查 Activity 的 title bar 是否完全可见
        val titleBarFullyVisible = parent.rootView.findViewById<View>(R.id.title_bar)?.let { titleBar ->
            isFullyVisible(titleBar)
        } ?: false

        // Height 0 with weight 1 lets the error view fill whatever space the optional title bar
        // leaves.
        error.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f)
        val container = LinearLayout(context).apply {
            tag = containerTag
            orientation = LinearLayout.VERTICAL
            // The container starts hidden; only showOverlay makes it visible.
            visibility = View.GONE
            this.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            if (!titleBarFullyVisible) {
                addView(createTitleBar(context, this))
            }
            addView(error)
        }
        // It is added after the WebView, so it draws above it in the FrameLayout.
        parent.addView(container)
    }

    private fun isFullyVisible(view: View?): Boolean {
        // This walks up the parent chain; any ancestor that is not VISIBLE makes the result false.
        // On-screen position is not checked.
        var current = view
        while (current != null) {
            if (current.visibility != View.VISIBLE) {
                return false
            }
            current = current.parent as? View
        }
        return true
    }

    private fun createOverlayView(context: Context): OtherView {
        val holder = OtherViewHolder(context)
        return OtherView(context).apply {
            tag = overlayTag
            setTag(overlayRootId, holder)
            setHolder(holder)
            showContentView()
        }
    }

    private fun createTitleBar(context: Context, parent: ViewGroup): View {
        val titleBar = LayoutInflater.from(context).inflate(R.layout.title_diag, parent, false)
        // Back, the back icon and the title all finish the hosting Activity, if one is found.
        val backAction = View.OnClickListener { findActivity(context)?.finish() }
        titleBar.findViewById<View>(R.id.rl_menu_left)?.setOnClickListener(backAction)
        titleBar.findViewById<View>(R.id.iv_back)?.setOnClickListener(backAction)
        titleBar.findViewById<TextView>(R.id.tv_title)?.apply {
            setText(R.string.app_name)
            setOnClickListener(backAction)
        }
        titleBar.findViewById<View>(R.id.iv_menu)?.visibility = View.GONE
        return titleBar
    }

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        // Unwraps ContextWrapper layers until an Activity is reached, returning null if none is
        // found.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return current as? Activity
    }

    private fun showStatus(error: OtherView, status: WebViewErrorStatus) {
        when (status) {
            WebViewErrorStatus.NETWORK -> error.showNetView()
            WebViewErrorStatus.SERVER -> error.showServerView()
            WebViewErrorStatus.NO_DATA -> error.showNoDataView(R.mipmap.no_data, error.context.getString(R.string.home_no_data_tips))
            WebViewErrorStatus.DATA -> error.showDataErrorView()
            WebViewErrorStatus.TIMEOUT -> error.showTimeOutView()
            // CANCEL switches back to the content view, which clears any error state.
            WebViewErrorStatus.CANCEL -> error.showContentView()
        }
    }

    private fun setRetryListener(error: OtherView, onRetry: (() -> Unit)?) {
        // An error view without a stored holder gets no listener change.
        val holder = error.getTag(overlayRootId) as? OtherViewHolder ?: return
        if (onRetry == null) {
            holder.setOnListener(null)
        } else {
            holder.setOnListener { onRetry() }
        }
    }
}
