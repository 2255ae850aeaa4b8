/*
 * Hosts the mall's H5 pages in a bridged WebView. Depending on skipType, it either loads a mall
 * list or goods detail URL, or fetches a purchase-terms HTML statement from the server and renders
 * it. The web URL is built from intent extras, the login token and the current language. initView
 * must run before initData, because initData needs the views and the skipType that initView sets.
 * The page's JavaScript drives navigation through registered bridge handlers, and the WebView
 * clients show and dismiss the shared loading dialog. pageLoaded decides whether a later failure
 * replaces the screen with an error view or only shows a toast.
 */
package com.dorritro.mall.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.webview.ErrorWebViewClient;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.TDMallManager;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.OrderAdditionalInfoUtil;
import com.dorritro.mall.widget.MallTitleBar;
import com.dorritro.tdmall.R;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城购买页面
 */
public class MallWebViewActivity extends MallBaseActivity {
  public MallTitleBar titleBar;
  public ProgressBar progressBar;
  public SmartRefreshLayout refreshLayout;
  public BridgeWebView webView;
  /**
   * Built in initWebView around the bridge client; loadWebPage loads through it and handleWebError
   * asks it to retry.
   */
  public ErrorWebViewClient errorClient;
  /** true once the page has finished loading at least once */
  public boolean pageLoaded;
  /**
   * Read from the key_menu_id extra on each initData call; it is 0 when the extra is absent and is
   * passed into the mall list URL as menuId.
   */
  public int menuId = 0;
  /** 0: mall page, 1: purchase terms */
  public int skipType = 0;

  @Override
  public void init() {
    setContentView(R.layout.act_mall_webview);
  }

  /**
   * Configures the WebView clients and loads content for the current skipType. It runs again on
   * retry and on refresh, so each call reconfigures and reloads from scratch.
   */
  @Override
  public void initData() {
    super.initData();
    initWebView();
    menuId = getIntent().getIntExtra("key_menu_id", 0);
    LLog.logWarn("lq_mall",TAG +"--BASE_URL="+UrlConstant.BASE_URL+"--menuid="+menuId);
    LLog.logWarn("lq_mall",TAG +"--BASE_URL="+UrlConstant.BASE_URL);
    // A goodsId of 0, including when the extra is absent, selects the mall list; any other value
    // opens that product's buy page.
    int goodsId = getIntent().getIntExtra("key_goods_id", 0);
    LLog.logWarn("lq_mall",TAG +"--goodsId="+goodsId+"--menuid="+menuId);
    String gshUrl = null;
    String lmsToken = LMS.getInstance().getToken();
    // Sent as upPlatform in both URLs.
    Integer plateFormIndex = 2;
    if (goodsId == 0) {
      StringBuilder sb = new StringBuilder();
      sb.append("%s");
      sb.append("h5/share/#/mallList?languageId=%s&auth=%s&upPlatform=%s&platformsubType=%s&menuId=%s&sn=%s");
      sb.append("&source=8");
      // The placeholders are filled in order: base URL, language id, token, 2, check status,
      // menuId, then the getLoginUrl value as sn.
      gshUrl = String.format(sb.toString(), UrlConstant.BASE_URL, LanguageUtil.getCurrentLanguageId(),
          lmsToken, plateFormIndex, TDMallManager.INSTANCE.getCheckStatus(),menuId,
          TDMallManager.INSTANCE.getLoginUrl());
    } else {
      StringBuilder sb = new StringBuilder();
      sb.append("%s");
      sb.append("h5/share/#/buyDetail?goodsId=%s&auth=%s&upPlatform=%s&languageId=%s&platformsubType=%s");
      sb.append("&source=8");
      // Here the order differs: base URL, goodsId, token, 2, language id, check status. With
      // goodsId 57, the query begins with goodsId=57 and ends with source=8.
      gshUrl = String.format(sb.toString(), UrlConstant.BASE_URL, goodsId, lmsToken, plateFormIndex,
          LanguageUtil.getCurrentLanguageId(),
          TDMallManager.INSTANCE.getCheckStatus());
    }

    LLog.logWarn("lq_mall",TAG +"--url="+gshUrl);
    // Only the H5 mall page registers bridge handlers; the terms page is HTML taken from the
    // statement response.
    if (skipType == 0) {
      loadWebPage(gshUrl);
      webView.registerHandler("goBack", this::handleGoBackJs);
      webView.registerHandler("checkOrder", this::handleOrderJs);
      webView.registerHandler("h5MallPaySuccess", this::handlePaySuccessJs);
      webView.registerHandler("getDeviceInfo", this::handleDeviceInfoJs);
    } else if (skipType == 1) {
      // Statement type "32" is the one requested for the purchase-terms page.
      loadStatement("32");
    }


    // A retry from the base class's error view takes the same reload path as a refresh.
    setRetryListener(this::retryLoad);

    // A refresh switches back to the content view and repeats the whole initData load.
    refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LLog.logDebug("smartRefreshLayout","\u4e0b\u62c9\u5237\u65b0");
        showContentView();
        initData();
      }
    });
  }

  /**
   * Clears any error view, then reconfigures and reloads through initData.
   */
  public final void retryLoad() {
    showContentView();
    initData();
  }

  @Override
  public void initTitle() {
    super.initTitle();
    setStatusBar(findViewById(R.id.tb_top_view));

  }

  @Override
  public void initView() {
    super.initView();
    titleBar = findViewById(R.id.title_bar);
    LLog.logWarn("bcf",TAG +"--title="+titleBar.title.getText().toString()+"--appName="+TDMallManager.INSTANCE.getMallUrl());
    // skipType is read here, ahead of initData, which branches on it.
    skipType = getIntent().getIntExtra("skip_type", 0);
    if (skipType == 0) {
      titleBar.setTitle(TDMallManager.INSTANCE.getMallUrl());
    } else {
      titleBar.setTitle(getString(R.string.mall_purchase_terms));
    }
    progressBar= findViewById(R.id.pb_horizontal);
    webView = findViewById(R.id.webview);
    // A transparent WebView background is used only when isSecondOemObd is true.
    if (DiagnoseTool.isSecondOemObd()) {
      webView.setBackgroundColor(Color.TRANSPARENT);
    }
    refreshLayout = findViewById(R.id.smartRefreshLayout);
    titleBar.setLeftOnViewClickListener(this::goBackOrFinish);
    // Refresh and load-more are both switched off here.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(false);

    // The system back key and the title bar's back button share goBackOrFinish; the callback is
    // bound to this activity's lifecycle.
    getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        goBackOrFinish();
      }
    });
  }

  /**
   * Steps back through the WebView's history first, so navigation inside the H5 page is undone
   * before the activity closes.
   */
  private void goBackOrFinish() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }


  /**
   * Bridge handler for the page's goBack: replies "android" to the page, then closes the activity
   * regardless of WebView history.
   */
  private void handleGoBackJs(String data, CallBackFunction function) {
    LLog.logWarn("lq_mall",TAG +"--js\u8fd4\u56de\uff1a"+data);
    function.onCallBack("android");
    finish();
  }

  /**
   * Replies to the page, opens MallOrderActivity, then finishes, so going back from there does not
   * return to this screen.
   */
  private void handleOrderJs(String data, CallBackFunction function) {
    LLog.logWarn("lq_mall",TAG +"--js\u8fd4\u56de\uff1a"+data);
    function.onCallBack("android");
    startActivity(new Intent(activityContext, MallOrderActivity.class));
    finish();
  }

  /**
   * Posts event code 1064 on the default EventBus when the page reports a payment success; the
   * page's callback is not answered.
   */
  private void handlePaySuccessJs(String data, CallBackFunction function) {
    LLog.logDebug("lq_mall",TAG +"--h5MallPaySuccess --js\u8fd4\u56de\uff1a"+data);
    EventBus.getDefault().post(new MallEBConstants(1064));
  }
  /**
   * Answers the page with the additional info that OrderAdditionalInfoUtil builds from this
   * activity.
   */
  private void handleDeviceInfoJs(String data, CallBackFunction function) {
    LLog.logWarn("bcf",TAG +"--js\u8fd4\u56de\uff1a"+data);
    function.onCallBack(OrderAdditionalInfoUtil.getAdditionalInfo(this));
  }

  /**
   * Loads the given url, dismissing the loading dialog if it could not be loaded.
   * @param url
   */
  private void loadWebPage(String url) {
    // Resets to the content view and stops any refresh animation before the load starts.
    showContentView();
    refreshLayout.finishRefresh();
    if (!errorClient.loadUrl(url)) {
      dialogDismiss();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    // Called from initData, so webView must already be bound by initView; each call installs new
    // Chrome and bridge clients.
    WebSettings webSettings= webView.getSettings();
    webSettings.setUseWideViewPort(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setDefaultTextEncodingName("UTF-8");//UTF-8
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    // /data/data/包名/cache
    webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
    webSettings.setDatabaseEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setSupportZoom(false);
    webSettings.setAllowUniversalAccessFromFileURLs(true);
    // Pages loaded over HTTPS may not load HTTP subresources.
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // At progress 100, pageLoaded is set; the statement callbacks use it to keep a loaded page
        // on later errors instead of showing the error view. Below 100, the bar tracks the
        // percentage.
        if (progress == 100) {
          pageLoaded = true;
          progressBar.setVisibility(View.GONE);
        } else {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(progress);
        }

      }

    });
    BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {

      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        LLog.logWarn("lq_mall","onPageFinished");
        // Page start shows the loading dialog and page finish dismisses it, so each navigation
        // inside the page shows the dialog again.
        dialogDismiss();
      }

      @Override
      public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        LLog.logWarn("lq_mall","onPageStarted");
        loadDialog.show();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LLog.logWarn("lq_mall",TAG +"--shouldOverrideUrlLoading--url="+request.getUrl().toString());
        // Only logs the URL; the bridge client still decides whether to intercept it.
        return super.shouldOverrideUrlLoading(view, request);
      }
    };
    // The error client wraps the bridge client and calls handleWebError when a load fails.
    errorClient = ErrorWebViewClient.create(MallWebViewActivity.this, webView, webViewClient, this::handleWebError);
  }

  /**
   * Keeps the loading dialog up when the error client starts a retry because the network is
   * available; otherwise it dismisses the dialog. Returns Kotlin's Unit so the method fits the
   * callback passed to create.
   */
  public final Unit handleWebError(WebView view) {
    if (errorClient.retryIfNetworkOk()) {
      loadDialog.show();
    } else {
      dialogDismiss();
    }
    return Unit.INSTANCE;
  }


  @Override
  public void onDestroy() {
    if (webView != null) {
      // The WebView is destroyed before the base class tears down the activity.
      webView.destroy();
    }
    super.onDestroy();
  }

  /**
   * Loads a server-provided HTML statement into the WebView instead of a URL, with the same
   * loading dialog and error handling as the mall page.
   */
  private void loadStatement(@NonNull String statementType) {
    showContentView();
    // When offline, shows a toast and stops the refresh; an error view with code -1 replaces the
    // screen only if no page has ever fully loaded.
    if (!NetworkUtil.isNetworkAvailable(activityContext)) {
      TToast.shortToast(activityContext, R.string.network_is_abnormal_check_the_network);
      refreshLayout.finishRefresh();
      if (!pageLoaded) {
        showErrorView(-1);
      }
      return;
    }
    loadDialog.show();
    LMS.getInstance().getStatement(statementType, new IResponseCallback() {
      @Override
      public void onResponse(String json) {
        dialogDismiss();
        refreshLayout.finishRefresh();
        // Code 2000 is the success case; the data field is itself a JSON string holding
        // htmlContent.
        CommonBean dataBean = JSON.parseObject(json, CommonBean.class);
        TLog.e("bcf",TAG +"--response--"+json);
        TLog.e("bcf",TAG +"--commonBean.code--"+dataBean.code);
        if (dataBean.code == 2000) {
          TLog.e("bcf",TAG +"--\u8bf7\u6c42\u6210\u529f--"+dataBean.code);
          String content = JSON.parseObject(dataBean.data).getString("htmlContent");
          if (!TextUtils.isEmpty(content)) {
            // The HTML is loaded as data with no base URL, so it does not come from the mall
            // server's origin.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
          } else {
            TToast.shortToast(activityContext,com.dorritro.lms.sdk.R.string.http_code_z996);
            // A success with an empty htmlContent shows a no-data view rather than an error.
            showNoDataView(getString(R.string.home_no_data_tips));
          }
        } else {
          TLog.e("bcf",TAG +"--\u8bf7\u6c42\u5931\u8d25--"+dataBean.code);
          // A non-success server code becomes both the error view code and the toast text; for
          // example, code 4001 shows whatever string StringUtils maps to 4001.
          if (!pageLoaded) {
            showErrorView(dataBean.code);
          }
          TToast.shortToast(activityContext,
              StringUtils.getResString(activityContext,dataBean.code));
        }
      }

      @Override
      public void onFail(Exception e) {
        dialogDismiss();
        refreshLayout.finishRefresh();
        if (!pageLoaded) {
          // Request exceptions use -500 as the generic code for both the error view and the toast.
          showErrorView(-500);
        }
        TToast.shortToast(activityContext, StringUtils.getResString(activityContext, -500));
      }

      @Override
      public void onFail(String msg, String errorCode) {
        // Runs the interface's default handling before mapping the code.
        IResponseCallback.super.onFail(msg, errorCode);
        try {
          if (!pageLoaded) {
            // An empty errorCode maps to -500. A non-numeric one such as "E12" makes parseInt
            // throw, and the catch below also falls back to -500.
            showErrorView(TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode));
          }
          LLog.logWarn("bcf",TAG +"--errorCode="+errorCode+"--"+msg);
          TToast.shortToast(activityContext, StringUtils.getResString(activityContext,TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
        } catch (Exception e) {
          e.printStackTrace();
          if (!pageLoaded) {
            showErrorView(-500);
          }
          TToast.shortToast(activityContext, StringUtils.getResString(activityContext, -500));
        }
      }
    });
  }
}
