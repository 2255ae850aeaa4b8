/*
 * Binds the four views of the seat-detail page to its fields through ButterKnife's Unbinder
 * contract: the constructor looks up each view by id inside source and casts it, and unbind clears
 * them again.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;

public class DlcDiagnosticSeatDetailActivity_ViewBinding implements Unbinder {
  public DlcDiagnosticSeatDetailActivity target;

  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here with an exception
   * naming the field.
   */
  public DlcDiagnosticSeatDetailActivity_ViewBinding(DlcDiagnosticSeatDetailActivity target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlcDiagnosticSeatDetailActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.titleBar = null;
    target.banner = null;
    target.linear = null;
  }
}
