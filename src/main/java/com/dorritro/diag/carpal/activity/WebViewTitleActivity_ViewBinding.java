/*
 * Looks up the activity's four views by id in the source view and assigns them to its fields,
 * failing if any is missing or has the wrong type; unbind clears them.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class WebViewTitleActivity_ViewBinding implements Unbinder{
    public WebViewTitleActivity target;

    /**
     * Every lookup is required, so a layout without one of these ids fails here.
     */
    public WebViewTitleActivity_ViewBinding(WebViewTitleActivity target, View source) {
        this.target = target;
        
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.pb_horizontal = Utils.findRequiredViewAsType(source, R.id.pb_horizontal, "field 'pb_horizontal'", ProgressBar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

  @Override
  public void unbind() {
    WebViewTitleActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pb_horizontal = null;
    target.webview = null;
    target.smartRefreshLayout = null;
  }
}
