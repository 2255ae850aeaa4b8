/*
 * Wires DialogWebviewActivity's two view fields to their layout views by id when the binding is
 * created, and sets them back to null on unbind. findRequiredViewAsType fails when a view is
 * missing.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

/**
 * Class: DialogWebviewActivity_ViewBinding </p>
 * Description: 内容页 </p>
 *
 */
public class DialogWebviewActivity_ViewBinding implements Unbinder {
  private DialogWebviewActivity target;

  public DialogWebviewActivity_ViewBinding(DialogWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source,R.id.pb_load,"field 'mProgressBar'",ProgressBar.class);
  }

  @Override
  public void unbind() {
    DialogWebviewActivity target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
