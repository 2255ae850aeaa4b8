/*
 * Makes a WebView's load failures show an error overlay and a toast, while still forwarding every
 * callback to an optional delegate, or to the base WebViewClient when none is given. onPageStarted
 * opens a new navigation: it bumps navigationId and clears the error and progress flags. The error
 * callbacks set hasError and call showError, which displays only if that navigation is still
 * current when the action runs on the main thread. The overlay is hidden again only after both
 * onPageCommitVisible and onPageFinished have fired for an error-free navigation. loadUrl and
 * retry check connectivity first for http(s) URLs, and the overlay's retry button runs retryAction
 * or falls back to loadOrReload.
 */
package com.dorritro.diag.carpal.webview

import android.content.Context
import android.net.http.SslError
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorritro.ble.R
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.weiget.TToast

/**
 * errorStatus is the fallback for error codes mapErrorStatus does not list, httpErrorStatus is
 * shown for main-frame HTTP statuses of 400 and above, and mainFrameCheck lets non-main-frame
 * requests still count as page failures.
 */
open class ErrorWebViewClient(
    private val webView: WebView,//用于加载页面的WebView
    private val delegate: WebViewClient? = null,//WebView的代理client
    private val errorStatus: WebViewErrorStatus = WebViewErrorStatus.NETWORK,//连接错误状态，
    private val httpErrorStatus: WebViewErrorStatus = WebViewErrorStatus.SERVER,//HTTP连接错误状态
    private val handleHttpErrors: Boolean = true,//是否处理HTTP错误
    private val handleSslErrors: Boolean = true,//是否处理SSL错误
    private val retryAction: ((WebView) -> Unit)? = null,
    private val mainFrameCheck: ((WebView?, WebResourceRequest?) -> Boolean)? = null,
) : WebViewClient() {
    /**
     * Set by the first page-level failure and cleared only by the next onPageStarted; it both
     * gates pending showError actions and blocks hiding the overlay.
     */
    private var hasError = false
    /**
     * Incremented once per onPageStarted; showError captures it so an error action queued for an
     * older navigation is dropped once a new page has started.
     */
    private var navigationId: Long = 0
    /**
     * pageFinished and pageCommitVisible must both be true, with hasError false, before
     * showErrorOverlayIfNeeded hides the overlay.
     */
    private var pageFinished = false
    private var pageCommitVisible = false
    /**
     * Compared against the SSL error URL in isSslErrorForPage.
     */
    private var pageStartUrl: String? = null
    /**
     * Last URL given to loadUrl; isHttpUrl prefers it over webView.url, and loadOrReload loads it
     * when the WebView has no usable URL yet.
     */
    private var requestedUrl: String? = null
    /**
     * True while the request-based onReceivedError hands off to the base class, whose main-frame
     * path calls the legacy onReceivedError for the same failure.
     */
    private var forwardingToBaseError = false

    /**
     * Creates the overlay up front and keeps it hidden. If the WebView already has a parent, this
     * wraps the WebView in a FrameLayout.
     */
    init {
        WebViewErrorOverlay.ensureOverlay(webView)
        WebViewErrorOverlay.hideOverlay(webView)
    }

    companion object {
        /**
         * 创建ErrorWebViewClient实例并设置给WebView
         *
         * @param context Activity上下文
         * @param webView 用于加载页面的WebView实例
         * @param originalClient 原始的WebViewClient实例
         * @param onRetryClick 重试按钮点击回调，如果为null则重新加载页面
         * @return ErrorWebViewClient? 创建的ErrorWebViewClient实例
         */
        @JvmStatic
        fun create(
            context: Context,
            webView: WebView,
            originalClient: WebViewClient?,
            onRetryClick: ((WebView) -> Unit)?,
        ): ErrorWebViewClient? = createWithListeners(context, webView, originalClient, onRetryClick)

        /**
         * 创建ErrorWebViewClient实例并设置给WebView，同时添加监听器
         *
         * @param context Activity上下文
         * @param webView 用于加载页面的WebView实例
         * @param originalClient 原始的WebViewClient实例
         * @param onRetryClick 重试按钮点击回调，如果为null则重新加载页面
         * @param mainFrameCheck 主框架检查回调，如果为null则只使用isForMainFrame
         * @return ErrorWebViewClient? 创建的ErrorWebViewClient实例
         */
        fun createWithListeners(
            context: Context,
            webView: WebView,
            originalClient: WebViewClient? = null,
            onRetryClick: ((WebView) -> Unit)? = null,
            mainFrameCheck: ((WebView?, WebResourceRequest?) -> Boolean)? = null,
        ): ErrorWebViewClient? {
            return attach(webView, originalClient, onRetryClick, mainFrameCheck)
        }

        /**
         * 使用默认错误状态创建ErrorWebViewClient并设置给WebView
         */
        fun attach(
            webView: WebView,
            originalClient: WebViewClient?,
            onRetryClick: ((WebView) -> Unit)?,
            mainFrameCheck: ((WebView?, WebResourceRequest?) -> Boolean)?,
        ): ErrorWebViewClient {
            val errorWebViewClient = ErrorWebViewClient(
                webView = webView,
                delegate = originalClient,
                retryAction = onRetryClick,
                mainFrameCheck = mainFrameCheck
            )

            // This replaces the WebView's current client; the old one keeps receiving callbacks
            // only if it was passed as originalClient.
            webView.webViewClient = errorWebViewClient
            return errorWebViewClient
        }
    }

    /**
     * 使用新的URL加载WebView。
     * 会检测网络连接，如果不可用则显示错误。
     *
     * @param url 要加载的URL。
     * @return 如果已启动网络加载返回true，如果网络不可用返回false。
     */
    fun loadUrl(url: String): Boolean {
        // Stored before the network check so a later retry can still load this URL when this call
        // fails offline.
        requestedUrl = url
        if (!checkNetwork()) return false
        webView.loadUrl(url)
        return true
    }


    /**
     * 重新加载当前URL或重试上一次请求。
     *
     * @return 如果已启动重试返回true，如果没有要重试的URL或网络不可用返回false。
     */
    fun retry(): Boolean {
        // When offline, checkNetwork has already shown the NETWORK overlay, so this only reports
        // false.
        if (!checkNetwork()) return false
        return loadOrReload()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        // Bumping the id makes any showError action still queued from the previous navigation a
        // no-op.
        navigationId++
        hasError = false
        pageFinished = false
        pageCommitVisible = false
        pageStartUrl = url
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon)
        } else {
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        pageCommitVisible = true
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url)
        } else {
            super.onPageCommitVisible(view, url)
        }
        LLogNoWrite.logD("bcf", "ErrorWebViewClient--onPageCommitVisible")
        // Either of the two callbacks may fire last; whichever does hides the overlay, provided no
        // error was recorded.
        showErrorOverlayIfNeeded(view)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pageFinished = true
        if (delegate != null) {
            delegate.onPageFinished(view, url)
        } else {
            super.onPageFinished(view, url)
        }
        LLogNoWrite.logD("bcf", "ErrorWebViewClient--onPageFinished---url:$url")
        showErrorOverlayIfNeeded(view)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return delegate?.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(
            view,
            request
        )
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        LLog.logError(
            "bcf",
            "ErrorWebViewClient--onReceivedError=" + error?.errorCode + "---" + request?.isForMainFrame + "---" + request?.url
        )
        // Only page-level failures raise the overlay; sub-resource errors are still passed to the
        // delegate below.
        if (shouldTreatAsMainFrame(view, request)) {
            hasError = true
            // For example, ERROR_TIMEOUT maps to TIMEOUT and ERROR_HOST_LOOKUP to NETWORK, while
            // any unlisted code maps to errorStatus.
            showError(view, mapErrorStatus(error?.errorCode))
        }
        if (delegate != null) {
            delegate.onReceivedError(view, request, error)
        } else {
            forwardingToBaseError = true
            try {
                super.onReceivedError(view, request, error)
            } finally {
                forwardingToBaseError = false
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This legacy callback carries no request, so it marks the error without any main-frame
        // filtering.
        LLog.logError("bcf", "ErrorWebViewClient--onReceivedErrorLegacy=$errorCode")
        if (!forwardingToBaseError) {
            hasError = true
            showError(view, mapErrorStatus(errorCode))
        }
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl)
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        LLog.logError("bcf", "ErrorWebViewClient--onReceivedHttpError=${errorResponse?.statusCode}")
        // A missing response counts as status 0 and is ignored. A main-frame 404 shows
        // httpErrorStatus (SERVER by default); a 302 shows nothing.
        if (handleHttpErrors && shouldTreatAsMainFrame(view, request) && (errorResponse?.statusCode ?: 0) >= 400) {
            hasError = true
            showError(view, httpErrorStatus)
        }
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse)
        } else {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        LLog.logError("bcf", "ErrorWebViewClient--onReceivedSslError:$error")
        if (handleSslErrors && isSslErrorForPage(view, error)) {
            hasError = true
            // Cancelling aborts the load before the overlay appears; the delegate below still
            // receives the same handler afterwards.
            handler?.cancel()
            showError(view, WebViewErrorStatus.NETWORK)
        }
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error)
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return delegate?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return delegate?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
    }

    private fun checkNetwork(): Boolean {
        // Non-http(s) URLs skip the connectivity check entirely, so local pages load offline.
        if (!isHttpUrl()) return true
        if (NetworkUtil.isConnected(webView.context)) return true
        hasError = true
        showError(webView, WebViewErrorStatus.NETWORK)
        return false
    }

    private fun loadOrReload(): Boolean {
        val url = requestedUrl
        // With no loaded page, for example because the first load failed before committing, the
        // requested URL is loaded fresh. Otherwise the current page is reloaded. If there is
        // neither, the method returns false.
        if (!hasValidUrl() && !url.isNullOrBlank()) {
            webView.loadUrl(url)
            return true
        }
        if (hasValidUrl()) {
            webView.reload()
            return true
        }
        return false
    }

    private fun hasValidUrl(): Boolean {
        val url = webView.url
        // about:blank is treated like no URL, so retry loads requestedUrl instead of reloading a
        // blank page.
        return !url.isNullOrBlank() && url != "about:blank"
    }

    private fun isHttpUrl(): Boolean {
        val url = requestedUrl ?: webView.url
        return url?.startsWith("http://", true) == true || url?.startsWith("https://", true) == true
    }

    open fun shouldTreatAsMainFrame(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        // URLs containing "bridge_loaded" (any case) are never page failures, even when marked as
        // main frame.
        if (isBridgeLoadedUrl(url)) {
            return false
        }
        if (request?.isForMainFrame == true) return true
        LLogNoWrite.logD("bcf", "ErrorWebViewClient--shouldTreatAsMainFrame:${request?.url}:${request?.isForMainFrame}")
        // This is consulted only when isForMainFrame is not true; without a mainFrameCheck the
        // answer is false.
        return mainFrameCheck?.invoke(view, request) ?: false
    }

    private fun isBridgeLoadedUrl(url: String?): Boolean {
        return url?.contains("bridge_loaded", true) == true
    }

    private fun isSslErrorForPage(view: WebView?, error: SslError?): Boolean {
        // An error with no URL is never treated as belonging to the page; otherwise it matches
        // either the started URL or the WebView's current URL.
        val errorHost = extractHost(error?.url) ?: return false
        val pageHost = extractHost(pageStartUrl)
        val currentHost = extractHost(view?.url)
        return errorHost == pageHost || errorHost == currentHost
    }

    // 去掉URL的锚点和末尾的'/'，用于比较
    private fun extractHost(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val startWithProtocol = url.substringBefore('#')
        return startWithProtocol.trimEnd('/').ifBlank { null }
    }

    private fun showError(view: WebView?, status: WebViewErrorStatus) {
        // Callbacks may pass a null view, so the client's own WebView is used instead.
        val target = view ?: webView
        val navigationIdSnapshot = navigationId
        // The toast and overlay are deferred into this action so that the identical staleness
        // check applies whether it runs now or after a post.
        val showAction = {
            // 只在仍是同一次加载且错误未被清除时显示
            if (navigationIdSnapshot == navigationId && hasError) {
                showErrorToast(status)
                WebViewErrorOverlay.showOverlay(target, status) {
                    // The retry button re-checks connectivity; if the device is still offline,
                    // checkNetwork re-shows the NETWORK overlay instead of retrying.
                    if (checkNetwork()) {
                        retryAction?.invoke(target) ?: loadOrReload()
                    }
                }
            }
        }
        // On the main thread the action runs at once; from other threads it is posted to the view,
        // where a newer navigation can cancel it.
        if (Looper.myLooper() == Looper.getMainLooper()) showAction() else target.post(showAction)
    }

    private fun showErrorToast(status: WebViewErrorStatus) {
        // Only NETWORK gets the connectivity message; every other status, including TIMEOUT and
        // SERVER, shares the request-error text.
        val messageRes = if (status == WebViewErrorStatus.NETWORK) {
            R.string.network_is_abnormal_check_the_network
        } else {
            R.string.fault_code_info_request_error
        }
        TToast.shortToast(BaseApp.getContext(), messageRes)

    }

    private fun showErrorOverlayIfNeeded(view: WebView?) {
        LLog.logError("bcf", "ErrorWebViewClient--ErrorState:${pageFinished}  ${pageCommitVisible}  ${hasError}")
        // A page that finished with an error keeps its overlay until a new navigation starts and
        // succeeds.
        if (pageFinished && pageCommitVisible && !hasError) {
            WebViewErrorOverlay.hideOverlay(view ?: webView)
        }
    }

    private fun mapErrorStatus(errorCode: Int?): WebViewErrorStatus {
        return when (errorCode) {
            WebViewClient.ERROR_TIMEOUT -> WebViewErrorStatus.TIMEOUT

            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_PROXY_AUTHENTICATION,
            WebViewClient.ERROR_IO -> WebViewErrorStatus.NETWORK

            else -> errorStatus
        }
    }
}
