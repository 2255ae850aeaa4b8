/*
 * Binds FaultCodeViewActivity's title bar, horizontal progress bar, BridgeWebView, mark image,
 * draggable AI button and SmartRefreshLayout to views found by id under a source view. unbind
 * nulls the same six fields once and throws if it is called again.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeViewActivity_ViewBinding implements Unbinder {
  public FaultCodeViewActivity target;

  /**
   * Every lookup is required and type-checked, so the layout must contain each id with the
   * matching view class or binding throws, naming the field.
   */
  public FaultCodeViewActivity_ViewBinding(FaultCodeViewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.pb_horizontal = Utils.findRequiredViewAsType(source, R.id.pb_horizontal, "field 'pb_horizontal'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    // This uses the same resource id as iv_mark in FaultCodeNoDataActivity_ViewBinding.
    target.iv_mark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.iv_ai = Utils.findRequiredViewAsType(source, R.id.iv_ai, "field 'iv_ai'", DragImageView.class);
    // The refresh layout is looked up by the id smartRefreshLayout, unlike the snake-case ids of
    // the other views.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FaultCodeViewActivity target = this.target;
    // Clearing target first is what makes a second unbind throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pb_horizontal = null;
    target.webview = null;
    target.iv_mark = null;
    target.iv_ai = null;
    target.smartRefreshLayout = null;
  }
}
