/*
 * Shows a web page in a BridgeWebView with a JavaScript bridge and a title-bar button for an
 * optional introduction page. initData first builds the web settings and clients, then reads the
 * page URL, a skip type and the introduction URL from the intent and loads the page through an
 * ErrorWebViewClient that wraps a BridgeWebViewClient. The loading dialog is shown on page start
 * or a successful retry, and dismissed on page finish, a failed load or a failed retry. A script
 * call to the goBack handler gets a reply and closes the screen.
 */
package com.dorritro.diag.carpal.tab.me;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.webview.ErrorWebViewClient;
import com.dorritro.diag.carpal.widget.TitleBar;

import java.util.Locale;

import kotlin.Unit;

public class WebViewJSActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    BridgeWebView mWebView;
    public int skipType = 0;
    public String introUrl;

    /**
     * Created in setupWebView, so initData must call setupWebView before using it.
     */
    public ErrorWebViewClient errorClient;

    @Override
    public void init() {
        setContentView(R.layout.activity_webview_js);
    }

    @Override
    public void initData() {
        super.initData();
        setupWebView();
        skipType = getIntent().getIntExtra("skip_type", 0);
        String url = getIntent().getStringExtra("web_url");
        introUrl = getIntent().getStringExtra("activity_IntroUrl");
        LLog.logInfo("dbg", TAG + "--url="+url+"--skipType="+skipType+"--activityIntroUrl="+introUrl);
        // The introduction button is shown only when an introduction URL was passed.
        if (!TextUtils.isEmpty(introUrl)) {
            titleBar.rightLayout.setVisibility(View.VISIBLE);
            titleBar.rightImage.setImageResource(R.mipmap.icon_introduction);
        }
        // When loadUrl returns false the loading dialog is dismissed.
        if (!errorClient.loadUrl(url)) {
            dialogDismiss();
        }

        // Lets page script close this screen through the bridge handler named goBack.
        mWebView.registerHandler("goBack", this::handleJsReturn);
    }

    /**
     * Replies with the string android to the script callback before finishing.
     */
    private void handleJsReturn(String s, CallBackFunction function) {
        Log.e("dbg", "js返回：" + s);
        function.onCallBack("android");
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        titleBar.rootView.setBackgroundResource(R.color.black);
        titleBar.setLeftOnViewClickListener(this::finish);
        titleBar.setTitle(R.string.test_light_program);
        // The listener is set even when the right layout stays hidden.
        titleBar.getRightLinear().setOnClickListener(this::openIntroUrl);
    }

    /**
     * Passes introUrl with an empty second argument to Utils.openWebViewJs.
     */
    private void openIntroUrl(View view) {
        Utils.openWebViewJs(mContext, introUrl, "");
    }

    /**
     * 设置web参数
     */
    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);//是否visual port相关阿，可以较好的显示响应式布局
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");// 设置默认编码
        settings.setJavaScriptEnabled(true);// 启用js
        settings.setDomStorageEnabled(true);// 开启DOM缓存
        // File access is on, while universal access from file URLs stays off below.
        settings.setAllowFileAccess(true);
        // Web database files go in the app cache folder.
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());//设置数据库路径
        settings.setDatabaseEnabled(true);// 开启数据库

        //启用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 不允许Https和Http混合内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);


        // Bridge client subclass that drives the loading dialog and sends facebook links to the
        // system browser.
        BridgeWebViewClient webClient = new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LLog.logInfo("dbg--onPageFinished","onPageFinished");
                dialogDismiss();//dismiss-loadingDialog
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LLog.logInfo("dbg--onPageStarted","onPageStarted");
                // Skips the dialog if the base activity has not created it.
                if (mLoadDialog!=null){
                    mLoadDialog.setMessage(R.string.tip_loading);
                    mLoadDialog.setCancelTouchOutside(false);
                    mLoadDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LLog.logInfo("dbg", WebViewJSActivity.this.TAG + "--url=" + url);
                // Only http and https URLs are checked; others go straight to the bridge client.
                if (url.startsWith("http") || url.startsWith("https")) {
                    //包含facebook关键词时用系统浏览器打开
                    if (url.toLowerCase(Locale.ENGLISH).contains("facebook")) {
                        LLog.logInfo("dbg---地址", WebViewJSActivity.this.TAG + "--跳转系统浏览器打开facebook--url=" + url);
                        Utils.openSystemBrowser(mContext, url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webView, request);
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }
        };
        // Shows the dialog again when retry reports a reload and dismisses it otherwise;
        // Unit.INSTANCE is returned because the callback is a Kotlin function returning Unit.
        errorClient = ErrorWebViewClient.create(this, mWebView, webClient, view -> {
            if (errorClient.retry()) {
                mLoadDialog.setMessage(R.string.tip_loading);
                mLoadDialog.setCancelTouchOutside(false);
                mLoadDialog.show();
            } else {
                dialogDismiss();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Only delegates to the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
