/*
 * Connects the activity's fields to the views in its layout and removes those links again. The
 * constructor looks up each required view by id under source and stores it in the matching field.
 * It also attaches debounced click listeners on iv_clear and service, both routed to
 * target.onClick. unbind nulls the fields, detaches both listeners and throws if called a second
 * time.
 */
package com.dorritro.diag.carpal.tab.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class DTCGuideTwoActivity_ViewBinding implements Unbinder {
  public DTCGuideTwoActivity target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  public View viewClear;

  public View viewService;

  public DTCGuideTwoActivity_ViewBinding(final DTCGuideTwoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // iv_clear is both a field and a click target, so it is found once, then cast and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.linear_no_data = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linear_no_data'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_no_data1 = Utils.findRequiredViewAsType(source, R.id.tv_no_data1, "field 'tv_no_data1'", TextView.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.constraint_search = Utils.findRequiredViewAsType(source, R.id.constraint_search, "field 'constraint_search'", ConstraintLayout.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", ConstraintLayout.class);
    // service has no field and only gets the click listener.
    view = Utils.findRequiredView(source, R.id.service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DTCGuideTwoActivity target = this.target;
    // A second unbind fails here, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_search = null;
    target.iv_clear = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.rvBrand = null;
    target.linear_no_data = null;
    target.tv_no_data = null;
    target.tv_no_data1 = null;
    target.iv_no_data = null;
    target.constraint_search = null;
    target.llBrand = null;

    // Detaching the listeners stops them from holding onto the activity after unbinding.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
