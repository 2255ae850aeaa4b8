/*
 * Renders a WebBean into a WebViewView's WebView. After setting the title, refreshing and applying
 * the back-button flag, it loads either a local HTML file or inline HTML, depending on the bean's
 * action; any other action loads nothing.
 */
package com.dorritro.presenter.module.presenter.webview;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.webview.WebViewView;

public class WebViewPresenter extends BasePresenter<WebViewView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void render(WebBean bean) {
        if (getView() != null) {
            LLog.logWarn("bcf", "WebViewPresenter 接收UI:" + bean.toString());
            getView().setTitle(bean.title);
            getView().refreshPage();
            getView().setRefreshEnabled(bean.backBtnHide);
            if (bean.action.equals("LoadHtmlFile")) {
                String path = bean.path;
                String url = "file://" + path.replaceAll("//", "/");
                getView().getWebView().loadUrl(url);
            } else if (bean.action.equals("LoadHtmlContent")) {
                // The base and history URLs are null, and the content is read as UTF-8 HTML.
                getView().getWebView().loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
            }
        }
    }

    public void update(WebBean bean) {
        render(bean);
    }
}
