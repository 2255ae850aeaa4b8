/*
 * Binds six views of the soft-list fragment's layout into that fragment's fields, then clears them
 * on unbind. The constructor looks up each view by id in the given source view and casts it to the
 * field's type, and ButterKnife's required lookup throws if a view is missing. Call unbind only
 * once, after construction: it nulls the fragment's fields so they stop holding the views.
 */
package com.dorritro.diag.carpal.module.diagnose.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;

public class SoftListFragment_ViewBinding implements Unbinder {
  /**
   * This field becomes null after the first unbind, and that null is how a second unbind is
   * detected.
   */
  public SoftListFragment target;

  public SoftListFragment_ViewBinding(SoftListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.constraint_no_data = Utils.findRequiredViewAsType(source, R.id.constraint_no_data, "field 'constraint_no_data'", ConstraintLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_no_data_feedback = Utils.findRequiredViewAsType(source, R.id.tv_no_data_feedback, "field 'tv_no_data_feedback'", TextView.class);
  }

  @Override
  public void unbind() {
    SoftListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call throws instead of
    // nulling the fields again.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.constraint_no_data = null;
    target.iv_no_data = null;
    target.tv_no_data = null;
    target.tv_no_data_feedback = null;
  }
}
