/*
 * Finds a DataStreamActivity's nine bound views inside a source view and stores them on the
 * activity. Clicks on the left (select-all) and right (delete) layouts go to its onClick through
 * debouncing listeners. Each lookup throws if its view id is missing or the view has another type.
 * unbind nulls every field and both listeners and may run only once, because a second call throws.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class DataStreamActivity_ViewBinding implements Unbinder {
  public DataStreamActivity target;

  /**
   * Held only so unbind can detach their click listeners; the same views are also stored in
   * target.linear_left and target.linear_right.
   */
  public View linearLeftView;

  public View linearRightView;

  public DataStreamActivity_ViewBinding(final DataStreamActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.emptyLay, "field 'emptyLay'", ConstraintLayout.class);
    target.cons_bottom = Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'cons_bottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_left, "field 'linear_left' and method 'onClick'");
    target.linear_left = Utils.castView(view, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
    linearLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'checkImg'", ImageView.class);
    target.tv_all_check = Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tv_all_check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_right, "field 'linear_right' and method 'onClick'");
    target.linear_right = Utils.castView(view, R.id.linear_right, "field 'linear_right'", LinearLayout.class);
    linearRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
  }

  @Override
  public void unbind() {
    DataStreamActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first marks the binding as cleared, so the check above throws on any later
    // call.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.emptyLay = null;
    target.cons_bottom = null;
    target.linear_left = null;
    target.checkImg = null;
    target.tv_all_check = null;
    target.linear_right = null;
    target.tv_del = null;

    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
  }
}
