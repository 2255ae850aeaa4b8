/*
 * Binds FaultCodeSVGActivity's title bar and PhotoView by id under a source view, and nulls both
 * in unbind.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lxj.xpopup.photoview.PhotoView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeSVGActivity_ViewBinding implements Unbinder {
  public FaultCodeSVGActivity target;

  public FaultCodeSVGActivity_ViewBinding(FaultCodeSVGActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    FaultCodeSVGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding works only once: a second call finds target null and throws IllegalStateException.
    this.target = null;

    target.titleBar = null;
    target.photoView = null;
  }
}
