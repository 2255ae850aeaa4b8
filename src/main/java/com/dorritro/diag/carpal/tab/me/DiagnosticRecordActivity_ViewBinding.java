/*
 * Looks up each view DiagnosticRecordActivity marks with @BindView in the inflated layout, failing
 * at once if one is missing or of the wrong type. It wires the two bottom-bar containers to the
 * activity's onClick through debouncing listeners. unbind reverses this by nulling every field and
 * detaching both listeners, and it throws if called a second time.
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

public class DiagnosticRecordActivity_ViewBinding implements Unbinder {
  public DiagnosticRecordActivity target;

  /**
   * The left and right containers are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  public View linearLeftView;

  public View linearRightView;

  public DiagnosticRecordActivity_ViewBinding(final DiagnosticRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // emptyLay is declared as a plain View, so no cast is needed.
    target.emptyLay = Utils.findRequiredView(source, R.id.emptyLay, "field 'emptyLay'");
    target.cons_bottom = Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'cons_bottom'", ConstraintLayout.class);
    // The same view serves as the linear_left field and as a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.linear_left, "field 'linear_left' and method 'onClick'");
    target.linear_left = Utils.castView(view, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
    linearLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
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
    DiagnosticRecordActivity target = this.target;
    // this.target is nulled on the first call, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.emptyLay = null;
    target.cons_bottom = null;
    target.linear_left = null;
    target.iv_check = null;
    target.tv_all_check = null;
    target.linear_right = null;
    target.tv_del = null;

    // Detaching the listeners removes their references to the activity held in the anonymous
    // classes.
    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
  }
}
