/*
 * Connects WebViewSFDActivity's mWebView and titleBar to R.id.webview and R.id.title_bar inside
 * the given root view, and throws if either view is absent or of the wrong type. unbind sets both
 * fields and the stored activity to null. A second unbind throws IllegalStateException, so it must
 * run at most once.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class WebViewSFDActivity_ViewBinding implements Unbinder {
  public WebViewSFDActivity activity;

  @UiThread
  public WebViewSFDActivity_ViewBinding(WebViewSFDActivity target, View source) {
    this.activity = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewSFDActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mWebView = null;
    target.titleBar = null;
  }
}
