/*
 * Shows a page in a WebView, with the URL and title taken from the intent extras under the keys
 * WEB_URL ("URL") and TITLE_NAME ("TITLE"). initView finds the views, makes both the back icon and
 * the title close the screen, and configures the WebView. initData then sets the title and loads
 * the URL, so it depends on webview and tvTitle already being assigned. A horizontal progress bar
 * tracks loading, and the WebView is destroyed in onDestroy.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritro.lms.sdk.activity.LmsBaseActivity;

public class WebViewActivity extends LmsBaseActivity {
    private static final String TAG = "WebViewActivity";
    WebView webview;
    ProgressBar pb_horizontal;
    TextView tvTitle;
    private String mUrl;
    private String mTitle;
    public static final String TITLE_NAME = "TITLE";
    public static final String WEB_URL = "URL";

    @Override
    public void initView() {
        super.initView();
        webview = (WebView) findViewById(com.dorritro.lms.sdk.R.id.webview);
        pb_horizontal = (ProgressBar) findViewById(com.dorritro.lms.sdk.R.id.pb_horizontal);
        tvTitle = (TextView) findViewById(com.dorritro.lms.sdk.R.id.tv_title);
        findViewById(com.dorritro.lms.sdk.R.id.iv_back).setOnClickListener(view -> finish());
        // Tapping the title closes the screen, the same as the back icon.
        findViewById(com.dorritro.lms.sdk.R.id.tv_title).setOnClickListener(view -> finish());
        setWebView();
    }

    @Override
    public void initData() {
        super.initData();
        mUrl = getIntent().getStringExtra(WEB_URL);
        mTitle = getIntent().getStringExtra(TITLE_NAME);
        tvTitle.setText(mTitle);
        webview.loadUrl(mUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings settings = webview.getSettings();
        // A zoom of 100 keeps page text at its own size, whatever the system font scale.
        settings.setTextZoom(100);//文字不随系统字号缩放
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not read other files or other origins, even with
        // JavaScript turned on.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int nProgress) {
                super.onProgressChanged(view, nProgress);
                //加载完成隐藏进度条，否则显示进度
                if (nProgress == 100) {
                    pb_horizontal.setVisibility(View.GONE);
                } else {
                    pb_horizontal.setVisibility(View.VISIBLE);
                    pb_horizontal.setProgress(nProgress);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the load on any certificate error, with no prompt, so such a page never
                // displays.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    public int setLayoutResID() {
        return com.dorritro.lms.sdk.R.layout.activity_webview_ad800;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the destroy if webview was never assigned.
        if (webview != null) {
            webview.destroy();
        }
    }
}
