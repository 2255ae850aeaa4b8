/*
 * Binds FaultCodeInfoActivity's five view fields to views found by id under a source view, and
 * nulls them again in unbind under Butter Knife's Unbinder contract.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeInfoActivity_ViewBinding implements Unbinder {
  public FaultCodeInfoActivity target;

  public FaultCodeInfoActivity_ViewBinding(FaultCodeInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llNoDate = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'llNoDate'", LinearLayout.class);
    target.ivNoDate = Utils.findRequiredViewAsType(source, R.id.iv_no_date, "field 'ivNoDate'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaultCodeInfoActivity target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llNoDate = null;
    target.ivNoDate = null;
    target.tvNoData = null;
    target.mRvList = null;
  }
}
