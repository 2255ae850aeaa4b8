/*
 * Connects TsbTechnicalActivity's annotated fields and click handler to its inflated views in the
 * Butterknife way. The constructor looks up each view by id, stores it in the activity field, and
 * gives the five selector fields and the Next button a debouncing listener that forwards to the
 * activity's onClick. Each clickable view is also kept here so unbind can detach its listener and
 * drop both the activity's references and this object's own, after which the binding cannot be
 * used again.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

/**
 * @description TsbTechnicalActivity 类的 ViewBinding 类
 * <br>
 */
public class TsbTechnicalActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  public TsbTechnicalActivity target;

  public View brandView;
  public View modelView;
  public View yearView;
  public View systemView;
  public View subsystemView;
  public View nextView;

  public TsbTechnicalActivity_ViewBinding(TsbTechnicalActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an exception naming the field when the id
    // is missing from the layout or the view has another type, so a layout change shows up at bind
    // time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tv_brand' and method 'onClick'");
    target.tv_brand = Utils.castView(view, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    brandView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not start two option queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'onClick'");
    target.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'onClick'");
    target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system, "field 'tv_system' and method 'onClick'");
    target.tv_system = Utils.castView(view, R.id.tv_system, "field 'tv_system'", TextView.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subsystem, "field 'tv_subsystem' and method 'onClick'");
    target.tv_subsystem = Utils.castView(view, R.id.tv_subsystem, "field 'tv_subsystem'", TextView.class);
    subsystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view,R.id.bt_next, "field 'bt_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TsbTechnicalActivity target = this.target;
    // Calling unbind a second time is treated as an error rather than a silent no-op.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.tv_brand = null;
    target.tv_model = null;
    target.tv_year = null;
    target.tv_system = null;
    target.tv_subsystem = null;
    target.bt_next = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the forwarding callbacks.
    brandView.setOnClickListener(null);
    brandView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    subsystemView.setOnClickListener(null);
    subsystemView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
