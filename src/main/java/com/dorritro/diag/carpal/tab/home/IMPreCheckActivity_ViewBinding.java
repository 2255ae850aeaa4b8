/*
 * Binds eighteen views of IMPreCheckActivity's layout to its fields through ButterKnife's Unbinder
 * contract, with no click listeners. The constructor stores the activity, then looks up each view
 * by id in source and casts it to the field's declared type. unbind reverses this by clearing the
 * stored activity and setting each of the same eighteen fields back to null.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.vap.VapView;

public class IMPreCheckActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  public IMPreCheckActivity target;

  public IMPreCheckActivity_ViewBinding(IMPreCheckActivity target, View source) {
    this.target = target;

    // Every lookup is required: if source lacks the id, or the view found there is not of the
    // given class, an exception names the field from the description string.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.constraint_top = Utils.findRequiredViewAsType(source, R.id.constraint_top, "field 'constraint_top'", ConstraintLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    // Field names need not match ids: abLay comes from ab_lay here and mLoadView below from
    // pb_load, so renaming an id in the layout needs the matching R.id changed in this
    // constructor.
    target.abLay = Utils.findRequiredViewAsType(source, R.id.ab_lay, "field 'abLay'", AppBarLayout.class);
    target.linear_des = Utils.findRequiredViewAsType(source, R.id.linear_des, "field 'linear_des'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_testing_tip_warning = Utils.findRequiredViewAsType(source, R.id.tv_testing_tip_warning, "field 'tv_testing_tip_warning'", TextView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mLoadView'", ProgressBar.class);
    target.constraint_main = Utils.findRequiredViewAsType(source, R.id.constraint_main, "field 'constraint_main'", ConstraintLayout.class);
    target.linear_qus = Utils.findRequiredViewAsType(source, R.id.linear_qus, "field 'linear_qus'", LinearLayout.class);
    target.tv_qus = Utils.findRequiredViewAsType(source, R.id.tv_qus, "field 'tv_qus'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.cons_loading = Utils.findRequiredViewAsType(source, R.id.cons_loading, "field 'cons_loading'", ConstraintLayout.class);
    target.vap_view = Utils.findRequiredViewAsType(source, R.id.vap_view, "field 'vap_view'", VapView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled before the fields are cleared; a second call finds
    // null and throws IllegalStateException.
    IMPreCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbinding is done.
    target.titleBar = null;
    target.constraint_top = null;
    target.coordinator = null;
    target.abLay = null;
    target.linear_des = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_content = null;
    target.recyclerView = null;
    target.tv_testing_tip_warning = null;
    target.mLoadView = null;
    target.constraint_main = null;
    target.linear_qus = null;
    target.tv_qus = null;
    target.tv_des = null;
    target.cons_loading = null;
    target.vap_view = null;
    target.tv_agreement = null;
  }
}
