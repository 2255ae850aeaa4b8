/*
 * Wraps a WebView's client so that load failures show an error overlay above the page, and a retry
 * tap loads the page again. Each WebViewClient callback first updates the error and page-lifecycle
 * flags, then forwards to the optional delegate or else to the base class. Errors go through
 * showError, which drops the error if a newer navigation has started; it then asks the private
 * ErrorOverlay object to show the overlay. The overlay hides again once both onPageFinished and
 * onPageCommitVisible have fired without an error. ErrorOverlay puts the WebView inside a tagged
 * FrameLayout that also holds the overlay, and waits until the WebView has a parent before doing
 * so.
 */
package com.dorritro.framework.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dorritro.commons.util.LLog
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.weiget.OtherView
import com.dorritro.lms.sdk.weiget.OtherViewHolder

/**
 * Constructing this class only prepares and hides the overlay; the platform calls these overrides
 * only after attach sets it as the WebView's client. When errorAction is set, it replaces the
 * default retry, and errorFilter decides whether errors from requests outside the main frame are
 * shown.
 */
open class ErrorWebViewClient(
    private val webView: WebView,
    private val delegate: WebViewClient?,
    private val errorAction: ((WebView) -> Unit)?,
    private val errorFilter: ((WebView?, WebResourceRequest?) -> Boolean)?
) : WebViewClient() {

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            webView: WebView,
            client: WebViewClient?,
            errorAction: ((WebView) -> Unit)?
        ): ErrorWebViewClient {
            // create passes no errorFilter, so errors from requests outside the main frame stay
            // hidden unless a subclass overrides shouldShowError.
            return createWithCallbacks(
                context = context,
                webView = webView,
                client = client,
                errorAction = errorAction
            )
        }

        fun createWithCallbacks(
            context: Context,
            webView: WebView,
            client: WebViewClient? = null,
            errorAction: ((WebView) -> Unit)? = null,
            errorFilter: ((WebView?, WebResourceRequest?) -> Boolean)? = null
        ): ErrorWebViewClient {
            return attach(webView, client, errorAction, errorFilter)
        }

        fun attach(
            webView: WebView,
            client: WebViewClient?,
            errorAction: ((WebView) -> Unit)?,
            errorFilter: ((WebView?, WebResourceRequest?) -> Boolean)?
        ): ErrorWebViewClient {
            val webClient = ErrorWebViewClient(webView, client, errorAction, errorFilter)
            webView.webViewClient = webClient
            return webClient
        }
    }

    /**
     * Chooses which of the overlay's three views is shown: SERVER comes only from HTTP errors, and
     * TIMEOUT only from ERROR_TIMEOUT.
     */
    internal enum class ErrorStatus {
        NETWORK,
        SERVER,
        TIMEOUT
    }

    //是否有错误信息出现
    private var hasError: Boolean = false
    //记录当前是第几次页面请求
    private var navigationCount: Long = 0
    //记录当前网页是否加载完成
    private var pageFinished: Boolean = false
    /**
     * Set by onPageCommitVisible; the overlay hides only when this and pageFinished are both true
     * and no error is recorded.
     */
    private var commitVisible: Boolean = false
    /**
     * URL from the latest onPageStarted, compared with SSL error URLs to tell whether an error
     * belongs to the current page.
     */
    private var startedUrl: String? = null
    /**
     * Last URL passed to loadUrl; retryLoad falls back to it, and isHttpUrl prefers it over
     * webView.url.
     */
    private var pendingUrl: String? = null
    /**
     * Stays false until webView.loadUrl has actually run for pendingUrl, so a load refused for
     * lack of network is retried with loadUrl rather than reload.
     */
    private var pendingLoadIssued: Boolean = false
    /**
     * True only while the resource-error callback forwards to super, so that the legacy overload
     * reached from the base class does not show the overlay a second time.
     */
    private var forwardingResourceError: Boolean = false

    /**
     * Runs at construction, so the overlay exists, either wrapped or held in a tag, and is hidden
     * before any page event.
     */
    init {
        ErrorOverlay.ensureOverlay(webView)
        ErrorOverlay.hideOverlay(webView)
    }

    /**
     * Records the URL before the network check, so that a refused load still leaves it for
     * retryLoad. Returns false when checkNetwork has already shown the network overlay.
     */
    fun loadUrl(url: String): Boolean {
        pendingUrl = url
        pendingLoadIssued = false
        if (!checkNetwork()) {
            return false
        }
        webView.loadUrl(url)
        pendingLoadIssued = true
        return true
    }

    /**
     * Applies the same network check as the overlay's retry, then calls retryLoad; it also returns
     * false when there is nothing to load or reload.
     */
    fun retryIfNetworkOk(): Boolean {
        if (!checkNetwork()) {
            return false
        }
        return retryLoad()
    }
    
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return delegate?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return delegate?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return delegate?.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * Incrementing navigationCount cancels any showError runnable still queued from the previous
     * page, and clearing the flags restarts the hide check.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        //WebView只要加载url，就会回调此方法
        navigationCount++
        hasError = false
        pageFinished = false
        commitVisible = false
        startedUrl = url
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon)
        } else {
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        commitVisible = true
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url)
        } else {
            super.onPageCommitVisible(view, url)
        }
        hideOverlayIfLoaded(view)
    }

    /**
     * Whichever of onPageFinished and onPageCommitVisible comes last performs the hide, after the
     * delegate has run.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        pageFinished = true
        if (delegate != null) {
            delegate.onPageFinished(view, url)
        } else {
            super.onPageFinished(view, url)
        }
        hideOverlayIfLoaded(view)
    }

    //回调WebView发生的错误信息
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // When the platform calls it directly, this legacy callback shows the overlay for every
        // error, without shouldShowError.
        if (!forwardingResourceError) {
            hasError = true
            //显示错误页
            showError(view, errorCode.toErrorStatus())
        }
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl)
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
    
    /**
     * This overload consults shouldShowError, unlike the legacy one. A null error code maps to
     * NETWORK.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        LLog.logInfo("bcf", "ErrorWebViewClient--onReceivedError=${error?.errorCode}---${request?.url}")
        if (shouldShowError(view, request)) {
            hasError = true
            showError(view, error?.errorCode.toErrorStatus())
        }
        if (delegate != null) {
            delegate.onReceivedError(view, request, error)
        } else {
            // The flag is reset in finally, so an exception thrown by super cannot leave the
            // legacy callback muted.
            forwardingResourceError = true
            try {
                super.onReceivedError(view, request, error)
            } finally {
                forwardingResourceError = false
            }
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // Only status 400 and above counts, and a null response becomes 0 and is ignored; for
        // example, a main-frame 404 shows the SERVER view, while a 302 does nothing.
        if (shouldShowError(view, request) && (errorResponse?.statusCode ?: 0) >= 400) {
            hasError = true
            showError(view, ErrorStatus.SERVER)
        }
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse)
        } else {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Only an SSL error whose URL matches the started or current page is cancelled and shown;
        // all others pass unchanged to the delegate or base class.
        if (isCurrentSslError(view, error)) {
            hasError = true
            handler?.cancel()
            showError(view, ErrorStatus.NETWORK)
        }
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error)
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * 做布局显示逻辑
     */
    private fun showError(view: WebView?, status: ErrorStatus) {
        val targetWebView = view ?: webView
        // The navigation count is captured now; for example, an error raised at count 3 is dropped
        // if onPageStarted has moved the count to 4 before the runnable runs.
        val currentNavigation = navigationCount
        val action = Runnable {
            if (currentNavigation != navigationCount || !hasError) {
                return@Runnable
            }
            ErrorOverlay.showOverlay(targetWebView, status) {
                if (checkNetwork()) {
                    // When errorAction is set, invoke returns Unit, which is non-null, so
                    // retryLoad runs only when errorAction is null.
                    errorAction?.invoke(targetWebView) ?: retryLoad()
                }
            }
        }
        // Views must be changed on the main thread, so calls from other threads post the runnable
        // to the WebView.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            targetWebView.post(action)
        }
    }

    private fun hideOverlayIfLoaded(view: WebView?) {
        // hasError stays true until the next onPageStarted, so a page that failed keeps its
        // overlay even after it finishes.
        if (!pageFinished || !commitVisible || hasError) {
            return
        }
        ErrorOverlay.hideOverlay(view ?: webView)
    }

    private fun retryLoad(): Boolean {
        val retryUrl = pendingUrl
        // If nothing real has loaded yet (null, blank or about:blank), or pendingUrl was never
        // loaded, load pendingUrl; otherwise reload; false if neither.
        if ((!hasLoadedUrl() || !pendingLoadIssued) && !retryUrl.isNullOrBlank()) {
            webView.loadUrl(retryUrl)
            pendingLoadIssued = true
            return true
        }
        if (hasLoadedUrl()) {
            webView.reload()
            return true
        }
        return false
    }

    private fun hasLoadedUrl(): Boolean {
        val currentUrl = webView.url
        return !currentUrl.isNullOrBlank() && currentUrl != "about:blank"
    }

    /**
     * URLs containing bridge_loaded, in any case, never show the overlay, even in the main frame.
     * Other main-frame requests always show it, and the rest depend on errorFilter, which defaults
     * to false.
     */
    open fun shouldShowError(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url?.toString()?.contains("bridge_loaded", true) == true) {
            return false
        }
        if (request?.isForMainFrame == true) {
            return true
        }
        return errorFilter?.invoke(view, request) ?: false
    }

    private fun isCurrentSslError(view: WebView?, error: SslError?): Boolean {
        val sslUrl = error?.url.normalizeUrl() ?: return false
        return sslUrl == startedUrl.normalizeUrl() || sslUrl == view?.url.normalizeUrl()
    }

    //去掉#后的片段和末尾的/，结果为空白时返回null
    private fun String?.normalizeUrl(): String? {
        return this?.substringBefore('#')?.trimEnd('/')?.takeIf { it.isNotBlank() }
    }

    /**
     * Only ERROR_TIMEOUT maps to TIMEOUT; null and every other code map to NETWORK.
     */
    private fun Int?.toErrorStatus(): ErrorStatus {
        return when (this) {
            ERROR_TIMEOUT -> ErrorStatus.TIMEOUT
            else -> ErrorStatus.NETWORK
        }
    }

    /**
     * Non-http(s) URLs, and the case with no URL at all, skip the connectivity test. When the test
     * fails, this method records the error and shows the overlay itself, so callers need only
     * return false.
     */
    private fun checkNetwork(): Boolean {
        if (!isHttpUrl()) {
            return true
        }
        if (NetworkUtil.isConnected(webView.context)) {
            return true
        }
        hasError = true
        showError(webView, ErrorStatus.NETWORK)
        return false
    }

    private fun isHttpUrl(): Boolean {
        // pendingUrl wins once it is set, even if the page has since navigated elsewhere.
        val url = pendingUrl ?: webView.url ?: return false
        return url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
    }

    /**
     * Keeps all its state in view tags: the overlay carries OVERLAY_TAG and its holder under
     * OVERLAY_HOLDER_KEY. A WebView without a parent keeps its waiting overlay under
     * OVERLAY_PARENT_KEY.
     */
    private object ErrorOverlay {
        private const val OVERLAY_TAG = "framework_webview_error_view"
        private const val OVERLAY_HOLDER_KEY = -2119897346
        private const val OVERLAY_PARENT_KEY = -2119897345
        private const val WRAPPER_TAG = "framework_webview_error_wrapper"

        /**
         * Returns an existing overlay if there is one. Without a parent, the overlay waits in a
         * tag, and a one-shot attach listener places it later.
         */
        fun ensureOverlay(webView: WebView): OtherView {
            findOverlay(webView)?.let { return it }
            val parent = webView.parent as? ViewGroup
            if (parent == null) {
                //还没有父布局，先把错误页挂在tag上，等attach后再加入布局
                val overlay = createOverlay(webView.context)
                webView.setTag(OVERLAY_PARENT_KEY, overlay)
                webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        webView.removeOnAttachStateChangeListener(this)
                        reattachOverlay(webView)
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
                return overlay
            }
            return addOverlayTo(webView, parent)
        }

        fun showOverlay(webView: WebView, status: ErrorStatus, onRetry: () -> Unit) {
            val overlay = ensureOverlay(webView)
            // Places a waiting overlay once a parent exists. The retry listener is replaced on
            // each show, so only the latest onRetry runs, and bringToFront raises the overlay
            // above the WebView.
            if (webView.parent != null) {
                reattachOverlay(webView)
            }
            (overlay.getTag(OVERLAY_HOLDER_KEY) as? OtherViewHolder)?.setOnListener { onRetry() }
            when (status) {
                ErrorStatus.NETWORK -> overlay.showNetView()
                ErrorStatus.SERVER -> overlay.showServerView()
                ErrorStatus.TIMEOUT -> overlay.showTimeOutView()
            }
            overlay.visibility = View.VISIBLE
            overlay.bringToFront()
        }

        /**
         * Clears the retry listener and returns the overlay to its content view before hiding it.
         */
        fun hideOverlay(webView: WebView) {
            findOverlay(webView)?.let { overlay ->
                (overlay.getTag(OVERLAY_HOLDER_KEY) as? OtherViewHolder)?.setOnListener(null)
                overlay.showContentView()
                overlay.visibility = View.GONE
            }
        }

        private fun findOverlay(webView: WebView): OtherView? {
            (webView.getTag(OVERLAY_PARENT_KEY) as? OtherView)?.let { return it }
            val parent = webView.parent as? ViewGroup ?: return null
            if (parent.tag != WRAPPER_TAG) return null
            return parent.findViewWithTag<View>(OVERLAY_TAG) as? OtherView
        }

        private fun createOverlay(context: Context): OtherView {
            val holder = OtherViewHolder(context)
            val overlay = OtherView(context)
            overlay.tag = OVERLAY_TAG
            overlay.setTag(OVERLAY_HOLDER_KEY, holder)
            overlay.setHolder(holder)
            overlay.visibility = View.GONE
            return overlay
        }

        private fun addOverlayTo(webView: WebView, parent: ViewGroup): OtherView {
            val overlay = createOverlay(webView.context)
            val wrapper = wrapInFrameLayout(webView, parent)
            wrapper.addView(overlay, matchParentParams())
            return overlay
        }

        private fun reattachOverlay(webView: WebView) {
            val overlay = webView.getTag(OVERLAY_PARENT_KEY) as? OtherView ?: return
            val parent = webView.parent as? ViewGroup ?: return
            // Adds the overlay only if it has no parent, then clears the tag so that findOverlay
            // searches the wrapper from then on.
            if (overlay.parent == null) {
                val wrapper = wrapInFrameLayout(webView, parent)
                wrapper.addView(overlay, matchParentParams())
            }
            webView.setTag(OVERLAY_PARENT_KEY, null)
        }

        private fun wrapInFrameLayout(webView: WebView, parent: ViewGroup): FrameLayout {
            // Reuses an existing wrapper. Otherwise the WebView is replaced by a FrameLayout at
            // the same index that takes the WebView's old layout params, so a WebView at index 2
            // leaves the wrapper at index 2.
            if (parent is FrameLayout && parent.tag == WRAPPER_TAG) {
                return parent
            }
            val index = parent.indexOfChild(webView)
            val layoutParams = webView.layoutParams
            parent.removeView(webView)
            val wrapper = FrameLayout(webView.context).apply {
                tag = WRAPPER_TAG
                this.layoutParams = layoutParams
            }
            wrapper.addView(webView, matchParentParams())
            parent.addView(wrapper, index)
            return wrapper
        }

        private fun matchParentParams(): FrameLayout.LayoutParams {
            return FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }
}
