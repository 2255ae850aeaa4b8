/*
 * Shows a web page in a window sized to 90% of the screen. The page is either the URL passed in
 * the intent or a web search for a passed key. Loading goes through ErrorWebViewClient, which
 * wraps a plain WebViewClient and calls updateProgressVisibility back. The inner chrome client
 * drives the progress bar and copies each page title into the title bar. Back presses step through
 * the WebView history before closing the activity, and the WebView is torn down in onDestroy.
 */
package com.dorritro.diag.carpal.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.webview.ErrorWebViewClient;

import kotlin.Unit;

/**
 * 内容页
 */
public class DialogWebviewActivity extends BaseActivity {

  /**
   * Filled by DialogWebviewActivity_ViewBinding from R.id.wv_content and set back to null on
   * unbind, which is why the back handler and onDestroy check for null.
   */
  @BindView(R.id.wv_content)
  WebView mWebView;

  @BindView(R.id.pb_load)
  ProgressBar mProgressBar;

  /**
   * Read from the "URL" extra; when both url and searchKey are non-empty, url wins and the search
   * is never built.
   */
  private String url;
  private String searchKey;
  /**
   * Assigned in initWebView and read by updateProgressVisibility through retry().
   */
  private ErrorWebViewClient webClient;

  @Override
  public void init() {
    setContentView(R.layout.activity_dialog_webview);
  }

  @Override
  public void initTitle() {
    super.initTitle();
    // The close icon finishes at once and skips the WebView history, while the back button goes
    // through the dispatcher so the callback added in initView sees it.
    mTitleHolder.setVehicleHomeIcon(R.drawable.ic_dialog_close, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    mTitleHolder.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
      }
    });
  }

  @Override
  public void initView() {
    super.initView();
    Display defaultDisplay = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // Example: a 1080x1920 display gives a window of 972x1728, with the int cast dropping any
    // fraction.
    attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
    attributes.height = (int) (defaultDisplay.getHeight() * 0.9);
    getWindow().setAttributes(attributes);

    url = getIntent().getStringExtra("URL");
    searchKey = getIntent().getStringExtra("KEY");
    initWebView();
      // Enabled from construction, so it handles every back press: it goes back one page while the
      // WebView has history, and only finishes when there is none.
      getOnBackPressedDispatcher().addCallback(DialogWebviewActivity.this, new OnBackPressedCallback(true) {
          @Override
          public void handleOnBackPressed() {
              if (mWebView != null && mWebView.canGoBack()) {
                  mWebView.goBack();
              } else {
                  finish();
              }
          }
      });
  }

  private void initWebView() {
    WebViewClient webViewClient = new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps every clicked link inside this WebView instead of handing it to
        // another app.
        return false;
      }
    };
    // The method reference is passed as a Kotlin function, which is why updateProgressVisibility
    // returns Unit.
    webClient = ErrorWebViewClient.create(this, mWebView, webViewClient,this::updateProgressVisibility);
    mWebView.setWebChromeClient(new MyWebChromClient());
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);//打开js
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    //缓存
    //1.正常情况
    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    //支持缩放(适配到当前屏幕)
    settings.setSupportZoom(true);
    //将图片调整到适合webView的大小
    settings.setUseWideViewPort(true);
    //支持内容重新布局,一共有四种方式
    //默认的是NARROW_COLUMNS
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    //缩放操作
    //是否可以缩放，默认true
    settings.setDisplayZoomControls(true);
    settings.setDefaultFontSize(12);

    // When loadUrl reports false the progress bar is hidden at once; when both extras are empty
    // nothing is loaded.
    if (!TextUtils.isEmpty(url)) {
      boolean success = webClient.loadUrl(url);
      if (!success){
        mProgressBar.setVisibility(View.GONE);
      }
    } else if (!TextUtils.isEmpty(searchKey)) {
      // Uri.encode escapes the key so spaces and reserved characters stay in the query value, e.g.
      // "P0301 misfire" becomes "P0301%20misfire".
      boolean success = webClient.loadUrl("https://www.google.com/search?q=" + Uri.encode(searchKey));
      if (!success){
        mProgressBar.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Called back by ErrorWebViewClient: it shows the bar when webClient.retry() returns true and
   * hides it otherwise.
   */
  private Unit updateProgressVisibility(WebView view) {
    if (webClient.retry()){
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.GONE);
    }
    return Unit.INSTANCE;
  }


  @Override
  public void onDestroy() {
      // Loading is stopped and child views are removed before destroy, and all of this runs before
      // super.onDestroy.
      if (mWebView != null) {
          mWebView.stopLoading();
          mWebView.removeAllViews();
          mWebView.destroy();
      }
    super.onDestroy();
  }

  private class MyWebChromClient extends WebChromeClient {
    @Override
    public Bitmap getDefaultVideoPoster() {
      try {
        // If decoding the poster resource throws, the framework default poster is returned
        // instead.
        Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
            R.mipmap.ic_video_poster);
        return bitmap;
      } catch (Exception e) {
        return super.getDefaultVideoPoster();
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
        mTitleHolder.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // At 100 the bar is hidden; below 100 it is shown again if hidden, so a new navigation after
      // a finished one shows progress again.
      if (newProgress == 100) {
        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
      } else {
        if (mProgressBar.getVisibility() == View.GONE) {
          mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
        }
        mProgressBar.setProgress(newProgress);//随着加载进度变化更新进度条
      }
      super.onProgressChanged(view, newProgress);
    }
  }
}
