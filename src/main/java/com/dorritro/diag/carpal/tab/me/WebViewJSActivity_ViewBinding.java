/*
 * Binds the title bar and BridgeWebView of a root view into WebViewJSActivity, failing when either
 * id is missing or of the wrong type; unbind nulls both fields and throws if called twice.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class WebViewJSActivity_ViewBinding implements Unbinder {
    public WebViewJSActivity target;

    public WebViewJSActivity_ViewBinding(WebViewJSActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewJSActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released.
        this.target = null;

        target.titleBar = null;
        target.mWebView = null;
    }
}
