/*
 * Shows either a remote web page or statement HTML inside a screen with a title bar, choosing what
 * to load from the "skip_type" intent extra in initData. initView wires the back button, an
 * optional more menu, the WebView settings and clients, and pull-to-refresh. The error retry asks
 * the refresh layout to auto-refresh, and its onRefresh reruns initData, so every reload goes
 * through the same dispatch. Remote pages are loaded through ErrorWebViewClient, while statement
 * HTML fetched from the LMS service is rendered directly. pageLoaded is cleared on each load and
 * set when progress reaches 100, and failed statement requests show an error view only while it is
 * false.
 */
package com.dorritro.diag.carpal.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.dialog.SupportMoreDialog;
import com.dorritro.diag.carpal.webview.ErrorWebViewClient;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;

import kotlin.Unit;

/**
 * web页面,标题自定义
 */
public class WebViewTitleActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pb_horizontal)
    ProgressBar pb_horizontal;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the show_more_btn_flag extra in initView; when true, the title bar's right icon
     * opens the more menu.
     */
    public boolean showMoreBtn;

    /**
     * Any other value, including the default -1 when the extra is missing, makes initData load
     * nothing.
     */
    public int skipType; // 跳转类型，0 拉取H5界面，1 拉取声明接口
    public String htmlContent; // 类型3时加载的地址，更多菜单操作也使用它

    /**
     * Created in setWebView and used by loadContent for every type except 1, so setWebView must
     * have run before a remote page is loaded.
     */
    public ErrorWebViewClient errorWebViewClient;
    /**
     * While false, loadStatement's failure paths replace the content with the error view; once a
     * page is shown, they only toast and leave it in place.
     */
    public boolean pageLoaded;

    @Override
    public void init() {
        setContentView(R.layout.activity_webview_title);
    }

    @Override
    public void initData() {
        super.initData();
        skipType = getIntent().getIntExtra("skip_type", -1);
        if (skipType == 0) {
            final String serialCode = getIntent().getStringExtra("serialNumber");
            final String titleStr = getIntent().getStringExtra("title_name");
            // Builds the alarm page address from the serial number, the LMS session token and the
            // current language code; String.format writes a null serial number as the text "null".
            String urlStr = String.format(UrlConstant.BASE_URL + "h5/share/#/absAlarm?serialNumber=%s&auth=%s&language=%s",
                    serialCode, LMS.getInstance().getToken(), LanguageUtil.getLanguageCode());
            urlStr += "&productCode=" + Utils.getAltServerPort();
            LLog.logWarn("bcf", TAG + "--title=" + titleStr);

            titleBar.getTitle().setText(titleStr);

            loadContent(urlStr);
        } else if (skipType == 1) {
            final String titleStr = getIntent().getStringExtra("title_name");
            final String statementType = getIntent().getStringExtra("statement_type");
            LLog.logWarn("bcf", TAG + "--title=" + titleStr + "--htmlContent=" + htmlContent);

            titleBar.getTitle().setText(titleStr);

            // The title is set at once; the body arrives asynchronously through loadStatement's
            // callback.
            loadStatement(statementType);
        } else if (skipType == 2) {
            // Cleared here because onReceivedTitle fills it from the loaded document for this
            // type.
            titleBar.getTitle().setText("");
            // Type 2 carries the page address in the serialNumber extra.
            final String payUrlStr = getIntent().getStringExtra("serialNumber");
            LLog.logWarn("bcf", TAG + "--payUrl=" + payUrlStr);

            loadContent(payUrlStr);
        } else if (skipType == 3) {
            final String titleStr = getIntent().getStringExtra("title_name");
            // Stored in the field so the more menu can copy, share or open the same address.
            htmlContent = getIntent().getStringExtra("serialNumber");
            titleBar.getTitle().setText(titleStr);
            loadContent(htmlContent);
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(() -> finish());
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        smartRefreshLayout.setEnableLoadMore(false);

        showMoreBtn = getIntent().getBooleanExtra("show_more_btn_flag", false);
        if (showMoreBtn) {
            titleBar.getRightImage().setImageResource(R.mipmap.ic_more_black);
            titleBar.getRightLinear().setVisibility(View.VISIBLE);
            titleBar.setRightOnViewClickListener(() -> showMoreDialog());
        }

        setWebView();
        //设置失败重试的监听
        setRetryListener(() -> {
            refreshContent();
        });

        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LLog.logDebug("smartRefreshLayout", "下拉刷新");
                showContentView();
                // Reruns the whole skip-type dispatch, so a refresh reloads from the intent extras
                // instead of reloading the current page.
                initData();
            }
        });
    }

    private void showMoreDialog() {
        // The dialog reports the index of the chosen entry, which handleMoreAction maps to an
        // action.
        new SupportMoreDialog(this).setCallBack(which -> handleMoreAction(which)).show();
    }

    private void refreshContent() {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Configures the settings, adds a chrome client for progress and title, builds a page client,
     * then wraps that client in ErrorWebViewClient, whose loadUrl is used by loadContent.
     */
    private void setWebView() {
        WebSettings settings = webview.getSettings();
        //设置字体显示比例
        settings.setTextZoom(100);
        //不保存账号密码
        settings.setSavePassword(false);
        //支持js
        settings.setJavaScriptEnabled(true);
        // Scripts in pages loaded from file URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件
        settings.setBlockNetworkImage(false);//不阻止网络图片加载
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setSaveFormData(false);//不保存表单数据
        settings.setDomStorageEnabled(true);
        // A transparent background lets the activity layout show behind the page until it paints.
        webview.setBackgroundColor(0x00000000);
        //加载进度
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, 40 shows the bar at 40, while 100 hides it and marks the page as
                // loaded.
                if (newProgress == 100) {
                    pageLoaded = true;
                    pb_horizontal.setVisibility(View.GONE);
                } else {
                    pb_horizontal.setVisibility(View.VISIBLE);
                    pb_horizontal.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {  // 设置标题
                super.onReceivedTitle(view, title);
                // Only type 2 takes its title from the document, and an empty title falls back to
                // "CarPal"; other types keep the title from the intent.
                if (skipType == 2) {
                    LLog.logWarn("bcf", TAG + "--title=" + title);
                    titleBar.getTitle().setText(TextUtils.isEmpty(title) ? "CarPal" : title);
                }
            }

        });
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LLog.logWarn("bcf", TAG + "--onPageFinished");
                // Each page finish dismisses the loading dialog that onPageStarted shows,
                // including for links followed inside the page.
                dialogDismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LLog.logWarn("bcf", TAG + "--onPageStarted");
                mLoadDialog.show();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only logs the host and path, then returns the default result, so no request is
                // replaced.
                LLog.logWarn("bcf", TAG + "--url=" + request.getUrl().getHost() + request.getUrl().getPath());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LLog.logWarn("bcf", TAG + "--url=" + request.getUrl().getHost() + request.getUrl().getPath());
                // Returning the default result lets the WebView follow the link itself.
                return super.shouldOverrideUrlLoading(view, request);
            }


        };

        // When retry() reports that a new attempt was started, the loading dialog is shown again;
        // otherwise it is dismissed. The callback returns Unit.INSTANCE because it is a Kotlin
        // function type.
        errorWebViewClient = ErrorWebViewClient.create(this, webview, mWebViewClient,view -> {
            if (errorWebViewClient.retry()) {
                mLoadDialog.show();
            } else
                dialogDismiss();
            return Unit.INSTANCE;
        });

    }

    /**
     * For type 1 the argument is HTML markup taken from the statement response, not an address.
     */
    public final void loadContent(final String url) {
        showContentView();
        // Ends any running pull-to-refresh animation, since a new load has begun.
        smartRefreshLayout.finishRefresh();
        // Reset so that a statement failure before this page finishes can still show the error
        // view.
        pageLoaded = false;

        if (skipType == 1){
            // Renders the markup directly with a null base URL instead of fetching anything.
            webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            // A false result from loadUrl leads to the loading dialog being dismissed here.
            if (!errorWebViewClient.loadUrl(url)) {
                dialogDismiss();
            }
        }


    }


    /**
     * Fetches the statement for the given type from the LMS service and passes its HTML to
     * loadContent; if offline or if the request fails, it ends the refresh and shows a toast.
     */
    public final void loadStatement(String statementType) {
        showContentView();

        // Connectivity is checked first, so while offline no request is sent and no loading dialog
        // is shown.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            smartRefreshLayout.finishRefresh();
            if (!pageLoaded) {
                showErrorView(-1);
            }
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().getStatement(statementType, new IResponseCallback() {


            // A transport failure gets the same handling as the offline branch, plus dismissing
            // the loading dialog.
            @Override
            public void onFail(Exception e) {
                dialogDismiss();
                smartRefreshLayout.finishRefresh();
                if (!pageLoaded) {
                    showErrorView(-1);
                }
                TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            }

            @Override
            public void onResponse(String jsonStr) {
                dialogDismiss();
                smartRefreshLayout.finishRefresh();
                final CommonBean commonBean = JSON.parseObject(jsonStr, CommonBean.class);
                TLog.e("bcf", TAG + "--response--" + jsonStr);
                TLog.e("bcf", TAG + "--commonBean.code--" + commonBean.code);
                // 2000 is the success code; data is itself a JSON string whose htmlContent field
                // holds the markup.
                if (commonBean.code == 2000) {
                    TLog.e("bcf", TAG + "--请求成功--" + commonBean.code);
                    // This local variable shadows the field, so statements never update what the
                    // more menu uses.
                    final String htmlContent = JSON.parseObject(commonBean.data).getString("htmlContent");
                    if (!TextUtils.isEmpty(htmlContent)) {
                        loadContent(htmlContent);
                    } else {
                        TToast.shortToast(mContext, R.string.http_code_z996);
                        showNoDataView(getString(R.string.home_no_data_tips));
                    }
                } else {
                    TLog.e("bcf", TAG + "--请求失败--" + commonBean.code);
                    if (!pageLoaded) {
                        // The server code is passed to the error view and mapped to a toast
                        // message through StringUtils.getResString.
                        showErrorView(commonBean.code);
                    }
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), commonBean.code));
                }
            }

            @Override
            public void onFail(String state, String errorCode) {
                IResponseCallback.super.onFail(state, errorCode);
                // A non-numeric errorCode makes parseInt throw, and the catch then skips both the
                // error view and the toast.
                try {
                    // 错误码为空时按 -500 处理
                    int code = TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode);
                    if (!pageLoaded) {
                        showErrorView(code);
                    }
                    LLog.logWarn("bcf", TAG + "--errorCode=" + errorCode + "--" + state);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), code));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 0 copies, 1 shares and 2 opens htmlContent, and any other index does nothing; initData sets
     * htmlContent only for type 3.
     */
    public final void handleMoreAction(int which) {
        if (which == 0) {
            Utils.copyToClipboard(this, htmlContent);
        } else if (which == 1) {
            Utils.shareText(this, htmlContent);
        } else if (which == 2) {
            Utils.openUrl(this, htmlContent);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before the base activity's teardown; the null check covers a view
        // that was never bound or was already cleared.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

}
