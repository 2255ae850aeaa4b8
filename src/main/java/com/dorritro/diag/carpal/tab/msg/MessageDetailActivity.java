/*
 * Shows one message in detail: it reads "msgLogNum" from the launching intent, queries the server
 * for it, and fills the title, send time, optional guide image and HTML body. initView builds a
 * WebView in code, adds it to linearLayout and configures it through setWebView. initData then
 * calls loadDetail, which the retry listener also calls. A response with code 2000 posts an
 * EventBus event and hands the data to showDetail, which needs the WebView to exist already. Links
 * tapped in the page are routed by shouldOverrideUrlLoading: PDFs open PDFViewActivity, purchase
 * links go to Utils.handleJump, and other http(s) links go to Utils.openUrl. showDetail and the
 * app bar offset listener share hasGuideMap, and onDestroy detaches and destroys the WebView.
 */
package com.dorritro.diag.carpal.tab.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.diag.carpal.activity.PDFViewActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.MessageDetailBean;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：消息详情
 */
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.view_top)
    View view_top;

    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Created in initView rather than taken from the layout, so it is not a bound field; it stays
     * null until initView runs, which is why onDestroy checks it.
     */
    public WebView webView;
    /**
     * Filled by initWebSettings; showDetail checks it for null before changing the text zoom.
     */
    public WebSettings webSettings;

    public String msgLogNum;
    /**
     * Written by showDetail and read by the app bar offset listener, which fades the back bar only
     * when this is true.
     */
    public boolean hasGuideMap;//是否有引导图


    @Override
    public void init() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.view_top));
    }

    @Override
    public void initView() {
        super.initView();
        //=======带h5页面适配===========
        webView = new WebView(mContext);
        // Full width, and a height that wraps content, so the WebView grows with the loaded page
        // inside linearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        linearLayout.addView(webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Color value 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Settings and the client are installed here, in initView, so they are in place before
        // loadDetail can deliver content to showDetail.
        setWebView();
    }

    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null when the extra is missing, and that null is passed on to
        // queryMessageDetail.
        msgLogNum = getIntent().getStringExtra("msgLogNum");
        loadDetail();
        // The retry path restores the content view first, then repeats the same load used at
        // start.
        setRetryListener(() -> {
            showContentView();
            loadDetail();
        });
    }

    public final void loadDetail() {
        // Offline, no request is sent and the loading dialog is never shown; the error view gets
        // code -1.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.lms_setting_http_error);
            showErrorView(-1);
            return;
        }
        // The dialog is dismissed in onResponse and in onFail(String, String).
        mLoadDialog.show();
        HttpUtils.queryMessageDetail(msgLogNum, new IResponseCallback() {
            @Override
            public void onResponse(String message) {
                dialogDismiss();
                MessageDetailBean bean = JSON.parseObject(message, MessageDetailBean.class);
                // Code 2000 is the success value checked here; any other code goes to the error
                // view and a toast built from that same code.
                if (bean.getCode() == 2000) {
                    // The event is posted on every success, even when the data is null and nothing
                    // is drawn.
                    EventBus.getDefault().post(new EBConstants(1001));
                    if (bean.getData() != null) {
                        showDetail(bean.getData());
                    }
                } else {
                    showErrorView(bean.getCode());
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                }

            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                try {
                    // The dialog is dismissed first, so it closes even if parsing the code throws.
                    // An empty or non-numeric code falls back to -500.
                    dialogDismiss();
                    int errCode = Utils.parseErrorCode(code);
                    showErrorView(errCode);
                    LLog.logWarn("bcf", "MessageDetailActivity--errorCode=" + code + "--failMsg=" + msg);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), errCode));
                } catch (Exception e) {
                    // Any exception from parsing, the error view or the toast is printed and
                    // swallowed, so the callback never throws.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fills the views from one response. Each call also registers another offset listener on
     * appBar, and all of them read the current hasGuideMap.
     */
    public final void showDetail(MessageDetailBean.Data data) {
        tv_title.setText(data.getTitle());
        // sendTime is passed to TimeGMTUtils together with a full date-and-time pattern down to
        // seconds.
        tv_time.setText(TimeGMTUtils.formatGmtTime(data.getSendTime(), "yyyy-MM-dd HH:mm:ss"));


        //引导图
        iv_img.setVisibility(TextUtils.isEmpty(data.getGuideMapUrl()) ? View.GONE : View.VISIBLE);
        // Only with a guide image is view_top given a height from BarUtils.getStatusBarHeight(). hasGuideMap
        // records the choice for the offset listener below.
        if (!TextUtils.isEmpty(data.getGuideMapUrl())) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
            view_top.setLayoutParams(params);
            // The same img_error resource is given for both image resource arguments, and the last
            // argument is 5.
            Utils.loadRoundedImage(mContext, data.getGuideMapUrl(), iv_img, R.mipmap.img_error, R.mipmap.img_error, 5);
            hasGuideMap = true;
        } else {
            hasGuideMap = false;
        }
        //详情

        if (!TextUtils.isEmpty(data.getHtmlContent())) {
            LLogNoWrite.logW("bcf", "MessageDetailActivity--加载htmlContent");
            // The markup is loaded as a string with no base URL, declared as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, data.getHtmlContent(), "text/html", "utf-8", null);
        } else {
            LLogNoWrite.logW("bcf", "MessageDetailActivity--加载Content");
            if (webSettings != null) {
                webSettings.setTextZoom(300);      //webView调整文字大小
            }
            webView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
        }

        // Without a guide image the listener does nothing, so the back bar keeps its initial
        // colours.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (hasGuideMap) {
                    LLogNoWrite.logW("bcf", "MessageDetailActivity--显示verticalOffset=" + verticalOffset);
                    int scrollHeight = appBarLayout.getTotalScrollRange();
                    int dy = Math.abs(verticalOffset);
                    // dy is bounded by the range, so percent stays between 0 and 1 and alpha
                    // between 0 and 255.
                    if (dy <= scrollHeight) {
                        // Example: a total range of 400 and an offset of -100 give dy 100, percent
                        // 0.25 and alpha (int) 63.75 = 63; at dy 400 alpha is 255. A range of 0
                        // with dy 0 gives NaN, and casting it to int yields alpha 0.
                        float percent = (float) dy / scrollHeight;
                        linear_back.setBackgroundColor(Color.argb((int) (percent * 255), 35, 47, 61));
                        tv_back.setTextColor(Color.argb((int) (percent * 255), 255, 255, 255));
                    }
                }
            }
        });

    }

    /**
     * Applies the settings first, then installs a client that logs page events and routes link
     * taps.
     */
    private void setWebView() {
        initWebSettings();
        webView.setWebViewClient(new WebViewClient() {

                                     @Override
                                     public void onPageFinished(WebView webView, String url) {
                                         super.onPageFinished(webView, url);
                                         LLog.logWarn("bcf", "MessageDetailActivity--onPageFinished");
                                     }

                                     @Override
                                     public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                                         super.onPageStarted(webView, url, favicon);
                                         LLog.logWarn("bcf", "MessageDetailActivity--onPageStarted");
                                     }


                                     @Override
                                     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                         // The decision on any SSL error is left entirely to
                                         // dealWebViewSSL.
                                         dealWebViewSSL(handler);
                                     }

                                     @Override
                                     public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                         final String url = request.getUrl().toString();
                                         LLog.logWarn("bcf", "MessageDetailActivity--url=" + url);
                                         // Each resource URL is only logged; the default result is
                                         // returned, so no request is replaced.
                                         return super.shouldInterceptRequest(view, request);
                                     }

                                     // Returning true stops the WebView from loading the URL
                                     // itself; the PDF, purchase and http(s) branches all return
                                     // true.
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//pdf
                                         final String url = request.getUrl().toString();
                                         LLog.logWarn("bcf", "MessageDetailActivity--url=" + url);

                                         // This is a substring test on the lowercased URL, so
                                         // ".PDF" anywhere, even inside a query, matches, e.g.
                                         // "a/b.PDF?x=1".
                                         if (url.toLowerCase(Locale.ENGLISH).contains(".pdf")) {
                                             Intent intent = new Intent(mContext, PDFViewActivity.class);
                                             intent.putExtra("pdf_type", 0);
                                             intent.putExtra("pdf_path", url);
                                             mContext.startActivity(intent);
                                             return true;
                                         } else if (url.toLowerCase(Locale.ENGLISH).contains("www.shop.example/pages/purchase-center")
                                                 || url.toLowerCase(Locale.ENGLISH).contains("api/v1/pay/redirectErpProduct".toLowerCase(Locale.ENGLISH))) {

                                             // An outer try keeps a failure in reading the
                                             // parameters or in handleJump from escaping; it is
                                             // logged and the method still returns true.
                                             try {
                                                 String discProductId = Utils.getQueryParam(url, "discProductId");
                                                 String productId = Utils.getQueryParam(url, "productId");
                                                 String softType = Utils.getQueryParam(url, "softType");
                                                 String sn = Utils.getQueryParam(url, "sn");
                                                 String jumpType = Utils.getQueryParam(url, "jumpType");
                                                 String h5Url = Utils.getQueryParam(url, "h5Url");
                                                 LLog.logWarn("bcf", "MessageDetailActivity---discProductId=" + discProductId + "--productId=" + productId + "--softType=" + softType + "--sn=" + sn + "--jumpType=" + jumpType);
                                                 int pid = 0;
                                                 int discPid = 0;
                                                 int stype = 0;
                                                 // All three parses share one try, so the first
                                                 // failure stops the rest. Example: productId "abc"
                                                 // with discProductId "7" leaves pid, discPid and
                                                 // stype all 0.
                                                 try {
                                                     pid = !TextUtils.isEmpty(productId) ? Integer.parseInt(productId) : 0;
                                                     discPid = !TextUtils.isEmpty(discProductId) ? Integer.parseInt(discProductId) : 0;
                                                     if (!TextUtils.isEmpty(softType)) {
                                                         stype = Integer.parseInt(softType);
                                                     }
                                                 } catch (Exception e) {
                                                     LLog.logWarn("bcf", "MessageDetailActivity--错误信息1=" + e.getMessage());
                                                     e.printStackTrace();
                                                 }
                                                 // sn, jumpType and h5Url are passed exactly as read
                                                 // from the URL, without any check.
                                                 Utils.handleJump(mContext, pid, discPid, stype, sn, false, false, null, jumpType, "", h5Url, 0);
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                                 LLog.logWarn("bcf", "MessageDetailActivity--错误信息2=" + e.getMessage());
                                             }

                                         } else if (url.toLowerCase(Locale.ENGLISH).contains("http://") || url.toLowerCase(Locale.ENGLISH).contains("https://")) {
                                             Utils.openUrl(mContext, url);
                                         } else {
                                             // Only URLs that match none of the checks get the
                                             // default WebViewClient handling.
                                             return super.shouldOverrideUrlLoading(view, request);
                                         }
                                         return true;
                                     }


                                 }
        );
    }


    public final void initWebSettings() {
        webSettings = webView.getSettings();
        // JavaScript and DOM storage are on, file access and saving form data are off, and network
        // images are not blocked.
        webSettings.setJavaScriptEnabled(true);         //支持js
        webSettings.setUseWideViewPort(true);           //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);      //缩放至屏幕的大小
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        // SINGLE_COLUMN asks the WebView to lay content out in a single column that fits the view
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy; the null check covers an activity
        // that never reached initView.
        if (webView != null) {
            linearLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        // super.onDestroy runs last, after the WebView is torn down.
        super.onDestroy();
    }

}
