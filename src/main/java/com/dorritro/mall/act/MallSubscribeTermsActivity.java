/*
 * Shows payment terms fetched from the server in a WebView. initData calls loadTermsContent with
 * the fixed type 25. The response's htmlContent is loaded as a URL through ErrorWebViewClient when
 * it starts with "http" or "www"; otherwise it is rendered as inline HTML. Being offline, empty
 * content, a code other than 2000 or a failed request switches to the error view. The error view's
 * retry listener shows the content view again and repeats initData. MyWebChromeClient drives
 * progressBar from page progress and makes webView visible 300 ms after a page title arrives.
 */
package com.dorritro.mall.act;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.webview.ErrorWebViewClient;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.mall.widget.MallTitleBar;
import com.dorritro.tdmall.R;

import kotlin.Unit;

public class MallSubscribeTermsActivity extends MallBaseActivity {
    public MallTitleBar titleBar;
    public ProgressBar progressBar;
    public WebView webView;
    public  ErrorWebViewClient errorClient;

    @Override
    public void init() {
        setContentView(R.layout.act_mall_subscribe_terms);
    }

    @Override
    public void initData() {
        super.initData();
        // reloadContent also calls initData, so a retry repeats this same request.
        loadTermsContent(25);

    }

    @Override
    public void initTitle() {
        super.initTitle();
        View view = findViewById(R.id.tb_top_view);
        setStatusBar(view);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.pb_load);
        webView = findViewById(R.id.wv_webView);
        titleBar.setLeftOnViewClickListener(() -> {
            finish();
        });
        titleBar.setTitle(getString(R.string.general_payment_terms));
        initWebView();
        setRetryListener(this::reloadContent);
    }

    private void reloadContent() {
        // The content view is shown again before the request, so the error view is hidden while
        // the data is fetched again.
        showContentView();
        initData();
    }

    private void initWebView() {
        WebViewClient clientContent = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load each link itself instead of handing the
                // URL to another app.
                return false;
            }
        };
        // errorClient is used later by loadTermsContent to load URLs and by
        // updateProgressVisibility to decide whether to retry.
        errorClient = ErrorWebViewClient.create(
                this,
                webView,
                clientContent,
                this::updateProgressVisibility
        );
        webView.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_DEFAULT uses cached resources when their HTTP cache headers allow it.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //scalingcontrols
        webSettings.setSupportZoom(true);
        // Makes the page's viewport meta tag count, so wide pages can be zoomed with the zoom
        // settings above and below.
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(true);
    }

    public final void loadTermsContent(int type) {
        // When offline, no request is sent; a toast is shown and the error view gets code -1.
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            showErrorView(-1);
            return;
        }
        MallHttpUtil.getAppTemplateByType(type, new IResponseCallback() {
            @Override public void onResponse(String response) {
                TLog.w("lq_mall","请求订阅调控协议："+response);
                // Code 2000 means success. Its data field is itself a JSON string, so it is parsed
                // a second time.
                CommonBean basebean = JSON.parseObject(response, CommonBean.class);
                if (basebean.code == 2000) {
                    JSONObject dataMap = JSON.parseObject(basebean.data);
                    String htmlContent = dataMap.getString("htmlContent");
                    if(!TextUtils.isEmpty(htmlContent)){
                        if(htmlContent.startsWith("http") || htmlContent.startsWith("www")){
                            // When errorClient.loadUrl returns false, the progress bar is hidden.
                            if(!errorClient.loadUrl(htmlContent)){
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        else{
                            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
                        }
                    }
                    else {
                        // A success response with empty htmlContent shows the error view with code
                        // -1000.
                        showErrorView(-1000);
                    }
                }
                else {
                    // Any other server code is passed to the error view, and a toast shows the
                    // message string resolved for that code.
                    showErrorView(basebean.code);
                    TToast.shortToast(Utils.getApp(),
                            StringUtils.getResString(Utils.getApp(), basebean.code));
                }
            }

            @Override public void onFail(Exception e) {

            }

            @Override public void onFail(String s, String errorcode) {
                // Runs the interface's default handling first, then the local handling below.
                IResponseCallback.super.onFail(s, errorcode);
                // An empty or non-numeric errorcode falls back to code -500 for the error view
                // and the toast.
                try {
                    int code = -500;
                    try {
                        code = Integer.parseInt(errorcode);
                    } catch (NumberFormatException ignored) {
                    }
                    showErrorView(code);
                    LLog.logError("lq_mall","errorCode=" +errorcode+"--"+ s);
                    TToast.shortToast(Utils.getApp(),StringUtils.getResString(Utils.getApp(),
                            code));
                }catch (Exception e){
                    // Any exception thrown while showing the error view or the toast is printed
                    // rather than passed to the caller.
                    e.printStackTrace();
                }


            }
        });
    }


    public class MyWebChromeClient extends WebChromeClient {
        @Override public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, a progress of 40 shows the bar filled to 40, and 100 hides it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            }
            else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值

            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This can be posted more than once per page; each run only sets webView to VISIBLE.
            handler3.postDelayed(showWebViewRunnable,300);
        }
    }
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the activity.
     */
    public Handler handler3 = new Handler();
    public Runnable showWebViewRunnable = new Runnable() {
        @Override
        public void run() {
            webView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Returns Unit so it can serve as the Kotlin callback given to ErrorWebViewClient.create. The
     * bar is shown when retryIfNetworkOk returns true and hidden otherwise.
     */
    public final Unit updateProgressVisibility(WebView view) {
        if (errorClient.retryIfNetworkOk()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }


}
