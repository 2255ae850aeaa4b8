/*
 * Shows a page in a WebView, taking its source and title from the "URL" and "TITLE" intent extras.
 * initView binds the views and calls initWebView, which loads the extra as an address or renders
 * it as HTML. The inner chrome client drives the progress bar from load progress. When a page
 * title arrives, it posts a delayed runnable that makes the WebView visible. onDestroy drops that
 * runnable if it is still pending, and back presses walk WebView history before closing the
 * screen.
 */
package com.dorritro.lms.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

/**
 * Lms声明Activity
 *
 */
public class LmsStatementActivity extends LmsBaseActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private View viewLine;
    private ImageView ivBack;
    private ConstraintLayout llWebview;

    /**
     * Only holds the delayed reveal posted from onReceivedTitle; it is emptied in onDestroy.
     */
    private Handler mHandler = new Handler();


    /**
     * 设置标题
     */
    private TextView mTvTitle;




    /**
     * 延迟显示WebView的callback
     */
    private Runnable callback = new Runnable() {
        @Override
        public void run() {
            // Runs 300 ms after a page title is received.
            mWebView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void initView() {
        // URL must be present: initWebView calls startsWith on it without a null check.
        mUrl = getIntent().getStringExtra("URL");
        mTitle = getIntent().getStringExtra("TITLE");
        setTitle(mTitle);
        llWebview = findViewById(R.id.ll_webview);
        mWebView = (WebView) findViewById(R.id.wv_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_load);
        viewLine = findViewById(R.id.view_line);

        initWebView();

        // The divider is hidden in the same mode that makes the window fullscreen in
        // setLayoutResID.
        viewLine.setVisibility(LMS.getInstance().isAd800AndAd500() ? View.GONE : View.VISIBLE);
        viewLine.setBackgroundResource(ColorUtil.paraTextColor);

        ConfigurationUtilsKt.updateAppBg(llWebview,1);
    }

    @Override
    public int setLayoutResID() {
        // Android requires window features to be requested before the content view is set, so this
        // sits in the layout-id callback rather than initView.
        if (LMS.getInstance().isAd800AndAd500()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.lms_activity_webview;
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);

        if ((mUrl.startsWith("http") || mUrl.startsWith("www"))) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
        }
        // Removing all callbacks with a null token keeps a pending reveal from touching the
        // WebView after teardown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                // Falls back to the platform default poster if decoding the resource throws.
                return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.icon_back);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value re-shows it (for example on a new navigation)
            // before setting the progress.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each title re-posts the reveal; a repeated post only sets VISIBLE again.
            mHandler.postDelayed(callback, 300);
        }
    }

}
