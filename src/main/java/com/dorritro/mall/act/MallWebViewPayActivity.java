/*
 * Runs a PayPal checkout in a bridged WebView. initData reads the order and routing extras, keeps
 * the payment URL's token query value as transactionId, and loads that URL. The WebView client
 * watches navigations for cancel, success or failure URLs and turns them into a pay result.
 * routePayResult then sends that result to an EventBus event, to a result screen for goods
 * purchases, or to a server report for recharges. The top-left back button appears once loading
 * ends or fails, and leaving through it counts as a cancel.
 */
package com.dorritro.mall.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.framework.webview.ErrorWebViewClient;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.bean.PayResultBean;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.mall.util.MallUtil;
import com.dorritro.tdmall.R;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城支付
 */
public class MallWebViewPayActivity extends MallBaseActivity implements View.OnClickListener {
  /**
   * Read from the skip_type extra; postPayResultEvent acts only when it is 4, and it is forwarded
   * to the result screen.
   */
  public int skipType;
  /** 0: goods purchase, otherwise recharge */
  public int productType = 0;
  public ProgressBar progressBar;
  public BridgeWebView webView;
  public ImageView backButton;
  public String orderNo;
  public boolean payFlag = false;
  /** true once the page load event has been reported */
  public boolean pageReported;
  /**
   * Taken from the payOrderNo extra; a missing extra gives 0.
   */
  public Long payOrderId;
  public String transactionId;// PayPal token from the payment url
  public ErrorWebViewClient errorClient;
  /**
   * Stays DEFAULT_NULL until initData reads it from the intent.
   */
  public PurchaseJumpType jumpType = PurchaseJumpType.DEFAULT_NULL;

  @Override
  public void init() {
    setContentView(R.layout.act_mall_webview_pay);
  }

  @Override
  public void initData() {
    super.initData();
    // The views are bound here, before initWebView uses webView.
    progressBar = findViewById(R.id.pb_horizontal);
    webView = findViewById(R.id.webview);
    backButton = findViewById(R.id.iv_back);
    backButton.setOnClickListener(this::onClick);

    initWebView();
    orderNo = getIntent().getStringExtra("orderNo");
    payOrderId = getIntent().getLongExtra("payOrderNo", 0);
    skipType = getIntent().getIntExtra("skip_type", 0);
    // Without the extra, productType keeps 0 and the flow is treated as a goods purchase.
    if(getIntent().hasExtra("product_type")) {
      productType = getIntent().getIntExtra("product_type", 0);
    }
    jumpType = PurchaseJumpType.fromIntent(getIntent());

    com.dorritro.commons.util.LLog.logError("lq_mall","\u8d2d\u4e70\u7c7b\u578b--"+(productType== 0? "\u5546\u54c1\u8d2d\u4e70": "\u5145\u503c\u70b9\u5361"));
    String url = getIntent().getStringExtra("web_url");
    com.dorritro.commons.util.LLog.logError("lq_mall","url---"+url);
    // The PayPal token is taken from the start URL's token parameter; a URL ending in ?token=EC-1
    // gives EC-1, which is later sent as transactionId.
    transactionId= MallUtil.getQueryParam(url, "token");
    // If the load does not start, the progress bar is swapped for the back button so the user can
    // still leave.
    if (!errorClient.loadUrl(url)) {
      progressBar.setVisibility(View.GONE);
      backButton.setVisibility(View.VISIBLE);
    }

    webView.registerHandler("goBack", this::handleGoBackJs);
    webView.registerHandler("checkOrder", MallWebViewPayActivity::handleCheckOrderJs);
  }

  @Override
  public void initTitle() {
    super.initTitle();
    setStatusBar(findViewById(R.id.view_top));
  }

  @Override
  public void onClick(View v) {

    // Leaving by this button is a cancel: it shows a toast, then closes without posting any pay
    // result.
    if (v.getId() == R.id.iv_back) {
      TToast.shortToast(activityContext,getString(R.string.pay_canceled));
      finish();
    }
  }

  private void handleGoBackJs(String data, CallBackFunction function) {
    Log.e("lq_mall", "js\u8fd4\u56de\uff1a" + data);
    function.onCallBack("android");
    finish();
  }

  /**
   * Static because it only acknowledges the page and touches no state of this activity.
   */
  private static void handleCheckOrderJs(String data, CallBackFunction function) {
    Log.e("lq_mall", "js\u8fd4\u56de\uff1a" + data);
    function.onCallBack("android");
  }


  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    WebSettings webSettings = webView.getSettings();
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
    // Unlike the mall page, zoom is allowed here with built-in controls, text size is pinned to
    // 100%, and file URLs cannot reach other origins.
    webSettings.setSupportZoom(true);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    webSettings.setTextZoom(100); // 100%
    // Passwords and form data typed into the payment page are not saved by the WebView.
    webSettings.setSavePassword(false);
    webSettings.setAllowFileAccessFromFileURLs(false);

    webSettings.setLoadWithOverviewMode(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setBlockNetworkImage(false);
    webSettings.setSaveFormData(false);
    webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // The back button is hidden while loading and shown at 100%, so it is only available once
        // a page completes or an error restores it.
        if (progress == 100) {
          progressBar.setVisibility(View.GONE);
          backButton.setVisibility(View.VISIBLE);
        } else {
          backButton.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(progress);
        }

      }

    });
    BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {

      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        LLog.logWarn("bcf--onPageFinished", "onPageFinished");
        // onPageFinished fires for each page of the checkout, so this flag limits the
        // Event_Buyloading report to once per activity.
        if (pageReported) return;
        DCApp.reportEventWithKey(MallWebViewPayActivity.this, "Event_Buyloading", "BuyType", "paypal");
        pageReported = true;
      }

      @Override
      public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        LLog.logWarn("bcf--onPageStarted", "onPageStarted");
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // The cancel URL is checked first: it posts a failed result, closes the activity, and
        // returns true so the WebView does not load it.
        if (url.contains("paypal/cancel_url")) {
          postPayResultEvent(0);
          finish();
          return true;
        }
        com.dorritro.commons.util.LLog.logError("lq_mall",TAG +"--url="+url);
        // Success and failure are detected by substring, so a URL containing /success routes
        // result 1. The URL is still passed to the bridge client afterwards.
        if (url.contains("/success")) {
          routePayResult(1);
        } else if (url.contains("/faild")) {
          routePayResult(0);
        }
        return super.shouldOverrideUrlLoading(view, request);
      }
    };
    errorClient = ErrorWebViewClient.create(this, webView, webViewClient, this::handleWebError);
  }

  private Unit handleWebError(WebView view) {
    if (!errorClient.retryIfNetworkOk()) {
      progressBar.setVisibility(View.GONE);
      backButton.setVisibility(View.VISIBLE);
    }
    return Unit.INSTANCE;
  }

  /**
   * Posts event 1036 only when skipType is 4. A success always posts; a failure posts only for the
   * FOR_CAR_START or DEFAULT_NULL jump types, so result 0 with any other jump type sends nothing.
   */
  public final void postPayResultEvent(int result) {
    if (skipType != 4) {
      return;
    }
    boolean shouldPost = result == 1
        || jumpType == PurchaseJumpType.FOR_CAR_START
        || jumpType == PurchaseJumpType.DEFAULT_NULL;
    if (!shouldPost) {
      return;
    }
    PayResultBean event = new PayResultBean(result == 1, skipType, jumpType);
    EventBus.getDefault().post(new MallEBConstants(1036, event));
  }

  /**
   * Posts the event first. For goods purchases (productType 0), every order detail goes to
   * MallPayResultActivity and this activity closes. For recharges, only successes are reported to
   * the server, and the activity closes either way.
   */
  public final void routePayResult(int result) {
    com.dorritro.commons.util.LLog.logError("lq_mall","\u8d2d\u4e70\u7c7b\u578b--"+(productType == 0?"\u5546\u54c1\u8d2d\u4e70":"\u5145\u503c\u70b9\u5361"));
    postPayResultEvent(result);
    if (productType == 0) {
      Intent intent = new Intent(this, MallPayResultActivity.class);
      intent.putExtra("payResult", result);
      intent.putExtra("orderNo", orderNo);
      intent.putExtra("payWay", "PAYPAL");
      intent.putExtra("payOrderNo", payOrderId);
      intent.putExtra("transactionId", transactionId);
      intent.putExtra("skipType", skipType);
      intent.putExtra("jump_type", jumpType);
      startActivity(intent);
      finish();
    } else {
      if (result == 1) {
        reportPaypalPayment();
      }
      finish();
    }
  }

  /**
   * Reports a successful PayPal recharge payment to the server.
   */
  private void reportPaypalPayment() {
    // Pays through the PAYPAL channel with payOrderId and transactionId; both callbacks are empty,
    // so the outcome of the call is not acted on.
    MallHttpUtil.payOrder("PAYPAL", payOrderId, transactionId, "", 0,
        new IResponseCallback() {
          @Override
          public void onResponse(String json) {
          }

          @Override
          public void onFail(Exception e) {
          }
        });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
