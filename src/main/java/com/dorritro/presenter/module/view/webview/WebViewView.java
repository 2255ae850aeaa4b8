/*
 * View contract for a web screen: title, refresh and its toggle, and the WebView itself.
 */
package com.dorritro.presenter.module.view.webview;

import android.webkit.WebView;

import com.dorritro.presenter.module.view.MVPView;

public interface WebViewView extends MVPView {
    void setTitle(String url);
    void refreshPage();
    void setRefreshEnabled(boolean b);
    WebView getWebView();
}
