/*
 * Shows a WebView inside the diagnose fragment framework and mirrors a WebBean's buttons onto the
 * bottom bar. init inflates the layout and clears settingsApplied. initView then rebuilds the
 * bottom bar and applies the WebView settings once. loadWebBean copies the bean's id, class and
 * action into the inherited fields, stores the bean and hands it to the presenter. refreshPage
 * builds one MarqueeView per bean button, and each one sends 256 plus its index through
 * setMessageRes. Back actions either step back in web history or send Constant.getMaskAllBits().
 */
package com.dorritro.diagnose.core.module.diagnose.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.webview.WebViewPresenter;
import com.dorritro.presenter.module.view.webview.WebViewView;

import java.util.ArrayList;
import java.util.List;

public class WebViewsFragment extends MVPBaseDiagnoseFragment<WebViewView, WebViewPresenter> implements WebViewView {

    public WebBean webBean;
    public ProgressBar progressBar;
    public WebView webView;

    public boolean settingsApplied = false;
    public List<MarqueeView> buttonViews = new ArrayList<>();

    public WebViewsFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public WebViewView getView2() {
        return this;
    }

    @Override
    public WebViewPresenter getPresenter() {
        // Creates a new presenter on each call.
        return new WebViewPresenter();
    }

    @Override
    public WebView getWebView() {
        // Returns null until init has inflated the layout.
        return webView;
    }

    /**
     * Runs once per inflated WebView; settingsApplied makes repeated calls from initView no-ops.
     */
    public final void initWebSettings() {
        if (settingsApplied) {
            return;
        }
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new MyWebChromClient());
        final WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);          //支持缩放/双击
        settings.setUseWideViewPort(true);      // 将图片调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // The later calls override this one, so the final state is built-in pinch zoom enabled
        // with the on-screen zoom buttons hidden.
        webView.getSettings().setDisplayZoomControls(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Pages may open file and content URLs, but pages loaded from file URLs cannot read other
        // files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setDomStorageEnabled(true);                        // 设置适应Html5的一些方法
        settings.setSupportZoom(true);                              //设置支持缩放
        settings.setBuiltInZoomControls(true);                      //设置出现缩放工具
        settings.setDisplayZoomControls(false);                     //设置不显示缩放按钮

        settingsApplied = true;

    }

    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    public final void onButtonClick(int pos, View v) {
        if (CoreUtils.isNotFastClick()) {
            // 按钮消息从 256 开始编号
            setMessageRes(256 + pos);
        }
    }

    public final void bindButtonClicks(List<MarqueeView> btDateButtons) {
        for (int i = 0; i < btDateButtons.size(); i++) {
            // A per-iteration copy of the index, so each listener reports its own button; for
            // example, the third button, pos 2, sends message 258.
            int pos = i;
            btDateButtons.get(i).setOnClickListener(v -> onButtonClick(pos, v));
        }
    }

    public void loadWebBean(WebBean webBean) {
        fragmentId = webBean.id;
        clazzName = webBean.clazz;
        actionName = webBean.action;
        this.webBean = webBean;

        // refreshPage reads webBean.btnList, so the bean must be stored here before any refresh
        // runs.
        presenter.update(webBean);

    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), vg, false);
        progressBar = view.findViewById(R.id.pb_load);
        webView = view.findViewById(R.id.wv_view);
        // A fresh inflate creates a new WebView, so the flag is cleared to let initWebSettings
        // configure it.
        settingsApplied = false;
        initView();
        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        titleHolder.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button always leaves with the all-bits mask message and never
                // steps back in web history.
                setMessageRes(Constant.getMaskAllBits());
            }
        });
        titleHolder.setRightVisibility(View.GONE);
        getTitleHolder().getRightView().setVisibility(View.GONE);
        getTitleHolder().getLeftView().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        bottomBar.removeAllButtons();
        bottomBar.initButtons();
        initWebSettings();
    }

    @Override
    public void refreshPage() {
        bottomBar.removeAllButtons();

        // Buttons are rebuilt from scratch on each refresh, so both the list and the bar are
        // emptied first to avoid duplicates.
        buttonViews.clear();
        for (WebBean.WebButton button : webBean.btnList) {
            MarqueeView btDateButton = new MarqueeView(hostActivity);
            btDateButton.setText(button.text);
            btDateButton.setTextSize(12);
            btDateButton.setBackgroundResource(R.drawable.bg_button);
            buttonViews.add(btDateButton);

        }
        bindButtonClicks(buttonViews);

        bottomBar.addButtons(buttonViews);
    }

    @Override
    public void setRefreshEnabled(boolean isRefreshEnabled) {
        // Only the false case installs a handler: back walks web history first and sends the
        // all-bits mask once nothing is left; passing true leaves the current handler as it is.
        if (!isRefreshEnabled) {
            bottomBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        setMessageRes(Constant.getMaskAllBits());
                    }
                }
            });
        }
    }

    public class MyWebChromClient extends WebChromeClient {

        private MyWebChromClient() {
        }

        //显示黑屏的图片
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                // Uses the launcher icon as the video poster and falls back to the default poster
                // if decoding throws.
                return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        //显示进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; any lower value shows it again and sets the value, so the
            // next page load brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // 通知应用程序的当前页面的标题已更改
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

}
