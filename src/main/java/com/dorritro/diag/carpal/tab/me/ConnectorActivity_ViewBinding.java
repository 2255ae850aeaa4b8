/*
 * Finds a ConnectorActivity's title bar, serial-number, activation-code and activate views inside
 * a source view and stores them on the activity. Clicks on the activate text and on the continue
 * button go to the activity's onClick through debouncing listeners. The constructor does all the
 * lookups at once. unbind clears the fields and both listeners and may run only once, because a
 * second call finds target null and throws.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class ConnectorActivity_ViewBinding implements Unbinder {
  public ConnectorActivity target;

  /**
   * Kept so unbind can detach its click listener; the same view is also stored in
   * target.tv_activate.
   */
  public View activateView;

  public View continueView;

  public ConnectorActivity_ViewBinding(final ConnectorActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tv_serial_number = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tv_serial_number'", TextView.class);
    target.tv_activation_code = Utils.findRequiredViewAsType(source, R.id.tv_activation_code, "field 'tv_activation_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activate, "field 'tv_activate' and method 'onClick'");
    target.tv_activate = Utils.castView(view, R.id.tv_activate, "field 'tv_activate'", TextView.class);
    activateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The continue button gets no field on the activity; only this binding holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectorActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call throw instead of touching views that are
    // already null.
    this.target = null;

    target.titleBar = null;
    target.tv_serial_number = null;
    target.tv_activation_code = null;
    target.tv_activate = null;

    activateView.setOnClickListener(null);
    activateView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
